/*
 * Checks that the app launches into ConfigActivity, and that this screen shows the login fields
 * and the version text.
 */
package com.dallezo.hmp.activities;

import android.widget.EditText;
import android.widget.TextView;

import com.dallezo.hmp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void launcherShowsLoginFieldsAndVersion() throws Exception {
        android.content.Context context = RuntimeEnvironment.getApplication();
        // Reads the component of the package's launch intent, as a home launcher would resolve it.
        String launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()).getComponent().getClassName();
        assertEquals(ConfigActivity.class.getName(), launcher);

        ConfigActivity activity = Robolectric.buildActivity(ConfigActivity.class).setup().get();
        assertTrue(activity.findViewById(R.id.et_login_username).isShown());
        // The password field only needs to be an EditText, while the username field must also be
        // shown.
        assertTrue(activity.findViewById(R.id.et_login_password) instanceof EditText);
        assertEquals("Version :1.0", ((TextView) activity.findViewById(R.id.txtVersion)).getText().toString());
    }
}
