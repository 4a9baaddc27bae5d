/*
 * Callback interface with one no-argument, no-result method, onRefresh, for a caller to invoke
 * later.
 */
package com.dallezo.hmp.database;

public interface RefreshCallback {
    void onRefresh();
}
