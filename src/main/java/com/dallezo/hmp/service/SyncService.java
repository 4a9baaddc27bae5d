/*
 * A bound service that gives the sync framework the binder of one AppSyncAdapter shared across the
 * process. onCreate builds the adapter and onBind returns its binder, so the framework talks to
 * the adapter through this service.
 */
package com.dallezo.hmp.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.dallezo.hmp.sync.AppSyncAdapter;

/**
 * Service to handle Sync requests.
 * <p/>
 * <p>This service is invoked in response to Intents with action android.content.SyncAdapter, and
 * returns a Binder connection to SyncAdapter.
 * <p/>
 * <p class="note"><strong>Note: </strong>The Android framework invokes this worker.
 * You do not invoke the sync adapter directly.</p>
 * <p/>
 */
public class SyncService extends Service {

    // the instance of the sync adapter
    private static AppSyncAdapter syncAdapter;

    // object used for synchronization
    private static final Object lock = new Object();

    /**
     * Initialize the single instance of the sync adapter.
     */
    @Override
    public void onCreate() {
        // The lock plus null check make sure only one adapter is ever created, even if several
        // service instances start. Because the field is static, the adapter outlives any single
        // instance.
        synchronized (lock) {
            if (syncAdapter == null) {
                syncAdapter = new AppSyncAdapter(getApplicationContext(), true);
            }
        }
    }

    /**
     * Return Binder handle for IPC communication with sync adapter.
     *
     * @param intent Calling intent from the framework.
     * @return Binder handle for IPC communication with the sync adapter.
     */
    @Override
    public IBinder onBind(Intent intent) {
        // This relies on onCreate having already set syncAdapter, which the Service lifecycle
        // ensures before onBind.
        return syncAdapter.getSyncAdapterBinder();
    }

}
