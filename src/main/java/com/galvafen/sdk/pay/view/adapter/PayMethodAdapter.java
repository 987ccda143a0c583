/*
 * Binds a list of PayChannel entries to the rows of a payment method list. Each row shows an
 * optional icon, the display name and a selection mark. The enabled flag on each PayChannel marks
 * the choice: setItemSelected clears all flags, sets one, and invalidates the list so the rows
 * rebind with the new flags. In landscape the chosen row gets a white background, while in
 * portrait a selected or normal mark image is shown.
 */
package com.galvafen.sdk.pay.view.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvafen.sdk.common.utils.DeviceUtils;
import com.galvafen.sdk.common.utils.GalvaFenResourceUtils;
import com.galvafen.sdk.internal.pay.PayChannel;

import java.util.ArrayList;

public class PayMethodAdapter extends BaseAdapter {

	private ArrayList<PayChannel> payMethods;
	private Activity activity;

	public PayMethodAdapter(ArrayList<PayChannel> payMethods, Activity activity) {
		super();
		this.payMethods = payMethods;
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return payMethods.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the PayChannel.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PayMethodViewHolder holder = null;
		if (convertView == null) {
			holder = new PayMethodViewHolder();
			convertView = LayoutInflater.from(activity).inflate(GalvaFenResourceUtils.getLayout(activity, "xy_pay_list_item"), null);
			holder.icon = (ImageView) convertView.findViewById(GalvaFenResourceUtils.getId(activity, "xy_pay_list_item_method_ic"));
			holder.name = (TextView) convertView.findViewById(GalvaFenResourceUtils.getId(activity, "xy_pay_list_item_method_name"));
			holder.selectIcon = (ImageView) convertView.findViewById(GalvaFenResourceUtils.getId(activity, "xyw_pay_list_item_selete"));
			convertView.setTag(holder);
		} else {
			holder = (PayMethodViewHolder) convertView.getTag();
		}

		PayChannel paywayItem = payMethods.get(position);

		// An icon equal to PayChannel.getInvalidIcon() hides the image view; any other value is
		// set as its background.
		if (paywayItem.getIconRes() == PayChannel.getInvalidIcon()) {
			holder.icon.setVisibility(View.GONE);
		} else {
			holder.icon.setBackgroundResource(paywayItem.getIconRes());
			holder.icon.setVisibility(View.VISIBLE);
		}

		holder.name.setText(paywayItem.getDisplayName());

		// Landscape changes only the row background and leaves selectIcon alone; portrait changes
		// only the mark image.
		if (DeviceUtils.App.isLandscape(activity)) {// 横屏
			convertView.setBackgroundColor(paywayItem.isEnabled() ? Color.WHITE : Color.TRANSPARENT);
		} else {
			if (paywayItem.isEnabled()) {
				holder.selectIcon.setImageResource(GalvaFenResourceUtils.getDrawable(activity, "xyw_pay_item_selected_pic"));
			} else {
				holder.selectIcon.setImageResource(GalvaFenResourceUtils.getDrawable(activity, "xyw_pay_item_nor"));
			}
		}

		return convertView;
	}

	/**
	 * With status false no item ends up enabled, because clearSelection runs first; an
	 * out-of-range position throws IndexOutOfBoundsException.
	 */
	public void setItemSelected(boolean status, int position) {

		clearSelection();

		payMethods.get(position).setEnabled(status);
		// Invalidating makes the list call getView again, so the new flags show.
		notifyDataSetInvalidated();
	}

	public void clearSelection() {

		for (PayChannel payMethodModel : payMethods) {
			payMethodModel.setEnabled(false);
		}
	}

	public PayChannel getSelectedItem() {

		for (PayChannel payMethodModel : payMethods) {
			if (payMethodModel.isEnabled()) {
				return payMethodModel;
			}
		}

		// With nothing enabled the first channel is returned; an empty list throws
		// IndexOutOfBoundsException here.
		return payMethods.get(0);
	}
}
