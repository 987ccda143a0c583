/*
 * Deprecated real-name step of the payment flow, hosted by GalvaFenPayActivity. A prompt about the
 * real-name requirement is shown first. Its positive button slides in a tabbed ViewPager with a
 * phone-binding page and an ID-card page, each created with this fragment as its BindCallback. A
 * successful bind closes this page and starts payment again with the activity's payOrder. The back
 * and negative buttons, a back press and onBindFail all report a pay failure to the activity, and
 * closing swaps in the previous fragment from the activity's fragmentStack.
 */
package com.galvafen.sdk.platform.view.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.galvafen.sdk.common.GalvaFenToast;
import com.galvafen.sdk.common.utils.GalvaFenResourceUtils;
import com.galvafen.sdk.presentation.view.GalvaFenBaseFragment;
import com.galvafen.sdk.presentation.view.activity.GalvaFenPayActivity;
import com.galvafen.sdk.pay.view.adapter.GalvaFenBindAdapter;
import com.galvafen.sdk.pay.view.callback.BindCallback;
import com.galvafen.sdk.pay.view.control.PagerSlidingTabStrip;

import java.util.ArrayList;

/**
 * 实名认证页面。
 */
@Deprecated
public class GalvaFenAccountRealNameFragment extends GalvaFenBaseFragment implements
        View.OnClickListener, BindCallback {

    private View rootView;

    private ViewPager viewPager;

    private PagerSlidingTabStrip tabStrip;

    private ImageButton backButton;

    View promptLayout;

    //提示文本（中间的）
    private TextView promptText;

    //内容层
    private View contentLayout;

    private Button negativeButton;

    private Button positiveButton;

    /**
     * Set only when the host is a GalvaFenPayActivity, which onBindFail and closeFragment require.
     */
    private GalvaFenPayActivity payActivity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (getActivity() instanceof GalvaFenPayActivity) {
            payActivity = (GalvaFenPayActivity) getActivity();
        }
        rootView = inflater.inflate(GalvaFenResourceUtils.getLayout(getActivity(), "xyw_ac_bind_identity"), container, false);

        initViews();
        initContent();
        return rootView;
    }

    public void initViews() {
        viewPager = (ViewPager) rootView.findViewById(GalvaFenResourceUtils.getId(getActivity(), "xyw_ac_bind_context"));
        tabStrip = (PagerSlidingTabStrip) rootView.findViewById(GalvaFenResourceUtils.getId(getActivity(), "xyw_ac_bind_title"));
        backButton = (ImageButton) rootView.findViewById(GalvaFenResourceUtils.getId(getActivity(), "xyw_ac_bind_back_bt"));
        promptLayout = rootView.findViewById(GalvaFenResourceUtils.getId(getActivity(), "xyw_ac_bind_prompt_rl"));
        contentLayout = rootView.findViewById(GalvaFenResourceUtils.getId(getActivity(), "xyw_ac_bind_rl"));
        negativeButton = (Button) rootView.findViewById(GalvaFenResourceUtils.getId(getActivity(), "xyw_ac_bind_prompt_negative"));
        positiveButton = (Button) rootView.findViewById(GalvaFenResourceUtils.getId(getActivity(), "xyw_ac_bind_prompt_positive"));
        promptText = (TextView) rootView.findViewById(GalvaFenResourceUtils.getId(getActivity(), "xyw_ac_bind_prompt_context"));
    }

    public void initContent() {
        promptText.setText(Html.fromHtml("<font color=\"#a2a2a2\">按照政府部门关于</font>" +
                "<font color=\"#fd753a\">实名注册</font><font color=\"#a2a2a2\">的要求，在您未绑定有效身份信息之前，账号无法充值，敬请见谅。</font>"));

        // Titles are kept in the same order as the pages added to list: phone binding first, ID
        // card second.
        String[] titles = {"手机号绑定", "身份证绑定"};
        ArrayList<Fragment> list = new ArrayList<Fragment>();
        list.add(GalvaFenBindPhoneFragment.newInstance(this));
        list.add(GalvaFenBindUserCardFragment.newInstance(this));
        // The adapter is given the activity's fragment manager, not this fragment's child manager.
        viewPager.setAdapter(new GalvaFenBindAdapter(getActivity().getSupportFragmentManager(), titles, list));
        tabStrip.setViewPager(viewPager);
        backButton.setOnClickListener(this);
        positiveButton.setOnClickListener(this);
        negativeButton.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        int vId = v.getId();

        // Leaving without binding first returns to the previous page and then reports the payment
        // as failed.
        if (vId == backButton.getId() || vId == negativeButton.getId()) {
            closeFragment();
            onBindFail();

        } else if (vId == positiveButton.getId()) {
            slideToBindPage();
        }
    }

    /**
     * 切换，进入绑定页面。
     */
    public void slideToBindPage() {
        // The content starts one of its own widths to the right and ends at its layout position,
        // while the prompt starts at its position and moves one parent width to the left. Over 300
        // ms the content therefore pushes the prompt off screen.
        TranslateAnimation contentAnim = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 1.0f, TranslateAnimation.RELATIVE_TO_PARENT, 0.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f);

        contentAnim.setDuration(300);
        contentAnim.setFillAfter(false);
        contentAnim.setInterpolator(new LinearInterpolator());

        TranslateAnimation promptAnim = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_PARENT, -1.0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0.0f, TranslateAnimation.RELATIVE_TO_SELF, 0.0f);

        promptAnim.setDuration(300);
        promptAnim.setFillAfter(false);
        promptAnim.setInterpolator(new LinearInterpolator());

        // Only the prompt animation has a listener; both animations last 300 ms, so its callbacks
        // also match the content's timing.
        promptAnim.setAnimationListener(new RealNameAnimationListener(this));
        //动画开始
        contentLayout.startAnimation(contentAnim);
        promptLayout.startAnimation(promptAnim);
    }

    @Override
    public void onBindSuccess() {
        GalvaFenToast.showToastShort(getActivity(), "绑定成功");
        //返回上一级。
        closeFragment();

        // The payment is restarted with the order the activity kept in payOrder, after the page
        // has been switched back.
        GalvaFenPayActivity activity = (GalvaFenPayActivity) getActivity();
        activity.startPayment(activity.payOrder);
    }

    @Override
    public void onBindFail() {
        //支付失败
        payActivity.onPayResult(1000010, "pay fail!");
    }

    @Override
    public boolean onBackPressed() {
        // The failure is reported before returning false, so it is sent whatever the caller then
        // does with the back press.
        onBindFail();
        return false;
    }

    /**
     * 关闭当前Fragment,切换到上一级Fragment
     */
    public void closeFragment() {
        //切换到上一个页面。
        Fragment fragment = payActivity.fragmentStack.get(payActivity.fragmentStack.size() - 2);
        // The entry at size - 2 is the one below this page, which assumes this page is on top and
        // the stack holds at least two entries: with [A, this], index 0 gives A.
        // commitAllowingStateLoss lets the swap run even after the activity has saved its state.
        payActivity.getSupportFragmentManager().beginTransaction()
                .replace(GalvaFenResourceUtils.getId(payActivity, "xy_main_view"), fragment)
                .commitAllowingStateLoss();
        //fragmentStack栈清除当前页面。
        payActivity.fragmentStack.remove(this);
    }
}
