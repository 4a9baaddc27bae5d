/*
 * Reads a saved Google sign-in account from the "com.google.android.gms.signin" preferences in two
 * lookups: the default entry yields an id, and the entry under that id holds the account as JSON,
 * which GoogleSignInAccount.zaa parses. One instance is shared by the process, built lazily from
 * the application context under a static lock, and each preference read takes a separate
 * per-instance lock.
 */
package com.google.android.gms.auth.api.signin.a;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.internal.Preconditions;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONException;

public class Storage {
  /**
   * Assigned only in getInstance, under instanceLock.
   */
  private static Storage instance;
  private static final Lock instanceLock = new ReentrantLock();
  /**
   * Reentrant, so a thread already holding it can read again without blocking.
   */
  private final Lock lock = new ReentrantLock();
  private final SharedPreferences preferences;

  /**
   * Package-private, so code outside the package obtains instances only through getInstance.
   */
  Storage(Context context) {
    this.preferences = context.getSharedPreferences("com.google.android.gms.signin", Context.MODE_PRIVATE);
  }

  /**
   * Single shared instance, created under instanceLock from the application context.
   */
  public static Storage getInstance(Context context) {
    // A null context fails here, before the lock is taken.
    Preconditions.checkNotNull(context);
    instanceLock.lock();
    try {
      if (instance == null) {
        instance = new Storage(context.getApplicationContext());
      }
      return instance;
    } finally {
      instanceLock.unlock();
    }
  }
  private String storageKey(String kind, String subkey) {
    // Joins with a colon: ("googleSignInAccount", "abc") gives "googleSignInAccount:abc".
    return kind + ":" + subkey;
  }

  public GoogleSignInAccount getSavedDefaultGoogleSignInAccount() {
    // The default key holds an id; getGoogleSignInAccount reads the account under the key built
    // from it.
    return getGoogleSignInAccount(getFromStore("defaultGoogleSignInAccount"));
  }

  GoogleSignInAccount getGoogleSignInAccount(String encodedId) {
    // Empty id, missing entry or unparsable JSON all give null.
    if (!TextUtils.isEmpty(encodedId)) {
      String serializedAccount = getFromStore(storageKey("googleSignInAccount", encodedId));
      if (serializedAccount != null) {
        try {
          return GoogleSignInAccount.zaa(serializedAccount);
        } catch (JSONException e) {
          return null;
        }
      }
    }
    return null;
  }
  protected String getFromStore(String key) {
    this.lock.lock();
    try {
      // A missing key gives null; reads hold the instance's lock.
      return this.preferences.getString(key, null);
    } finally {
      this.lock.unlock();
    }
  }
}
