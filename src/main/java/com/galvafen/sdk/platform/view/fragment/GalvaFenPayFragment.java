/*
 * Shows a fixed-price order with the list of pay channels, then asks the host pay activity to
 * create the order. All data comes from the host activity's intent. setupData reads the channel
 * list first, builds the list adapter from it, then fills the amount, product name and description
 * from the same extras. The adapter keeps the current channel choice, and onClick passes it to
 * createPayOrder after a network check. The back button defers to the activity's own back
 * handling.
 */
package com.galvafen.sdk.platform.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.galvafen.sdk.common.GalvaFenToast;
import com.galvafen.sdk.common.utils.DeviceUtils;
import com.galvafen.sdk.common.utils.GalvaFenResourceUtils;
import com.galvafen.sdk.internal.pay.PayChannel;
import com.galvafen.sdk.presentation.view.GalvaFenBaseFragment;
import com.galvafen.sdk.presentation.view.activity.GalvaFenPayActivity;
import com.galvafen.sdk.pay.view.adapter.PayMethodAdapter;

import java.util.ArrayList;

public class GalvaFenPayFragment extends GalvaFenBaseFragment implements View.OnClickListener {
    private View rootView;
    private TextView amountText;//价格(元)
    private TextView gameNameText;//游戏名称
    private TextView gameDescText;//游戏支付描述
    private ListView methodList;//支付方式列表
    private Button payButton;//去支付按钮
    private ImageButton backButton;//返回按钮

    /**
     * Deserialized from the intent extra, and the adapter is built from this list, so it must be
     * read before setupMethodList runs.
     */
    private ArrayList<PayChannel> payMethods;
    PayMethodAdapter methodAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // bindViews runs before setupData because setupData writes to the text views and wires the
        // buttons that bindViews finds.
        rootView = inflater.inflate(GalvaFenResourceUtils.getLayout(getActivity(), "xy_fragment_charge2"), container, false);
        bindViews();
        setupData();
        return rootView;
    }

    private void bindViews() {
        methodList = (ListView) rootView.findViewById(GalvaFenResourceUtils.getId(getActivity(), "xy_pay_method_list"));
        amountText = (TextView) rootView.findViewById(GalvaFenResourceUtils.getId(getActivity(), "xy_pay_amount"));
        gameNameText = (TextView) rootView.findViewById(GalvaFenResourceUtils.getId(getActivity(), "xy_pay_game_name"));
        gameDescText = (TextView) rootView.findViewById(GalvaFenResourceUtils.getId(getActivity(), "xy_pay_game_des"));
        payButton = (Button) rootView.findViewById(GalvaFenResourceUtils.getId(getActivity(), "xy_pay_goto_pay"));
        backButton = (ImageButton) rootView.findViewById(GalvaFenResourceUtils.getId(getActivity(), "xy_pay_back"));
    }

    /**
     * 加载订单信息、支付方式信息数据
     */
    private void setupData() {
        Intent intent = getActivity().getIntent();
        payMethods = (ArrayList<PayChannel>) intent.getSerializableExtra("galvafen_key_pay_methods");
        //根据传入的支付方式数据创建列表视图
        setupMethodList();

        //加载交易信息 订单信息
        showOrderInfo(intent.getExtras());

        payButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
    }

    //填充价格、游戏名称、游戏描述
    public void showOrderInfo(Bundle bundle) {
        // The amount arrives in cents and defaults to 0 when the key is missing. Float division
        // turns it into yuan: 3000 shows as "¥ 30.0", 1999 as "¥ 19.99", and a missing amount as
        // "¥ 0.0".
        int moneyCent = bundle.getInt("galvafen_key_money", 0);
        //价格
        amountText.setText("¥ " + moneyCent * 1.0f / 100);
        //游戏名称
        String payTitle = bundle.getString("galvafen_key_product_name");
        gameNameText.setText(payTitle);
        //游戏描述
        String payDesc = bundle.getString("galvafen_key_product_desc");
        gameDescText.setText(payDesc);
    }

    //填充支付方式
    public void setupMethodList() {
        methodAdapter = new PayMethodAdapter(payMethods, getActivity());
        methodList.setAdapter(methodAdapter);
        // PayItemClickListener receives this fragment, so item taps can act on its fields from the
        // same package.
        methodList.setOnItemClickListener(new PayItemClickListener(this));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Ids are looked up by resource name on each click and compared with the clicked view's
        // id, so these names must match the ones bindViews used.
        if (id == GalvaFenResourceUtils.getId(getActivity(), "xy_pay_goto_pay")) {
            if (!DeviceUtils.isNetworkAvailable(getActivity())) {
                GalvaFenToast.showToastShort(getActivity(), GalvaFenResourceUtils.getString(getActivity(), "xy_code_network_err"));
            } else {
                // The host must be a GalvaFenPayActivity, or this cast throws.
                GalvaFenPayActivity payActivity = (GalvaFenPayActivity)getActivity();
                payActivity.showProgressDialog(false);
                // The channel passed is whichever item the adapter currently marks as selected.
                payActivity.createPayOrder(methodAdapter.getSelectedItem());
            }
        } else if (id == GalvaFenResourceUtils.getId(getActivity(), "xy_pay_back")) {
            // Delegates to the activity, so this button behaves like the system back key.
            getActivity().onBackPressed();
        }
    }
}
