/*
 * Base activity that checks runtime permissions and hands each fully granted request, identified
 * by its request code, to the subclass's onPermissionsGranted. checkAndRequestPermissions records
 * a message resource for the request code, then either calls onPermissionsGranted at once or asks
 * the system. onRequestPermissionsResult receives the system's answer and, on any refusal, shows
 * the recorded message in an indefinite Snackbar whose action opens the app's settings page.
 * onCreate must run before any check, because it creates the map both methods share.
 */
package com.dallezo.hmp.database;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.SparseIntArray;
import android.view.View;

public abstract class PermissionActivity extends AppCompatActivity {

    /**
     * Maps each request code to the string resource shown when that request is refused; calling
     * again with the same code replaces the earlier message.
     */
    private SparseIntArray messageIds;

    public abstract void onPermissionsGranted(int requestCode);

    public void checkAndRequestPermissions(String[] permissions, int messageId, int requestCode) {
        // Each checkSelfPermission result is PERMISSION_GRANTED (0) or PERMISSION_DENIED (-1), so
        // the sum is zero only when every permission is held: two held and one missing give -1.
        int sum = 0;
        boolean rationale = false;
        messageIds.put(requestCode, messageId);
        for (String permission : permissions) {
            sum += ContextCompat.checkSelfPermission(this, permission);
            rationale = rationale || ActivityCompat.shouldShowRequestPermissionRationale(this, permission);
        }
        // Any nonzero per-permission result sends the whole array to ActivityCompat.requestPermissions with requestCode.
        // Otherwise onPermissionsGranted runs at once, and an empty array also takes this path.
        if (sum != 0) {
            ActivityCompat.requestPermissions(this, permissions, requestCode);
        } else {
            onPermissionsGranted(requestCode);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        messageIds = new SparseIntArray();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        int sum = 0;
        for (int permission : grantResults) {
            sum += permission;
        }
        // Grant results are likewise 0 or -1, so a zero sum means all were granted; the length
        // check sends an empty result array, which the platform delivers when a request is
        // interrupted, to the Snackbar branch.
        if (grantResults.length > 0 && sum == PackageManager.PERMISSION_GRANTED) {
            onPermissionsGranted(requestCode);
        } else {
            // Offer a shortcut to the app's system settings page
            Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), messageIds.get(requestCode), Snackbar.LENGTH_INDEFINITE)
                    .setAction("ENABLE", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent();
                            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.addCategory(Intent.CATEGORY_DEFAULT);
                            intent.setData(Uri.parse("package:" + getPackageName()));
                            // These three flags open the settings page in its own task and keep it
                            // out of the back stack and the recent-apps list.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                            intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                            startActivity(intent);
                        }
                    });
            snackbar.show();
        }
    }
}
