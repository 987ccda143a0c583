package com.galvafen.sdk.pay.view.control;

/**
 * Called by AmountGridView from its first onDraw, if set by then.
 */
public interface OnFirstDrawFinishListener {
	void onFirstDraw();
}
