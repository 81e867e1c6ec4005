package com.selvevia.android.callmed.bean;

/**
 * The driver's account in dAccount: the account id and the balance.
 */
public class Trip {
	private String accountId;
	private String cmmoney;

	public String getAccountId() {
		return accountId;
	}

	public String getCmmoney() {
		return cmmoney;
	}
}
