/*
 * Last step of recovery: the user enters and confirms a new password, can show or hide each field
 * with its checkbox, and submits. submitReset checks both entries with validatePasswords and then
 * needs the account in the arguments. Only when both hold does it post the username and the MD5
 * hashes of both entries to the reset endpoint. ResetPasswordCallback uses the activity field to
 * close the dialog and move on.
 */
package com.galvafen.sdk.platform.view.fragment.findpassword;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.galvafen.sdk.CoreInnerSDK;
import com.galvafen.sdk.common.Constant;
import com.galvafen.sdk.common.GalvaFenToast;
import com.galvafen.sdk.common.encryption.MD5;
import com.galvafen.sdk.common.utils.LogUtils;
import com.galvafen.sdk.common.utils.GalvaFenResourceUtils;
import com.galvafen.sdk.presentation.view.activity.GalvaFenMainActivity;
import com.galvafen.sdk.platform.view.fragment.BaseCompatFragment;
import com.galvafen.sdk.utils.http.HttpUtil;
import com.galvafen.sdk.utils.http.param.BLRequestParam;

public class PasswordFindSetNewFragment extends BaseCompatFragment implements View.OnClickListener, View.OnFocusChangeListener, CompoundButton.OnCheckedChangeListener {
    private EditText newPasswordInput;
    private EditText confirmPasswordInput;
    private CheckBox newPasswordToggle;
    private CheckBox confirmPasswordToggle;
    private Button submitButton;
    /**
     * Package-private so that ResetPasswordCallback can reach it.
     */
    GalvaFenMainActivity activity;

    /**
     * 获取 PasswordFindSetNewFragment 对象
     * @param activity
     * @return PasswordFindSetNewFragment
     */
    public static PasswordFindSetNewFragment newInstance(GalvaFenMainActivity activity){
        PasswordFindSetNewFragment fragment = new PasswordFindSetNewFragment();
        fragment.activity = activity;
        return fragment;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        int layoutId = GalvaFenResourceUtils.getLayout(activity, "xyw_fm_find_pwd_set_new");
        inflateLayout(activity, layoutId);
        setTitleBar(new SetNewTitleBarListener(this));

        newPasswordInput = (EditText) rootView.findViewById(GalvaFenResourceUtils.getId(activity, "xy_find_pwd_new_pwd"));
        confirmPasswordInput = (EditText) rootView.findViewById(GalvaFenResourceUtils.getId(activity, "xy_find_pwd_confirm_pwd"));
        newPasswordToggle = (CheckBox) rootView.findViewById(GalvaFenResourceUtils.getId(activity, "xy_find_pwd_new_show_checkbox"));
        confirmPasswordToggle = (CheckBox) rootView.findViewById(GalvaFenResourceUtils.getId(activity, "xy_find_pwd_confirm_show_checkbox"));
        submitButton = (Button) rootView.findViewById(GalvaFenResourceUtils.getId(activity, "xy_find_pwd_reset_submit"));
    }

    @Override
    protected void bindListeners() {
        submitButton.setOnClickListener(this);
        newPasswordToggle.setOnCheckedChangeListener(this);
        confirmPasswordToggle.setOnCheckedChangeListener(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View view) {
        if(view == submitButton){
            // Checkbox taps do not come here; they go to onCheckedChanged.
            submitReset();
        }
    }

    private void submitReset() {
        // Not trimmed here; validatePasswords receives the raw text.
        String pwdText = newPasswordInput.getText().toString();
        String confirmText = confirmPasswordInput.getText().toString();

        if(validatePasswords(pwdText, confirmText)){
            // Without the account key nothing is sent and only a debug log is written, so the user
            // sees no message.
            if(getArguments() == null || !getArguments().containsKey("Fragment:param:account")){
                LogUtils.d("The account is null");
            }else{
                activity.showProgressDialog(false);
                BLRequestParam blRequestParam = new BLRequestParam();
                blRequestParam.put("username", getArguments().getString("Fragment:param:account"));
                // Each entry is hashed on its own; after validation they are equal, so the two
                // hashes are the same.
                blRequestParam.put("password", MD5.md5(pwdText));
                blRequestParam.put("rePassword", MD5.md5(confirmText));
                HttpUtil.getInstance().httpPost(Constant.SDK.URL.PasswordFind.RESET_PASSWORD, blRequestParam, new ResetPasswordCallback(this));
            }
        }
    }

    /**
     * 检查密码符不符合规范
     * @param pwdText
     * @param confirmText
     * @return
     */
    private boolean validatePasswords(String pwdText, String confirmText) {
        // The checks run in order, and the first one that fails shows its toast. Only a matching
        // pair whose trimmed length is 6 to 16 returns true. Example: "abc12" entered twice
        // matches but trims to 5 characters, so it fails the length check; "abc123" and "abc124"
        // differ and get the mismatch toast.
        if("".equals(pwdText) || pwdText == null){
            GalvaFenToast.showToastShort(CoreInnerSDK.getInstance().getContext(), "请输入密码");
        }else if("".equals(confirmText) || confirmText == null){
            GalvaFenToast.showToastShort(CoreInnerSDK.getInstance().getContext(), "请输入确认密码");
        }else if(!TextUtils.isEmpty(confirmText) && pwdText.equals(confirmText)) {
            // Length is counted after trimming, so " abcde " counts as 5 and fails.
            if (pwdText.trim().length() < 6 || pwdText.trim().length() > 16) {
                GalvaFenToast.showToastShort(CoreInnerSDK.getInstance().getContext(), "密码长度6到16位");
            } else {
                return true;
            }
        }else{
            GalvaFenToast.showToastShort(CoreInnerSDK.getInstance().getContext(), "密码不一致");
        }
        return false;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Matched by view id, so each checkbox controls only its own field.
        if (compoundButton.getId() == newPasswordToggle.getId()) {
            togglePasswordVisibility(newPasswordInput, isChecked);
        } else if(compoundButton.getId() == confirmPasswordToggle.getId()){
            togglePasswordVisibility(confirmPasswordInput, isChecked);
        }
    }

    private void togglePasswordVisibility(EditText editText, boolean show){
        // The text length is saved before the input type changes and then restored as the cursor
        // position, which leaves the cursor at the end of the text after the switch.
        int position = editText.getText().length();
        if(show){
            // The visible-password variation shows the characters, and the password variation
            // masks them.
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
        }else{
            editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        editText.setSelection(position);
    }
}
