/*
 * Checks that binding AuthenticatorService with the account-authenticator action returns a binder
 * for the platform IAccountAuthenticator interface. It also checks that setting up LoginActivity
 * leaves exactly one account of AuthenticatorService.getAccount()'s type registered with
 * AccountManager, with automatic sync turned on for SyncUtils.AUTHORITY.
 */
package com.dallezo.hmp.service;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.Intent;
import android.os.IBinder;

import com.dallezo.hmp.activities.LoginActivity;
import com.dallezo.hmp.sync.SyncUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AccountsTest {

    @Test
    public void authenticatorServiceBindsTheStubAndTheAppSetsUpItsSyncAccount() throws Exception {
        IBinder authenticator = Robolectric.buildService(AuthenticatorService.class).create().get()
                .onBind(new Intent("android.accounts.AccountAuthenticator"));
        assertEquals("android.accounts.IAccountAuthenticator", authenticator.getInterfaceDescriptor());

        // No login is performed; creating and resuming the activity alone must register the
        // account and enable sync.
        Robolectric.buildActivity(LoginActivity.class).setup();
        Account account = AuthenticatorService.getAccount();
        assertArrayEquals(new Account[]{account}, AccountManager.get(RuntimeEnvironment.getApplication()).getAccountsByType(account.type));
        assertTrue(ContentResolver.getSyncAutomatically(account, SyncUtils.AUTHORITY));
    }
}
