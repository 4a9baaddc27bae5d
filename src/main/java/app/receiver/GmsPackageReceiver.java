/*
 * Broadcast receiver that notifies a RemovalListener when a broadcast names the
 * com.google.android.gms package, then unregisters itself. Whoever registers it must pass the same
 * Context to setContext, because unregister acts only through that stored context.
 */
package app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class GmsPackageReceiver extends BroadcastReceiver {
  public abstract static class RemovalListener {
    public abstract void onGmsRemoved();
  }

  protected Context context;
  private final RemovalListener listener;

  public GmsPackageReceiver(RemovalListener listener) {
    this.listener = listener;
  }

  public void setContext(Context context) {
    this.context = context;
  }

  /**
   * Clearing context turns a second call, including the one from onReceive, into a no-op;
   * synchronized stops two threads from unregistering at once.
   */
  public synchronized void unregister() {
    if (context != null) {
      context.unregisterReceiver(this);
    }
    context = null;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    Uri data = intent.getData();
    String name = null;
    if (data != null) {
      // For a package URI such as package:com.google.android.gms this yields
      // com.google.android.gms; a missing URI leaves name null, which never matches.
      name = data.getSchemeSpecificPart();
    }
    // if the broadcast concerns the gms package, notify the listener and stop listening
    if ("com.google.android.gms".equals(name)) {
      listener.onGmsRemoved();
      unregister();
    }
  }
}
