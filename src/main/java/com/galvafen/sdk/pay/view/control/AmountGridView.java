/*
 * A grid for amount cells. It can tell a listener when its first draw happens, and it can restyle
 * its cells from the enabled flags of its AmountAdapter's items. refreshItemStates needs the
 * adapter to be an AmountAdapter and needs a child view at every item index. It treats the last
 * item as the custom amount box and clears that box's text and focus when the box is not selected.
 */
package com.galvafen.sdk.pay.view.control;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

import com.galvafen.sdk.internal.pay.PayFlags;
import com.galvafen.sdk.pay.view.adapter.AmountAdapter;
import com.galvafen.sdk.pay.view.adapter.AmountViewHolder;

import java.util.ArrayList;

public class AmountGridView extends GridView {
	private OnFirstDrawFinishListener onFirstDrawFinishListener;

	private boolean firstDrawDone = false;

	public AmountGridView(Context context) {
		super(context);
	}

	public AmountGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setSelection(int position) {
		super.setSelection(position);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (this.onFirstDrawFinishListener != null &&
			!firstDrawDone) {
			this.onFirstDrawFinishListener.onFirstDraw();
		}

		// Set even with no listener, so a listener attached after the first draw is never called.
		firstDrawDone = true;
	}

	public void setFristDrawFinish(OnFirstDrawFinishListener firstDrawFinishListener) {
		this.onFirstDrawFinishListener = firstDrawFinishListener;
	}

	public void refreshItemStates() {
		AmountAdapter adapter = (AmountAdapter)getAdapter();
		ArrayList<PayFlags> amounts = adapter.getAmounts();
		for (int i = 0; i < amounts.size(); i++) {
			// getChildAt counts on-screen children, so child i matches item i only while all cells
			// are laid out from the first.
			View currentItemView = getChildAt(i);
			setItemSelected(currentItemView, amounts.get(i).isEnabled());
		}

		// The last item holds the custom amount input
		AmountViewHolder holder = (AmountViewHolder)getChildAt(amounts.size() - 1).getTag();
		// Only an unselected custom box is emptied, so typed text survives while it is the choice.
		if (!amounts.get(amounts.size() - 1).isEnabled()) {
			holder.amountInput.setText(null);
			holder.amountInput.clearFocus();
		}
	}

	/**
	 * The view's tag must be the AmountViewHolder that AmountAdapter stored.
	 */
	public void setItemSelected(View itemView, boolean selected) {
		AmountViewHolder holder = (AmountViewHolder)itemView.getTag();
		holder.setSelectedStyle(selected);
	}
}
