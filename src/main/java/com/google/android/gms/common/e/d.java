package com.google.android.gms.common.e;

import a.b.f.f.n;

public class d {

  /**
   * Both arguments are ignored and instances keep no state.
   */
  public d(int i, long l) {
    // the created map is not kept
    new n<>();
  }

}
