/*
 * Base for fragments that build their view tree once and return that same tree on later
 * onCreateView calls. The first onCreateView runs initViews, bindListeners and initData in that
 * order. A subclass must call inflateLayout inside initViews, because that call sets rootView and
 * finds the title-bar views, and setTitleBar can only come after it. The hidden flag is saved with
 * the instance state and applied again when the fragment is recreated.
 */
package com.galvafen.sdk.platform.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.galvafen.sdk.common.utils.GalvaFenResourceUtils;
import com.galvafen.sdk.presentation.view.GalvaFenBaseFragment;

public abstract class BaseCompatFragment extends GalvaFenBaseFragment {

    private ViewGroup container;

    private LayoutInflater layoutInflater;

    /**
     * Null until inflateLayout runs; onCreateView returns it as is, so a subclass whose initViews
     * skips inflateLayout yields no view.
     */
    protected View rootView;

    ImageButton backButton;

    ImageButton closeButton;

    private TextView titleLabel;

    BaseTitleBarCallback titleBar;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 恢复重建前的显示/隐藏状态
        if (null != savedInstanceState) {
            boolean isSupportHidden = savedInstanceState.getBoolean("GalvaFenFragment:STATE:SAVE_IS_HIDDEN");
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            if (isSupportHidden) {
                ft.hide(this);
            } else {
                ft.show(this);
            }
            ft.commit();
        }
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("GalvaFenFragment:STATE:SAVE_IS_HIDDEN", isHidden());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        this.container = container;
        this.layoutInflater = inflater;
        if (null == rootView) {
            initViews(savedInstanceState);
            bindListeners();
            initData(savedInstanceState);
        } else {
            // A view can have only one parent, so the reused tree is detached from its old
            // container before being returned; adding a view that still has a parent would throw.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (null != parent) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    protected void inflateLayout(Context context, @LayoutRes int layoutResId) {
        // attachToRoot is false: the container only supplies layout parameters, and the fragment
        // manager attaches the view later.
        rootView = layoutInflater.inflate(layoutResId, container, false);
        titleLabel = (TextView) rootView.findViewById(GalvaFenResourceUtils.getId(context, "xyw_nav_label"));
        backButton = (ImageButton) rootView.findViewById(GalvaFenResourceUtils.getId(context, "xyw_nav_back"));
        closeButton = (ImageButton) rootView.findViewById(GalvaFenResourceUtils.getId(context, "xyw_nav_close"));
        // The layout must contain the nav back and close ids, since a missing one leaves the
        // button null and this call fails.
        backButton.setOnClickListener(new BackClickListener(this));
        closeButton.setOnClickListener(new CloseClickListener(this));
    }

    protected void setTitleBar(BaseTitleBarCallback titleBar) {
        this.titleBar = titleBar;
        // Passes the views found by inflateLayout, so calling this before it would hand the
        // callback nulls.
        this.titleBar.setTitle(titleLabel, backButton, closeButton);
    }

    protected abstract void initViews(Bundle savedInstanceState);

    protected abstract void bindListeners();

    protected abstract void initData(Bundle savedInstanceState);
}
