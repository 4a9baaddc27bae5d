/*
 * Runs the app's sync against one server endpoint. request is the single transport: it adds
 * req_id, the user id and the stored token, sends the JSON encrypted as hex, decrypts the reply,
 * and returns its data only on status "success". executeSyncProcess pushes local changes and moves
 * the local marks only after the server accepts them. executeFetchProcess pulls master rows, then
 * entity rows per table, and only after both stores the server's time as the next marks. Both hold
 * one static lock and report progress as broadcasts.
 */
package com.dallezo.hmp.sync;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.dallezo.hmp.database.ChildDataStore;
import com.dallezo.hmp.entity.ListItem;
import com.dallezo.hmp.service.AuthenticatorService;
import com.dallezo.hmp.utils.AesCipher;
import com.dallezo.hmp.utils.AppConstants;
import com.dallezo.hmp.utils.HttpHelper;
import com.dallezo.hmp.utils.ProjectUtility;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * Pushes the local changes to the server and pulls the server's data, and joins the app's
 * account to the framework's sync.
 */
public class SyncUtils {

    private static final String TAG = "SyncUtils";

    /** The content authority of the sync adapter (res/xml/syncadapter.xml). */
    public static final String AUTHORITY = "com.dallezo.hmp.provider";

    /**
     * Each broadcast carries its text in the extra "sync_message"; "complete" and "error" are the
     * final messages.
     */
    public static final String SYNC_MESSAGE_ACTION = "com.dallezo.hmp.DISPLAY_SYNC_MESSAGE";

    private static final String API_URL = "http://203.0.113.10/mcms/new_api/device_communication_controller.php";

    // The request ids the server knows; "1" is the login that the screens send themselves.
    public static final String REQ_LOGIN = "1";
    public static final String REQ_PUSH = "2";
    public static final String REQ_PULL_MASTER = "3";
    public static final String REQ_PULL_ENTITY = "4";
    public static final String REQ_SERVER_TIME = "5";

    /**
     * The starting mark given to the entity tables when none exist yet.
     */
    private static final String NO_MARK = "0000-00-00 00:00:00";

    // One sync at a time: the alarm, the sync adapter and the screens may overlap.
    private static final Object LOCK = new Object();

    public static void initSync(Context context) {
        Account account = AuthenticatorService.getAccount();
        // addAccountExplicitly returns false when the account already exists or cannot be added,
        // so the sync settings are applied only on the first successful add.
        if (AccountManager.get(context).addAccountExplicitly(account, null, null)) {
            ContentResolver.setIsSyncable(account, AUTHORITY, 1);
            ContentResolver.setSyncAutomatically(account, AUTHORITY, true);
        }
    }

    public static boolean accountExists(Context context) {
        // True when any account of the app's account type exists, whatever its name.
        return AccountManager.get(context).getAccountsByType(AuthenticatorService.getAccount().type).length > 0;
    }

    /** Asks the framework for a manual, expedited sync of the app's account. */
    public static void triggerRefresh() {
        Bundle extras = new Bundle();
        extras.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
        extras.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
        ContentResolver.requestSync(AuthenticatorService.getAccount(), AUTHORITY, extras);
    }

    private static void broadcast(Context context, String message) {
        context.sendBroadcast(new Intent(SYNC_MESSAGE_ACTION).putExtra("sync_message", message));
    }

    /** Sends one request with the user's id and token and returns the server's "data", or null when it did not succeed. */
    private static JSONObject request(Context context, String reqId, JSONObject request) throws Exception {
        // These keys are written into the caller's object, so the request passed in is changed.
        request.put("req_id", reqId);
        request.put("user_id", ProjectUtility.getUserId(context));
        // With no stored token, put receives null, which leaves the token key out of the request.
        request.put("token", context.getSharedPreferences("hmp", Context.MODE_PRIVATE).getString("token", null));
        AesCipher cipher = new AesCipher();
        // Only the encrypted hex goes over the wire, and the reply is expected to be hex under the
        // same cipher.
        String response = HttpHelper.sendPostRequest("data=" + AesCipher.bytesToHex(cipher.encrypt(request.toString())), API_URL);
        JSONObject answer = new JSONObject(new String(cipher.decrypt(response), "UTF-8"));
        // A missing status gives "" from optString, so both it and any status other than "success"
        // return null.
        if (!"success".equals(answer.optString("status"))) {
            Log.e(TAG, "req_id " + reqId + " refused: " + answer.optString("message"));
            return null;
        }
        // getJSONObject throws when data is missing, so the caller sees an exception, not null.
        return answer.getJSONObject("data");
    }

    /** Push: the rows changed since the marks go to the server, and the marks move on when it takes them. */
    public static boolean executeSyncProcess(Context context) {
        // The whole push runs under LOCK, which also blocks a concurrent fetch, since both use the
        // same lock.
        synchronized (LOCK) {
            broadcast(context, "Syncing data to server");
            ChildDataStore dataStore = new ChildDataStore(context);
            try {
                JSONObject push = new JSONObject();
                push.put("imei", ProjectUtility.getDeviceId(context));
                push.put("data", dataStore.getDataSynchronisationData());
                // The marks advance only after the server answers success, and the method then
                // returns the result of updateDataSynchronisation.
                if (request(context, REQ_PUSH, push) != null) {
                    return dataStore.updateDataSynchronisation();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Runs on every path, including the return above, before the error broadcast
                // below.
                dataStore.close();
            }
            // Reached after a refusal or an exception. A false from updateDataSynchronisation
            // returns directly and skips this broadcast.
            broadcast(context, "error");
            return false;
        }
    }

    /** Pull: the master tables and the transactional tables since their marks, then the server's time as the new marks. */
    public static boolean executeFetchProcess(Context context) {
        synchronized (LOCK) {
            broadcast(context, "Fetch process initiated");
            ChildDataStore dataStore = new ChildDataStore(context);
            try {
                JSONObject masterRequest = new JSONObject();
                masterRequest.put("last_update_on", dataStore.getPullTimestamp());
                JSONObject masters = request(context, REQ_PULL_MASTER, masterRequest);
                boolean fetched = masters != null;
                // The loop stops at the first table whose rows fail to store; fetched then stays
                // false and every later step is skipped.
                for (int i = 0; fetched && i < AppConstants.masterTableNames.length; i++) {
                    fetched = populate(dataStore, AppConstants.masterTableNames[i], masters);
                }

                ArrayList<ListItem> marks = dataStore.getPullEntityDataSynchronisationData();
                // With no marks yet, every entity table is first seeded with NO_MARK for this
                // user, then read back to build the request.
                if (marks.isEmpty()) {
                    dataStore.populatePullEntityDataSynchronisation(ProjectUtility.getUserId(context), NO_MARK);
                    marks = dataStore.getPullEntityDataSynchronisationData();
                }
                JSONArray tables = new JSONArray();
                for (ListItem mark : marks) {
                    // Each entry pairs a table name, from the ListItem title, with its last mark,
                    // from the ListItem value.
                    tables.put(new JSONObject().put("table_name", mark.getTitle()).put("last_updated_on", mark.getValue()));
                }
                // Entity rows are requested only if the master step succeeded; otherwise entities
                // is null and fetched becomes false.
                JSONObject entities = fetched ? request(context, REQ_PULL_ENTITY, new JSONObject().put("tables", tables)) : null;
                fetched = entities != null;
                for (int i = 0; fetched && i < AppConstants.syncTableNames.length; i++) {
                    fetched = populate(dataStore, AppConstants.syncTableNames[i], entities);
                }

                // The server's time, not the device's, becomes the new mark, and only after both
                // pulls stored everything, so a failed pull is retried from the old marks.
                if (fetched) {
                    broadcast(context, "Server timestamp process initiated");
                    JSONObject time = request(context, REQ_SERVER_TIME, new JSONObject());
                    if (time != null) {
                        // getString throws if timestamp is missing, which ends in the catch and
                        // the error broadcast.
                        String timestamp = time.getString("timestamp");
                        dataStore.updatePullMasterDataSynchronisation(timestamp);
                        // The entity marks are rewritten for this user with the same timestamp
                        // given to the master mark.
                        dataStore.populatePullEntityDataSynchronisation(ProjectUtility.getUserId(context), timestamp);
                        broadcast(context, "server timestamp process completed");
                        broadcast(context, "complete");
                        return true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                dataStore.close();
            }
            broadcast(context, "error");
            return false;
        }
    }

    /** Stores the rows that the server sent for one table; a table the server left out has nothing new. */
    private static boolean populate(ChildDataStore dataStore, String table, JSONObject data) {
        // optJSONArray returns null when the key is absent or not an array; both count as nothing
        // to store and succeed.
        JSONArray rows = data.optJSONArray(table);
        if (rows == null || rows.length() == 0) {
            return true;
        }
        switch (table) {
            case "tbl_users": return dataStore.populateTblUsers(rows);
            case "tbl_roles": return dataStore.populateTblRoles(rows);
            case "tbl_blocks": return dataStore.populateTblBlocks(rows);
            case "tbl_anganwadi": return dataStore.populateTblAnganwadi(rows);
            case "tbl_anganwadi_user_assoc": return dataStore.populateTblAnganwadiUserAssoc(rows);
            case "tbl_chc": return dataStore.populateTblChc(rows);
            // tbl_phc rows are stored through populateTblChc2.
            case "tbl_phc": return dataStore.populateTblChc2(rows);
            case "tbl_organization": return dataStore.populateTblOrganisation(rows);
            case "tbl_districts": return dataStore.populateDistricts(rows);
            case "tbl_master_config": return dataStore.populateMasterConfig(rows);
            case "tbl_master_pincodes": return dataStore.populateTblMasterPincodes(rows);
            case "question_master": return dataStore.populateQuestionMaster(rows);
            case "tbl_immunization_duration": return dataStore.populateImmunizationDuration(rows);
            case "tbl_immunization_vaccine": return dataStore.populateImmunizationVaccine(rows);
            case "tbl_immunization_mapping": return dataStore.populateImmunizationMapping(rows);
            case "tbl_child_growth_chart": return dataStore.populateChildGrowthChart(rows);
            case "tbl_mother": return dataStore.populateTblMother(rows);
            case "tbl_pregnancy_history": return dataStore.populateTblPregnancyHistory(rows);
            case "tbl_anc": return dataStore.populateTblANC(rows);
            case "tbl_child": return dataStore.populateTblChild(rows);
            case "tbl_child_anc": return dataStore.populateTblChildAnc(rows);
            case "tbl_child_birth_info": return dataStore.populateChildBirthInfo(rows);
            case "tbl_child_immunization": return dataStore.populateChildImmunization(rows);
            // A table that has rows but no case here fails, which stops the calling loop.
            default: return false;
        }
    }

    /** Uploads one photo as a multipart form; true when the server took it. */
    public static boolean uploadFile(String url, String filePath, String fileName, Context context) {
        // The boundary is made from the clock per call, for example "----hmp" followed by the
        // current milliseconds.
        String boundary = "----hmp" + System.currentTimeMillis();
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(HttpHelper.serverUrl(url)).openConnection();
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            OutputStream out = connection.getOutputStream();
            // The body is a single part named uploaded_file: its headers, the raw file bytes, then
            // the closing boundary.
            out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"uploaded_file\"; filename=\""
                    + fileName + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
            InputStream in = new FileInputStream(new File(filePath));
            byte[] buffer = new byte[8192];
            // read returns -1 at end of file, and the loop stops at any value that is not above
            // zero.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            in.close();
            // The closing delimiter has two dashes after the boundary, as multipart requires.
            out.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
            out.close();
            // The method returns true whenever nothing threw up to this point.
            HttpHelper.readResponse(connection);
            return true;
        } catch (Exception e) {
            // Any failure, from opening the connection to reading the reply, gives false.
            e.printStackTrace();
            return false;
        }
    }
}
