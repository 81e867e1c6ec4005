/*
 * Page of referred people: the list of name and phone entries plus a total count.
 */
package com.selvevia.android.callmed.bean;

import java.util.ArrayList;

public class Referrals {

	public ArrayList<Referrals_list> referrals_list;
	public int total;
	
}
