/*
 * Shows the account and a masked phone number taken from the arguments. When next is tapped, it
 * forwards the same arguments bundle, unchanged, to job 6. The bundle is read in initData and kept
 * in a field so that onClick can pass it on.
 */
package com.galvafen.sdk.platform.view.fragment.findpassword;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.galvafen.sdk.common.utils.GalvaFenResourceUtils;
import com.galvafen.sdk.internal.pay.PayData;
import com.galvafen.sdk.presentation.view.activity.GalvaFenMainActivity;
import com.galvafen.sdk.platform.view.fragment.BaseCompatFragment;
import com.galvafen.sdk.ui.view.widget.PhoneUtils;

/**
 * 显示绑定手机的基本信息页面
 * 包括账号和绑定手机
 */
public class PasswordFindBindStatusFragment extends BaseCompatFragment implements View.OnClickListener, View.OnFocusChangeListener {
    private Button nextButton;
    GalvaFenMainActivity activity;
    private TextView accountText;
    private TextView phoneOrMailText;

    /**
     * 获取PasswordFindBindStatusFragment对象
     * @param galvaFenMainActivity
     * @return
     */
    public static PasswordFindBindStatusFragment newInstance(GalvaFenMainActivity galvaFenMainActivity){
        PasswordFindBindStatusFragment fragment = new PasswordFindBindStatusFragment();
        fragment.activity = galvaFenMainActivity;
        return fragment;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

        int layoutId = GalvaFenResourceUtils.getLayout(activity, "xyw_fm_find_pwd_bind_status");
        inflateLayout(activity, layoutId);
        setTitleBar(new BindStatusTitleBarListener(this));

        // The button and both labels are found by ids that GalvaFenResourceUtils looks up by name
        // at run time.
        nextButton = (Button) rootView.findViewById(GalvaFenResourceUtils.getId(activity, "xy_find_pwd_next_step"));
        accountText = (TextView) rootView.findViewById(GalvaFenResourceUtils.getId(activity, "xy_find_pwd_form_account"));
        phoneOrMailText = (TextView) rootView.findViewById(GalvaFenResourceUtils.getId(activity, "xy_find_pwd_form_phone_or_mail"));
    }

    @Override
    protected void bindListeners() {
        nextButton.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Expects the keys Fragment:param:account and Fragment:param:phone; the phone passes
        // through PhoneUtils.maskPhone before it is shown.
        arguments = getArguments();
        accountText.setText(arguments.getString("Fragment:param:account"));
        phoneOrMailText.setText(PhoneUtils.maskPhone(arguments.getString("Fragment:param:phone")));
    }

    @Override
    public void onClick(View view) {
        if(view == nextButton){
            // Reuses the bundle this fragment received, so both the account and phone keys reach
            // the next step.
            activity.showJobFragment(new PayData(6, arguments));
        }
    }

    @Override
    public void onFocusChange(View view, boolean b) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Set in initData and read in onClick.
     */
    private Bundle arguments;
}
