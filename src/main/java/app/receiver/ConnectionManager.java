/*
 * Declares a connection to Google Play services clients: connect, disconnect, stop, query state,
 * dump diagnostics and enqueue API method calls. ConnectionCallbacks receives success with a
 * Bundle, suspension with an int and a reconnecting flag, and failure with a ConnectionResult.
 */
package app.receiver;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.internal.BaseImplementation;

import java.io.FileDescriptor;
import java.io.PrintWriter;

public interface ConnectionManager {
	
	/**
	 * Returns the same type it receives, so callers keep their concrete ApiMethodImpl subtype.
	 */
	public <A extends Api.AnyClient, T extends BaseImplementation.ApiMethodImpl<? extends Result, A>> T enqueue(T task);

	public  interface ConnectionCallbacks {

	    void onConnected(Bundle bundle);

	    
	    void onConnectionSuspended(int i, boolean reconnecting);

	    void onConnectionFailed(ConnectionResult connectionResult);
	}

	public void connect();

	public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args);
	public boolean isConnected();
	public void disconnect();

	public void stop();

}
