/*
 * A click handler for one tab; a click moves the strip's ViewPager to that tab's fixed index.
 */
package com.galvafen.sdk.pay.view.control;

import android.view.View;

class PagerTabClickListener implements View.OnClickListener {
    final PagerSlidingTabStrip strip;
    final int position;


    PagerTabClickListener(PagerSlidingTabStrip strip, int pos) {
        this.strip = strip;
        position= pos;
    }

    @Override
    public void onClick(View v) {
    	strip.pager.setCurrentItem(position);
    }

}
