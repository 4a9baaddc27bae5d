/*
 * Base for Robolectric tests that talk to HmpServerStub. Before each test it starts the server
 * from the seed file and sets hmp.server to what start returns, which HttpHelper.serverUrl puts
 * into every request; after each test it stops the server and clears the property. Subclasses call
 * login or loginAndFetch to reach the state the screens expect, and withText to find views by
 * label.
 */
package com.dallezo.hmp;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dallezo.hmp.database.ChildDataStore;
import com.dallezo.hmp.sync.SyncUtils;
import com.dallezo.hmp.utils.AesCipher;
import com.dallezo.hmp.utils.HttpHelper;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

import hmpserver.HmpServerStub;

import static org.junit.Assert.assertTrue;

/** Starts the server stand-in from stubs/ for each test and points the app at it. */
public abstract class WithServer {

    protected HmpServerStub server;
    protected Context context;

    @Before
    public void startServer() throws Exception {
        server = new HmpServerStub(new File("stubs/seed.json"));
        // HttpHelper reads the property on every call, so each test's new server is picked up.
        System.setProperty("hmp.server", server.start());
        context = RuntimeEnvironment.getApplication();
        // A device keeps one external storage; Robolectric makes one per test, while AppConstants and
        // FileProvider keep the first they see.
        ShadowEnvironment.setExternalStorageDirectory(new File("target/external-storage").getAbsoluteFile().toPath());
    }

    @After
    public void stopServer() {
        server.stop();
        // Cleared so tests outside this base send requests to the URLs as written.
        System.clearProperty("hmp.server");
    }

    /** Logs in to the stand-in as the app's screens do and keeps what they keep. */
    protected void login(String user, String password) throws Exception {
        AesCipher cipher = new AesCipher();
        JSONObject request = new JSONObject().put("req_id", "1").put("user_id", user).put("username", user).put("password", password);
        // The request JSON, with the user in both user_id and username, is encrypted with
        // AesCipher, hex-encoded and sent as the data form field.
        String response = HttpHelper.sendPostRequest("data=" + AesCipher.bytesToHex(cipher.encrypt(request.toString())),
                "http://203.0.113.10/mcms/new_api/device_communication_controller.php");
        // Decrypted with the same cipher; a reply without a data object holding user_id and token
        // makes getJSONObject or getString throw.
        JSONObject data = new JSONObject(new String(cipher.decrypt(response))).getJSONObject("data");
        // commit writes synchronously, so ProjectUtility's getters see these values at once.
        context.getSharedPreferences("hmp", 0).edit().putString("user_id", data.getString("user_id"))
                .putString("token", data.getString("token")).putString("user_n", user).putString("user_p", password).commit();
    }

    /** The first view under root whose text is text, as a user finds it (the layouts' buttons have no ids). */
    protected static View withText(View root, String text) {
        // contentEquals compares characters, so texts that are not String objects still match. The
        // search is depth first and returns the first hit in child order.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Logs in and fills the device's database from the stand-in, as the first-run set-up does. */
    protected void loginAndFetch() throws Exception {
        login("supervisor", "secret123");
        ChildDataStore store = new ChildDataStore(context);
        store.populateDataSynchronisation();
        store.populatePullMasterDataSynchronisation();
        store.close();
        // A false fetch result fails the calling test here.
        assertTrue(SyncUtils.executeFetchProcess(context));
    }
}
