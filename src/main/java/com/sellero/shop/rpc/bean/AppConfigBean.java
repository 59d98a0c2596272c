/*
 * Plain holder for app configuration values, each with a getter and setter and no logic.
 */
package com.sellero.shop.rpc.bean;

public class AppConfigBean {
	private String sess;
	/**
	 * Kept as an int rather than a boolean, and the accessors pass it through unchanged, so
	 * callers compare it with numbers.
	 */
	private int mine_scoreBack_show; //是否显示个人中心的回馈金额

	private String redPacketHint;//微信红包提示语
	private boolean openRedPacket;//微信红包开关

	public int getMine_scoreBack_show() {
		return mine_scoreBack_show;
	}

	public void setMine_scoreBack_show(int mine_scoreBack_show) {
		this.mine_scoreBack_show = mine_scoreBack_show;
	}

	public String getSess() {
		return sess;
	}

	public void setSess(String sess) {
		this.sess = sess;
	}

	public String getRedPacketHint() {
		return redPacketHint;
	}

	public void setRedPacketHint(String redPacketHint) {
		this.redPacketHint = redPacketHint;
	}

	public boolean isOpenRedPacket() {
		return openRedPacket;
	}

	public void setOpenRedPacket(boolean openRedPacket) {
		this.openRedPacket = openRedPacket;
	}
}
