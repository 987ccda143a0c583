/*
 * Builds the identity bind screen from its arguments. initViews reads the type and title bar flags
 * and finds the views. initData then fills a pager with the phone page, the ID card page or both,
 * and wires the tab strip to it. Each bind page is created with this fragment, which implements
 * BindCallback. The host creates it through newInstance and may set its FragmentCallback and
 * BackPressListener.
 */
package com.galvafen.sdk.presentation.view.fragment.identity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.galvafen.sdk.common.utils.GalvaFenResourceUtils;
import com.galvafen.sdk.pay.view.adapter.GalvaFenBindAdapter;
import com.galvafen.sdk.pay.view.callback.BackPressListener;
import com.galvafen.sdk.pay.view.callback.BindCallback;
import com.galvafen.sdk.pay.view.callback.FragmentCallback;
import com.galvafen.sdk.pay.view.control.PagerSlidingTabStrip;
import com.galvafen.sdk.platform.view.fragment.BaseCompatFragment;
import com.galvafen.sdk.platform.view.fragment.GalvaFenBindPhoneFragment;
import com.galvafen.sdk.platform.view.fragment.GalvaFenBindUserCardFragment;
import com.galvafen.sdk.presentation.view.GalvaFenBaseActivity;

import java.util.ArrayList;

/**
 * 实名认证作业页面：手机号绑定（类型2）、身份证绑定（类型4）或两者（类型6，带标签页）。
 * 绑定成功交给宿主的 FragmentCallback.onIdentityBound，关闭交给 onIdentityClosed，返回交给注册的 BackPressListener。
 */
public class IdentityAuthFragment extends BaseCompatFragment implements BindCallback {

    /**
     * Set only by newInstance; used for layout, view id and string lookups.
     */
    GalvaFenBaseActivity activity;
    /**
     * Either callback may stay null. Every use checks first, and a missing callback makes the
     * action do nothing.
     */
    FragmentCallback fragmentCallback;
    BackPressListener backPressListener;

    private int authType;
    boolean showBack;
    boolean showClose;
    private boolean showLaw;

    private TextView lawText;
    private PagerSlidingTabStrip tabStrip;
    private ViewPager viewPager;

    public static IdentityAuthFragment newInstance(GalvaFenBaseActivity activity) {
        IdentityAuthFragment fragment = new IdentityAuthFragment();
        fragment.activity = activity;
        return fragment;
    }

    public void setFragmentCallback(FragmentCallback callback) {
        this.fragmentCallback = callback;
    }

    public void registerForBackPress(BackPressListener listener) {
        this.backPressListener = listener;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Without arguments every setting falls back to its default: both pages, no back or close
        // button, and no law text.
        Bundle arguments = getArguments() != null ? getArguments() : new Bundle();
        authType = arguments.getInt("Fragment:param:auth:type", 6);
        showBack = arguments.getBoolean("Fragment:param:auth:nav:back", false);
        showClose = arguments.getBoolean("Fragment:param:auth:nav:close", false);
        showLaw = arguments.getBoolean("Fragment:param:auth:show:law", false);

        // The layout must be inflated before the rootView lookups below.
        inflateLayout(activity, GalvaFenResourceUtils.getLayout(activity, "xy_fragment_identity_auth"));
        // The flags are read first because the title bar callback reads showBack and showClose.
        setTitleBar(new IdentityTitleBarCallback(this));
        lawText = (TextView) rootView.findViewById(GalvaFenResourceUtils.getId(activity, "xy_identity_auth_law"));
        tabStrip = (PagerSlidingTabStrip) rootView.findViewById(GalvaFenResourceUtils.getId(activity, "xy_identity_auth_tabs"));
        viewPager = (ViewPager) rootView.findViewById(GalvaFenResourceUtils.getId(activity, "xy_identity_auth_pager"));
    }

    @Override
    protected void bindListeners() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        lawText.setVisibility(showLaw ? View.VISIBLE : View.GONE);

        ArrayList<String> titles = new ArrayList<String>();
        ArrayList<Fragment> pages = new ArrayList<Fragment>();
        // Type 4 drops the phone page and type 2 drops the ID card page. Any other value,
        // including the default 6, keeps both, with phone first.
        if (authType != 4) {
            titles.add("手机号绑定");
            pages.add(GalvaFenBindPhoneFragment.newInstance(this));
        }
        if (authType != 2) {
            titles.add("身份证绑定");
            pages.add(GalvaFenBindUserCardFragment.newInstance(this));
        }
        viewPager.setAdapter(new GalvaFenBindAdapter(getChildFragmentManager(), titles.toArray(new String[titles.size()]), pages));
        // setViewPager throws when the pager has no adapter, so the adapter is set first.
        tabStrip.setViewPager(viewPager);
        // A single bind page needs no tabs.
        tabStrip.setVisibility(pages.size() > 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onBindSuccess() {
        if (fragmentCallback != null) {
            fragmentCallback.onIdentityBound(this);
        }
    }

    @Override
    public void onBindFail() {
        // The bind page has shown the reason; the user stays here to try again or leave.
    }
}
