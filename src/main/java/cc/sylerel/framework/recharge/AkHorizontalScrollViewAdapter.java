/*
 * List adapter for the payment channel row layout, with the same getCount, getItem, getItemId and
 * getView methods as a BaseAdapter but no superclass. getView inflates the row once, caches its
 * six child views in a ViewHolder stored as the view's tag, and hands binding to
 * AkPayChannelList.setPayChannelShow. The row content comes from AkPayChannelList's server list at
 * the same position; mDatas only supplies the count and getItem.
 */
package cc.sylerel.framework.recharge;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cc.sylerel.framework.util.ResourcesUtil;

import java.util.ArrayList;

public class AkHorizontalScrollViewAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	private ArrayList<String> mDatas;

	public AkHorizontalScrollViewAdapter(Context context, ArrayList<String> datas) {
		this.mContext = context;
		this.mDatas = datas;
		this.mInflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return this.mDatas.size();
	}

	public Object getItem(int position) {
		return this.mDatas.get(position);
	}

	/**
	 * The position itself serves as the id.
	 */
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView,
			ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// 添加缓存显示
			holder = new ViewHolder();
		// Layout and view ids are looked up by resource name through ResourcesUtil, not through
		// compiled R constants.
		int layoutId = ResourcesUtil.getLayoutId(mContext,
				"raltato_d_dialog_qudao_item");
		convertView = this.mInflater.inflate(layoutId, parent, false);
		//获取view
		holder.icon = (ImageView) convertView.findViewById(ResourcesUtil.getViewID(mContext, "raltato_id_channel_item_icon"));
		holder.name = (TextView) convertView.findViewById(ResourcesUtil.getViewID(mContext, "raltato_id_channel_item_name"));
		holder.mp = (TextView) convertView.findViewById(ResourcesUtil.getViewID(mContext, "raltato_id_channel_item_mp"));
		holder.discount = (TextView) convertView.findViewById(ResourcesUtil.getViewID(mContext, "raltato_id_channel_item_discount"));
		holder.balance = (TextView) convertView.findViewById(ResourcesUtil.getViewID(mContext, "raltato_id_channel_item_balance"));
		holder.extend = (TextView) convertView.findViewById(ResourcesUtil.getViewID(mContext, "raltato_id_channel_item_extend"));
	
		// Stored as the tag so a recycled row skips inflation and the six lookups.
		convertView.setTag(holder);
		} else {
			// 添加缓存显示
			holder = (ViewHolder) convertView.getTag();
		}

		// Binds by position into AkPayChannelList's list, so that list must hold at least getCount
		// entries for every row to be filled.
		AkPayChannelList.setPayChannelShow(this.mContext, holder, position);
		return convertView;
	}
}
