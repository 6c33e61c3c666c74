// Stand-in for the analytics SDK's player account: records on it as log lines (see TalkingDataGA).
package com.tendcloud.tenddata;

import android.util.Log;

public class TDGAAccount {

	public enum AccountType { ANONYMOUS }

	private final String accountId;

	private TDGAAccount(String accountId) {
		this.accountId = accountId;
	}

	public static TDGAAccount setAccount(String accountId) {
		Log.i(TalkingDataGA.TAG, "setAccount " + accountId);
		return new TDGAAccount(accountId);
	}

	public void setAccountType(AccountType type) {
		Log.i(TalkingDataGA.TAG, "setAccountType " + accountId + " " + type);
	}

	public void setLevel(int level) {
		Log.i(TalkingDataGA.TAG, "setLevel " + accountId + " " + level);
	}
}
