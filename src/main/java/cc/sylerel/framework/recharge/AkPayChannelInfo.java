/*
 * Holds one payment channel's string id, display name, drawable resource name and numeric id.
 * Equality and hashing use only channelId, so entries with the same id count as equal whatever
 * their other fields.
 */
package cc.sylerel.framework.recharge;

public class AkPayChannelInfo {
	public String channelId = "";
	public String channelName = "";
	public String channelIcon = "";
	/**
	 * Numeric id that AkPayChannelList.setPayshow matches on; different channels can share a
	 * value.
	 */
	public int iChannelId;

	public AkPayChannelInfo() {

	}
	
	public AkPayChannelInfo(String pchannelId, String pchannelName,
			String pchannelIcon, int piChannelId) {
		channelId = pchannelId;
		channelName = pchannelName;
		channelIcon = pchannelIcon;
		iChannelId = piChannelId;
	}

	@Override
	public boolean equals(Object obj) {
		if (this.channelId.equals(((AkPayChannelInfo) obj).channelId)) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public int hashCode() {
		// Consistent with equals, which compares only channelId; a null channelId hashes to 0.
		return this.channelId == null ? 0 : this.channelId.hashCode();
	}

	@Override
	public String toString() {
		return "channelId  :" + channelId + "channelName:" + channelName
				+ "channelLogo:" + channelIcon + "iChannelId :" + iChannelId;
	}
}
