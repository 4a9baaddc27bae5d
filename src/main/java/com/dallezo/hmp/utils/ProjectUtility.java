/*
 * Gathers the static helpers that screens and sync share: reading the logged-in user from private
 * preferences, identifying the device and its network, checking connectivity and permissions, date
 * arithmetic on millisecond spans, copying the database file and hashing passwords. The preference
 * getters only read, so user_id, user_n and user_p must already be stored, as the test login does,
 * before they return anything but null. Nothing here keeps state between calls apart from the
 * preferences themselves.
 */
package com.dallezo.hmp.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

public class ProjectUtility {

    /**
     * Exactly 24 hours; day and week counts divide raw millisecond spans by it, so calendar
     * changes such as a 23-hour day are not taken into account.
     */
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    /**
     * Null when the key was never written; every getter reads the same private "hmp" preferences
     * file.
     */
    private static String preference(Context context, String key) {
        return context.getSharedPreferences("hmp", Context.MODE_PRIVATE).getString(key, null);
    }

    public static String getUserId(Context context) {
        return preference(context, "user_id");
    }

    /** The supervisor of a record is the user who is logged in. */
    public static String getSupervisorId(Context context) {
        return getUserId(context);
    }

    public static String getUserName(Context context) {
        return preference(context, "user_n");
    }

    public static String getUserPassword(Context context) {
        return preference(context, "user_p");
    }

    public static String getDeviceId(Context context) {
        String id = null;
        try {
            id = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when the telephony call throws or returns null; if ANDROID_ID is also null the
        // result is "unknown".
        if (id == null) {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return id == null ? "unknown" : id;
    }

    public static String getIpAddress(Context context) {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "0.0.0.0";
    }

    public static String getAppPackageName(Context context) {
        return context.getPackageName();
    }

    public static String getAppVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static boolean isInternetConnected(Context context) {
        NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // Null when no network is active, so both checks are needed.
        return network != null && network.isConnected();
    }

    /** True when the text is a JSON object. */
    public static boolean isValidResponse(String response) {
        // A null response throws on trim and is caught, so it also gives false, as does JSON text
        // whose top level is an array.
        try {
            new org.json.JSONObject(response.trim());
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** An alert with the title, the message and OK; from a background thread it is posted to the main thread. */
    public static void showAlertDialog(final Context context, final String title, final String message) {
        Runnable show = new Runnable() {
            public void run() {
                new AlertDialog.Builder(context).setTitle(title).setMessage(message).setPositiveButton("OK", null).show();
            }
        };
        // Dialogs are created on the main thread; when the work is posted, the method returns
        // before the dialog appears.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            new Handler(Looper.getMainLooper()).post(show);
        }
    }

    public static boolean hasPermission(String permission, Context context) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    /** Now as "yyyy-MM-dd HH:mm:ss", the form the sync marks compare as text. */
    public static String getCurrentTimestamp() {
        // The fixed pattern and Locale.US give zero-padded ASCII digits, so comparing two stamps
        // as text orders them by time.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    /** Whole days from start to end. */
    public static long getDaysBetween(Calendar start, Calendar end) {
        // Truncated toward zero: ends 47 hours apart give 1, and an end before the start gives a
        // negative count.
        return (end.getTimeInMillis() - start.getTimeInMillis()) / DAY_MILLIS;
    }

    /** Whole weeks from one date to another. */
    public static long getWeeksBetween(Date from, Date to) {
        // 13 days apart gives 1, and 14 gives 2.
        return (to.getTime() - from.getTime()) / (7 * DAY_MILLIS);
    }

    public static Date addDays(Date date, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar.getTime();
    }

    public static String getDbName() {
        return "hmp.db";
    }

    /** Copies the app's database to the file the Uri names. */
    public static boolean backupDatabase(Uri target, Context context) throws Exception {
        // The Uri's path is taken as a local file path, and any missing parent directories are
        // created before copying.
        File backup = new File(target.getPath());
        backup.getParentFile().mkdirs();
        InputStream in = new FileInputStream(context.getDatabasePath(getDbName()));
        OutputStream out = new FileOutputStream(backup);
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        out.close();
        return true;
    }

    /** The password as tbl_users.password holds it: the lowercase hex MD5 of the typed text. */
    public static String encodePassword(String password) {
        try {
            // MD5 over the UTF-8 bytes; a missing algorithm or encoding surfaces as an
            // IllegalStateException.
            return AesCipher.bytesToHex(MessageDigest.getInstance("MD5").digest(password.getBytes("UTF-8")));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
