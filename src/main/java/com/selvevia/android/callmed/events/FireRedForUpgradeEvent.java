package com.selvevia.android.callmed.events;

/**
 * 导航界面提醒的events
 * 
 */
public class FireRedForUpgradeEvent {
	
}
