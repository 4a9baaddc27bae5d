/*
 * Tests Storage reading the saved default sign-in account from the com.google.android.gms.signin
 * shared preferences. A default id key names the account, and the account's JSON is stored under
 * "googleSignInAccount:" followed by that id. A present, parseable pair yields an account with
 * matching id, email and display name. A missing id, a missing account entry or unparsable JSON
 * each yield null.
 */
package com.google.android.gms.auth.api.signin.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StoredAccountTest {

    private static final String ACCOUNT_JSON = "{\"id\":\"1234\",\"email\":\"worker@example.com\","
            + "\"displayName\":\"Worker\",\"expirationTime\":\"4102444800\","
            + "\"grantedScopes\":[\"email\"],\"obfuscatedIdentifier\":\"abc\"}";

    private Context context;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // The same preferences file the code under test reads, so whatever the tests write here is
        // what Storage sees.
        prefs = context.getSharedPreferences("com.google.android.gms.signin", Context.MODE_PRIVATE);
    }

    @Test
    public void readsDefaultAccount() {
        // commit() returns only after the write, so the values are in place before Storage reads
        // them.
        prefs.edit()
                .putString("defaultGoogleSignInAccount", "abc")
                .putString("googleSignInAccount:abc", ACCOUNT_JSON)
                .commit();

        GoogleSignInAccount account = Storage.getInstance(context).getSavedDefaultGoogleSignInAccount();

        assertNotNull(account);
        assertEquals("1234", account.getId());
        assertEquals("worker@example.com", account.getEmail());
        assertEquals("Worker", account.getDisplayName());
    }

    // The rule tests use their own instance: the shared one keeps the preferences it was made with.

    @Test
    public void noDefaultIdGivesNull() {
        // Robolectric gives each test fresh preferences, so only what this test writes is present.
        prefs.edit().putString("googleSignInAccount:abc", ACCOUNT_JSON).commit();

        // The account entry exists, but no default id points to it.
        assertNull(new Storage(context).getSavedDefaultGoogleSignInAccount());
    }

    @Test
    public void missingAccountGivesNull() {
        prefs.edit().putString("defaultGoogleSignInAccount", "abc").commit();

        // The default id points to an entry that was never written.
        assertNull(new Storage(context).getSavedDefaultGoogleSignInAccount());
    }

    @Test
    public void unreadableAccountGivesNull() {
        prefs.edit()
                .putString("defaultGoogleSignInAccount", "abc")
                .putString("googleSignInAccount:abc", "not json")
                .commit();

        assertNull(new Storage(context).getSavedDefaultGoogleSignInAccount());
    }
}
