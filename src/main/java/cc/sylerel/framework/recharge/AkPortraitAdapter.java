/*
 * BaseAdapter for the payment channel rows in the portrait layout, built like
 * AkHorizontalScrollViewAdapter. getView inflates the named row layout once, finds six child views
 * by resource name, and keeps them in a ViewHolder set as the view's tag for reuse. Each row is
 * then filled by AkPayChannelList.setPayChannelShow from that class's static server list at the
 * same position. mDatas sets only the row count and getItem.
 */
package cc.sylerel.framework.recharge;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cc.sylerel.framework.util.ResourcesUtil;

import java.util.ArrayList;

public class AkPortraitAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	private ArrayList<String> mDatas;

	public AkPortraitAdapter(Context context, ArrayList<String> datas) {
		mContext = context;
		mDatas = datas;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public Object getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position itself serves as the id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// Layout and view ids are found by name through ResourcesUtil at run time, which is
			// why inflation and lookup happen only when there is no view to recycle.
			int layoutId = ResourcesUtil.getLayoutId(mContext,
					"raltato_d_dialog_qudao_item");
			convertView = mInflater.inflate(layoutId, parent, false);
			// 添加缓存显示
			holder = new ViewHolder();
			// 获取view
			holder.icon = (ImageView) convertView.findViewById(ResourcesUtil.getViewID(mContext, "raltato_id_channel_item_icon"));
			holder.name = (TextView) convertView.findViewById(ResourcesUtil.getViewID(mContext, "raltato_id_channel_item_name"));
			holder.mp = (TextView) convertView.findViewById(ResourcesUtil.getViewID(mContext, "raltato_id_channel_item_mp"));
			holder.discount = (TextView) convertView.findViewById(ResourcesUtil.getViewID(mContext, "raltato_id_channel_item_discount"));
			holder.balance = (TextView) convertView.findViewById(ResourcesUtil.getViewID(mContext, "raltato_id_channel_item_balance"));
			holder.extend = (TextView) convertView.findViewById(ResourcesUtil.getViewID(mContext, "raltato_id_channel_item_extend"));

			// A recycled convertView returns this holder through getTag in the else branch.
			convertView.setTag(holder);
		} else {
			// 添加缓存显示
			holder = (ViewHolder) convertView.getTag();
		}

		// The row content depends on AkPayChannelList's payList, not on mDatas. setServerPayList
		// must already have run, and payList should hold at least getCount ids, or later rows keep
		// stale content.
		AkPayChannelList.setPayChannelShow(mContext, holder, position);
		return convertView;
	}
}
