/*
 * First step of password recovery: the user types an account, and tapping next posts it to the
 * account status endpoint. bindListeners relies on nextButton, which initViews looks up from the
 * inflated layout. The reply goes to AccountStatusCallback, which reads this fragment's activity
 * and accountInput fields and chooses the next screen.
 */
package com.galvafen.sdk.platform.view.fragment.findpassword;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.galvafen.sdk.CoreInnerSDK;
import com.galvafen.sdk.common.Constant;
import com.galvafen.sdk.common.GalvaFenToast;
import com.galvafen.sdk.common.utils.GalvaFenResourceUtils;
import com.galvafen.sdk.presentation.view.activity.GalvaFenMainActivity;
import com.galvafen.sdk.platform.view.fragment.BaseCompatFragment;
import com.galvafen.sdk.utils.http.HttpUtil;
import com.galvafen.sdk.utils.http.param.BLRequestParam;

/**
 * 通过账号找回密码页面
 */
public class PasswordFindAccountsFragment extends BaseCompatFragment implements View.OnClickListener{

    private Button nextButton;
    /**
     * Read here to build the request, and read again by AccountStatusCallback when the reply
     * arrives.
     */
    EditText accountInput;
    GalvaFenMainActivity activity;

    /**
     * 获取PasswordFindAccountsFragment对象
     * @param activity
     * @return
     */
    public static PasswordFindAccountsFragment newInstance(GalvaFenMainActivity activity) {
        // The activity is stored in a field rather than in the arguments, so it is set only when
        // the fragment is built through this method.
        PasswordFindAccountsFragment fragment = new PasswordFindAccountsFragment();
        fragment.activity = activity;
        return fragment;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        int layoutId = GalvaFenResourceUtils.getLayout(activity, "xyw_fm_find_pwd_account");
        inflateLayout(activity, layoutId);
        setTitleBar(new AccountsTitleBarListener(this));

        accountInput = (EditText) rootView.findViewById(GalvaFenResourceUtils.getId(activity, "xy_find_pwd_account"));
        nextButton = (Button) rootView.findViewById(GalvaFenResourceUtils.getId(activity, "xy_find_pwd_next_step"));
    }

    @Override
    protected void bindListeners() {
        nextButton.setOnClickListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View view) {
        if(view == nextButton){
            String account = accountInput.getText().toString().trim();
            // An account made only of spaces trims to empty, so it gets the toast and no request
            // is sent.
            if(TextUtils.isEmpty(account)){
                GalvaFenToast.showToastShort(CoreInnerSDK.getInstance().getContext(), "请输入用户名");
            }
            else{
                // AccountStatusCallback closes this dialog on both success and failure.
                activity.showProgressDialog(false);
                queryAccountStatus(account);
            }
        }
    }

    private void queryAccountStatus(String account) {
        BLRequestParam blRequestParam = new BLRequestParam();
        blRequestParam.put("username", account);
        // The request carries a single field, username.
        HttpUtil.getInstance().httpPost(Constant.SDK.URL.PasswordFind.QUERY_ACCOUNT_STATUS, blRequestParam, new AccountStatusCallback(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
