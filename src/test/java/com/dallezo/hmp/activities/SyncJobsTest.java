/*
 * Checks each path that starts a sync after login: the home menu, the sync-framework adapter, and
 * the repeating alarm. Each must upload the photo of a mother saved on the device, push her record
 * to the server, and fetch a mother that only the server holds. home() sets up that state, and
 * fetched() reports whether the server's mother reached the device. The alarm test also makes
 * network calls on the main thread fail, so it shows that the work runs elsewhere.
 */
package com.dallezo.hmp.activities;

import android.accounts.Account;
import android.app.AlarmManager;
import android.content.Context;
import android.content.ISyncAdapter;
import android.content.ISyncContext;
import android.content.Intent;
import android.content.SyncResult;
import android.net.ConnectivityManager;
import android.os.IBinder;
import android.os.NetworkOnMainThreadException;
import android.os.Process;

import com.dallezo.hmp.R;
import com.dallezo.hmp.database.ChildDataStore;
import com.dallezo.hmp.service.AuthenticatorService;
import com.dallezo.hmp.service.SyncService;
import com.dallezo.hmp.sync.SyncUtils;
import com.dallezo.hmp.utils.AppConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowBinder;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SyncJobsTest extends ScreenTest {

    /** Fetched and logged in as after set-up and login, with a mother and her photo saved on the device since. */
    MainActivity home() throws Exception {
        // Local state is built after loginAndFetch, so the new mother and her photo exist only on
        // the device.
        loginAndFetch();
        ChildDataStore store = new ChildDataStore(context);
        assertTrue(store.insertMother(mother("1011700000001", "Sita Das", "sita.jpg")));
        store.close();
        File photo = new File(AppConstants.photosDirectory, "sita.jpg");
        // The photos directory may not exist yet, so it is created before the three bytes are
        // written.
        photo.getParentFile().mkdirs();
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        // This mother exists only on the server, so finding her on the device proves that a fetch
        // ran.
        server.add("tbl_mother", mother("10115002", "Gita Pani", ""));
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    boolean fetched() {
        ChildDataStore store = new ChildDataStore(context);
        // Searches the text of anganwadi "1"'s mother list for the server-only name.
        boolean fetched = store.getMotherList("1").toString().contains("Gita Pani");
        store.close();
        return fetched;
    }

    @Test
    public void syncFromTheMenuUploadsPushesAndFetches() throws Exception {
        MainActivity activity = home();
        shadowOf(activity).clickMenuItem(R.id.action_sync);
        waitFor(() -> alert() != null);
        assertEquals("HMP: Sync completed successfully", alert());
        assertTrue(serverMothers().contains("Sita Das"));
        // The upload counts as done when a file of the same name appears in the server's uploads
        // directory.
        assertTrue(new File(server.uploads, "sita.jpg").exists());
        assertTrue(fetched());
    }

    @Test
    public void syncStopsWhenTheServerRefusesTheUserOrWithoutNetwork() throws Exception {
        MainActivity activity = home();
        // A changed stored password makes the server refuse the user, so nothing is pushed or
        // fetched.
        context.getSharedPreferences("hmp", 0).edit().putString("user_p", "changed").commit();
        shadowOf(activity).clickMenuItem(R.id.action_sync);
        waitFor(() -> alert() != null);
        assertEquals("HMP: Failed to verify user", alert());
        assertFalse(serverMothers().contains("Sita Das"));
        assertFalse(fetched());

        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        shadowOf(activity).clickMenuItem(R.id.action_sync);
        // No waitFor is needed, because the missing network is reported as soon as the menu item
        // is clicked.
        assertEquals("Message: No internet connection available", alert());
    }

    @Test
    public void syncButtonAsksTheFrameworkWhoseAdapterPushesAndFetches() throws Exception {
        MainActivity activity = home();
        tap(activity, "Sync");
        Account account = AuthenticatorService.getAccount();
        ShadowContentResolver.Status requested = ShadowContentResolver.getStatus(account, SyncUtils.AUTHORITY);
        // Tapping Sync only records one request with the content resolver. Nothing is sent until
        // the adapter below runs.
        assertEquals(1, requested.syncRequests);

        // The framework binds the sync service and starts its adapter with the request's extras.
        IBinder adapter = Robolectric.buildService(SyncService.class).create().get().onBind(new Intent("android.content.SyncAdapter"));
        final SyncResult[] finished = new SyncResult[1];
        // Binder.getCallingUid then reports the system uid, as it would for a call from the
        // framework.
        ShadowBinder.setCallingUid(Process.SYSTEM_UID);
        ISyncAdapter.Stub.asInterface(adapter).startSync(new ISyncContext.Stub() {
            public void sendHeartbeat() {
            }

            public void onFinished(SyncResult result) {
                finished[0] = result;
            }
        }, SyncUtils.AUTHORITY, account, requested.syncExtras);
        waitFor(() -> finished[0] != null);
        // Idling after onFinished delivers the toast that the sync posts to the main thread.
        shadowOf(getMainLooper()).idle();
        assertTrue(serverMothers().contains("Sita Das"));
        assertTrue(new File(server.uploads, "sita.jpg").exists());
        assertTrue(fetched());
        assertEquals("Got Message: complete", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void alarmSyncsOffTheMainThreadAndSetsTheNextAlarm() throws Exception {
        home();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        final Thread main = Thread.currentThread();
        ProxySelector proxies = ProxySelector.getDefault();
        // As on a device, network calls on the main thread fail.
        ProxySelector.setDefault(new ProxySelector() {
            public List<Proxy> select(URI uri) {
                if (Thread.currentThread() == main) {
                    throw new NetworkOnMainThreadException();
                }
                return Collections.singletonList(Proxy.NO_PROXY);
            }

            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
        try {
            // Fires the alarm that the home screen scheduled. The wait then ends once the photo
            // arrives in the server's uploads.
            alarms.fireAlarm(alarms.peekNextScheduledAlarm());
            waitFor(() -> new File(server.uploads, "sita.jpg").exists());
        } finally {
            // Restored in finally, so a failure cannot leave later tests with a selector that
            // throws.
            ProxySelector.setDefault(proxies);
        }
        assertTrue(serverMothers().contains("Sita Das"));
        assertTrue(fetched());
        // The next alarm repeats every 300000 ms, which is five minutes.
        assertEquals(300000L, alarms.getNextScheduledAlarm().interval);
    }
}
