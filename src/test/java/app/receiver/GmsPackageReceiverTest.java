/*
 * Checks in Robolectric that GmsPackageReceiver reacts only to the removal of
 * com.google.android.gms. In that case its listener runs once and the receiver is no longer
 * registered, while removing another package leaves it registered and silent. setUp registers a
 * fresh receiver with a counting listener before each test.
 */
package app.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GmsPackageReceiverTest {

    private Context context;
    private int removals;
    private GmsPackageReceiver receiver;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        receiver = new GmsPackageReceiver(new GmsPackageReceiver.RemovalListener() {
            @Override
            public void onGmsRemoved() {
                removals++;
            }
        });
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_REMOVED);
        // Package-removal intents carry a package: Uri, and a filter without this scheme would not
        // match them.
        filter.addDataScheme("package");
        receiver.setContext(context);
        context.registerReceiver(receiver, filter);
    }

    private void broadcast(String packageName) {
        context.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:" + packageName)));
        // Broadcasts are delivered through the main looper; idling it runs delivery now, before
        // the caller's assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private boolean registered() {
        for (org.robolectric.shadows.ShadowApplication.Wrapper wrapper
                : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            // Identity comparison, so only this test's receiver counts.
            if (wrapper.broadcastReceiver == receiver) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void gmsRemovalCallsListenerOnceAndUnregisters() {
        broadcast("com.google.android.gms");
        // The repeat must not reach the listener, because the receiver unregistered after the
        // first broadcast.
        broadcast("com.google.android.gms");

        assertEquals(1, removals);
        assertTrue(!registered());
    }

    @Test
    public void otherPackageIsIgnored() {
        broadcast("com.example.other");

        assertEquals(0, removals);
        assertTrue(registered());
    }
}
