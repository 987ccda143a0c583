/*
 * Sets the real-name fragment's prompt layout to GONE so that it takes no space. It is posted to
 * the UI thread when RealNameAnimationListener sees its animation end.
 */
package com.galvafen.sdk.platform.view.fragment;

import android.view.View;

class HideViewRunnable
    implements Runnable
{

    HideViewRunnable(RealNameAnimationListener listener)
    {
        
        this.owner = listener;
    }

    @Override
    public void run()
    {
        owner.realNameFragment.promptLayout.setVisibility(View.GONE);
    }

    final RealNameAnimationListener owner;
}
