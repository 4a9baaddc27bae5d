package com.google.android.gms.common.e;

import android.support.v4.util.SimpleArrayMap;

public class d {

  /**
   * Both arguments are ignored and instances keep no state.
   */
  public d(int i, long l) {
    // the created map is not kept
    new SimpleArrayMap<>();
  }

}
