/*
 * Shown when the account has no phone to recover with. It builds a message around the account from
 * the arguments and offers a button that opens customer chat and then finishes the activity. The
 * arguments are read in onCreate and kept in a field for initData.
 */
package com.galvafen.sdk.platform.view.fragment.findpassword;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.galvafen.sdk.common.utils.GalvaFenResourceUtils;
import com.galvafen.sdk.presentation.view.activity.GalvaFenMainActivity;
import com.galvafen.sdk.platform.view.fragment.BaseCompatFragment;
import com.galvafen.sdk.ui.view.widget.CustomerChatLauncher;

/**
 * 点击"下一步"时对手机号码进行判断，假如没有绑定手机则出现提示是否跳转到联系客服
 */
public class PasswordFindUnbindFragment extends BaseCompatFragment implements View.OnClickListener{

    GalvaFenMainActivity activity;
    private TextView noBindText;
    private Button customerButton;

    /**
     * 获取PasswordFindUnbindFragment对象
     * @param galvaFenMainActivity
     * @return
     */
    public static PasswordFindUnbindFragment newInstance(GalvaFenMainActivity galvaFenMainActivity){
        PasswordFindUnbindFragment fragment = new PasswordFindUnbindFragment();
        fragment.activity = galvaFenMainActivity;
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept for initData, which expects the key Fragment:param:account.
        arguments = getArguments();
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

        int layoutId = GalvaFenResourceUtils.getLayout(activity, "xyw_fm_find_pwd_unbind");
        inflateLayout(activity, layoutId);
        setTitleBar(new UnbindTitleBarListener(this));

        noBindText = (TextView) rootView.findViewById(GalvaFenResourceUtils.getId(activity, "xy_find_pwd_no_bind"));
        customerButton = (Button) rootView.findViewById(GalvaFenResourceUtils.getId(activity, "xy_find_pwd_online_customer"));
    }

    @Override
    protected void bindListeners() {
        customerButton.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        String account = arguments.getString("Fragment:param:account");
        // The resource text is used as a format pattern with the account as its only argument, so
        // the string must hold one matching placeholder.
        int textId = GalvaFenResourceUtils.getString(activity, "xy_find_pwd_no_bind");
        String content = getResources().getString(textId);
        noBindText.setText(String.format(content, account));

    }

    @Override
    public void onClick(View view) {
        if(view == customerButton){
            // Chat opens first, and then the whole activity is finished, which ends the recovery
            // flow instead of going back one step.
            CustomerChatLauncher.openCustomerChat();
            activity.finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private Bundle arguments;
}
