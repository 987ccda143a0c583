/*
 * Keeps two static lists for the payment picker: allChannelList, the fixed catalog of 15
 * AkPayChannelInfo entries, and payList, the ordered channel ids to show. setServerPayList must
 * run first: it rebuilds the catalog, then fills payList from the server ids that match a catalog
 * entry, or from a default set. The adapters then call setPayChannelShow per row, which maps the
 * row position to an id in payList, finds the catalog entry and fills the ViewHolder.
 */
package cc.sylerel.framework.recharge;

import android.content.Context;

import cc.sylerel.framework.util.ResourcesUtil;
import cc.sylerel.openapi.AkSDK;

import java.util.ArrayList;

public class AkPayChannelList {
	/**
	 * Catalog of every known channel; stays null until initPaylist runs.
	 */
	public static ArrayList allChannelList = null;
	/**
	 * Channel ids in display order; row position i shows payList.get(i).
	 */
	private static ArrayList payList;

	public static AkPayChannelInfo getPayInfo(int i) {
		String channelId = "";
		// A position past the end of payList falls back to an empty id and so to a null result;
		// payList must not be null here.
		if (i < payList.size()) {
			channelId = (String) payList.get(i);
		}
		for (int j = 0; j < allChannelList.size(); j++) {
			if (channelId.equals(((AkPayChannelInfo) allChannelList.get(j)).channelId)) {
				return (AkPayChannelInfo) allChannelList.get(j);
			}
		}

		return null;
	}

	/**
	 * Same lookup as getPayInfo, but over a caller-supplied list of ids; setServerPayList uses it
	 * to test each server id.
	 */
	public static AkPayChannelInfo getPayListInfo(ArrayList list, int i) {
		String channelId = "";
		if (i < list.size()) {
			channelId = (String) list.get(i);
		}

		for (int j = 0; j < allChannelList.size(); j++) {
			if (channelId.equals(((AkPayChannelInfo) allChannelList.get(j)).channelId)) {
				return (AkPayChannelInfo) allChannelList.get(j);
			}
		}

		return null;
	}

	public static ArrayList getServerPayList() {
		return payList;
	}

	public static void initPaylist() {
		// Each call discards the old catalog and builds a new one, so the entries always match the
		// list below.
		if (allChannelList != null) {
			allChannelList.clear();
			allChannelList = null;
		}

		if (allChannelList == null) {
			allChannelList = new ArrayList();
			
			allChannelList.add(new AkPayChannelInfo("alipay", "支付宝",
					"raltato_d_qudao_icon_wsjpay", 0));
			allChannelList.add(new AkPayChannelInfo("alipaywap", "支付宝网页",
					"raltato_d_qudao_icon_wsjpay", 1));
			
			allChannelList.add(new AkPayChannelInfo("tenpay", "财付通",
					"raltato_d_qudao_icon_cft", 2));
			allChannelList.add(new AkPayChannelInfo("ucpay", "银联支付",
					"raltato_recharge_ucpay", 3));
			// Shares iChannelId 3 with ucpay, so a lookup by numeric id alone matches both.
			allChannelList.add(new AkPayChannelInfo("credit", "信用卡支付",
					"raltato_recharge_credit", 3));
			allChannelList.add(new AkPayChannelInfo("weixin", "微信支付",
					"raltato_d_qudao_icon_wechat", 4));
			allChannelList.add(new AkPayChannelInfo("qqwallet", "QQ钱包",
					"raltato_d_qudao_icon_qq", 5));
			allChannelList.add(new AkPayChannelInfo("mcard", "手机充值卡",
					"raltato_d_qudao_icon_phone_card", 6));
			allChannelList.add(new AkPayChannelInfo("hfpay", "手机话费",
					"raltato_d_qudao_icon_cellphone", 7));
			allChannelList.add(new AkPayChannelInfo("qbpay", "Q币",
					"raltato_d_qudao_icon_qb", 8));
			allChannelList.add(new AkPayChannelInfo("qdpay", "Q点",
					"raltato_d_qudao_icon_qb", 9));
			allChannelList.add(new AkPayChannelInfo("weixin2", "微信支付",
					"raltato_d_qudao_icon_wechat", 10));
			allChannelList.add(new AkPayChannelInfo("wxzwxh5", "微信支付",
					"raltato_d_qudao_icon_wechat", 11));
			allChannelList.add(new AkPayChannelInfo("wxurl", "微信网页",
					"raltato_d_qudao_icon_wechat", 12));

			allChannelList.add(new AkPayChannelInfo("payother", "其他支付",
					"raltato_d_qudao_icon_phone_card", 13));
		}
	}

	public static void setPayChannelShow(Context context, ViewHolder holder, int i) {
		AkPayChannelInfo info = getPayInfo(i);
		// Positions with no matching catalog entry leave the recycled row's old content in place.
		if (info != null) {
			holder.balance.setText("");
			holder.discount.setText("");
			holder.extend.setText("");
			int drawId = ResourcesUtil.getDrawableId(context, info.channelIcon);
			holder.icon.setBackgroundResource(drawId);
			holder.mp.setText("");
			holder.name.setText(info.channelName);

			holder.channelId = info.channelId;
			holder.iChannelId = info.iChannelId;
		}

	}

	public static void setServerPayList(ArrayList arraylist) {
		initPaylist();
		// Defaults when the server gives nothing. The last add inserts at index 2 and shifts ucpay
		// back, giving the order alipay, tenpay, wxzwxh5, ucpay.
		if (arraylist == null || arraylist.size() == 0) {
			if (payList != null)
				payList.clear();
			else
				payList = new ArrayList();
			payList.add(0, "alipay");
			payList.add(1, "tenpay");
			payList.add(2, "ucpay");
			payList.add(2, "wxzwxh5");
		} else {
			if (payList != null) {
				payList.clear();
				payList = null;
			}
			payList = new ArrayList();
			// Keeps server order and drops unknown ids; duplicates pass through. For example,
			// ["weixin","xyz","alipay"] yields ["weixin","alipay"].
			for (int i = 0; i < arraylist.size(); i++) {
				AkPayChannelInfo pchannelinfo = getPayListInfo(arraylist, i);
				if (pchannelinfo != null)
					payList.add(arraylist.get(i));
			}

		}
	}

	/**
	 * 按 iChannelId 设置对应支付方式的显示
	 * 
	 * @param viewHolder
	 * @param channelId
	 * @param iChannelId
	 */
	public void setPayshow(ViewHolder viewHolder, String channelId,
			int iChannelId) {
		
		//想显示具体的支付方式 就在这里面判断这种支付方式是否需要展示
		for(int i = 0; i < allChannelList.size(); i++){
			AkPayChannelInfo info = new AkPayChannelInfo();
			info.channelId = ((AkPayChannelInfo)allChannelList.get(i)).channelId;
			info.channelName = ((AkPayChannelInfo)allChannelList.get(i)).channelName;
			info.channelIcon = ((AkPayChannelInfo)allChannelList.get(i)).channelIcon;
			info.iChannelId = ((AkPayChannelInfo)allChannelList.get(i)).iChannelId;
			
			// Every catalog entry with this numeric id is applied in turn, so the last one wins;
			// for 3, the holder ends up showing credit rather than ucpay.
			if (iChannelId == info.iChannelId) {
				viewHolder.channelId = info.channelId;
				viewHolder.iChannelId = info.iChannelId;
				// The drawable is resolved against AkSDK's current activity rather than a
				// passed-in Context.
				int drawableId = ResourcesUtil.getDrawableId(AkSDK.getInstance().getActivity(), info.channelIcon);
				viewHolder.icon.setBackgroundResource(drawableId);
				viewHolder.name.setText(info.channelName);
				viewHolder.mp.setText("");
				viewHolder.discount.setText("");
				viewHolder.balance.setText("");
				viewHolder.extend.setText("");
			}
		}

	}

}
