package com.google.android.gms.auth.api.signin.a;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.internal.Preconditions;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONException;

public class a_2 {
  private static a_2 d;
  private static final Lock c = new ReentrantLock();
  private final Lock a = new ReentrantLock();
  private final SharedPreferences b;

  a_2(Context context) {
    this.b = context.getSharedPreferences("com.google.android.gms.signin", 0);
  }

  /**
   * Single shared instance, created under static lock c from the application context.
   */
  public static a_2 b(Context context) {
    Preconditions.checkNotNull(context);
    c.lock();
    try {
      if (d == null) {
        d = new a_2(context.getApplicationContext());
      }
      a_2 cache = d;
      return cache;
    } finally {
      c.unlock();
    }
  }
  private String e(String kind, String subkey) {
    String valueOf = String.valueOf(":");
    // Joins with a colon: ("googleSignInAccount", "abc") gives "googleSignInAccount:abc", sized
    // 19+1+3=23.
    return new StringBuilder(((String.valueOf(kind).length() + 0) + valueOf.length()) + String.valueOf(subkey).length()).append(kind).append(valueOf).append(subkey).toString();
  }

  public GoogleSignInAccount a() {
    // The default key holds an id; c reads the account under the key built from it.
    return c(d("defaultGoogleSignInAccount"));
  }

  GoogleSignInAccount c(String encodedId) {
    GoogleSignInAccount googleSignInAccount = null;
    // Empty id, missing entry or unparsable JSON all give null.
    if (!TextUtils.isEmpty(encodedId)) {
      String serializedAccount = d(e("googleSignInAccount", encodedId));
      if (serializedAccount != null) {
        try {
          googleSignInAccount = GoogleSignInAccount.zaa(serializedAccount);
          return googleSignInAccount;
        } catch (JSONException e) {
          return googleSignInAccount;
        }
      }
    }
    return null;
  }
  protected String d(String key) {
    this.a.lock();
    try {
      // A missing key gives null; reads hold instance lock a.
      String string = this.b.getString(key, null);
      return string;
    } finally {
      this.a.unlock();
    }
  }
}
