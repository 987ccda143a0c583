/*
 * A one-shot layout listener: after the strip's first global layout it removes itself, so later
 * layouts don't rescroll, and brings the pager's current tab into view.
 */
package com.galvafen.sdk.pay.view.control;

import android.view.ViewTreeObserver;

class PagerStripLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final PagerSlidingTabStrip strip;

	PagerStripLayoutListener(PagerSlidingTabStrip slidingTabStrip) {
        strip = slidingTabStrip;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onGlobalLayout() {

    	strip.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    	strip.currentPosition = strip.pager.getCurrentItem();
    	strip.scrollToChild(strip.currentPosition, 0);
    }
}
