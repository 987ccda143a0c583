/*
 * Shows the static agreement layout under a title bar from AgreementTitleBarCallback; no listeners
 * or data are set up.
 */
package com.galvafen.sdk.platform.view.fragment;

import android.os.Bundle;

import com.galvafen.sdk.common.utils.GalvaFenResourceUtils;
import com.galvafen.sdk.presentation.view.activity.GalvaFenMainActivity;

/**
 * 用户服务协议页面，由注册页打开，返回键回到注册页。
 */
public class GalvaFenAgreementFragment extends BaseCompatFragment {

    /**
     * Set only through newInstance. initViews needs it to inflate and to look up resources, so the
     * fragment must be built that way.
     */
    GalvaFenMainActivity activity;

    public static GalvaFenAgreementFragment newInstance(GalvaFenMainActivity activity) {
        GalvaFenAgreementFragment fragment = new GalvaFenAgreementFragment();
        fragment.activity = activity;
        return fragment;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The agreement text is in the layout itself.
        inflateLayout(activity, GalvaFenResourceUtils.getLayout(activity, "xy_fragment_agreement_layout"));
        setTitleBar(new AgreementTitleBarCallback(this));
    }

    @Override
    protected void bindListeners() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }
}
