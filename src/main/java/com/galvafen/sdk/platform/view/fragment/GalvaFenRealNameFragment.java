/*
 * Real-name page hosted by the main activity: it checks a typed name and ID card number and posts
 * them with the host's user id to the addiction endpoint. Every resource lookup and toast uses
 * hostActivity, which newInstance sets, so the fragment is meant to be made through newInstance. A
 * mode read from the SDK settings decides whether the close and back buttons are shown. Closing
 * reports a result to the SDK and finishes the host. Submitting hands the reply to
 * RealNameCallback.
 */
package com.galvafen.sdk.platform.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.galvafen.sdk.CoreInnerSDK;
import com.galvafen.sdk.common.Constant;
import com.galvafen.sdk.common.GalvaFenToast;
import com.galvafen.sdk.common.utils.IdCardUtils;
import com.galvafen.sdk.common.utils.GalvaFenResourceUtils;
import com.galvafen.sdk.presentation.view.GalvaFenBaseFragment;
import com.galvafen.sdk.presentation.view.activity.GalvaFenMainActivity;
import com.galvafen.sdk.utils.http.HttpUtil;
import com.galvafen.sdk.utils.http.param.BLRequestParam;
import com.galvafen.sdk.widget.SDKSettingManager;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Real name auth page.
 *
 */
public class GalvaFenRealNameFragment extends GalvaFenBaseFragment implements View.OnClickListener {

    private ImageButton backButton;
    private ImageButton closeButton;
    private Button authButton;
    private EditText nameEdit;
    private EditText idCardEdit;
    GalvaFenMainActivity hostActivity;
    /**
     * As a field initializer, this reads the setting once, when the fragment object is
     * constructed, not each time the view is created.
     */
    int checkRealNameMode = SDKSettingManager.getInstance().getVariableSetting().getCheckRealName();

    public static GalvaFenRealNameFragment newInstance(GalvaFenMainActivity host) {
        GalvaFenRealNameFragment fragment = new GalvaFenRealNameFragment();
        fragment.hostActivity = host;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(GalvaFenResourceUtils.getLayout(hostActivity, "xy_fragment_realname_layout"), container, false);
        closeButton = (ImageButton)view.findViewById(GalvaFenResourceUtils.getId(hostActivity, "xy_realname_close"));
        backButton = (ImageButton)view.findViewById(GalvaFenResourceUtils.getId(hostActivity, "xy_realname_back"));
        authButton = (Button)view.findViewById(GalvaFenResourceUtils.getId(hostActivity, "xy_realname_auth"));
        nameEdit = (EditText)view.findViewById(GalvaFenResourceUtils.getId(hostActivity, "xy_realname_name"));
        idCardEdit = (EditText)view.findViewById(GalvaFenResourceUtils.getId(hostActivity, "xy_realname_idcard"));
        closeButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        authButton.setOnClickListener(this);
        //check real name
        closeButton.setVisibility(checkRealNameMode == 2 ? View.GONE : View.VISIBLE);
        backButton.setVisibility(closeButton.getVisibility());
        return view;
    }


    @Override
    public void onClick(View v) {
        // Views are compared by reference, which works because this listener is set only on the
        // three buttons held in these fields.
        if (v == authButton) {
            // Text is used as typed, without trimming, so a leading or trailing space makes the
            // name fail the pattern.
            String userName = nameEdit.getText().toString();
            String idCard = idCardEdit.getText().toString();

            if (!isValidName(userName)) {
                GalvaFenToast.showToastShort(hostActivity, GalvaFenResourceUtils.getString(hostActivity, "xy_realname_name_info"));
            } else if (!isValidIdCard(idCard)) {
                GalvaFenToast.showToastShort(hostActivity, GalvaFenResourceUtils.getString(hostActivity, "xy_realname_idcard_info"));
            } else {
                hostActivity.showProgressDialog(false);
                //check realname
                BLRequestParam requestParam = new BLRequestParam();
                // Here the user id comes from the host activity, not from CoreInnerSDK.
                requestParam.put("uid", hostActivity.getSdkUserId());
                requestParam.put("real_name", userName);
                requestParam.put("idcard", idCard);
                // This fragment is handed to RealNameCallback, which can reach hostActivity from
                // the same package.
                HttpUtil.getInstance().httpPost(Constant.SDK.URL.ADDICTION, requestParam, new RealNameCallback(this));
            }
        } else if (v == closeButton || v == backButton) {
            // The result is reported to the SDK before the host finishes, so the caller gets it
            // even though this page closes. Back leaves the page the same way.
            CoreInnerSDK.getInstance().onResult(1000050, "user existence");
            hostActivity.finish();
        }
    }

    /**
     * 2 to 6 Chinese characters.
     */
    private boolean isValidName(String name) {
        // matches() needs the whole input to be 2 to 6 characters from the two ranges. A
        // one-character or seven-character name, digits or an empty field all fail.
        Pattern p = Pattern.compile("[\\u4E00-\\u9FA5\\uf900-\\ufa2d]{2,6}");
        Matcher m = p.matcher(name);

        return m.matches();
    }

    /**
     * is a valid id card number
     */
    private boolean isValidIdCard(String idCard) {

        // Delegates entirely to IdCardUtils.validateCard.
        return IdCardUtils.validateCard(idCard);
    }
}
