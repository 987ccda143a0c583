package com.galvafen.sdk.pay.view.control;

/**
 * Returns the width to use for the tab at a position.
 */
public interface TabWidthProvider {
    int getTabWidth(int position);
}
