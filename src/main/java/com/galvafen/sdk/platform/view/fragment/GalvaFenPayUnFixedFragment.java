/*
 * Lets the user pick or type a top-up amount and choose a pay channel, then has the host pay
 * activity create the order. Channels come from the host intent. Amounts come from a built-in grid
 * of six presets plus one entry built with -1 and a different flag. Selection state lives in the
 * two adapters: AmountAdapter reports the chosen amount and PayMethodAdapter the chosen channel,
 * and onClick reads both. Before the order call, the amount is written back onto the activity's
 * intent in cents.
 */
package com.galvafen.sdk.platform.view.fragment;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;

import com.galvafen.sdk.common.GalvaFenToast;
import com.galvafen.sdk.common.utils.DeviceUtils;
import com.galvafen.sdk.common.utils.GalvaFenResourceUtils;
import com.galvafen.sdk.internal.pay.PayChannel;
import com.galvafen.sdk.internal.pay.PayFlags;
import com.galvafen.sdk.presentation.view.GalvaFenBaseFragment;
import com.galvafen.sdk.presentation.view.activity.GalvaFenPayActivity;
import com.galvafen.sdk.pay.view.adapter.AmountAdapter;
import com.galvafen.sdk.pay.view.adapter.PayMethodAdapter;
import com.galvafen.sdk.pay.view.control.AmountGridView;

import java.util.ArrayList;

public class GalvaFenPayUnFixedFragment extends GalvaFenBaseFragment implements View.OnClickListener {
    private View rootView;
    /**
     * These fields are package-visible, and the listener classes receive this fragment, so they
     * can reach the grid, adapters and items from the same package.
     */
    AmountGridView amountGrid;
    AmountAdapter amountAdapter;//要显示的金额数据
    ArrayList<PayFlags> amountItems;

    private ListView methodList;
    private ArrayList<PayChannel> payMethods;
    PayMethodAdapter methodAdapter;
    private Button payButton;
    private ImageButton backButton;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // bindViews must come first, because initData wires the list, grid and buttons that
        // bindViews finds.
        rootView = inflater.inflate(GalvaFenResourceUtils.getLayout(getActivity(), "xy_fragment_pay_layout2"), container, false);
        bindViews();
        initData();
        return rootView;
    }

    public void bindViews() {
        amountGrid = (AmountGridView) rootView.findViewById(GalvaFenResourceUtils.getId(getActivity(), "xyw_pay_grid"));
        methodList = (ListView) rootView.findViewById(GalvaFenResourceUtils.getId(getActivity(), "xy_pay_method_list"));
        payButton = (Button) rootView.findViewById(GalvaFenResourceUtils.getId(getActivity(), "xy_pay_goto_pay"));
        backButton = (ImageButton) rootView.findViewById(GalvaFenResourceUtils.getId(getActivity(), "xy_pay_back"));
    }

    public void initData() {
        Intent intent = getActivity().getIntent();
        // Read before setupMethodList, which builds its adapter from this list.
        payMethods = (ArrayList<PayChannel>) intent.getSerializableExtra("galvafen_key_pay_methods");

        setupMethodList();
        setupAmountGrid();
        payButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void setupAmountGrid() {
        // A new list is made on every call, so calling this again replaces the grid contents
        // instead of appending to them.
        amountItems = new ArrayList<PayFlags>();

        // The 10 entry is the only one built with the second flag true. The last entry, built with
        // -1, is the only one with the third flag true.
        amountItems.add(new PayFlags(10, true, false));
        amountItems.add(new PayFlags(30, false, false));
        amountItems.add(new PayFlags(50, false, false));
        amountItems.add(new PayFlags(100, false, false));
        amountItems.add(new PayFlags(300, false, false));
        amountItems.add(new PayFlags(500, false, false));
        amountItems.add(new PayFlags(-1, false, true));

        amountAdapter = new AmountAdapter(amountItems,  getActivity());
        amountGrid.setAdapter(amountAdapter);
        amountGrid.setOnItemClickListener(new UnFixedPayItemClickListener(this));
        // Typed input reaches the fragment through PayUnFixedAddListener, which is set on the
        // adapter rather than on the grid.
        amountAdapter.setOnInputAmountListener(new PayUnFixedAddListener(this));
    }

    public void setupMethodList() {
        methodAdapter = new PayMethodAdapter(payMethods, getActivity());
        methodList.setAdapter(methodAdapter);
        methodList.setOnItemClickListener(new UnFixedGamePayItemClickListener(this));
    }
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == GalvaFenResourceUtils.getId(getActivity(), "xy_pay_goto_pay")) {
            if (!DeviceUtils.isNetworkAvailable(getActivity())) {
                GalvaFenToast.showToastShort(getActivity(), GalvaFenResourceUtils.getString(getActivity(), "xy_code_network_err"));
            } else {
                int amount = getSelectedAmount();
                // -1 is the value getSelectedAmount returns when nothing is selected.
                if(amount == -1){
                    GalvaFenToast.showToastShort(getActivity(), "请您选择或者输入一个金额");
                } else {
                    // Yuan to cents: 30 becomes 3000, the unit GalvaFenPayFragment reads from this
                    // key. It is written to the activity's intent before createPayOrder is called.
                    getActivity().getIntent().putExtra("galvafen_key_money", amount * 100);
                    GalvaFenPayActivity payActivity = (GalvaFenPayActivity) getActivity();
                    payActivity.showProgressDialog(false);
                    payActivity.createPayOrder(methodAdapter.getSelectedItem());
                }
            }
        } else if (id == GalvaFenResourceUtils.getId(getActivity(), "xy_pay_back")) {
            // Delegates to the activity, so this button behaves like the system back key.
            getActivity().onBackPressed();
        }
    }
    public int getSelectedAmount() {
        PayFlags amount = amountAdapter.getSelectedAmount();
        // Returns the selected item's getCode(), or -1 when the adapter has no selection.
        return amount != null ? amount.getCode() : -1;
    }
}
