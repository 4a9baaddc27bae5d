/*
 * Sync adapter whose onPerformSync the framework runs on a background thread. Each sync is handed
 * to AlaramReceiver.syncWithServer with the adapter's context, so a sync run does the same server
 * work as the alarm path.
 */
package com.dallezo.hmp.sync;

import android.accounts.Account;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SyncResult;
import android.os.Bundle;
import android.util.Log;

import com.dallezo.hmp.service.AlaramReceiver;

public class AppSyncAdapter extends AbstractThreadedSyncAdapter {

    public AppSyncAdapter(Context context, boolean autoInitialize) {
        super(context, autoInitialize);
        context.getContentResolver();
    }

    /**
     * Logs the manual and expedited flags, each false when absent, then runs the alarm's sync:
     * login, push, fetch and the photo uploads.
     */
    @Override
    public void onPerformSync(Account account, Bundle extras, String authority, ContentProviderClient provider, SyncResult syncResult) {
        boolean isExtra = extras.getBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, false);
        boolean isExtraE = extras.getBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, false);
        Log.e("SyncAdapter", "OnPerformSync called" + "isExtra" + isExtra + "isExtraE" + isExtraE);
        // The server work runs on this sync thread, and nothing is written to syncResult.
        new AlaramReceiver().syncWithServer(getContext());
    }
}
