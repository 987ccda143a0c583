/*
 * Draws a row of tappable text tabs for a ViewPager inside a horizontal scroller, with an
 * indicator line under the current tab. setViewPager needs a pager that already has an adapter. It
 * builds one TextView per page from the adapter's titles and colors the tab at the pager's current
 * item. currentPosition and currentPositionOffset locate the line: onDraw places it on tab
 * currentPosition and, when the offset is above zero, blends it toward the next tab.
 */
package com.galvafen.sdk.pay.view.control;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Tab strip over a ViewPager: one text tab per page, the selected tab in orange with an orange
 * line under it that follows the swipe. Tabs share the width equally unless the pager's adapter is
 * a TabWidthProvider.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    LinearLayout tabsContainer;
    ViewPager pager;
    ViewPager.OnPageChangeListener pageChangeListener;

    /**
     * Page under the line and how far, from 0 to 1, the swipe has moved toward the next page;
     * selectedPosition only picks the highlighted text color.
     */
    int currentPosition = 0;
    float currentPositionOffset = 0f;
    int selectedPosition = 0;

    private int tabCount;
    private Paint indicatorPaint;
    private int indicatorHeight;
    private int selectedColor = Color.parseColor("#fd753a");
    private int normalColor = Color.parseColor("#a2a2a2");

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stretches the tab row to the strip's width so that weighted tabs can share it.
        setFillViewport(true);
        // A ViewGroup skips onDraw by default, and without this the indicator would never be
        // drawn.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);

        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabsContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(tabsContainer);

        // 2 dp converted to pixels and truncated, which gives 4 at density 2.0.
        indicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        indicatorPaint = new Paint();
        indicatorPaint.setAntiAlias(true);
        indicatorPaint.setColor(selectedColor);
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        // Checked before any listener is added, because building the tabs reads the adapter's
        // count and titles.
        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        pager.addOnPageChangeListener(new PagerPageChangeListener(this));
        notifyDataSetChanged();
    }

    private void notifyDataSetChanged() {
        tabsContainer.removeAllViews();
        tabCount = pager.getAdapter().getCount();
        for (int i = 0; i < tabCount; i++) {
            addTab(i, pager.getAdapter().getPageTitle(i));
        }
        selectedPosition = pager.getCurrentItem();
        updateTabStyles();
        getViewTreeObserver().addOnGlobalLayoutListener(new PagerStripLayoutListener(this));
    }

    private void addTab(int position, CharSequence title) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine();
        tab.setFocusable(true);
        tab.setOnClickListener(new PagerTabClickListener(this, position));

        LinearLayout.LayoutParams params;
        // A TabWidthProvider adapter gives each tab a fixed pixel width. Otherwise width 0 with
        // weight 1 splits the row evenly, giving 360 px per tab for two tabs on a 720 px strip.
        if (pager.getAdapter() instanceof TabWidthProvider) {
            int width = ((TabWidthProvider) pager.getAdapter()).getTabWidth(position);
            params = new LinearLayout.LayoutParams(width, LayoutParams.MATCH_PARENT);
        } else {
            params = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f);
        }
        tabsContainer.addView(tab, position, params);
    }

    void updateTabStyles() {
        for (int i = 0; i < tabCount; i++) {
            View v = tabsContainer.getChildAt(i);
            if (v instanceof TextView) {
                ((TextView) v).setTextColor(i == selectedPosition ? selectedColor : normalColor);
            }
        }
    }

    void scrollToChild(int position, int offset) {
        // With no tabs getChildAt would return null, so scrolling is skipped.
        if (tabCount == 0) {
            return;
        }
        // Puts the tab's left edge, shifted by offset, at the strip's left edge.
        scrollTo(tabsContainer.getChildAt(position).getLeft() + offset, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (tabCount == 0) {
            return;
        }
        // The line sits under the current tab and slides toward the next one with the swipe.
        View currentTab = tabsContainer.getChildAt(currentPosition);
        float lineLeft = currentTab.getLeft();
        float lineRight = currentTab.getRight();
        // The last tab has no next tab to slide toward.
        if (currentPositionOffset > 0f && currentPosition < tabCount - 1) {
            View nextTab = tabsContainer.getChildAt(currentPosition + 1);
            // Linear blend by the swipe offset: with offset 0.25, this tab's left at 0 and the
            // next tab's left at 200, the line's left end lands at 50.
            lineLeft = currentPositionOffset * nextTab.getLeft() + (1f - currentPositionOffset) * lineLeft;
            lineRight = currentPositionOffset * nextTab.getRight() + (1f - currentPositionOffset) * lineRight;
        }
        int height = getHeight();
        canvas.drawRect(lineLeft, height - indicatorHeight, lineRight, height, indicatorPaint);
    }
}
