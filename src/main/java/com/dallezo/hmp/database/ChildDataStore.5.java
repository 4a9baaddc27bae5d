package com.dallezo.hmp.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Every method opens its own database handle in the shared database field and closes it before
 * returning, so one instance should not be used from two threads at once.
 */
public class ChildDataStore {
    public static final String TAG = ChildDataStore.class.getSimpleName() + ": ";

    private SQLiteDatabase database;
    private DatabaseHelper dbHelper;

    /**
     * Upserts question rows in one transaction. An exception on any row skips
     * setTransactionSuccessful, so endTransaction rolls back the whole batch and the method
     * returns false. An empty array commits nothing and returns true.
     */
    public boolean populateQuestionMaster(JSONArray objArray) {
        Log.d(TAG, "Entered----->" + "populateQuestionMaster");
        boolean isSuccess = false;
        try {
            // Open Writable DB
            database = dbHelper.getWritableDatabase();
            database.beginTransaction();
            for (int l = 0; l < objArray.length(); l++) {
                JSONObject obj = objArray.getJSONObject(l);
                ContentValues cv = new ContentValues();
                // getString throws if a key is absent, which aborts the batch. Numeric JSON values
                // are stored as their string form.
                cv.put("id", obj.getString("id"));
                cv.put("question", obj.getString("question"));
                cv.put("question_type", obj.getString("question_type"));
                cv.put("type", obj.getString("type"));
                cv.put("sl_no", obj.getString("sl_no"));
                cv.put("category", obj.getString("category"));
                cv.put("heading", obj.getString("heading"));
                cv.put("db_id", obj.getString("db_id"));
                cv.put("status", obj.getString("status"));
                cv.put("lastupdate",
                        obj.getString("lastupdate"));

                // replaceOrThrow deletes any existing row that conflicts on a key before
                // inserting. Re-syncing the same ids therefore overwrites the rows instead of
                // duplicating them.
                database.replaceOrThrow("question_master", null, cv);
            }
            database.setTransactionSuccessful();
            isSuccess = true;
        } catch (Exception e) {
            e.printStackTrace();
            isSuccess = false;
        } finally {
            database.endTransaction();
            database.close();
        }
        Log.d(TAG, "Exit------->" + "populateQuestionMaster");
        return isSuccess;
    }

    /**
     * Returns one child's details, keyed by the query's column aliases. The result is an empty
     * object when no row matches or the query fails.
     */
    public JSONObject getChildDetails(String childId) {
        Log.d(TAG, "Entered----->" + "getChildDetails");
        JSONObject jsonObject = new JSONObject();
        database = dbHelper.getWritableDatabase();
        Cursor cursor = null;
        try {
            // The INNER JOIN means a child with no tbl_child_birth_info row matches nothing. Such
            // a child yields an empty object, just as an unknown id does.
            String query = " SELECT a.id AS child_id,a.child_name,a.mother_name,a.father_name,a.contact_no, "
                    + " b.birth_place,b.birth_place_details,b.any_disease, b.birth_type"
                    + " FROM tbl_child a INNER JOIN tbl_child_birth_info b ON a.id = b.child_id"
                    + " WHERE a.id = ?";
            cursor = database.rawQuery(query, new String[]{childId});
            String[] columnNames = cursor.getColumnNames();
            // Only the first joined row is read, even if a child has several birth-info rows.
            if (cursor.moveToFirst()) {
                for (int i = 0; i < columnNames.length; i++) {
                    // NULL columns are stored as JSONObject.NULL so that every key is present.
                    // Passing a plain null to put would remove the key instead.
                    jsonObject.put(columnNames[i],
                            cursor.getString(cursor.getColumnIndex(columnNames[i])) != null ? cursor.getString(cursor.getColumnIndex(columnNames[i])) : JSONObject.NULL);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
            database.close();
        }
        Log.d(TAG, "Exit------>" + "getChildDetails");
        return jsonObject;
    }

    /**
     * Same all-or-nothing upsert as populateQuestionMaster, into tbl_anc.
     */
    public boolean populateTblANC(JSONArray objArray) {
        Log.d(TAG, "Entered----->" + "populateTblANC");
        boolean isSuccess = false;
        try {
            // Transaction control
            database = dbHelper.getWritableDatabase();
            database.beginTransaction();
            for (int l = 0; l < objArray.length(); l++) {
                JSONObject obj = objArray.getJSONObject(l);
                ContentValues cv = new ContentValues();
                cv.put("id", obj.getString("id"));
                cv.put("pregnancy_id", obj.getString("pregnancy_id"));
                cv.put("anc_mother_id", obj.getString("anc_mother_id"));
                cv.put("anc_date_of_visit",
                        obj.getString("anc_date_of_visit"));
                cv.put("anc_time_of_visit",
                        obj.getString("anc_time_of_visit"));
                cv.put("anc_vaginal_bleeding", obj.getString("anc_vaginal_bleeding"));
                cv.put("anc_hb_less", obj.getString("anc_hb_less"));
                cv.put("anc_hbp_systolic", obj.getString("anc_hbp_systolic"));
                cv.put("anc_hbp_diastolic", obj.getString("anc_hbp_diastolic"));
                cv.put("anc_protienuria", obj.getString("anc_protienuria"));
                cv.put("anc_oedema_swelling", obj.getString("anc_oedema_swelling"));
                cv.put("anc_danger_signs", obj.getString("anc_danger_signs"));
                cv.put("anc_is_high_risk", obj.getString("anc_is_high_risk"));
                cv.put("anc_weight", obj.getString("anc_weight"));
                cv.put("anc_no", obj.getString("anc_no"));
                cv.put("is_vhnd", obj.getString("is_vhnd"));
                cv.put("supervisor_id", obj.getString("supervisor_id"));
                cv.put("anc_status", obj.getString("anc_status"));
                cv.put("anc_created_by", obj.getString("anc_created_by"));
                cv.put("anc_created_on", obj.getString("anc_created_on"));
                cv.put("anc_user_ip", obj.getString("anc_user_ip"));
                cv.put("anc_last_updated_by", obj.getString("anc_last_updated_by"));
                cv.put("anc_last_updated_date",
                        obj.getString("anc_last_updated_date"));

                database.replaceOrThrow("tbl_anc", null, cv);
            }
            database.setTransactionSuccessful();
            isSuccess = true;
        } catch (Exception e) {
            e.printStackTrace();
            isSuccess = false;
        } finally {
            database.endTransaction();
            database.close();
        }
        Log.d(TAG, "Exit------->" + "populateTblANC");
        return isSuccess;

    }

    /**
     * Lists the children of one anganwadi in registration order. The array is empty when none
     * match or the query fails.
     */
    public JSONArray getChildList(String anganwadiId) {
        Log.d(TAG, "Entered----->" + "getChildList");
        JSONArray objArray = new JSONArray();
        ArrayList<String> columnList = new ArrayList<>();
        database = dbHelper.getReadableDatabase();
        String query = "SELECT a.id AS id , a.child_name AS child_name, a.mother_name AS mother_name,"
                + "a.father_name AS father_name, a.date_of_birth AS date_of_birth,"
                + " a.contact_no AS contact_no, a.photo AS photo,a.current_is_high_risk," +
                "  CASE WHEN IFNULL(b.child_id,1)==1 THEN 0 ELSE 1 END AS is_basic_filled " +
                " FROM tbl_child a LEFT JOIN tbl_child_birth_info b ON a.id = b.child_id"
                + " WHERE anganwadi_id= ?"
                + " AND a.is_record_close==1 ORDER BY date_of_registration";
        // Android's rawQuery rejects null bind arguments, so a null id is bound as an empty
        // string.
        Cursor cursor = database.rawQuery(query,
                new String[]{anganwadiId != null ? anganwadiId : ""});
        Log.d(TAG, "Row Count " + cursor.getCount());
        try {
            if (cursor.moveToFirst()) {
                do {
                    JSONObject obj = new JSONObject();
                    // Apart from photo, a NULL column goes through put(name, null), which leaves
                    // the key out of the object altogether.
                    obj.put("child_id",
                            cursor.getString(cursor
                                    .getColumnIndex("id")));
                    obj.put("child_name",
                            cursor.getString(cursor
                                    .getColumnIndex("child_name")));
                    obj.put("mother_name",
                            cursor.getString(cursor
                                    .getColumnIndex("mother_name")));
                    obj.put("father_name",
                            cursor.getString(cursor
                                    .getColumnIndex("father_name")));
                    obj.put("date_of_birth",
                            cursor.getString(cursor
                                    .getColumnIndex("date_of_birth")));
                    obj.put("contact_no",
                            cursor.getString(cursor
                                    .getColumnIndex("contact_no")));
                    // photo is mapped to JSONObject.NULL so that the key is always present, even
                    // when the column is NULL.
                    obj.put("photo",
                            cursor.getString(cursor
                                    .getColumnIndex("photo")) != null
                                    ? cursor.getString(cursor
                                    .getColumnIndex("photo"))
                                    : JSONObject.NULL);
                    obj.put("is_basic_filled", cursor.getString(cursor
                            .getColumnIndex("is_basic_filled")));
                    obj.put("current_is_high_risk",
                            cursor.getString(cursor
                                    .getColumnIndex("current_is_high_risk")));
                    Log.e(TAG, obj.toString());

                    objArray.put(obj);

                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursor.close();
            database.close();
        }
        Log.d(TAG, "Exit------>" + "getChildList" + objArray.toString());
        return objArray;
    }

    /**
     * Same all-or-nothing upsert as populateQuestionMaster, into tbl_anganwadi.
     */
    public boolean populateTblAnganwadi(JSONArray objArray) {
        Log.d(TAG, "Entered----->" + "populateTblAnganwadi");
        boolean isSuccess = false;
        try {
            // Transaction control
            database = dbHelper.getWritableDatabase();
            database.beginTransaction();
            for (int l = 0; l < objArray.length(); l++) {
                JSONObject obj = objArray.getJSONObject(l);
                ContentValues cv = new ContentValues();
                cv.put("id", obj.getString("id"));
                cv.put("anganwadi_name", obj.getString("anganwadi_name"));
                cv.put("anganwadi_code", obj.getString("anganwadi_code"));
                cv.put("anganwadi_addr_one",
                        obj.getString("anganwadi_addr_one"));
                cv.put("anganwadi_addr_two",
                        obj.getString("anganwadi_addr_two"));
                cv.put("district_name", obj.getString("district_name"));
                cv.put("block_id", obj.getString("block_id"));
                cv.put("pincode", obj.getString("pincode"));
                // The column is ang_incharge_id, but its value is read from the JSON key
                // anc_incharge_id. A payload that only has ang_incharge_id throws here and aborts
                // the batch.
                cv.put("ang_incharge_id", obj.getString("anc_incharge_id"));
                cv.put("incharge_name", obj.getString("incharge_name"));
                cv.put("incharge_contact_number",
                        obj.getString("incharge_contact_number"));
                cv.put("status", obj.getString("status"));
                cv.put("created_by",
                        obj.getString("created_by"));
                cv.put("created_on",
                        obj.getString("created_on"));
                cv.put("last_updated_by",
                        obj.getString("last_updated_by"));
                cv.put("last_updated_on",
                        obj.getString("last_updated_on"));
                database.replaceOrThrow("tbl_anganwadi", null, cv);
            }
            database.setTransactionSuccessful();
            isSuccess = true;
        } catch (Exception e) {
            e.printStackTrace();
            isSuccess = false;
        } finally {
            database.endTransaction();
            database.close();
        }
        Log.d(TAG, "Exit------->" + "populateTblAnganwadi");
        return isSuccess;
    }

    /**
     * Returns the active questions with type 5, one per (category, sl_no) pair, sorted by category
     * and then sl_no.
     */
    public JSONArray getChildVHNDQuestions() {
        Log.d(TAG, "Entered----->" + "getChildVHNDQuestions");
        JSONArray objArray = new JSONArray();
        database = dbHelper.getReadableDatabase();
        Cursor cursor = database
                .rawQuery(
                        "SELECT question,question_type,type,sl_no,category,heading,db_id FROM question_master WHERE type=5 AND status =1  GROUP BY category, sl_no ORDER BY category,sl_no",
                        null);
        Log.d(TAG, "Row Count " + cursor.getCount());
        String[] columnNames = cursor.getColumnNames();
        try {
            if (cursor.moveToFirst()) {
                do {
                    JSONObject obj = new JSONObject();

                    // A NULL column is left out of the object, because put removes the key when
                    // the value is null.
                    obj.put("question", cursor.getString(cursor
                            .getColumnIndex("question")));
                    obj.put("question_type", cursor.getString(cursor
                            .getColumnIndex("question_type")));
                    obj.put("type", cursor.getString(cursor
                            .getColumnIndex("type")));
                    obj.put("sl_no", cursor.getString(cursor
                            .getColumnIndex("sl_no")));
                    obj.put("category", cursor.getString(cursor
                            .getColumnIndex("category")));
                    obj.put("heading", cursor.getString(cursor
                            .getColumnIndex("heading")));
                    obj.put("db_id", cursor.getString(cursor
                            .getColumnIndex("db_id")));

                    objArray.put(obj);

                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursor.close();
            database.close();
        }
        Log.d(TAG, "Exit------>" + "getChildVHNDQuestions"
                + objArray.toString());
        return objArray;
    }

    /**
     * Same all-or-nothing upsert as populateQuestionMaster, into tbl_anganwadi_user_assoc.
     */
    public boolean populateTblAnganwadiUserAssoc(JSONArray objArray) {
        Log.d(TAG, "Entered----->" + "populateTblAnganwadiUserAssoc");
        boolean isSuccess = false;
        try {
            // Transaction control
            database = dbHelper.getWritableDatabase();
            database.beginTransaction();
            for (int l = 0; l < objArray.length(); l++) {
                JSONObject obj = objArray.getJSONObject(l);
                ContentValues cv = new ContentValues();
                cv.put("id", obj.getString("id"));
                cv.put("anganwadi_id", obj.getString("anganwadi_id"));
                cv.put("user_id", obj.getString("user_id"));
                cv.put("created_by", obj.getString("created_by"));
                cv.put("created_on", obj.getString("created_on"));

                database.replaceOrThrow("tbl_anganwadi_user_assoc", null, cv);
            }
            database.setTransactionSuccessful();
            isSuccess = true;
        } catch (Exception e) {
            e.printStackTrace();
            isSuccess = false;
        } finally {
            database.endTransaction();
            database.close();
        }
        Log.d(TAG, "Exit------->" + "populateTblAnganwadiUserAssoc");
        return isSuccess;

    }

    /**
     * Returns a fixed list of pairs and never touches the database. Each call builds a new array.
     */
    public String[][] getChildOutComeList() {
        Log.d(TAG, "Entered----->" + "getChildOutComeList");

        // The first pair holds an empty string and a prompt. Every other pair repeats the same
        // text in both slots.
        String[][] outcomeList = {{"", "SELECT OUTCOME"},
                {"DEATH", "DEATH"},
                {"OTHER", "OTHER"}};

        Log.d(TAG, "Exit----->" + "getChildOutComeList");
        return outcomeList;
    }

    /**
     * Same all-or-nothing upsert as populateQuestionMaster, into tbl_blocks.
     */
    public boolean populateTblBlocks(JSONArray objArray) {
        Log.d(TAG, "Entered----->" + "populateTblBlocks");
        boolean isSuccess = false;
        try {
            // Transaction control
            database = dbHelper.getWritableDatabase();
            database.beginTransaction();
            for (int l = 0; l < objArray.length(); l++) {
                JSONObject obj = objArray.getJSONObject(l);
                ContentValues cv = new ContentValues();
                cv.put("id", obj.getString("id"));
                cv.put("block_name", obj.getString("block_name"));
                cv.put("block_off_addr_one",
                        obj.getString("block_off_addr_one"));
                cv.put("block_off_addr_two",
                        obj.getString("block_off_addr_two"));
                cv.put("district_name", obj.getString("district_name"));
                cv.put("pincode", obj.getString("pincode"));
                cv.put("contact_number",
                        obj.getString("contact_number"));
                cv.put("block_officer_id", obj.getString("block_officer_id"));
                cv.put("block_officer_name", obj.getString("block_officer_name"));
                cv.put("emergency_number", obj.getString("emergency_number"));
                cv.put("email",
                        obj.getString("email"));
                cv.put("status",
                        obj.getString("status"));
                cv.put("created_by",
                        obj.getString("created_by"));
                cv.put("created_on", obj.getString("created_on"));
                cv.put("last_updated_by",
                        obj.getString("last_updated_by"));
                cv.put("last_updated_on",
                        obj.getString("last_updated_on"));

                database.replaceOrThrow("tbl_blocks", null, cv);
            }
            database.setTransactionSuccessful();
            isSuccess = true;
        } catch (Exception e) {
            e.printStackTrace();
            isSuccess = false;
        } finally {
            database.endTransaction();
            database.close();
        }
        Log.d(TAG, "Exit------->" + "populateTblBlocks");
        return isSuccess;
    }

    /**
     * Fixed pairs in the same layout as getChildOutComeList. The first pair is the prompt with an
     * empty first element.
     */
    public String[][] getChildPlaceOfDeath() {
        Log.d(TAG, "Entered----->" + "getChildPlaceOfDeath");

        String[][] placeList = {{"", "SELECT PLACE OF DEATH"},
                {"HOME", "HOME"},
                {"HOSPITAL", "HOSPITAL"},
                {"OTHER", "OTHER"}};

        Log.d(TAG, "Exit----->" + "getChildPlaceOfDeath");
        return placeList;
    }

    /**
     * Same all-or-nothing upsert as populateQuestionMaster, into tbl_chc. This method also logs
     * when it enters its catch block.
     */
    public boolean populateTblChc(JSONArray objArray) {
        Log.d(TAG, "Entered----->" + "populateTblChc");
        boolean isSuccess = false;
        try {
            // Transaction control
            database = dbHelper.getWritableDatabase();
            database.beginTransaction();
            for (int l = 0; l < objArray.length(); l++) {
                JSONObject obj = objArray.getJSONObject(l);
                ContentValues cv = new ContentValues();
                cv.put("id", obj.getString("id"));
                cv.put("health_center_name", obj.getString("health_center_name"));
                cv.put("health_center_addr_one",
                        obj.getString("health_center_addr_one"));
                cv.put("district_name",
                        obj.getString("district_name"));
                cv.put("block_id", obj.getString("block_id"));
                cv.put("pincode", obj.getString("pincode"));
                cv.put("chc_incharge_id", obj.getString("chc_incharge_id"));
                cv.put("incharge_name", obj.getString("incharge_name"));
                cv.put("incharge_contact_number",
                        obj.getString("incharge_contact_number"));
                cv.put("status", obj.getString("status"));
                cv.put("created_by", obj.getString("created_by"));
                cv.put("created_on",
                        obj.getString("created_on"));
                cv.put("last_updated_by",
                        obj.getString("last_updated_by"));
                cv.put("last_updated_on",
                        obj.getString("last_updated_on"));

                database.replaceOrThrow("tbl_chc", null, cv);
            }
            database.setTransactionSuccessful();
            isSuccess = true;
        } catch (Exception e) {
            Log.d(TAG, "Entered in Exception");
            e.printStackTrace();
            isSuccess = false;
        } finally {
            database.endTransaction();
            database.close();
        }
        Log.d(TAG, "Exit------->" + "populateTblChc");
        return isSuccess;
    }

    // Looks up the growth-chart colour zone for the given month, weight and gender
    public String getChildDateofBirth(String month, String weight, String gender) {
        Log.d(TAG, "Entered----->" + "getChildDateofBirth");
        // Returned unchanged when no band matches, any argument is out of range, or the query
        // throws.
        String childResult = "DEFAULT";
        database = dbHelper.getWritableDatabase();
        Cursor cursor = null;
        try {
            String query = "SELECT range_zone FROM tbl_child_growth_chart WHERE MONTH = ?"
                    + " AND (weight_from_range <= ? AND weight_to_range > ?)AND gender=?";
            Log.d(TAG, "Query : " + query);
            cursor = database.rawQuery(query, new String[]{month, weight, weight, gender});
            int cntVal = cursor.getCount();
            Log.d(TAG, "Row Count" + cntVal);
            if (cntVal > 0) {
                if (cursor.moveToFirst()) {
                    // If bands overlap and several rows match, each row overwrites childResult, so
                    // the last row returned wins.
                    do {
                        childResult = cursor.getString(cursor.getColumnIndex("range_zone"));
                        System.out.println("### Color Zone  : " + childResult);
                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
            database.close();
        }
        Log.d(TAG, "Exit------>" + "getChildDateofBirth");
        return childResult;
    }
}
