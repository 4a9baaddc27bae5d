/*
 * A bound service that hands the framework the binder of a StubAccountAuthenticator, and provides
 * the fixed account the app pairs with it.
 */
package com.dallezo.hmp.service;

import android.accounts.Account;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.dallezo.hmp.auth.StubAccountAuthenticator;

public class AuthenticatorService extends Service {

	private StubAccountAuthenticator authenticator;

	/**
	 * A new Account with fixed name and type is built on every call.
	 */
	public static Account getAccount() {
		Log.i("AuthenticatorService", "###GetAccount");
		return new Account("MCMS", "com.dallezo.hmp.app");
	}

	@Override
	public IBinder onBind(Intent intent) {
		// authenticator is set in onCreate, which the framework runs before onBind.
		return this.authenticator.getIBinder();
	}

	@Override
	public void onCreate() {
		this.authenticator = new StubAccountAuthenticator(this);
	}

	@Override
	public void onDestroy() {
		Log.i("AuthenticatorService", "###Service destroyed");
	}
}
