package com.dallezo.hmp.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Local SQLite access for the child, immunization, master-data and question tables. Each populate
 * method writes one server JSON array in a single transaction and returns whether it committed.
 * Each read method closes the shared database when done. The lookup methods return {value, label}
 * pairs.
 */
public class ChildDataStore {

    private SQLiteDatabase database;
    private DatabaseHelper dbHelper;
    public static final String TAG = ChildDataStore.class.getSimpleName() + ": ";

    /**
     * Any missing key in any element makes getString throw, so the transaction is never marked
     * successful and endTransaction rolls back every row already written in this call; the method
     * then returns false. An empty array commits nothing and returns true.
     */
    public boolean populateChildBirthInfo(JSONArray jsonArray) {
        Log.d(TAG, "Entered----->" + "populateTblChildBirthInfo");

        boolean status = false;
        try {
            database = dbHelper.getWritableDatabase();
            database.beginTransaction();
            // getString stores every field as text: a JSON number 3.5 becomes "3.5", and a JSON
            // null becomes the text "null" rather than SQL NULL.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                ContentValues contentValues = new ContentValues();
                contentValues.put("id", jsonObject1.getString("id"));
                contentValues.put("child_id", jsonObject1.getString("child_id"));
                contentValues.put("birth_place", jsonObject1.getString("birth_place"));
                contentValues.put("birth_place_details", jsonObject1.getString("birth_place_details"));
                contentValues.put("weight", jsonObject1.getString("weight"));
                contentValues.put("height", jsonObject1.getString("height"));
                contentValues.put("any_disease", jsonObject1.getString("any_disease"));
                contentValues.put("birth_type", jsonObject1.getString("birth_type"));
                contentValues.put("created_by", jsonObject1.getString("created_by"));
                contentValues.put("created_on", jsonObject1.getString("created_on"));
                contentValues.put("updated_by", jsonObject1.getString("updated_by"));
                contentValues.put("updated_on", jsonObject1.getString("updated_on"));
                contentValues.put("lastupdate", jsonObject1.getString("lastupdate"));
                contentValues.put("status", jsonObject1.getString("status"));
                contentValues.put("supervisor_id", jsonObject1.getString("supervisor_id"));
                contentValues.put("asha_id", jsonObject1.getString("asha_id"));
                contentValues.put("anm_id", jsonObject1.getString("anm_id"));
                contentValues.put("aww_id", jsonObject1.getString("aww_id"));
                contentValues.put("user_ip", jsonObject1.getString("user_ip"));
                // replaceOrThrow deletes any row that clashes on a unique key (such as id) before
                // inserting, so syncing the same record again overwrites it instead of duplicating
                // it.
                database.replaceOrThrow("tbl_child_birth_info",null, contentValues);
            }
            // This must stay after the loop and before endTransaction in the finally block;
            // without it endTransaction discards all inserted rows.
            database.setTransactionSuccessful();
            status = true;
        }
        catch (Exception e) {
            status = false;
            e.printStackTrace();
        }
        finally {
            // Runs on both success and failure: it commits when the transaction was marked
            // successful and rolls back otherwise.
            database.endTransaction();
            database.close();
        }
        Log.d(TAG, "Exit------->" + "populateTblChildBirthInfo");
        return status;
    }

    /**
     * Index 0 is a prompt entry with an empty value, so a selection at position 0 carries no
     * delivery type. A new array is built on every call.
     */
    public String[][] getDeliveryTypeList()
    {
        Log.d(TAG, "Entered----->" + "getDeliveryTypeList");
        String [][] deliveryTypeList={{"", "SELECT DELIVERY TYPE"}, {"NORMAL", "NORMAL"}, {"CESAREAN", "CESAREAN"} };
        Log.d(TAG, "Exit----->" + "getDeliveryTypeList");
        return deliveryTypeList;
    }

    /**
     * All-or-nothing like populateChildBirthInfo: one bad element leaves tbl_child_growth_chart
     * unchanged and returns false.
     */
    public boolean populateChildGrowthChart(JSONArray jsonArray) {
        Log.d(TAG, "Entered----->" + "populateTblChildGrowthChart");

        boolean status = false;
        try {
            database = dbHelper.getWritableDatabase();
            database.beginTransaction();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                ContentValues contentValues = new ContentValues();
                contentValues.put("id", jsonObject1.getString("id"));
                contentValues.put("gender", jsonObject1.getString("gender"));
                contentValues.put("month", jsonObject1.getString("month"));
                contentValues.put("weight_from_range", jsonObject1.getString("weight_from_range"));
                contentValues.put("weight_to_range", jsonObject1.getString("weight_to_range"));
                contentValues.put("height_from_range", jsonObject1.getString("height_from_range"));
                contentValues.put("height_to_range", jsonObject1.getString("height_to_range"));
                contentValues.put("range_zone", jsonObject1.getString("range_zone"));
                contentValues.put("created_by", jsonObject1.getString("created_by"));

                database.replaceOrThrow("tbl_child_growth_chart", null, contentValues);
            }
            database.setTransactionSuccessful();
            status = true;
        }
        catch (Exception e) {
            status = false;
            e.printStackTrace();
        }
        finally {
            database.endTransaction();
            database.close();
        }
        Log.d(TAG, "Exit------->" + "populateTblChildGrowthChart");
        return status;
    }

    /**
     * Returns the active questions with type=1. If a row fails to read, the rows collected before
     * the failure are still returned.
     */
    public JSONArray getFirstAncQuestions() {
        Log.d(TAG, "Entered----->" +"getFirstANCQuestions");


        JSONArray jArrayFirst = new JSONArray();
        // GROUP BY category, sl_no keeps one row per (category, sl_no) pair, so duplicate serial
        // numbers within a category show up once. ORDER BY fixes the display order by category,
        // then by serial number.
        String selectQuery = "SELECT question,question_type,type,sl_no,category,heading,db_id FROM question_master WHERE type=1 AND status =1  GROUP BY category, sl_no\n" +
                "ORDER BY category,sl_no";
        database = dbHelper.getReadableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, null);
        // getCount runs the query to completion before iteration starts.
        Log.d(TAG, "Row Count " + cursor.getCount());

        cursor.getColumnNames();
        try {
            if (cursor.moveToFirst()) {
                do {
                    JSONObject jsonObject = new JSONObject();
                    String question = cursor.getString(cursor.getColumnIndex("question"));
                    jsonObject.put("question", question);
                    String questionType = cursor.getString(cursor.getColumnIndex("question_type"));
                    jsonObject.put("question_type", questionType);
                    String qtype = cursor.getString(cursor.getColumnIndex("type"));
                    jsonObject.put("type", qtype);
                    String slno = cursor.getString(cursor.getColumnIndex("sl_no"));
                    jsonObject.put("sl_no", slno);
                    String category = cursor.getString(cursor.getColumnIndex("category"));
                    jsonObject.put("category", category);
                    String heading = cursor.getString(cursor.getColumnIndex("heading"));
                    jsonObject.put("heading", heading);

                    String qId = cursor.getString(cursor.getColumnIndex("db_id"));
                    jsonObject.put("db_id", qId);
                    jArrayFirst.put(jsonObject);

                } while (cursor.moveToNext());
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            cursor.close();
            database.close();
        }
        Log.d(TAG, "Exit------>" + "getFirstANCQuestions"+jArrayFirst.toString());
        return jArrayFirst;
    }

    /**
     * Counts open pregnancy histories (is_closed_history = 0, is_high_risk = 0) whose mother
     * belongs to an anganwadi linked to userId, has the mother-status and both high-risk flags set
     * to 1, and has an EDD in the current calendar month and year.
     */
    public String getEddCount(String userId) {
        // The join condition is repeated in WHERE, so histories with no matching mother are
        // dropped, and the LEFT JOIN behaves as an inner join. The edd column is read as Unix
        // epoch seconds and converted to local time before the year and month are compared.
        String selectQuery="SELECT count(*) as edd_count FROM tbl_pregnancy_history a\n" +
                "LEFT JOIN (SELECT tm.id,tm.mother_name,tm.anganwadi_id FROM tbl_mother tm\n" +
                "WHERE anganwadi_id IN (SELECT anganwadi_id FROM tbl_anganwadi_user_assoc WHERE user_id = ?)\n" +
                "AND is_mother_status=1 AND prev_is_high_risk=1 AND current_is_high_risk =1 AND tm.is_mother_status = 1) \n" +
                "b ON a.mother_id=b.id\n" +
                "WHERE a.is_closed_history =0 AND\n" +
                "a.mother_id=b.id AND a.is_high_risk = 0\n" +
                "and strftime('%Y',date(a.edd,'unixepoch','localtime')) =  strftime('%Y','now')\n" +
                "and strftime('%m',date(a.edd,'unixepoch','localtime')) =   strftime('%m','now')";

        // count(*) always returns exactly one row, so this default only applies if the cursor
        // cannot be positioned.
        String eddCount = "0";
        database = dbHelper.getReadableDatabase();
        database.beginTransaction();
        // userId is bound as a parameter, so it is passed as a value and not spliced into the SQL
        // text.
        Cursor cursor = database.rawQuery(selectQuery, new String[]{userId});
        if (cursor.moveToFirst()) {
            eddCount = cursor.getString(cursor.getColumnIndex("edd_count"));
        }
        return eddCount;
    }

    /**
     * All-or-nothing per call: a missing key in any element rolls back every immunization row
     * written in this call.
     */
    public boolean populateChildImmunization(JSONArray jsonArray) {
        Log.d(TAG, "Entered----->" + "populateTblChildImmunization");

        boolean status=false;
        try {
            database = dbHelper.getWritableDatabase();
            database.beginTransaction();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                ContentValues contentValues = new ContentValues();
                contentValues.put("id", jsonObject1.getString("id"));
                contentValues.put("child_id", jsonObject1.getString("child_id"));
                contentValues.put("immunization", jsonObject1.getString("immunization"));
                contentValues.put("date", jsonObject1.getString("date"));
                contentValues.put("status", jsonObject1.getString("status"));
                contentValues.put("created_by", jsonObject1.getString("created_by"));
                contentValues.put("created_on", jsonObject1.getString("created_on"));
                contentValues.put("updated_by", jsonObject1.getString("updated_by"));
                contentValues.put("updated_on", jsonObject1.getString("updated_on"));
                contentValues.put("lastupdate", jsonObject1.getString("lastupdate"));

                database.replaceOrThrow("tbl_child_immunization", null, contentValues);
            }
            database.setTransactionSuccessful();
            status=true;
        }
        catch (Exception e) {
            status = false;
            e.printStackTrace();
        }
        finally {
            database.endTransaction();
            database.close();
        }
        Log.d(TAG, "Exit------->" + "populateTblChildImmunization");
        return status;
    }

    /**
     * All-or-nothing per call; each element needs id, dist_name and state_name.
     */
    public boolean populateDistricts(JSONArray jsonArray) {
        Log.d(TAG, "Entered----->" + "populateTblDistricts");
        boolean status = false;
        try {
            database = dbHelper.getWritableDatabase();
            database.beginTransaction();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                ContentValues contentValues = new ContentValues();
                contentValues.put("id", jsonObject1.getString("id"));
                contentValues.put("dist_name", jsonObject1.getString("dist_name"));
                contentValues.put("state_name", jsonObject1.getString("state_name"));

                database.replaceOrThrow("tbl_districts",null, contentValues);
            }
            database.setTransactionSuccessful();
            status = true;
        }
        catch (Exception e) {
            status = false;
            e.printStackTrace();
        }
        finally {
            database.endTransaction();
            database.close();
        }
        Log.d(TAG, "Exit------->" + "populateTblDistricts");
        return status;
    }

    /**
     * Same shape and ordering as getFirstAncQuestions, for questions with type=3.
     */
    public JSONArray getFirstNonVhndQuestions() {
        Log.d(TAG, "Entered----->" + "getFirstNONVHNDQuestions");


        JSONArray jArrayFirst = new JSONArray();
        String selectQuery = "SELECT question,question_type,type,sl_no,category,heading,db_id FROM question_master WHERE type=3 AND status =1  GROUP BY category, sl_no\n" +
                "ORDER BY category,sl_no";
        database = dbHelper.getReadableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, null);
        Log.d(TAG, "Row Count " + cursor.getCount());

        cursor.getColumnNames();
        try {
            if (cursor.moveToFirst()) {
                do {
                    JSONObject jsonObject = new JSONObject();
                    String question = cursor.getString(cursor.getColumnIndex("question"));
                    jsonObject.put("question", question);
                    String questionType = cursor.getString(cursor.getColumnIndex("question_type"));
                    jsonObject.put("question_type", questionType);
                    String qtype = cursor.getString(cursor.getColumnIndex("type"));
                    jsonObject.put("type", qtype);
                    String slno = cursor.getString(cursor.getColumnIndex("sl_no"));
                    jsonObject.put("sl_no", slno);
                    String category = cursor.getString(cursor.getColumnIndex("category"));
                    jsonObject.put("category", category);
                    String heading = cursor.getString(cursor.getColumnIndex("heading"));
                    jsonObject.put("heading", heading);

                    String qId = cursor.getString(cursor.getColumnIndex("db_id"));
                    jsonObject.put("db_id", qId);
                    jArrayFirst.put(jsonObject);

                } while (cursor.moveToNext());
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            cursor.close();
            database.close();
        }
        Log.d(TAG, "Exit------>" + "getFirstNONVHNDQuestions"+jArrayFirst.toString());
        return jArrayFirst;
    }

    /**
     * All-or-nothing per call; a missing key in any element rolls back the whole batch.
     */
    public boolean populateImmunizationDuration(JSONArray jsonArray) {
        Log.d(TAG, "Entered----->" + "populateTblImmunizationDuration");

        boolean status = false;
        try {
            database = dbHelper.getWritableDatabase();
            database.beginTransaction();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                ContentValues contentValues = new ContentValues();
                contentValues.put("id", jsonObject1.getString("id"));
                contentValues.put("description", jsonObject1.getString("description"));
                contentValues.put("sl_no", jsonObject1.getString("sl_no"));
                contentValues.put("created_by", jsonObject1.getString("created_by"));
                contentValues.put("created_on", jsonObject1.getString("created_on"));
                contentValues.put("status", jsonObject1.getString("status"));
                contentValues.put("lastupdate", jsonObject1.getString("lastupdate"));
                database.replaceOrThrow("tbl_immunization_duration",null, contentValues);
            }
            database.setTransactionSuccessful();
            status = true;
        }
        catch (Exception e) {
            status = false;
             e.printStackTrace();
        }
        finally {
            database.endTransaction();
            database.close();
        }
        Log.d(TAG, "Exit------->" + "populateTblImmunizationDuration");
        return status;
    }

    /**
     * Same shape and ordering as getFirstAncQuestions, for questions with type=2.
     */
    public JSONArray getFirstVhndQuestions() {
        Log.d(TAG, "Entered----->" + "getFirstVHNDQuestions");


        JSONArray jArrayFirst = new JSONArray();
        String selectQuery ="SELECT question,question_type,type,sl_no,category,heading,db_id FROM question_master WHERE type=2 AND status =1  GROUP BY category, sl_no ORDER BY category,sl_no";
        database = dbHelper.getReadableDatabase();
        Cursor cursor = database.rawQuery(selectQuery, null);
        Log.d(TAG, "Row Count " + cursor.getCount());

        cursor.getColumnNames();
        try {
            if (cursor.moveToFirst()) {
                do {
                    JSONObject jsonObject = new JSONObject();
                    String question = cursor.getString(cursor.getColumnIndex("question"));
                    jsonObject.put("question", question);
                    String questionType = cursor.getString(cursor.getColumnIndex("question_type"));
                    jsonObject.put("question_type", questionType);
                    String qtype = cursor.getString(cursor.getColumnIndex("type"));
                    jsonObject.put("type", qtype);
                    String slno = cursor.getString(cursor.getColumnIndex("sl_no"));
                    jsonObject.put("sl_no", slno);
                    String category = cursor.getString(cursor.getColumnIndex("category"));
                    jsonObject.put("category", category);
                    String heading = cursor.getString(cursor.getColumnIndex("heading"));
                    jsonObject.put("heading", heading);

                    String qId = cursor.getString(cursor.getColumnIndex("db_id"));
                    jsonObject.put("db_id", qId);
                    jArrayFirst.put(jsonObject);

                } while (cursor.moveToNext());
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            cursor.close();
            database.close();
        }
        Log.d(TAG, "Exit------>" + "getFirstVHNDQuestions"+jArrayFirst.toString());
        return jArrayFirst;
    }

    /**
     * All-or-nothing per call; each element needs every key read below, including photo.
     */
    public boolean populateImmunizationMapping(JSONArray jsonArray) {
        Log.d(TAG, "Entered----->" + "populateTblImmunizationMapping");
        boolean status = false;
        try {
            database = dbHelper.getWritableDatabase();
            database.beginTransaction();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                ContentValues contentValues = new ContentValues();
                contentValues.put("id", jsonObject1.getString("id"));
                contentValues.put("duration_id", jsonObject1.getString("duration_id"));
                contentValues.put("vaccine_id", jsonObject1.getString("vaccine_id"));
                contentValues.put("photo", jsonObject1.getString("photo"));
                contentValues.put("created_by", jsonObject1.getString("created_by"));
                contentValues.put("created_on", jsonObject1.getString("created_on"));
                contentValues.put("status", jsonObject1.getString("status"));
                contentValues.put("lastupdate", jsonObject1.getString("lastupdate"));
                database.replaceOrThrow("tbl_immunization_mapping", null, contentValues);
            }
            database.setTransactionSuccessful();
            status = true;
        }
        catch (Exception e) {
            status = false;
             e.printStackTrace();
        }
        finally {
            database.endTransaction();
            database.close();
        }
        Log.d(TAG, "Exit------->" + "populateTblImmunizationMapping");
        return status;
    }

    /**
     * Index 0 is a prompt entry with an empty value; the stored values are "BOY" and "GIRL".
     */
    public String[][] getGenderList()
    {
        Log.d(TAG, "Entered----->" + "getGenderList");

        String [][] genderList={{"", "SELECT GENDER"}, {"BOY", "BOY"}, {"GIRL", "GIRL"} };

        Log.d(TAG, "Exit----->" + "getGenderList");
        return genderList;
    }

    /**
     * All-or-nothing per call; a missing key in any element rolls back the whole batch.
     */
    public boolean populateImmunizationVaccine(JSONArray jsonArray) {
        Log.d(TAG, "Entered----->" + "populateTblImmunizationVaccine");
        boolean status = false;
        try {
            database = dbHelper.getWritableDatabase();
            database.beginTransaction();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                ContentValues contentValues = new ContentValues();
                contentValues.put("id", jsonObject1.getString("id"));
                contentValues.put("description", jsonObject1.getString("description"));
                contentValues.put("sl_no", jsonObject1.getString("sl_no"));
                contentValues.put("created_by", jsonObject1.getString("created_by"));
                contentValues.put("created_on", jsonObject1.getString("created_on"));
                contentValues.put("status", jsonObject1.getString("status"));
                contentValues.put("lastupdate", jsonObject1.getString("lastupdate"));
                database.replaceOrThrow("tbl_immunization_vaccine", null, contentValues);
            }
            database.setTransactionSuccessful();
            status = true;
        }
        catch (Exception e) {
            status = false;
             e.printStackTrace();
        }
        finally {
            database.endTransaction();
            database.close();
        }
        Log.d(TAG, "Exit------->" + "populateTblImmunizationVaccine");
        return status;
    }

    /**
     * Returns one {user_id, full_name} pair per ANM user linked to the anganwadi, in the order the
     * query returns them. Returns a zero-length array when there are none.
     */
    public String[][] getAnganwadiAnmUsers(int anganwadiId)
    {
        Log.d(TAG, "Entered----->" + "getListofAnganwadiANMUser");


        database = dbHelper.getReadableDatabase();
        // anganwadiId is an int, so only digits (and possibly a minus sign) are concatenated into
        // the SQL text.
        String strQuery="SELECT tu.id AS user_id, tu.full_name AS full_name FROM tbl_anganwadi_user_assoc taua " +
                "INNER JOIN tbl_users tu ON taua.user_id = tu.id WHERE tu.role='ANM' AND taua.anganwadi_id="+anganwadiId;
        Cursor cursor = database.rawQuery(strQuery, null);
        Log.d(TAG, "Row Count " + cursor.getCount());
        cursor.getColumnNames();
        // The array is sized to the row count up front. If reading stops early, the remaining
        // entries stay null.
        String [][] anmDetails=new String[cursor.getCount()][2];
        try {
            if (cursor.moveToFirst()) {
                int idx=0;
                do {

                    String anmId=cursor.getString(cursor.getColumnIndex("user_id"));
                    anmDetails[idx][0]=anmId;
                    String anmName=cursor.getString(cursor.getColumnIndex("full_name"));
                    anmDetails[idx][1]=anmName;
                    idx++;
                } while (cursor.moveToNext());
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            cursor.close();
            database.close();
        }
        Log.d(TAG, "Exit------>" + "getListofAnganwadiANMUser"+anmDetails.length);
        return anmDetails;
    }


    /**
     * All-or-nothing per call; each element needs id, option_name and value.
     */
    public boolean populateMasterConfig(JSONArray jsonArray) {
        Log.d(TAG, "Entered----->" + "populateTblMasterConfig");

        boolean status = false;
        try {
            database = dbHelper.getWritableDatabase();
            database.beginTransaction();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                ContentValues contentValues = new ContentValues();
                contentValues.put("id", jsonObject1.getString("id"));
                contentValues.put("option_name", jsonObject1.getString("option_name"));
                contentValues.put("value", jsonObject1.getString("value"));

                database.replaceOrThrow("tbl_master_config", null, contentValues);
            }
            database.setTransactionSuccessful();
            status = true;
        }
        catch (Exception e) {
            status = false;
            e.printStackTrace();
        }
        finally {
            database.endTransaction();
            database.close();
        }
        Log.d(TAG, "Exit------->" + "populateTblMasterConfig");
        return status;
    }

    /**
     * Same as getAnganwadiAnmUsers, filtered on role 'ASHA'. Returns a zero-length array when no
     * user matches.
     */
    public String[][] getAnganwadiAshaUsers(int anganwadiId)
    {
        Log.d(TAG, "Entered----->" + "getListofAnganwadiASHAUser");


        JSONArray jArray=new JSONArray();
        database = dbHelper.getReadableDatabase();
        String strQuery="SELECT tu.id AS user_id, tu.full_name AS full_name FROM tbl_anganwadi_user_assoc taua " +
                "INNER JOIN tbl_users tu ON taua.user_id = tu.id WHERE tu.role='ASHA' AND taua.anganwadi_id="+anganwadiId;
        Cursor cursor = database.rawQuery(strQuery, null);
        Log.d(TAG, "Row Count " + cursor.getCount());
        // The array is sized to the row count up front. If reading stops early, the remaining
        // entries stay null.
        String [][] ashaDetails=new String[cursor.getCount()][2];

        cursor.getColumnNames();
        try {
            if (cursor.moveToFirst()) {
                int idx=0;
                do {

                    String ashaId=cursor.getString(cursor.getColumnIndex("user_id"));
                    ashaDetails[idx][0]=ashaId;
                    String ashaName=cursor.getString(cursor.getColumnIndex("full_name"));
                    ashaDetails[idx][1]=ashaName;
                    idx++;
                } while (cursor.moveToNext());
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            cursor.close();
            database.close();
        }
        Log.d(TAG, "Exit------>" + "getListofAnganwadiASHAUser"+jArray.toString());
        return ashaDetails;
    }


}
