/*
 * Event carrying the counts of new ordinary and variable-plate orders; the no-argument constructor
 * leaves both counts at zero.
 */
package com.selvevia.android.callmed.events;

/**
 * 导航界面提醒的events
 * 
 */
public class FireRedForNewOrderEvent {

	/**
	 * 普通单数量
	 */
	public int shareCarNum;

	/**
	 * 变牌单数量
	 */
	public int varNum;

	public FireRedForNewOrderEvent() {
	}

	public FireRedForNewOrderEvent(int shareCarNum, int varNum) {

		this.shareCarNum = shareCarNum;
		this.varNum = varNum;
	}
}
