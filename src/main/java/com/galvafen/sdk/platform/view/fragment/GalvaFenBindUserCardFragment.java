/*
 * Collects a real name and an ID card number, checks both locally, and posts them with the SDK
 * user id to the addiction endpoint. onCreateView inflates the layout, bindViews finds the two
 * fields and the button, and initViews wires the click and builds the progress dialog. That order
 * matters because initViews uses the button that bindViews found. A click on the button runs
 * submit, which either shows a toast for the first failing check or starts the request.
 * newInstance is how the BindCallback gets stored, in a package-visible field next to the dialog.
 */
package com.galvafen.sdk.platform.view.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.galvafen.sdk.CoreInnerSDK;
import com.galvafen.sdk.common.Constant;
import com.galvafen.sdk.common.GalvaFenToast;
import com.galvafen.sdk.common.utils.IdCardUtils;
import com.galvafen.sdk.common.utils.GalvaFenResourceUtils;
import com.galvafen.sdk.presentation.view.GalvaFenBaseFragment;
import com.galvafen.sdk.presentation.view.GalvaFenProgressDialog;
import com.galvafen.sdk.pay.view.callback.BindCallback;
import com.galvafen.sdk.utils.http.HttpUtil;
import com.galvafen.sdk.utils.http.param.BLRequestParam;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 绑定身份证信息的fragment;
 */
public class GalvaFenBindUserCardFragment extends GalvaFenBaseFragment implements View.OnClickListener {

    private View rootView;
    private EditText nameEdit;
    private EditText cardEdit;
    private Button bindButton;
    /**
     * Only newInstance assigns this, so it stays null if the fragment object is made any other
     * way.
     */
    BindCallback listener;

    GalvaFenProgressDialog loadingDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(GalvaFenResourceUtils.getLayout(getActivity(), "xyw_fm_bind_usercard"), container, false);
        bindViews();
        initViews();
        return rootView;
    }
    public void bindViews() {
        nameEdit = (EditText) rootView.findViewById(GalvaFenResourceUtils.getId(getActivity(), "xyw_fm_usercard_name_et"));
        cardEdit = (EditText) rootView.findViewById(GalvaFenResourceUtils.getId(getActivity(), "xyw_fm_usercard_namecard_et"));
        bindButton = (Button) rootView.findViewById(GalvaFenResourceUtils.getId(getActivity(), "xyw_fm_usercard_bind_bt"));
    }

    public void initViews() {
        bindButton.setOnClickListener(this);
        loadingDialog = GalvaFenProgressDialog.create(getActivity());
        // Not cancelable, so the back key cannot close the dialog while the request is pending.
        loadingDialog.setCancelable(false);
    }

    @Override
    public void onClick(View v) {
        // Compares ids rather than view references, and the bind button is the only view
        // registered with this listener.
        if (v.getId() == bindButton.getId()) submit();
    }

    public void submit() {
        // Both inputs are trimmed, so surrounding spaces are removed before the name and card
        // checks run.
        String name = nameEdit.getText().toString().trim();
        String number = cardEdit.getText().toString().trim();
        if (!isValidName(name)) {
            GalvaFenToast.showToastShort(getActivity(), GalvaFenResourceUtils.getString(getActivity(), "xy_realname_name_info"));
        } else if (!isValidIdCard(number)) {
            GalvaFenToast.showToastShort(getActivity(), GalvaFenResourceUtils.getString(getActivity(), "xy_realname_idcard_info"));
        } else {
            loadingDialog.show();
            //  此处走实名认证接口，传递参数name、number到后台
            BLRequestParam requestParam = new BLRequestParam();
            requestParam.put("uid", CoreInnerSDK.getInstance().getSdkUserId());//用户ID
            requestParam.put("real_name", name);//真实姓名
            requestParam.put("idcard", number);//身份证号
            // The fragment itself is handed to BindUserCardCallback, which can reach the
            // package-visible listener and loadingDialog fields from the same package.
            HttpUtil.getInstance().httpPost(Constant.SDK.URL.ADDICTION, requestParam, new BindUserCardCallback(this));
        }
    }

    public static GalvaFenBindUserCardFragment newInstance(@NonNull BindCallback listener) {
        GalvaFenBindUserCardFragment fragment = new GalvaFenBindUserCardFragment();
        fragment.listener = listener;
        return fragment;
    }

    private boolean isValidName(String name) {
        // matches() needs the whole string to be 2 to 6 characters from the ranges U+4E00–U+9FA5
        // and U+F900–U+FA2D. A one-character or seven-character name, Latin letters, digits or an
        // empty field all fail.
        Pattern p = Pattern.compile("[\\u4E00-\\u9FA5\\uf900-\\ufa2d]{2,6}");
        Matcher m = p.matcher(name);
        return m.matches();
    }

    /**
     * 判断身份证是否合法
     */
    private boolean isValidIdCard(String number) {
        // Delegates entirely to IdCardUtils.validateCard, and the card rules are not repeated
        // here.
        return IdCardUtils.validateCard(number);
    }
}
