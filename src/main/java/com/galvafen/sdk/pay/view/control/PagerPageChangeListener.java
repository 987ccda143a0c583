/*
 * Keeps a PagerSlidingTabStrip in step with its ViewPager. Scrolling records the position and
 * offset, scrolls the tab row and redraws the strip. When scrolling goes idle, the row snaps to
 * the current page, and selecting a page restyles the tabs. Each event is then passed to the
 * strip's pageChangeListener when one is set.
 */
package com.galvafen.sdk.pay.view.control;

import android.support.v4.view.ViewPager;

class PagerPageChangeListener implements ViewPager.OnPageChangeListener {

	final PagerSlidingTabStrip strip;

	PagerPageChangeListener(PagerSlidingTabStrip strip) {
        this.strip = strip;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    	strip.currentPosition = position;
    	strip.currentPositionOffset = positionOffset;
    	// Offset is scaled by the current tab's width: offset 0.5 on a 120-pixel tab scrolls 60
    	// pixels past its start.
    	strip.scrollToChild(position, (int) (positionOffset * strip.tabsContainer.getChildAt(position).getWidth()));
        strip.invalidate();
        if (strip.pageChangeListener != null) {
        	strip.pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            strip.scrollToChild(strip.pager.getCurrentItem(), 0);
        }

        if (strip.pageChangeListener != null) {
        	strip.pageChangeListener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onPageSelected(int position) {
    	strip.selectedPosition =position;
    	strip.updateTabStyles();
    	if(strip.pageChangeListener!=null){
    		strip.pageChangeListener.onPageSelected(position);
    	}

    }

}
