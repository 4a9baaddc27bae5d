/*
 * Callback interface with one no-argument, no-result method, onComplete, for a caller to invoke
 * later.
 */
package com.dallezo.hmp.database;

public interface CompletionCallback {
    void onComplete();
}
