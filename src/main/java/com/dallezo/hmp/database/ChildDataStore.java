/*
 * Keeps the app's local SQLite copy of mother, pregnancy, antenatal, child, attendance, question
 * and master data, and converts between that data and JSON. The populate methods take JSON arrays
 * and write each element with INSERT OR REPLACE inside one transaction, so a batch is committed
 * whole or rolled back. The insert, update and close methods write single records entered on the
 * device. The get methods run queries and shape the rows into JSON objects, lists or string
 * arrays. The three synchronisation tables hold per-table timestamps: getDataSynchronisationData
 * selects rows changed at or after a table's stamp, and updateDataSynchronisation moves every
 * stamp forward; every method that touches the database first takes a handle from the one shared
 * helper.
 */
package com.dallezo.hmp.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import com.dallezo.hmp.entity.EddRecord;
import com.dallezo.hmp.entity.ListItem;
import com.dallezo.hmp.utils.AppConstants;
import com.dallezo.hmp.utils.ProjectUtility;

public class ChildDataStore {

    /**
     * Log tag used by the log calls in this class. The trailing colon and space are part of the
     * tag string.
     */
    public final static String TAG = ChildDataStore.class.getSimpleName() + ": " ;

    /**
     * Handle for the method now running. Each method that touches the database assigns this field
     * from dbHelper before its first query, so no method depends on a handle left by an earlier
     * call.
     */
    private SQLiteDatabase database;
    /**
     * The one helper for this store. It fixes the database file name and schema version, and it
     * hands out the handles that the methods assign to database.
     */
    private DatabaseHelper dbHelper;

    /**
     * Only builds the helper. SQLiteOpenHelper opens the file, and runs onCreate or onUpgrade, on
     * the first getReadableDatabase or getWritableDatabase call made by a method below.
     */
    public ChildDataStore(final Context context)
    {
    	Log.d(TAG, "context "+ context);
    	dbHelper = new DatabaseHelper(context);
    }
    
    /**
     * Returns one {block_id, block_name} pair per row of the given user joined to tbl_blocks
     * through tbl_users.block_id. tbl_users is keyed by id, so the result normally has zero or one
     * row. An unknown user, or a block_id with no tbl_blocks row, gives a zero-length array rather
     * than null.
     */
    public String[][] getMappedBlocks(int assignedUserId) {
        Log.d(TAG, "Entered----->" + "getMappedBlocks");
        ArrayList<String[]> result = new ArrayList<>();
        database = dbHelper.getReadableDatabase();
        // The id is an int, so it is written into the SQL text as digits. For 42 the clause reads
        // WHERE tu.id=42.
        String query = "SELECT tu.block_id,tb.block_name FROM tbl_users tu INNER JOIN tbl_blocks tb ON tu.block_id = tb.id WHERE tu.id="+assignedUserId;
        Cursor mCursor = database.rawQuery(query, null);
        Log.d(TAG,"Row Count "+mCursor.getCount());

        String[] columnNames = mCursor.getColumnNames();
        // Sized from the row count before any row is read, so each row fills exactly one slot and
        // blockCt runs from 0 to count-1.
        String[][] myBlockList = new String[mCursor.getCount()][2];
        // moveToFirst is false on an empty result, which leaves the zero-length array as it is.
        if (mCursor.moveToFirst()) {
            int blockCt = 0;
            do {
                myBlockList[blockCt][0] = mCursor.getString(mCursor.getColumnIndex("block_id"));
                myBlockList[blockCt][1]= mCursor.getString(mCursor.getColumnIndex("block_name"));
                blockCt++;
            } while (mCursor.moveToNext());
        }
        // The cursor and the handle are both closed before the array is returned. The array holds
        // only the strings that were read.
        mCursor.close();
        database.close();
        Log.d(TAG, "Exit------>" + "getMappedBlocks");
        return myBlockList;
    }

    /**
     * Writes each pregnancy-history element of the array into tbl_pregnancy_history with INSERT OR
     * REPLACE, keyed by pregnancy_hisotry_id. An element whose id is already stored replaces the
     * whole row, and the pre_ and curr_ risk columns, which this method does not set, go back to
     * their default 0. Every key read below must be present: a missing one makes getString throw
     * before setTransactionSuccessful, the rows already written in this call are rolled back, and
     * false is returned.
     */
    public boolean populateTblPregnancyHistory(JSONArray jArrayPregnancyHistory)
    {
        Log.d(TAG, "Entered----->" + "populateTblPregnancyHistory");
        boolean returnValue = false;
        try
        {
            JSONObject pregnancyHistory;
            database = dbHelper.getWritableDatabase();
            // One transaction covers the whole array. The rows become visible only when
            // setTransactionSuccessful has been reached and endTransaction commits.
            database.beginTransaction();
            ContentValues contentValues;
            for(int count=0;count<jArrayPregnancyHistory.length();count++)
            {
                pregnancyHistory = jArrayPregnancyHistory.getJSONObject(count);
                // A fresh ContentValues for each element, so no column value carries over from the
                // previous element.
                contentValues = new ContentValues();
                // the local column name keeps its original spelling
                contentValues.put("pregnancy_hisotry_id", pregnancyHistory.getString("pregnancy_history_id"));
                contentValues.put("no_of_against_gravida", pregnancyHistory.getString("no_of_against_gravida"));
                contentValues.put("mother_id", pregnancyHistory.getString("mother_id"));

                contentValues.put("date_of_visit", pregnancyHistory.getString("date_of_visit"));
                contentValues.put("time_of_visit", pregnancyHistory.getString("time_of_visit"));
                contentValues.put("lmp", pregnancyHistory.getString("lmp"));
                contentValues.put("edd", pregnancyHistory.getString("edd"));
                contentValues.put("prev_delivery_status", pregnancyHistory.getString("prev_delivery_status"));
                contentValues.put("prev_delivery_still_birth", pregnancyHistory.getString("prev_delivery_still_birth"));
                contentValues.put("history_of_any_disease", pregnancyHistory.getString("history_of_any_disease"));
                contentValues.put("month_of_delivery", pregnancyHistory.getString("month_of_delivery"));
                contentValues.put("weight", pregnancyHistory.getString("weight"));
                contentValues.put("induced_abortions", pregnancyHistory.getString("induced_abortions"));
                contentValues.put("ceasarean_section", pregnancyHistory.getString("ceasarean_section"));
                contentValues.put("mannual_removal_of_placenta", pregnancyHistory.getString("mannual_removal_of_placenta"));
                contentValues.put("still_birth", pregnancyHistory.getString("still_birth"));
                contentValues.put("preterm_labor", pregnancyHistory.getString("preterm_labor"));
                contentValues.put("proloned_labor", pregnancyHistory.getString("proloned_labor"));

                contentValues.put("anaemia", pregnancyHistory.getString("anaemia"));
                contentValues.put("diabetics", pregnancyHistory.getString("diabetics"));
                contentValues.put("hbp", pregnancyHistory.getString("hbp"));
                contentValues.put("scd", pregnancyHistory.getString("scd"));
                contentValues.put("epilepsy", pregnancyHistory.getString("epilepsy"));
                contentValues.put("asthma", pregnancyHistory.getString("asthma"));
                contentValues.put("heart_disease", pregnancyHistory.getString("heart_disease"));
                contentValues.put("thyroid", pregnancyHistory.getString("thyroid"));
                contentValues.put("tuberculosis", pregnancyHistory.getString("tuberculosis"));
                contentValues.put("height_less", pregnancyHistory.getString("height_less"));
                contentValues.put("age", pregnancyHistory.getString("age"));
                contentValues.put("grand_m_delivered", pregnancyHistory.getString("grand_m_delivered"));
                contentValues.put("vaginal_bleeding", pregnancyHistory.getString("vaginal_bleeding"));
                contentValues.put("hb_less", pregnancyHistory.getString("hb_less"));
                contentValues.put("hbp_systolic", pregnancyHistory.getString("hbp_systolic"));
                contentValues.put("protienuria", pregnancyHistory.getString("protienuria"));
                contentValues.put("oedema_swelling", pregnancyHistory.getString("oedema_swelling"));

                // getHighRiskMothers, getEddCount and getMotherList filter on this row's
                // is_high_risk and is_closed_history. getString turns a JSON null into the text
                // "null", and the getMotherList filter tests for that text.
                contentValues.put("is_high_risk", pregnancyHistory.getString("is_high_risk"));
                contentValues.put("is_closed_history", pregnancyHistory.getString("is_closed_history"));

           	 	contentValues.put("asha_id", pregnancyHistory.getString("asha_id"));
                contentValues.put("anm_id", pregnancyHistory.getString("anm_id"));
                contentValues.put("aww_id", pregnancyHistory.getString("aww_id"));
                contentValues.put("status", pregnancyHistory.getString("status"));
                contentValues.put("created_by", pregnancyHistory.getString("created_by"));
                // The table has both a status and a staus column. Each is filled from the JSON key
                // of the same name.
                contentValues.put("staus", pregnancyHistory.getString("staus"));
                contentValues.put("user_ip", pregnancyHistory.getString("user_ip"));
                contentValues.put("last_updated_by", pregnancyHistory.getString("last_updated_by"));
                contentValues.put("last_updated_date", pregnancyHistory.getString("last_updated_date"));
                contentValues.put("out_come", pregnancyHistory.getString("out_come"));
                contentValues.put("delivery_type", pregnancyHistory.getString("delivery_type"));
                contentValues.put("birth_type", pregnancyHistory.getString("birth_type"));
                contentValues.put("gender", pregnancyHistory.getString("gender"));
                contentValues.put("date_of_outcome", pregnancyHistory.getString("date_of_outcome"));
                contentValues.put("remark", pregnancyHistory.getString("remark"));
                contentValues.put("cause_of_death", pregnancyHistory.getString("cause_of_death"));
                contentValues.put("abortion_type", pregnancyHistory.getString("abortion_type"));
                contentValues.put("place_of_delivery", pregnancyHistory.getString("place_of_delivery"));
                contentValues.put("place_of_death", pregnancyHistory.getString("place_of_death"));
                contentValues.put("institute_name", pregnancyHistory.getString("institute_name"));

                // replaceOrThrow deletes any stored row that clashes on pregnancy_hisotry_id, then
                // inserts this one. An SQL failure throws SQLException, which reaches the catch
                // and rolls back the batch.
                database.replaceOrThrow("tbl_pregnancy_history", null,contentValues);//create or replace
            }
            database.setTransactionSuccessful();
            // Set only after every element was written and the commit flag was raised. An empty
            // array reaches this point with nothing written and returns true.
            returnValue = true;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            returnValue = false;
        }
        finally
        {
            // endTransaction commits when the success flag was set and rolls back otherwise. It
            // runs on both the normal path and the exception path, and so does the close that
            // follows it.
            database.endTransaction();
            database.close();
        }
        Log.d(TAG, "Exit------->" + "populateTblPregnancyHistory");
        return returnValue;
    }

    /**
     * Returns up to three ANC visits for one pregnancy, those with the highest anc_no, highest
     * first, each as a JSON object keyed by column name. For a pregnancy with visits 1 to 5 the
     * array holds visits 5, 4 and 3; with no visits it is empty. If an exception stops the loop,
     * the objects gathered before it are returned.
     */
    public JSONArray getMotherANCData(String pregnancyId) {
        Log.d(TAG, "Entered----->" + "getMotherANCData");
        JSONArray getMotherANCDataJsonArray = new JSONArray();
        database = dbHelper.getWritableDatabase();
        Cursor mCursor = null;
        try {
            // The query sorts by anc_no descending and keeps three rows. The risk flags, weight,
            // ultrasound and creation stamp returned therefore describe only the latest visits.
            String getFromTBLMotherBasicQuery = "SELECT anc_vaginal_bleeding,anc_hb_less,anc_hbp_systolic,anc_hbp_diastolic,anc_protienuria,anc_oedema_swelling, anc_danger_signs,anc_weight,anc_created_on,anc_ultra_sound FROM tbl_anc WHERE pregnancy_id = ? order by anc_no desc limit 3";
            Log.d(TAG, getFromTBLMotherBasicQuery);
            // String.valueOf keeps a non-null id as it is. A null pregnancyId becomes the text
            // "null" rather than a null binding, so it matches no row.
            mCursor = database.rawQuery(getFromTBLMotherBasicQuery, new String[]{String.valueOf(pregnancyId)});
            JSONObject getMotherDataJsonObject;
            mCursor.getCount();
            String[] columnNames = mCursor.getColumnNames();
            if (mCursor.moveToFirst()) {
                do {
                    getMotherDataJsonObject = new JSONObject();
                    // Loops over the query's own column names, so the JSON keys match the SELECT
                    // list, for example anc_weight and anc_created_on.
                    for (int i = 0; i < columnNames.length; i++) {
                        String columnValue = mCursor.getString(mCursor.getColumnIndex(columnNames[i]));
                        // The column is read a second time only when the first read was non-null.
                        // A NULL is stored as JSONObject.NULL, so every selected column stays a
                        // key in every object.
                        getMotherDataJsonObject.put(columnNames[i], (columnValue != null ? mCursor.getString(mCursor.getColumnIndex(columnNames[i])) : JSONObject.NULL));
                    }
                    getMotherANCDataJsonArray.put(getMotherDataJsonObject);
                } while (mCursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (mCursor != null) {
                mCursor.close();
            }
            database.close();
        }
        Log.d(TAG, "Exit------>" +  "getMotherANCDataJsonArray" + getMotherANCDataJsonArray.toString());
        return getMotherANCDataJsonArray;
    }

    /**
     * Replaces tbl_roles rows from a JSON array of {id, role, description} objects in one
     * transaction. If any element lacks a key or a write fails, false is returned and none of this
     * call's rows are kept. An empty array commits nothing and returns true.
     */
    public boolean populateTblRoles(JSONArray jArrayUsers)
    {
        Log.d(TAG, "Entered----->" + "populateTblRoles");
        boolean returnValue = false;
        try
        {
            database = dbHelper.getWritableDatabase();
            database.beginTransaction();
            for(int count=0;count<jArrayUsers.length();count++)
            {
                JSONObject user = jArrayUsers.getJSONObject(count);
                ContentValues contentValues = new ContentValues();
                contentValues.put("id", user.getString("id"));
                contentValues.put("role", user.getString("role"));
                contentValues.put("description", user.getString("description"));
                // Keyed on id, so an incoming role with a stored id replaces that row in full.
                database.replaceOrThrow("tbl_roles", null, contentValues);
            }
            database.setTransactionSuccessful();
            returnValue = true;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            returnValue = false;
        }
        finally
        {
            database.endTransaction();
            database.close();
        }
        Log.d(TAG, "Exit------->" + "populateTblRoles");
        return returnValue;
    }

    /**
     * Builds one JSON object from the first row of the mother joined to her pregnancy-history row
     * for the current gravida, where tm.no_of_gravida equals no_of_against_gravida. The LEFT JOIN
     * keeps the mother when no such history row exists; the history columns then come back as
     * JSONObject.NULL while mother_name, husband_name and contact_no keep their values. An unknown
     * mother id gives an empty object.
     */
    public JSONObject getMotherDetails(String _motherId) {
        Log.d(TAG, "Entered----->" + "getMotherDetails");
        JSONObject getMotherDataJsonObject = new JSONObject();
        database = dbHelper.getWritableDatabase();
        Cursor mCursor = null;
        try {
            // No column has an AS alias, so the JSON keys are the bare column names, such as
            // pregnancy_hisotry_id, mother_name and lmp. The mother is matched through a bound
            // argument.
            String getFromTBLMotherBasicQuery = "select pregnancy_hisotry_id,tph.no_of_against_gravida,tph.mother_id,tm.mother_name,tph.lmp,tph.edd,tph.prev_delivery_status \n" +
                ",tph.prev_delivery_still_birth,tph.history_of_any_disease,tm.husband_name,tm.contact_no,tph.aww_id,tph.asha_id,tph.anm_id from tbl_mother tm left join tbl_pregnancy_history tph on tm.id=tph.mother_id and tm.no_of_gravida = tph.no_of_against_gravida\n" +
                "where tm.id = ?";
            mCursor = database.rawQuery(getFromTBLMotherBasicQuery, new String[]{String.valueOf(_motherId)});
            mCursor.getCount();
            String[] columnNames = mCursor.getColumnNames();

            // Only the first row is read. If two history rows share the same mother and gravida,
            // the later ones are ignored.
            if (mCursor.moveToFirst()) {
                for (int i = 0; i < columnNames.length; i++) {
                    String columnValue = mCursor.getString(mCursor.getColumnIndex(columnNames[i]));
                    getMotherDataJsonObject.put(columnNames[i], (columnValue != null ? mCursor.getString(mCursor.getColumnIndex(columnNames[i])) : JSONObject.NULL));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (mCursor != null) {
                mCursor.close();
            }
            database.close();
        }
        Log.d(TAG, "Exit------>"  + "getMotherDetails" );
        return getMotherDataJsonObject;
    }

    /**
     * Replaces tbl_users rows from a JSON array in one transaction, keyed by id. Each element must
     * carry all fifteen keys read below; otherwise the whole batch rolls back and false is
     * returned.
     */
    public boolean populateTblUsers(JSONArray jArrayUsers)
    {
        Log.d(TAG, "Entered----->" + "populateTblUser");
        boolean returnValue = false;
        try
        {
            database = dbHelper.getWritableDatabase();
            database.beginTransaction();
            for(int count=0;count<jArrayUsers.length();count++)
            {
                JSONObject user = jArrayUsers.getJSONObject(count);
                ContentValues contentValues = new ContentValues();
                contentValues.put("id", user.getString("id"));
                contentValues.put("full_name", user.getString("full_name"));
                contentValues.put("role", user.getString("role"));
                contentValues.put("block_id", user.getString("block_id"));
                contentValues.put("email", user.getString("email"));
                // The password value is stored exactly as received. validateUser later compares it
                // for plain equality against a bound argument.
                contentValues.put("password", user.getString("password"));
                contentValues.put("emergency_number", user.getString("emergency_number"));
                contentValues.put("address", user.getString("address"));
                contentValues.put("status", user.getString("status"));
                contentValues.put("created_on", user.getString("created_on"));
                contentValues.put("role_id", user.getString("role_id"));
                contentValues.put("last_login", user.getString("last_login"));
                contentValues.put("created_by", user.getString("created_by"));
                contentValues.put("last_updated_by", user.getString("last_updated_by"));
                contentValues.put("last_updated_date", user.getString("last_updated_date"));

                // validateUser, getUserDetails, getMappedBlocks and the worker and role lookups
                // read the rows written here.
                database.replaceOrThrow("tbl_users", null, contentValues);
            }
            database.setTransactionSuccessful();
            returnValue = true;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            returnValue = false;
        }
        finally
        {
            database.endTransaction();
            database.close();
        }
        Log.d(TAG, "Exit------->" +  "populateTblUser");
        return returnValue;
    }


    /**
     * Lists the active mothers of one anganwadi, ordered by date_of_registration, as JSON objects
     * with fixed keys. Each mother is joined to her pregnancy-history row for the current gravida.
     * Mothers whose current history is closed are left out, while mothers with no history row stay
     * in with is_basic_filled 0. If an exception stops the loop, the objects already added are
     * returned.
     */
    public JSONArray getMotherList(String _anganwadiId) {
        Log.d(TAG, "Entered----->" + "getMotherList");
        JSONArray getMotherListJsonArray = new JSONArray();
        ArrayList<String[]> bList = new ArrayList<String[]>();
        database = dbHelper.getReadableDatabase();
        // mother list with lmp and current high risk flag
        String getMotherListQuery = "SELECT tm.id AS mother_id,tm.mother_name,tm.husband_name,tm.address,tm.pincode,tm.contact_no,tm.photo,tm.no_of_gravida,tph.pregnancy_hisotry_id, CASE WHEN IFNULL(tph.pregnancy_hisotry_id,1)==1 THEN 0 ELSE 1 END AS is_basic_filled, tph.lmp as lmp, tm.current_is_high_risk    FROM tbl_mother tm LEFT JOIN tbl_pregnancy_history tph ON tm.id = tph.mother_id AND tm.no_of_gravida = tph.no_of_against_gravida  WHERE  (IFNULL(tph.is_closed_history,0) = 0  OR tph.is_closed_history =0 OR tph.is_closed_history ='null') " +
                " AND tm.status=1 and tm.anganwadi_id= ?  order by tm.date_of_registration";
        // The WHERE keeps a mother when her history row is absent (IFNULL turns the NULL into 0),
        // when is_closed_history is 0, or when it holds the text 'null' that
        // populateTblPregnancyHistory stores for a JSON null. Only mothers with status 1 and a
        // matching anganwadi_id are selected. is_basic_filled maps the history id through
        // IFNULL(...,1)==1: no history row gives NULL, then 1, then 0; an id of 37 gives 37, then
        // 1.
        Cursor mCursor = database.rawQuery(getMotherListQuery, new String[]{String.valueOf(_anganwadiId)});
        Log.d(TAG,"Row Count "+mCursor.getCount());

        String[] columnNames = mCursor.getColumnNames();

        try{
        // The loop tests isAfterLast and calls moveToNext explicitly at the bottom. Without that
        // call the loop would repeat the first row forever.
        if (mCursor.moveToFirst()) {
            while(!mCursor.isAfterLast()) {
                JSONObject motherListJsonObject = new JSONObject();
                motherListJsonObject.put("mother_id",mCursor.getString(mCursor.getColumnIndex("mother_id")));
                motherListJsonObject.put("mother_name",mCursor.getString(mCursor.getColumnIndex("mother_name")));
                motherListJsonObject.put("husband_name",mCursor.getString(mCursor.getColumnIndex("husband_name")));
                // Putting a Java null into a JSONObject removes the key. A mother with no address
                // or contact_no therefore has no such key at all, unlike pregnancy_hisotry_id
                // below, which keeps the key with JSONObject.NULL.
                motherListJsonObject.put("address",(mCursor.getString(mCursor.getColumnIndex("address")) != null ? mCursor.getString(mCursor.getColumnIndex("address")) : null));
                motherListJsonObject.put("contact_no",(mCursor.getString(mCursor.getColumnIndex("contact_no")) != null ? mCursor.getString(mCursor.getColumnIndex("contact_no")) : null));
                // The gravida count appears under the key gravida, not under its column name
                // no_of_gravida.
                motherListJsonObject.put("gravida",mCursor.getString(mCursor.getColumnIndex("no_of_gravida")));
                motherListJsonObject.put("pregnancy_hisotry_id",(mCursor.getString(mCursor.getColumnIndex("pregnancy_hisotry_id")) != null ? mCursor.getString(mCursor.getColumnIndex("pregnancy_hisotry_id")) : JSONObject.NULL));
                // is_basic_filled and current_is_high_risk are put as strings read from the
                // cursor, for example "1", not the number 1.
                motherListJsonObject.put("is_basic_filled",(mCursor.getString(mCursor.getColumnIndex("is_basic_filled")) != null ? mCursor.getString(mCursor.getColumnIndex("is_basic_filled")) : JSONObject.NULL));
                // getLong returns 0 for a NULL lmp, so a mother without a history row shows lmp 0
                // instead of a missing key. Stored lmp values are numbers, as the
                // tbl_pregnancy_history schema declares.
                motherListJsonObject.put("lmp",(mCursor.getLong(mCursor.getColumnIndex("lmp"))));
                motherListJsonObject.put("current_is_high_risk",(mCursor.getString(mCursor.getColumnIndex("current_is_high_risk")) != null ? mCursor.getString(mCursor.getColumnIndex("current_is_high_risk")) : JSONObject.NULL));
                Log.d(TAG,"Mother_name"+mCursor.getString(mCursor.getColumnIndex("mother_name"))+"Blob"+mCursor.getBlob(mCursor.getColumnIndex("photo")));
                // photo is read as a string. A NULL photo column is stored as JSONObject.NULL, so
                // the key is still present.
                motherListJsonObject.put("photo",(mCursor.getString(mCursor.getColumnIndex("photo")) != null ? mCursor.getString(mCursor.getColumnIndex("photo")) : JSONObject.NULL));

                Log.e(TAG,motherListJsonObject.toString());
            getMotherListJsonArray.put(motherListJsonObject);
                mCursor.moveToNext();
        }

        }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            // mCursor is created before the try block, so it is never null here.
            mCursor.close();
            database.close();

        }


        Log.d(TAG, "Exit------>" +  "getMotherList"  +getMotherListJsonArray.toString());
        return getMotherListJsonArray;
    }




    /**
     * Seeds pull_master_data_synchronisation with one row per name in
     * AppConstants.masterTableNames. Entry i gets id i+1 and the fixed starting timestamp written
     * in the SQL. table_name is the primary key, so running this again resets each listed table's
     * stamp to that starting value instead of adding rows.
     */
    public boolean populatePullMasterDataSynchronisation() {

        Log.d(TAG, "Entered----->" +  "pouplatePullMasterDataSynchronisation"  );
        boolean result = false;
        try {
            database = dbHelper.getWritableDatabase();
            database.beginTransaction();
            for (int tbleListCntr = 0; tbleListCntr < AppConstants.masterTableNames.length; tbleListCntr++) {
                // The table name is placed between single quotes in the SQL text. For index 2 the
                // statement starts with values(3,' followed by the third name.
                String insertQuery = "INSERT OR REPLACE into pull_master_data_synchronisation(id,table_name,last_update_on)" + "values(" + (tbleListCntr + 1) + "," + "'" + AppConstants.masterTableNames[tbleListCntr] + "'" + "," + "'0000-00-00 00:00:00')";
                Log.d(TAG, insertQuery);
                database.execSQL(insertQuery);
            }
            database.setTransactionSuccessful();
            // Set only after every INSERT OR REPLACE ran. A failing statement rolls back the rows
            // written earlier in this call.
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        } finally {
            database.endTransaction();
            database.close();
        }
        Log.d(TAG, "Exit------->" +  "pouplatePullMasterDataSynchronisation"  );
        return result;
    }

    /**
     * Returns an EddRecord for each open, high-risk pregnancy of a mother in the anganwadis linked
     * to the user. A mother counts only when is_mother_status is 1 and both prev_is_high_risk and
     * current_is_high_risk are 1. The history row must have is_closed_history 0 and is_high_risk
     * 1, and its edd is converted from Unix seconds to a local-time YYYY-MM-DD string.
     */
    public ArrayList<EddRecord> getHighRiskMothers(String strUserId) {
        ArrayList<EddRecord> eddRecords = new ArrayList<EddRecord>();
        // The query is written as a LEFT JOIN, but the outer WHERE also requires a.mother_id=b.id.
        // History rows without a qualifying mother are therefore dropped, just as they would be
        // with an inner join.
        String query = "SELECT b.registration_no,b.mother_name,date(a.edd,'unixepoch','localtime') AS edd FROM tbl_pregnancy_history a\n" +
                "LEFT JOIN (SELECT tm.id,tm.mother_name,tm.anganwadi_id,tm.registration_no FROM tbl_mother tm\n" +
                "WHERE anganwadi_id IN (SELECT anganwadi_id FROM tbl_anganwadi_user_assoc WHERE user_id =?)\n" +
                "AND is_mother_status=1 AND prev_is_high_risk=1 AND current_is_high_risk =1 AND tm.is_mother_status = 1) b ON a.mother_id=b.id\n" +
                "WHERE a.is_closed_history =0 AND\n" +
                "a.mother_id=b.id AND a.is_high_risk = 1";


        database = dbHelper.getReadableDatabase();
        // A transaction is opened around a pure read and ended without setTransactionSuccessful.
        // With no writes inside it, the rollback at endTransaction changes nothing.
        database.beginTransaction();

        // The user id is bound to the user_id test in the innermost subquery that picks the user's
        // anganwadis.
        Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(strUserId)});
        if (cursor.moveToFirst()) {
            do {
                String registrationNo = cursor.getString(cursor.getColumnIndex("registration_no"));
                String motherName = cursor.getString(cursor.getColumnIndex("mother_name"));
                String edd = cursor.getString(cursor.getColumnIndex("edd"));
                // EddRecord receives the registration number, the name and the formatted edd
                // string, in that order.
                EddRecord eddRecord = new EddRecord(registrationNo, motherName, edd);
                eddRecords.add(eddRecord);
            } while (cursor.moveToNext());
        }
        cursor.close();
        database.endTransaction();
        database.close();
        return eddRecords;
    }

	/**
	 * Stamps every row of data_synchronisation with the current time from
	 * ProjectUtility.getCurrentTimestamp. getDataSynchronisationData and getPhotoToUpload select
	 * rows whose change column is at or after these stamps. After this call they therefore see
	 * only changes made from now on.
	 */
	public boolean updateDataSynchronisation() {

		Log.d(TAG, "Entered----->" + "updateDataSynchronisation");

		boolean result = false;
		try {

			database = dbHelper.getWritableDatabase();

			// The UPDATE has no WHERE clause, so every table's stamp moves together. The timestamp
			// is placed between single quotes in the SQL text.
			String sql = "UPDATE data_synchronisation " + "SET last_update_on = "
					+ "'" + ProjectUtility.getCurrentTimestamp() + "'";

			Log.d(TAG, sql);

			database.execSQL(sql);

			// Reached only if execSQL did not throw. The number of rows changed is not checked, so
			// an empty table still gives true.
			result = true;

		} catch (Exception e) {

			e.printStackTrace();

		} finally {

			database.close();
		}

		Log.d(TAG, "Exit------->" + "updateDataSynchronisation");
		return result;
	}

	/**
	 * Sets last_update_on of every pull_master_data_synchronisation row to the given timestamp,
	 * which is bound rather than written into the SQL. Returns true when the statement runs,
	 * whatever the number of rows changed. getPullTimestamp reads back the tbl_users row of this
	 * table.
	 */
	public boolean updatePullMasterDataSynchronisation(String timestamp) {

		Log.d(TAG, "Entered----->" + "updatePullMasterDataSynchronisation");

		boolean result = false;

		try {

			database = dbHelper.getWritableDatabase();

			String sql = "UPDATE pull_master_data_synchronisation "
					+ "SET last_update_on = ?";

			Log.d(TAG, sql);

			database.execSQL(sql, new Object[] { timestamp });

			result = true;

		} catch (Exception e) {

			e.printStackTrace();

		} finally {

			database.close();
		}

		Log.d(TAG, "Exit------->" + "updatePullMasterDataSynchronisation");
		return result;
	}

	/**
	 * Returns last_update_on of the tbl_users row in pull_master_data_synchronisation, or null
	 * when that row does not exist. table_name is the primary key of that table, so the loop sees
	 * at most one row.
	 */
	public String getPullTimestamp() {

		Log.d(TAG, "Entered----->" + "getPullTimestamp");

		database = dbHelper.getWritableDatabase();
		String timestamp = null;

		Cursor c = database
				.rawQuery(
						"select last_update_on from pull_master_data_synchronisation where table_name = 'tbl_users' ",
						null);
		c.getColumnNames();
		if (c.moveToFirst()) {
			do {
				timestamp = c.getString(c.getColumnIndex("last_update_on"));
				System.out.println("### pull timestamp  : " + timestamp);
			} while (c.moveToNext());

		}

		Log.d(TAG, "Exit------>" + "getPullTimestamp");
		return timestamp;

	}

	/**
	 * Reads every pull_entity_data_synchronisation row into a ListItem built from id, table_name
	 * and last_updated_on. entity_name is fetched by the * but is not passed on. An empty table
	 * gives an empty list.
	 */
	public ArrayList<ListItem> getPullEntityDataSynchronisationData() {

		Log.d(TAG, "Entered----->" + "getPullEntityDataSynchronisationData");

		ArrayList<ListItem> list = new ArrayList<ListItem>();
		database = dbHelper.getWritableDatabase();

		Cursor c = database.rawQuery(
				"select * from pull_entity_data_synchronisation", null);
		c.getColumnNames();
		if (c.moveToFirst()) {
			do {
				list.add(new ListItem(c.getInt(c.getColumnIndex("id")), c
						.getString(c.getColumnIndex("table_name")), c
						.getString(c.getColumnIndex("last_updated_on"))));
			} while (c.moveToNext());
			// Closed inside the moveToFirst branch, after the last row has been read.
			c.close();
		}

		Log.d(TAG, "Exit------>" + "getPullEntityDataSynchronisationData");
		return list;

	}

	/**
	 * Returns the id, as a string, of the tbl_users row whose email and password both equal the
	 * arguments exactly. Returns null when no row matches or the query fails. Both values are
	 * bound as arguments, and if several rows match, only the first row's id is returned.
	 */
	public String validateUser(String email, String password) {

		Log.d(TAG, "Entered----->" + "validateUser");
		Cursor cursor = null;
		database = dbHelper.getWritableDatabase();
		String result = null;

		try {
			String query = "SELECT id AS user_id,role as role_code FROM tbl_users "
					+ "WHERE email=?"
					+ " AND password =?";

			Log.d(TAG, "Query--->" + query);

			cursor = database.rawQuery(query, new String[] { email, password });

			if (cursor.getCount() > 0) {

				if (cursor.moveToFirst()) {
					// Only user_id is taken from the row. role_code is selected but not read.
					result = (cursor.getString(cursor
							.getColumnIndex("user_id")));
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {

			if (cursor != null) {
				cursor.close();
			}

			database.close();
		}
		Log.d(TAG, "Exit------>" + "validateUser");
		return result;
	}

	/**
	 * Returns {full_name, role} pairs for the user id. id is the key of tbl_users, so there is at
	 * most one pair, and an unknown id gives a zero-length array.
	 */
	public String[][] getUserDetails(int userId) {

		Log.d(TAG, "Entered----->" + "getAnganwadiList");

		ArrayList<ArrayList<String>> list = new ArrayList<ArrayList<String>>();

		database = dbHelper.getReadableDatabase();

		// The int id is written into the SQL as digits. For 7 the clause reads WHERE id=7.
		String query = "SELECT full_name AS name,role FROM tbl_users WHERE id="
				+ userId;
		Cursor c = database.rawQuery(query, null);
		Log.d(TAG, "Row Count " + c.getCount());
		String[] column = c.getColumnNames();

		String[][] result = new String[c.getCount()][2];

		if (c.moveToFirst()) {

			int i = 0;
			do {

				result[i][0] = c.getString(c.getColumnIndex("name"));
				result[i][1] = c.getString(c.getColumnIndex("role"));
				i++;

			} while (c.moveToNext());

			c.close();
		}

		database.close();

		Log.d(TAG, "Exit------>" + "getAnganwadiList");

		return result;

	}

	/**
	 * Collects photo values from mothers, children and attendance records changed at or after
	 * their data_synchronisation stamps. UNION removes duplicates across the three parts, so a
	 * file name used twice appears once, and NULL photos collapse into one null entry. On an error
	 * the list holds whatever was read before it.
	 */
	public ArrayList<String> getPhotoToUpload() {

		Log.d(TAG, "Entered----->" + "getPhototoUpload");

		database = dbHelper.getWritableDatabase();
		JSONObject jObj = new JSONObject();
		ArrayList<String> aryList = new ArrayList<String>();

		try {

			// Each branch compares its own change column against the stamp of its table_name:
			// last_updated_date for tbl_mother and tbl_child, lastupdate for the attendance
			// master. If a table has no stamp row, the subquery is NULL and the >= test then
			// matches nothing in that branch.
			String table_query = "SELECT photo FROM tbl_mother "
					+ "WHERE last_updated_date >= "
					+ "(SELECT last_update_on "
					+ "     FROM data_synchronisation WHERE table_name='tbl_mother') "
					+ "UNION "
					+ " SELECT photo FROM tbl_child "
					+ "where last_updated_date >="
					+ "(SELECT last_update_on "
					+ "    FROM data_synchronisation WHERE table_name='tbl_child') "
					+ "UNION "
					+ " SELECT attendance_photo as photo FROM tbl_unique_attendance_master "
					+ "where lastupdate >="
					+ "(SELECT last_update_on "
					+ " FROM data_synchronisation WHERE table_name='tbl_unique_attendance_master')";

			Log.d(TAG, "Table_query" + table_query);

			Cursor cursor = database.rawQuery(table_query, null);

			if (cursor.moveToFirst()) {
				do {
					aryList.add(cursor.getString(cursor
							.getColumnIndex("photo")));

				} while (cursor.moveToNext());

			}

			cursor.close();

		} catch (Exception e) {
			e.printStackTrace();

		}

		return aryList;

	}

	/**
	 * Lists the ASHA, AWW and ANM users linked to one anganwadi, with their attendance on one
	 * date, as one JSON object per user keyed by column name. A user with no attendance row for
	 * that date gets attendance 1 through IFNULL(...,1). A stored 0 stays 0, and a stored 1 stays
	 * 1.
	 */
	public JSONArray getSubordinateList(String id, String date) {

		Log.d(TAG, "Entered----->" + "getSuborinateList");

		JSONArray jaData = new JSONArray();
		database = dbHelper.getWritableDatabase();
		Cursor cursor = null;
		try {
			// The inner ina subquery picks the users by role and anganwadi. The inb subquery picks
			// attendance rows whose master row has the same date and anganwadi. The LEFT JOIN
			// keeps users who have no attendance row.
			String query = "SELECT ina.*,CASE WHEN IFNULL(inb.attendance,1)==1 THEN 1 ELSE inb.attendance END AS attendance FROM  (SELECT tb.id AS user_id,tb.full_name AS full_name,tb.role AS role,ina.anganwadi_id  FROM tbl_anganwadi_user_assoc ina  INNER JOIN tbl_users tb  ON ina.user_id = tb.id  WHERE tb.role IN ("
					+ "\"ASHA\",\"AWW\",\"ANM\") AND ina.anganwadi_id=?"
					+ ")ina LEFT JOIN "
					+ "(SELECT ta.user_id, ta.attendance  FROM tbl_attendance ta  INNER JOIN tbl_unique_attendance_master tuam ON  tuam.id = ta.unique_attendance_id  WHERE  tuam.attendance_date=?"
					+ " AND tuam.anganwadi_id = ?"
					+ ") inb  ON ina.user_id=inb.user_id";

			Log.d(TAG, query);

			// The anganwadi id is bound twice, once for the user link and once for the attendance
			// master. The argument order must stay id, date, id to match the three ? marks.
			cursor = database.rawQuery(query, new String[] { id, date, id });

			int count = cursor.getCount();

			Log.d(TAG, "Count" + count);

			String[] columnNames = cursor.getColumnNames();

			if (count > 0) {

				if (cursor.moveToFirst()) {

					do {

						JSONObject jObj = new JSONObject();

						for (int i = 0; i < columnNames.length; i++) {

							// ina.* expands to user_id, full_name, role and anganwadi_id. Together
							// with attendance these become the JSON keys, and a NULL becomes
							// JSONObject.NULL.
							jObj.put(
									columnNames[i],
									cursor.getString(cursor
											.getColumnIndex(columnNames[i])) != null ? cursor
											.getString(cursor
													.getColumnIndex(columnNames[i]))
											: JSONObject.NULL);

						}

						jaData.put(jObj);

					} while (cursor.moveToNext());
				}

			}

		} catch (Exception e) {

			e.printStackTrace();
		} finally {

			if (cursor != null) {

				cursor.close();
			}

			database.close();
		}

		Log.d(TAG, "Exit-------->" + "getSuborinateList" + jaData.toString());

		return jaData;

	}

	/**
	 * Returns the name, role and emergency number of the users named in asha_id, anm_id and aww_id
	 * on the mother's current-gravida history row. The join accepts a user whose id equals any of
	 * the three, so one history row gives up to three objects. A user named in two of the ids
	 * appears once for that row.
	 */
	public JSONArray getWorkerDetails(String motherId) {

		Log.d(TAG, "Entered----->" + "getWrokerDetails");

		JSONArray jaData = new JSONArray();
		database = dbHelper.getWritableDatabase();
		Cursor cursor = null;
		try {
			// The inner subquery finds the history row for the mother's current gravida, using the
			// same condition as getMotherDetails. The outer join then looks up the users.
			String query = "SELECT tu.full_name as full_name, tu.role as role, "
					+ "tu.emergency_number as emergency_number "
					+ "FROM tbl_users tu "
					+ "INNER JOIN (SELECT in2.asha_id, in2.anm_id, in2.aww_id "
					+ "FROM tbl_mother tm "
					+ "INNER JOIN  tbl_pregnancy_history in2 "
					+ "ON tm.no_of_gravida = in2.no_of_against_gravida "
					+ "AND tm.id =in2.mother_id "
					+ "WHERE tm.id=?"
					+ ") inb2 "
					+ "ON  tu.id = inb2.asha_id "
					+ "OR tu.id = anm_id "
					+ "OR tu.id = aww_id ";

			Log.d(TAG, query);

			cursor = database.rawQuery(query, new String[] { motherId });

			int count = cursor.getCount();

			Log.d(TAG, "Count" + count);

			String[] columnNames = cursor.getColumnNames();

			if (count > 0) {

				if (cursor.moveToFirst()) {

					do {

						JSONObject jObj = new JSONObject();

						for (int i = 0; i < columnNames.length; i++) {

							jObj.put(
									columnNames[i],
									cursor.getString(cursor
											.getColumnIndex(columnNames[i])) != null ? cursor
											.getString(cursor
													.getColumnIndex(columnNames[i]))
											: JSONObject.NULL);

						}

						jaData.put(jObj);

					} while (cursor.moveToNext());
				}

			}

		} catch (Exception e) {

			e.printStackTrace();
		} finally {

			if (cursor != null) {

				cursor.close();
			}

			database.close();
		}

		Log.d(TAG, "Exit-------->" + "getWrokerDetails" + jaData.toString());

		return jaData;

	}

	/**
	 * Returns the id of the attendance master row for an anganwadi and a date. Returns the string
	 * "-1" when there is no such row or the query fails. If several rows match, the first one's id
	 * is returned.
	 */
	public String getUniqueAttendanceId(String id, String date) {

		Log.d(TAG, "Entered----->" + "getUniqueAttendanceId");

		String result = "-1";

		database = dbHelper.getWritableDatabase();

		try {
			String query = "SELECT id FROM tbl_unique_attendance_master WHERE anganwadi_id = ?"
					+ " AND attendance_date = ?";

			Log.d(TAG, query);

			Cursor cursor = database.rawQuery(query, new String[] { id, date });

			int count = cursor.getCount();

			Log.d(TAG, "Count" + count);

			if (count > 0 && cursor.moveToFirst()) {

				result = cursor.getString(cursor.getColumnIndex("id"));
			}
			cursor.close();
		}

		catch (Exception e) {
			e.printStackTrace();

		}
		database.close();

		Log.d(TAG, "Exit-------->" + "getUniqueAttendanceId");
		return result;
	}

	/**
	 * Updates the attendance master row named by id, then each tbl_attendance row listed under
	 * attendance_data. The statements run without a transaction, so each update is kept as soon as
	 * it runs. An exception part way through leaves the earlier updates applied, and the method
	 * returns false.
	 */
	public boolean updateAttendance(JSONObject data) {

		Log.d(TAG, "Entered----->" + "updateAttendance");

		JSONObject jItem;

		boolean result = false;

		try {
			database = dbHelper.getWritableDatabase();
			String query;
			Object[] args;

			// getString returns the text "null" for a JSON null. In that case the first branch
			// leaves attendance_photo as stored; any other photo value replaces it.
			if (data.getString("photo").equals("null")) {
				query = "UPDATE tbl_unique_attendance_master SET " + "updated_by=?,"
						+ "updated_on=?," + "lastupdate =?" + " WHERE " + "id=?";
				args = new Object[] { data.getString("updated_by"),
						data.getString("updated_on"),
						data.getString("lastupdate"), data.getString("id") };

			} else {
				query = "UPDATE tbl_unique_attendance_master SET attendance_photo=?,"
						+ "updated_by=?," + "updated_on=?," + "lastupdate=? "
						+ "WHERE id=?";
				args = new Object[] { data.getString("photo"),
						data.getString("updated_by"),
						data.getString("updated_on"),
						data.getString("lastupdate"), data.getString("id") };
			}

			Log.d(TAG, "Update Query------>" + query);
			// Runs before the attendance rows. The args array has to match the order of the ?
			// marks in whichever query was chosen above.
			database.execSQL(query, args);

			// If attendance_data is absent, this throws after the master update has already been
			// applied.
			JSONArray aAttendance = data.getJSONArray("attendance_data");

			// Only reported as updated once every attendance row went through
			boolean updated = false;

			for (int i = 0; i < aAttendance.length(); i++) {

				jItem = aAttendance.getJSONObject(i);

				ContentValues initialValues = new ContentValues();
				
				Log.d(TAG, jItem.getString("unique_attendance_id") + "#"
						+ jItem.getString("user_id") + "#"
						+ jItem.getString("lastupdate"));
				
				// Rows are matched on unique_attendance_id and user_id, the primary key of
				// tbl_attendance. A pair with no stored row changes nothing and does not count as
				// a failure.
				query = "UPDATE tbl_attendance SET " + "attendance=?,"
						+ "lastupdate=? "
						+ "WHERE unique_attendance_id=?"
						+ " and user_id=?";

				Log.d(TAG, "Attendance Update Query----->" + query);
				database.execSQL(query, new Object[] {
						jItem.getString("attendance"),
						jItem.getString("lastupdate"),
						jItem.getString("unique_attendance_id"),
						jItem.getString("user_id") });

				updated = true;
			}

			// With an empty attendance_data array the loop never runs. The master update is
			// applied, but false is returned.
			result = updated;

		} catch (Exception e) {
			e.printStackTrace();
		}

		Log.d(TAG, "Exit----->" + "updateAttendance");

		return result;
	}

	/**
	 * Sets one mother's photo file name and refreshes last_updated_date to the current timestamp.
	 * That makes the row qualify for getPhotoToUpload and for the tbl_mother part of
	 * getDataSynchronisationData, until the stamps are next moved. Returns true when the statement
	 * runs, even if no mother has that id.
	 */
	public boolean updateTblMotherPhoto(String motherId, String fileName) {

		Log.d(TAG, "Entered----->" + "updateTblMotherPhoto");

		boolean result = false;

		try {

			database = dbHelper.getWritableDatabase();

			String query = "UPDATE tbl_mother SET photo = ?,"
					+ "last_updated_date=?"
					+ " WHERE id=?";

			Log.d(TAG, "updateQuery" + query);

			Log.d(TAG, query);

			database.execSQL(query, new Object[] { fileName,
					ProjectUtility.getCurrentTimestamp(), motherId });

			result = true;

		} catch (Exception e) {

			e.printStackTrace();

		} finally {

			database.close();
		}

		Log.d(TAG, "Exit------->" + "updateTblMotherPhoto");
		return result;
	}

	/**
	 * Overwrites the observation columns of the tbl_anc row, or rows, whose anc_created_on equals
	 * the given value. Returns true only when at least one row changed. anc_created_on serves as
	 * the lookup key here, so rows sharing a creation value would all be updated.
	 */
	public boolean updateAnc(JSONObject data) {

		boolean result = false;

		try {

			database = dbHelper.getWritableDatabase();
			// The transaction wraps a single update, so it decides only whether that one update
			// commits.
			database.beginTransaction();

			ContentValues initialValues = new ContentValues();

			// Only the observation columns are set. pregnancy_id, anc_no, anc_mother_id and
			// anc_is_high_risk keep their stored values, and the mother's high-risk flags are not
			// recomputed.
			initialValues.put("anc_vaginal_bleeding",
					data.getString("anc_vaginal_bleeding"));

			initialValues.put("anc_date_of_visit",
					data.getString("anc_date_of_visit"));

			initialValues.put("anc_time_of_visit",
					data.getString("anc_time_of_visit"));

			initialValues.put("anc_hb_less", data.getString("anc_hb_less"));

			initialValues.put("anc_hbp_systolic",
					data.getString("anc_hbp_systolic"));

			initialValues.put("anc_hbp_diastolic",
					data.getString("anc_hbp_diastolic"));

			initialValues.put("anc_protienuria",
					data.getString("anc_protienuria"));

			initialValues.put("anc_oedema_swelling",
					data.getString("anc_oedema_swelling"));

			initialValues.put("anc_danger_signs",
					data.getString("anc_danger_signs"));

			initialValues.put("anc_weight", data.getString("anc_weight"));

			initialValues.put("anc_last_updated_date",
					data.getString("anc_last_updated_date"));

			initialValues.put("anc_ultra_sound",
					data.getString("anc_ultra_sound"));

			initialValues.put("anc_last_updated_date",
					data.getString("anc_last_updated_date"));

			// update returns the number of changed rows. With 0 the transaction still commits, but
			// there is nothing to commit, and false is returned.
			result = database.update("tbl_anc", initialValues, "anc_created_on=?", new String[] { data.getString("anc_created_on") }) > 0;

			database.setTransactionSuccessful();

		} catch (Exception e) {

			e.printStackTrace();

		} finally {

			database.endTransaction();

			database.close();
		}

		return result;

	}

	/**
	 * Fixed {value, label} pairs for a child-outcome picker. Entry 0 has an empty value and a
	 * prompt label, so choosing index 0 means nothing was chosen.
	 */
	public String[][] getStatusOutcomeList() {

		Log.d(TAG, "Entered----->" + "getStatusOutcomeList");

		String[][] list = { { "", "SELECT CHILD OUTCOME" }, { "ONE", "ONE" },
				{ "TWO", "TWO" }, { "MT", "MORE THAN TWO" } };

		Log.d(TAG, "Exit----->" + "getStatusOutcomeList");

		return list;

	}

	/**
	 * Fixed {value, label} pairs for the pregnancy outcome, after the empty-value prompt. Values
	 * use underscores where labels use spaces, for example MATERNAL_DEATH shown as MATERNAL DEATH.
	 */
	public String[][] getOutcomeList() {

		Log.d(TAG, "Entered----->" + "getOutcomeList");

		String[][] list = { { "", "SELECT OUTCOME" }, { "DELIVERED", "DELIVERED" },
				{"ABORTION","ABORTION"}, { "MATERNAL_DEATH", "MATERNAL DEATH" },
				{ "MIGRATION_OUT", "MIGRATION OUT" } };

		Log.d(TAG, "Exit----->" + "getOutcomeList");

		return list;

	}

	/**
	 * {value, label} pairs for the mother's place of death, with the empty-value prompt as entry
	 * 0.
	 */
	public String[][] getPlaceofDeath() {

		Log.d(TAG, "Entered----->" + "getPlaceofDeath");

		String[][] list = { { "", "SELECT PLACE OF DEATH" }, { "HOME", "HOME" }, { "TRANSIT", "TRANSIT" },
				{ "INSTITUTION", "INSTITUTION" } };

		Log.d(TAG, "Exit----->" + "getPlaceofDeath");

		return list;

	}

	/**
	 * {value, label} pairs for place of delivery: two choices after the empty-value prompt.
	 */
	public String[][] getPlaceofDelivery() {

		Log.d(TAG, "Entered----->" + "getPlaceofDelivery");

		String[][] list = { { "", "SELECT PLACE OF DELIVERY" }, { "HOME", "HOME" },
				 { "INSTITUTION", "INSTITUTION" } };

		Log.d(TAG, "Exit----->" + "getPlaceofDelivery");

		return list;

	}

	/**
	 * {value, label} pairs for the other-case choice. The value MORE5 is shown as MORE THAN FIVE
	 * YEARS.
	 */
	public String[][] getOtherReasonDeath() {

		Log.d(TAG, "Entered----->" + "getOtherReasonDeath");

		String[][] list = { { "", "SELECT OTHERS CASE" }, { "MIGRATION_OUT", "MIGRATION OUT" }, { "MORE5", "MORE THAN FIVE YEARS" } };

		Log.d(TAG, "Exit----->" + "getOtherReasonDeath");

		return list;

	}

	/**
	 * The child counterpart of getWorkerDetails. It returns the users whose id equals the asha_id,
	 * anm_id or aww_id of the child's birth-info row, with child_id added to each object. child_id
	 * is the primary key of tbl_child_birth_info, so there is at most one birth row and at most
	 * three user objects.
	 */
	public JSONArray getWorkerDetailsForChild(String child_id){
			Log.d(TAG, "Entered----->" + "getWrokerDetailsForChild");
			
			JSONArray jsonRoot = new JSONArray();
			database = dbHelper.getWritableDatabase();
			Cursor cursor = null;
			JSONObject jsonObj;
			try {
				// The join condition ORs the three worker ids, so a user is returned once even
				// when named in more than one of them.
				String sql = "SELECT tu.full_name AS full_name, tu.role AS role, tu.emergency_number AS emergency_number ,tcbi.child_id FROM tbl_users tu INNER JOIN  "
						+ "tbl_child_birth_info tcbi ON tu.id = tcbi.asha_id OR tu.id = tcbi.anm_id OR tu.id = tcbi.aww_id WHERE tcbi.child_id = ?";
				Log.d(TAG,sql);
				cursor = database.rawQuery(sql, new String[] { child_id });

				int count = cursor.getCount();
				Log.d(TAG,"Count"+count);
				String[] columnNames = cursor.getColumnNames();

				// loop through all rows and adding to list
				if (count > 0) {
					if (cursor.moveToFirst()) {
						
						do {
							jsonObj = new JSONObject();
							for (int i = 0; i < columnNames.length; i++) {
								jsonObj.put(columnNames[i],
										(cursor.getString(cursor.getColumnIndex(columnNames[i])) != null ? cursor.getString(cursor.getColumnIndex(columnNames[i])) : JSONObject.NULL));
							}
														
							jsonRoot.put(jsonObj);
						} while (cursor.moveToNext());
						
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
				 
			} finally {
				if (cursor != null) {
					cursor.close();
				}
				database.close();
			}
		
			Log.d(TAG, "Exit-------->"+ "getWrokerDetailsForChild"+jsonRoot.toString());		
			return jsonRoot;
	}
	
	
	
	/**
	 * Inserts one attendance master row, plus one tbl_attendance row per attendance_data element,
	 * inside a single transaction. The result is true only when the master insert and the last
	 * detail insert both returned a row id above 0. The ids of the earlier detail rows are not
	 * checked.
	 */
	public boolean insertAttendance(JSONObject jsonObj) {
		
		Log.d(TAG, "Entered----->" + "insertAttendance");
		
		boolean retVal;
		long uniq_lastId=0;
		long lastId=0;
		try {
			database = dbHelper.getWritableDatabase();
			
			//begin transaction
			database.beginTransaction();
			
			ContentValues initialValues = new ContentValues();
			// The master id comes from the caller. tbl_unique_attendance_master is keyed by id, so
			// reusing an id makes insert return -1 rather than throw.
			initialValues.put("id", jsonObj.getString("id"));
			initialValues.put("anganwadi_id", jsonObj.getString("anganwadi_id"));
			initialValues.put("attendance_date", jsonObj.getString("attendance_date"));
			initialValues.put("attendance_type", jsonObj.getString("attendance_type"));
			initialValues.put("attendance_photo", jsonObj.getString("attendance_photo"));
			initialValues.put("created_by", jsonObj.getString("created_by"));
			initialValues.put("updated_by", jsonObj.getString("updated_by"));
			initialValues.put("updated_on", jsonObj.getString("updated_on"));
			initialValues.put("longitude", jsonObj.getString("longitude"));
			initialValues.put("latitude", jsonObj.getString("latitude"));
			initialValues.put("created_on", jsonObj.getString("created_on"));
			initialValues.put("lastupdate", jsonObj.getString("lastupdate"));
			
			// insert reports a conflict or constraint failure as -1 without throwing. The
			// transaction below therefore still commits whatever rows did go in.
			uniq_lastId = database.insert("tbl_unique_attendance_master",
					null, initialValues);
			
			JSONArray jsonArray = jsonObj.getJSONArray("attendance_data");
			
			for(int i=0 ;i<jsonArray.length();i++){
				
				JSONObject jsonAttnEntry = jsonArray.getJSONObject(i);
				ContentValues initialValues1 = new ContentValues();
				Log.d(TAG,jsonAttnEntry.getString("unique_attendance_id")+"#"+jsonAttnEntry.getString("user_id")+"#"+jsonAttnEntry.getString("lastupdate"));
				initialValues1.put("lastupdate", jsonAttnEntry.getString("lastupdate"));
				initialValues1.put("unique_attendance_id", jsonAttnEntry.getString("unique_attendance_id"));
				initialValues1.put("user_id", jsonAttnEntry.getString("user_id"));
				initialValues1.put("attendance", jsonAttnEntry.getString("attendance"));
				initialValues1.put("created_by", jsonAttnEntry.getString("created_by"));
				initialValues1.put("created_on", jsonAttnEntry.getString("created_on"));
				initialValues1.put("lastupdate", jsonAttnEntry.getString("lastupdate"));
				// Every detail row gets id 1. The table's key is (unique_attendance_id, user_id),
				// so the repeated id is accepted, but repeating a user for the same master row
				// makes insert return -1.
				initialValues1.put("id", "1");
				
				 // Only the last row's result is kept. With results 5, -1 and 7, lastId ends at 7
				 // and the check below passes.
				 lastId = database.insert("tbl_attendance",null, initialValues1);
				
			}
			
			//mark transaction successful
			database.setTransactionSuccessful();
			
			
			// An empty attendance_data array leaves lastId at 0. The method then returns false
			// even though the master row is committed.
			if((uniq_lastId>0)&&(lastId>0)) {
					retVal=true;
			} else {
					retVal=false;
			}
			
		} catch (Exception e) {
			Log.d(TAG,"entered in catch");
			e.printStackTrace();
			retVal=false;
		} finally {
			database.endTransaction();
			database.close();
			 
		}
	Log.d(TAG, "Exit------->" + "insertAttendance");	
	return retVal;
		
	}
	
	
	/**
	 * Adds one tbl_anc visit and moves the mother's high-risk flags in the same transaction: the
	 * old current flag becomes prev_is_high_risk, and the visit's anc_is_high_risk becomes
	 * current_is_high_risk. tbl_anc is keyed by (pregnancy_id, anc_no), so a repeated visit number
	 * for the same pregnancy throws from insertOrThrow.
	 */
	public boolean insertAnc(JSONObject jsonObj) {
		
		Log.d(TAG, "Entered----->" + "insertInTblANC");
		
		boolean retVal;
		try {
			database = dbHelper.getWritableDatabase();
			
			//begin transaction
			database.beginTransaction();
			
			ContentValues initialValues1 = new ContentValues();
			initialValues1.put("id", jsonObj.getString("id"));
			initialValues1.put("pregnancy_id", jsonObj.getString("pregnancy_id"));
			initialValues1.put("anc_mother_id", jsonObj.getString("anc_mother_id"));
			initialValues1.put("anc_date_of_visit", jsonObj.getString("anc_date_of_visit"));
			initialValues1.put("anc_time_of_visit", jsonObj.getString("anc_time_of_visit"));
			initialValues1.put("anc_vaginal_bleeding", jsonObj.getString("anc_vaginal_bleeding"));
			initialValues1.put("anc_hb_less", jsonObj.getString("anc_hb_less"));
			initialValues1.put("anc_hbp_systolic", jsonObj.getString("anc_hbp_systolic"));
			initialValues1.put("anc_hbp_diastolic", jsonObj.getString("anc_hbp_diastolic"));
			initialValues1.put("anc_protienuria", jsonObj.getString("anc_protienuria"));
			initialValues1.put("anc_oedema_swelling", jsonObj.getString("anc_oedema_swelling"));
			initialValues1.put("anc_danger_signs", jsonObj.getString("anc_danger_signs"));
			initialValues1.put("anc_is_high_risk", jsonObj.getString("anc_is_high_risk"));
			initialValues1.put("anc_weight", jsonObj.getString("anc_weight"));
			// anc_no is the visit number. getMaxMotherAncNo reports the highest one stored for a
			// pregnancy.
			initialValues1.put("anc_no", jsonObj.getString("anc_no"));
			initialValues1.put("is_vhnd", jsonObj.getString("is_vhnd"));
			initialValues1.put("supervisor_id", jsonObj.getString("supervisor_id"));
			initialValues1.put("anc_status", jsonObj.getString("anc_status"));
			initialValues1.put("anc_created_by", jsonObj.getString("anc_created_by"));
			initialValues1.put("anc_created_on", jsonObj.getString("anc_created_on"));
			initialValues1.put("anc_user_ip", jsonObj.getString("anc_user_ip"));
			initialValues1.put("anc_last_updated_by", jsonObj.getString("anc_last_updated_by"));
			initialValues1.put("anc_last_updated_date", jsonObj.getString("anc_last_updated_date"));
			initialValues1.put("anc_ultra_sound", jsonObj.getString("anc_ultra_sound"));
			initialValues1.put("anc_remarks", jsonObj.getString("anc_remarks"));
			
			Log.d(TAG,"created_on"+ jsonObj.getString("anc_created_on"));
			
			// A failed insert throws, so the two mother updates below neither run nor commit and
			// the result is false.
			database.insertOrThrow("tbl_anc",
					null, initialValues1);
			
			/*update prev_is_high Risk data*/
			String query = "UPDATE tbl_mother SET prev_is_high_risk = current_is_high_risk" +
							" WHERE id = ?";
			Log.d(TAG, "Update Prev_is_high_risk Query :"+query);
			// This copy must run before the next update. In the other order, prev_is_high_risk
			// would receive the new value and the previous one would be lost. Example: current 1
			// and a visit with 0 leave prev 1 and current 0 after both steps.
			database.execSQL(query, new Object[] { jsonObj.getString("anc_mother_id") });
			
			/*update risk data*/
			query = "UPDATE tbl_mother SET current_is_high_risk=?," +
							   " last_updated_date=? where id=?";
			Log.d(TAG, "Update Query : "+query);
			// Also refreshes last_updated_date, which puts the mother row into the next
			// getDataSynchronisationData result.
			database.execSQL(query, new Object[] { jsonObj.getString("anc_is_high_risk"),
					ProjectUtility.getCurrentTimestamp(), jsonObj.getString("anc_mother_id") });
			
			
			//mark transaction successful
			database.setTransactionSuccessful();
				
			// Reached only when the insert and both updates have run. insertOrThrow reports
			// failure by throwing, so its row id needs no check.
			retVal=true;
			
		} catch (Exception e) {
			e.printStackTrace();
			retVal=false;
			
		} finally {
			database.endTransaction();
			database.close();
		}
	Log.d(TAG, "Exit------->" + "insertInTblANC");	
	return retVal;
		
	}
	
	/**
	 * Inserts one tbl_child row from the JSON object and returns true when insert gives a row id
	 * above 0. last_updated_date is set from the device clock, not from the JSON. is_record_close
	 * is not supplied, so it takes its column default 1, the value getChildList requires.
	 */
	public boolean insertChild(JSONObject jsonObj) {
		
		Log.d(TAG, "Entry----->" + "insertInTblChild");
		
		boolean retVal;
		long chlkey = 0;
		try {
			database = dbHelper.getWritableDatabase();

			//begin transaction
			database.beginTransaction();
			
									
						ContentValues initialValues = new ContentValues();
						initialValues.put("id", jsonObj.getString("id"));
						initialValues.put("child_name", jsonObj.getString("child_name"));
						initialValues.put("mother_name", jsonObj.getString("mother_name"));
						initialValues.put("father_name", jsonObj.getString("father_name"));
						initialValues.put("registration_no", jsonObj.getString("registration_no"));
						initialValues.put("address", jsonObj.getString("address"));
						initialValues.put("block_id", jsonObj.getString("block_id"));
						initialValues.put("district", jsonObj.getString("district"));
						initialValues.put("pincode", jsonObj.getString("pincode"));
						initialValues.put("contact_no", jsonObj.getString("contact_no"));
						initialValues.put("date_of_birth", jsonObj.getString("date_of_birth"));
						initialValues.put("height", jsonObj.getString("height"));
						initialValues.put("weight", jsonObj.getString("weight"));
						initialValues.put("blood_group", jsonObj.getString("blood_group"));
						initialValues.put("date_of_registration", jsonObj.getString("date_of_registration"));
						initialValues.put("anganwadi_id", jsonObj.getString("anganwadi_id"));
						initialValues.put("prev_is_high_risk", jsonObj.getString("prev_is_high_risk"));
						initialValues.put("current_is_high_risk", jsonObj.getString("current_is_high_risk"));
						initialValues.put("status", jsonObj.getString("status"));
						initialValues.put("created_by", jsonObj.getString("created_by"));
						initialValues.put("user_ip", jsonObj.getString("user_ip"));
						initialValues.put("log", jsonObj.getString("log"));
						initialValues.put("lat", jsonObj.getString("lat"));
						initialValues.put("photo", jsonObj.getString("photo"));
						initialValues.put("last_updated_by", jsonObj.getString("last_updated_by"));
						initialValues.put("last_updated_date", ProjectUtility.getCurrentTimestamp());
						// On a clash with an existing id, insert returns -1 without throwing. The
						// transaction then commits nothing, and false is returned.
						chlkey = database.insert("tbl_child", null, initialValues);
					
			//mark transaction successful
			database.setTransactionSuccessful();
			
			
			Log.d(TAG,"Record inserted ------->"+chlkey);

			if (chlkey > 0) {
				retVal = true;
			} else {
				retVal = false;
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			retVal = false;
		} finally {
			database.endTransaction();
			database.close();
		}
		Log.d(TAG, "Exit------->" + "insertInTblChild");	
		return retVal; 
	}
	
	/**
	 * Adds one tbl_child_anc visit and shifts the child's high-risk flags, as insertAnc does for
	 * mothers. insertOrThrow throws on a repeated (child_id, anc_no), so neither flag update runs
	 * and false is returned.
	 */
	public boolean insertChildAnc(JSONObject jsonObj) {
		
		Log.d(TAG, "Entered----->" + "insertInTblChildANC");
		
		boolean retVal;
		long ancKey = 0;
		try {
			database = dbHelper.getWritableDatabase();
			
			//begin transaction
			database.beginTransaction();
				
	
				ContentValues initialValues = new ContentValues();
				
					initialValues.put("id", jsonObj.getString("id"));
					initialValues.put("child_id", jsonObj.getString("child_id"));
					initialValues.put("anc_date_of_visit", jsonObj.getString("anc_date_of_visit"));
					initialValues.put("anc_time_of_visit", jsonObj.getString("anc_time_of_visit"));
					initialValues.put("anc_height", jsonObj.getString("anc_height"));
					initialValues.put("anc_weight", jsonObj.getString("anc_weight"));
					initialValues.put("anc_muac", jsonObj.getString("anc_muac"));
					initialValues.put("anc_oedema_swelling", jsonObj.getString("anc_oedema_swelling"));
					initialValues.put("anc_is_high_risk", jsonObj.getString("anc_is_high_risk"));
					initialValues.put("anc_no",jsonObj.getString("anc_no"));
					initialValues.put("is_vhnd", jsonObj.getString("is_vhnd"));
					initialValues.put("supervisor_id", jsonObj.getString("supervisor_id"));
					initialValues.put("anc_status", jsonObj.getString("anc_status"));
					initialValues.put("anc_created_by", jsonObj.getString("anc_created_by"));
					initialValues.put("anc_created_on", jsonObj.getString("anc_created_on"));
					initialValues.put("anc_user_ip", jsonObj.getString("anc_user_ip"));
					initialValues.put("anc_last_updated_by", jsonObj.getString("anc_last_updated_by"));
					initialValues.put("anc_last_updated_date", jsonObj.getString("anc_last_updated_date"));
				
				
				ancKey = database.insertOrThrow("tbl_child_anc", null, initialValues);
				
				
				/*update prev_is_high Risk data*/
				String  query = "UPDATE tbl_child SET prev_is_high_risk = current_is_high_risk" +
								" WHERE id = ?";
				Log.d(TAG, "Update Prev_is_high_risk Query :"+query);
				// Runs before the next update, so prev_is_high_risk takes the value
				// current_is_high_risk held before this visit.
				database.execSQL(query, new Object[] { jsonObj.getString("child_id") });
				
				/*update risk data*/
				query = "UPDATE tbl_child SET current_is_high_risk=?," +
								   " last_updated_date=? where id=?";
				Log.d(TAG, "Update Query : "+query);
				// Writes the visit's flag as current and refreshes last_updated_date, so the next
				// getDataSynchronisationData selects the child row.
				database.execSQL(query, new Object[] { jsonObj.getString("anc_is_high_risk"),
						ProjectUtility.getCurrentTimestamp(), jsonObj.getString("child_id") });
							
				
				//mark transaction successful
				database.setTransactionSuccessful();
				

			// insertOrThrow throws instead of returning -1, so on this path ancKey holds the new
			// row id.
			if (ancKey > 0){
				retVal = true;
			} else {
				retVal = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			retVal = false;
		} finally {
			database.endTransaction();
			database.close();
		}
		Log.d(TAG, "Exit------->" + "insertInTblChildANC");	
		return retVal; 
	}
	
	/**
	 * Inserts the birth details of one child into tbl_child_birth_info. child_id is the table's
	 * primary key, so a second call for the same child makes insert return -1. The method then
	 * returns false and the first row stays as it was.
	 */
	public boolean insertChildBirthInfo(JSONObject jsonObj) {
		
		Log.d(TAG, "Entered----->" + "insertInTblChildBirthInfo");
		
		boolean retVal;
		long brkey=0;
		try {
			database = dbHelper.getWritableDatabase();
			
			//begin transaction
			database.beginTransaction();
						
						ContentValues initialValues = new ContentValues();
						// The id column is written as 1 every time. Uniqueness rests on child_id,
						// so the repeated id causes no clash.
						initialValues.put("id", 1);
						initialValues.put("child_id", jsonObj.getString("child_id"));
						initialValues.put("birth_place", jsonObj.getString("birth_place"));
						initialValues.put("birth_place_details", jsonObj.getString("birth_place_details"));
						initialValues.put("weight", jsonObj.getString("weight"));
						initialValues.put("height", jsonObj.getString("height"));
						initialValues.put("any_disease", jsonObj.getString("any_disease"));
						initialValues.put("birth_type", jsonObj.getString("birth_type"));
						initialValues.put("created_by", jsonObj.getString("created_by"));
						initialValues.put("created_on", jsonObj.getString("created_on"));
						initialValues.put("lastupdate", jsonObj.getString("lastupdate"));
						initialValues.put("asha_id", jsonObj.getString("asha_id"));
						initialValues.put("anm_id", jsonObj.getString("anm_id"));
						initialValues.put("aww_id", jsonObj.getString("aww_id"));
						initialValues.put("supervisor_id", jsonObj.getString("supervisor_id"));
						initialValues.put("status", jsonObj.getString("status"));
						initialValues.put("user_ip", jsonObj.getString("user_ip"));
						initialValues.put("updated_by", jsonObj.getString("updated_by"));
						initialValues.put("updated_on", jsonObj.getString("updated_on"));
						// suw is one of the columns that onUpgrade adds on older installs.
						initialValues.put("suw", jsonObj.getString("suw"));
						
						brkey = database.insert("tbl_child_birth_info",
								null, initialValues);
			
			//mark transaction successful
			database.setTransactionSuccessful();
		  
			Log.d(TAG,"Record inserted ------->"+brkey);
			if (brkey > 0)
				retVal = true;
			else
				retVal = false;
		} catch (Exception e) {
			e.printStackTrace();

			retVal = false;
		} finally {
			database.endTransaction();
			database.close();
		}
		Log.d(TAG, "Exit------->" + "insertInTblChildBirthInfo");	
		return retVal; 
	}
	
	/**
	 * Inserts one tbl_child_immunization row per array element in one transaction and counts the
	 * inserts that returned a row id. Example: three elements, one of which repeats a stored
	 * (child_id, immunization) pair, give a count of 2 and true. false needs every insert to fail,
	 * or an empty array.
	 */
	public boolean insertChildImmunizations(JSONArray jsonArr) {
		
		
		Log.d(TAG, "Entered----->" + "insertInTblChildImmunization");
		
		boolean retVal;
		long lastId = 0L;
		try {
			database = dbHelper.getWritableDatabase();
			
			//begin transaction
			database.beginTransaction();
					
				
			for(int i = 0; i < jsonArr.length(); i++) {
							
				JSONObject jsonObj = null;
				jsonObj = jsonArr.getJSONObject(i);
				ContentValues values = new ContentValues();
				// id is 1 for every row. The key is (child_id, immunization), so the repeated id
				// is accepted.
				values.put("id", 1);
				values.put("child_id", jsonObj.getString("child_id"));
				values.put("immunization", jsonObj.getString("immunization"));
				values.put("date", jsonObj.getString("date"));
				values.put("status", jsonObj.getString("status"));
				values.put("created_by", jsonObj.getString("created_by"));
				values.put("created_on", jsonObj.getString("created_on"));
				values.put("updated_by", jsonObj.getString("updated_by"));
				values.put("updated_on", jsonObj.getString("updated_on"));
				values.put("lastupdate", jsonObj.getString("lastupdate"));
				
			  
				if (database.insert("tbl_child_immunization", null,
						values) > 0)
					lastId++;
			  }
			
			//mark transaction successful
			database.setTransactionSuccessful();
				
			
			Log.d(TAG,"Record inserted ------->"+lastId);
			if (lastId > 0)
				retVal = true;
			else
				retVal = false;
		} catch (Exception e) {
			e.printStackTrace();
			retVal = false;
		} finally {
			database.endTransaction();
			database.close();
			
		}
		Log.d(TAG, "Exit------->" + "insertInTblChildImmunization");	
		return retVal; 
	}
	
	
	/**
	 * Inserts one tbl_mother row with last_updated_date set to now, and returns true when insert
	 * gives a row id. A clash on id or on the unique registration_no makes insert return -1, and
	 * false is returned. is_mother_status is not supplied and takes its default '1', which
	 * getHighRiskMothers and getEddCount filter on.
	 */
	public boolean insertMother(JSONObject jsonObj) {
		
		Log.d(TAG, "Entered----->" + "insertInTblMother");
		
		boolean retVal;
		long mrkey=0;
		try {
			database = dbHelper.getWritableDatabase();
			
			//begin transaction
			database.beginTransaction();
						ContentValues initialValues = new ContentValues();
						initialValues.put("id", jsonObj.getString("id"));
						initialValues.put("mother_name", jsonObj.getString("mother_name"));
						initialValues.put("husband_name", jsonObj.getString("husband_name"));
						initialValues.put("registration_no", jsonObj.getString("registration_no"));
						initialValues.put("address", jsonObj.getString("address"));
						initialValues.put("block_id", jsonObj.getString("block_id"));
						initialValues.put("district", jsonObj.getString("district"));
						initialValues.put("contact_no", jsonObj.getString("contact_no"));
						initialValues.put("age", jsonObj.getString("age"));
						initialValues.put("height", jsonObj.getString("height"));
						initialValues.put("blood_group", jsonObj.getString("blood_group"));
						initialValues.put("date_of_registration", jsonObj.getString("date_of_registration"));
						initialValues.put("no_of_gravida", jsonObj.getString("no_of_gravida"));
						initialValues.put("anganwadi_id", jsonObj.getString("anganwadi_id"));
						initialValues.put("prev_is_high_risk", jsonObj.getString("prev_is_high_risk"));
						initialValues.put("current_is_high_risk", jsonObj.getString("current_is_high_risk"));
						initialValues.put("status", jsonObj.getString("status"));
						initialValues.put("created_by", jsonObj.getString("created_by"));
						initialValues.put("user_ip", jsonObj.getString("user_ip"));
						initialValues.put("log", jsonObj.getString("log"));
						initialValues.put("lat", jsonObj.getString("lat"));
						initialValues.put("photo", jsonObj.getString("photo"));
						initialValues.put("last_updated_by", jsonObj.getString("last_updated_by"));
						initialValues.put("last_updated_date", ProjectUtility.getCurrentTimestamp());
						mrkey = database.insert("tbl_mother", null, initialValues);
			 
			//mark transaction successful
			database.setTransactionSuccessful();
			
			
			if (mrkey > 0)
				retVal = true;
			else
				retVal = false;
		} catch (Exception e) {
			e.printStackTrace();
			retVal = false;
		} finally {
			database.endTransaction();
			database.close();
		}
		Log.d(TAG, "Exit------->" + "insertInTblMother");	
		return retVal; 
	}

	/**
	 * Inserts a full pregnancy-history row, including the pre_ and curr_ risk columns, and copies
	 * its is_high_risk into the mother's current_is_high_risk with a fresh last_updated_date, both
	 * in one transaction. Unlike insertAnc, it leaves prev_is_high_risk as it was. A repeated
	 * pregnancy_hisotry_id throws from insertOrThrow, so the mother is not touched and false is
	 * returned.
	 */
	public boolean insertPregnancyHistory(JSONObject obj) {
		Log.d(TAG, "Entered----->" + "insertInTblPregnancyHistory");
		long noOfRows = 0;
		boolean returnValue = false;
		try {
			database = dbHelper.getWritableDatabase();
			database.beginTransaction();
			ContentValues valuesOfCloseChild = new ContentValues();

			// Here the JSON key is pregnancy_hisotry_id, spelled like the column.
			// populateTblPregnancyHistory reads pregnancy_history_id instead.
			valuesOfCloseChild.put("pregnancy_hisotry_id",
					obj.getString("pregnancy_hisotry_id"));
			valuesOfCloseChild.put("no_of_against_gravida",
					obj.getString("no_of_against_gravida"));
			valuesOfCloseChild.put("mother_id", obj.getString("mother_id"));
			valuesOfCloseChild.put("date_of_visit",
					obj.getString("date_of_visit"));
			valuesOfCloseChild.put("time_of_visit",
					obj.getString("time_of_visit"));
			valuesOfCloseChild.put("lmp", obj.getString("lmp"));
			valuesOfCloseChild.put("edd", obj.getString("edd"));
			valuesOfCloseChild.put("prev_delivery_status",
					obj.getString("prev_delivery_status"));
			valuesOfCloseChild.put("prev_delivery_still_birth",
					obj.getString("prev_delivery_still_birth"));
			valuesOfCloseChild.put("history_of_any_disease",
					obj.getString("history_of_any_disease"));
			valuesOfCloseChild.put("month_of_delivery",
					obj.getString("month_of_delivery"));
			valuesOfCloseChild.put("weight", obj.getString("weight"));
			valuesOfCloseChild.put("induced_abortions",
					obj.getString("induced_abortions"));
			valuesOfCloseChild.put("ceasarean_section",
					obj.getString("ceasarean_section"));
			valuesOfCloseChild.put("mannual_removal_of_placenta",
					obj.getString("mannual_removal_of_placenta"));
			valuesOfCloseChild.put("still_birth", obj.getString("still_birth"));
			valuesOfCloseChild.put("preterm_labor",
					obj.getString("preterm_labor"));
			valuesOfCloseChild.put("proloned_labor",
					obj.getString("proloned_labor"));
			valuesOfCloseChild.put("anaemia", obj.getString("anaemia"));
			valuesOfCloseChild.put("diabetics", obj.getString("diabetics"));
			valuesOfCloseChild.put("hbp", obj.getString("hbp"));
			valuesOfCloseChild.put("scd", obj.getString("scd"));
			valuesOfCloseChild.put("epilepsy", obj.getString("epilepsy"));
			valuesOfCloseChild.put("asthma", obj.getString("asthma"));
			valuesOfCloseChild.put("heart_disease",
					obj.getString("heart_disease"));
			valuesOfCloseChild.put("thyroid", obj.getString("thyroid"));
			valuesOfCloseChild.put("tuberculosis",
					obj.getString("tuberculosis"));
			valuesOfCloseChild.put("height_less",
					obj.getString("height_less"));
			valuesOfCloseChild.put("age", obj.getString("age"));
			valuesOfCloseChild.put("grand_m_delivered",
					obj.getString("grand_m_delivered"));
			valuesOfCloseChild.put("vaginal_bleeding",
					obj.getString("vaginal_bleeding"));
			valuesOfCloseChild.put("hb_less", obj.getString("hb_less"));
			valuesOfCloseChild
					.put("hbp_systolic", obj.getString("hbp_systolic"));
			valuesOfCloseChild
					.put("protienuria", obj.getString("protienuria"));
			valuesOfCloseChild.put("oedema_swelling",
					obj.getString("oedema_swelling"));
			valuesOfCloseChild.put("is_high_risk",
					obj.getString("is_high_risk"));
			valuesOfCloseChild.put("is_closed_history",
					obj.getString("is_closed_history"));
			valuesOfCloseChild.put("asha_id", obj.getString("asha_id"));
			valuesOfCloseChild.put("anm_id", obj.getString("anm_id"));
			valuesOfCloseChild.put("aww_id", obj.getString("aww_id"));
			valuesOfCloseChild.put("status", obj.getString("status"));
			valuesOfCloseChild.put("created_by", obj.getString("created_by"));
			valuesOfCloseChild.put("staus", obj.getString("staus"));
			valuesOfCloseChild.put("user_ip", obj.getString("user_ip"));
			valuesOfCloseChild.put("last_updated_by",
					obj.getString("last_updated_by"));
			valuesOfCloseChild.put("last_updated_date",
					obj.getString("last_updated_date"));
			valuesOfCloseChild.put("pre_amniotic_fluid",
					obj.getString("pre_amniotic_fluid"));
			valuesOfCloseChild.put("pre_offensive_discharge_vagina",
					obj.getString("pre_offensive_discharge_vagina"));
			valuesOfCloseChild.put("pre_feeling_fetal",
					obj.getString("pre_feeling_fetal"));
			valuesOfCloseChild.put("pre_uterus_increasing",
					obj.getString("pre_uterus_increasing"));
			valuesOfCloseChild.put("pre_lower_abdomen",
					obj.getString("pre_lower_abdomen"));
			valuesOfCloseChild.put("pre_date_cross_seven",
					obj.getString("pre_date_cross_seven"));
			valuesOfCloseChild.put("pre_blood_group_rh_negative",
					obj.getString("pre_blood_group_rh_negative"));
			valuesOfCloseChild.put("pre_hiv", obj.getString("pre_hiv"));
			valuesOfCloseChild.put("pre_ivf_method",
					obj.getString("pre_ivf_method"));
			valuesOfCloseChild.put("pre_difficulty_last_delivery",
					obj.getString("pre_difficulty_last_delivery"));
			valuesOfCloseChild.put("pre_iugr", obj.getString("pre_iugr"));
			valuesOfCloseChild.put("jaundice", obj.getString("jaundice"));
			valuesOfCloseChild.put("leprosy", obj.getString("leprosy"));
			valuesOfCloseChild.put("kidney_disease",
					obj.getString("kidney_disease"));
			valuesOfCloseChild.put("curr_amniotic_fluid",
					obj.getString("curr_amniotic_fluid"));
			valuesOfCloseChild.put("curr_offensive_discharge_vagina",
					obj.getString("curr_offensive_discharge_vagina"));
			valuesOfCloseChild.put("curr_feeling_fetal",
					obj.getString("curr_feeling_fetal"));
			valuesOfCloseChild.put("curr_uterus_increasing",
					obj.getString("curr_uterus_increasing"));
			valuesOfCloseChild.put("curr_lower_abdomen",
					obj.getString("curr_lower_abdomen"));
			valuesOfCloseChild.put("curr_date_cross_seven",
					obj.getString("curr_date_cross_seven"));
			valuesOfCloseChild.put("curr_blood_group_rh_negative",
					obj.getString("curr_blood_group_rh_negative"));
			valuesOfCloseChild.put("curr_hiv", obj.getString("curr_hiv"));
			valuesOfCloseChild.put("curr_ivf_method",
					obj.getString("curr_ivf_method"));

			noOfRows = database.insertOrThrow("tbl_pregnancy_history", null,
					valuesOfCloseChild);
			// Matches the mother through mother_id from the same JSON, so the history row and the
			// mother flag stay in step within the transaction.
			String findMother = "UPDATE tbl_mother SET current_is_high_risk=?,last_updated_date=? where id=?";
			Log.d(TAG,"Update Query : "+findMother); 
			database.execSQL(findMother, new Object[] {
					obj.getString("is_high_risk"),
					String.valueOf(ProjectUtility.getCurrentTimestamp()),
					obj.getString("mother_id") });
			database.setTransactionSuccessful();
			returnValue = true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			database.endTransaction();
			database.close();
		}
		Log.d(TAG, "Exit------->" + "insertInTblPregnancyHistory");
		return returnValue;
	}

	/**
	 * Writes a child's closing fields to the tbl_child row with the given id. A value of
	 * is_record_close other than 1 removes the child from getChildList. Returns true whenever no
	 * exception occurs, even if no row has that id, because the 0 or 1 in noOfRows only goes to
	 * the log.
	 */
	public boolean closeChildRecord(JSONObject obj) {
		Log.d(TAG, "Entered---->" + "childCloseRecord");
		long noOfRows = 0;

		boolean returnValue = false;
		try {
			database = dbHelper.getWritableDatabase();
			database.beginTransaction();
			ContentValues valuesOfCloseChild = new ContentValues();
			valuesOfCloseChild.put("is_record_close",
					obj.getString("is_record_close"));
			valuesOfCloseChild
					.put("child_out_come", obj.getString("child_out_come"));
			valuesOfCloseChild.put("date_of_outcome",
					obj.getString("date_of_outcome"));
			valuesOfCloseChild.put("cause_of_death",
					obj.getString("cause_of_death"));
			valuesOfCloseChild.put("place_of_death",
					obj.getString("place_of_death"));
			valuesOfCloseChild.put("institute_name",
					obj.getString("institute_name"));
			valuesOfCloseChild.put("child_remarks",
					obj.getString("child_remarks"));
			valuesOfCloseChild.put("other_case", obj.getString("other_case"));
			// last_updated_date comes from the JSON. Whether the closed child reaches the next
			// push depends on that value compared with the tbl_child stamp.
			valuesOfCloseChild.put("last_updated_date",
					obj.getString("last_updated_date"));
			String[] whereArgs = { obj.getString("id") };
			// 1 when at least one row was updated, else 0
			noOfRows = database.update("tbl_child", valuesOfCloseChild,
					"id=?", whereArgs) > 0 ? 1 : 0;
			database.setTransactionSuccessful();
			Log.d(TAG, "Record inserted ------->" + noOfRows);
			returnValue = true;
		} catch (Exception e) {
			e.printStackTrace();
			returnValue = false;
		} finally {
			database.endTransaction();
			database.close();
		}
		Log.d(TAG, "Exit---->" + "childCloseRecordReturn Value=" + returnValue);
		return returnValue;

	}

	/**
	 * Returns true when at least one attendance master row exists for the anganwadi and date.
	 * Returns false when none does or the query throws.
	 */
	public boolean isAttendanceTaken(String anganwadiId, String attendanceDate) {
		Log.d(TAG, "Entered----->" + "isAttendanceTaken");
		boolean isTaken = false;
		database = dbHelper.getWritableDatabase();
		try {
			String query = "SELECT * FROM tbl_unique_attendance_master WHERE anganwadi_id = ?"
					+ " AND attendance_date = ?";
			Log.d(TAG, query);
			Cursor cursor = database.rawQuery(query, new String[] { anganwadiId, attendanceDate });
			int count = cursor.getCount();
			// Closed as soon as the count is taken, because no row values are needed.
			cursor.close();
			Log.d(TAG, "Count" + count);
			if (count > 0)
				isTaken = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		database.close();
		Log.d(TAG, "Exit-------->" + "isAttendanceTaken");
		return isTaken;
	}

	/**
	 * Closes the helper and any database it holds open. A later method call reopens it through
	 * getReadableDatabase or getWritableDatabase.
	 */
	public void close() {
		dbHelper.close();
	}

	/**
	 * Reports whether tbl_anganwadi holds any row. A query failure gives false.
	 */
	public boolean isDataAvailable()
	{
		Log.d(TAG, "Entered----->" + "isDataAvailable");
		database=dbHelper.getWritableDatabase();
		Cursor mCursor = null;
		boolean myReturnValue=false;
		try
		{
			String query = "select * from tbl_anganwadi";
			mCursor=database.rawQuery(query, null);
			int count=mCursor.getCount();
			if(count>0)
				myReturnValue = true;
		}catch (Exception e) {
			e.printStackTrace();
		} finally {
			if(mCursor!=null)
				mCursor.close();
			database.close();
		}
		Log.d(TAG, "Exit------>" + "isDataAvailable");
		return myReturnValue;
	}

	/**
	 * Closes a pregnancy. It writes the outcome fields to the tbl_pregnancy_history row named by
	 * pregnancy_history_id, then sets the mother's is_mother_status from the same JSON, both in
	 * one transaction. Returns true whenever no exception occurs, even when either update touched
	 * no row.
	 */
	public boolean closeMotherRecord(JSONObject obj) {
		Log.d(TAG, "Entered---->" + "closeMotherRecord");
		long noOfRows = 0;

		boolean returnValue = false;
		try {
			database = dbHelper.getWritableDatabase();
			database.beginTransaction();
			ContentValues valuesOfCloseChild = new ContentValues();
			valuesOfCloseChild.put("is_closed_history",
					obj.getString("is_closed_history"));
			valuesOfCloseChild.put("out_come", obj.getString("out_come"));
			valuesOfCloseChild.put("delivery_type",
					obj.getString("delivery_type"));
			valuesOfCloseChild.put("birth_type", obj.getString("birth_type"));
			valuesOfCloseChild.put("gender", obj.getString("gender"));
			valuesOfCloseChild.put("date_of_outcome",
					obj.getString("date_of_outcome"));
			valuesOfCloseChild.put("place_of_death",
					obj.getString("place_of_death"));
			valuesOfCloseChild.put("cause_of_death",
					obj.getString("cause_of_death"));
			valuesOfCloseChild.put("remark", obj.getString("remark"));
			valuesOfCloseChild.put("abortion_type",
					obj.getString("abortion_type"));
			valuesOfCloseChild.put("place_of_delivery",
					obj.getString("place_of_delivery"));
			valuesOfCloseChild.put("institute_name",
					obj.getString("institute_name"));
			// last_updated_by is filled from the JSON key updated_by, and last_updated_date from
			// lastupdate. The caller's keys differ from the column names here.
			valuesOfCloseChild.put("last_updated_by",
					obj.getString("updated_by"));
			valuesOfCloseChild.put("last_updated_date",
					obj.getString("lastupdate"));
			valuesOfCloseChild.put("no_of_child_outcome",
					obj.getString("no_of_child_outcome"));

			// The JSON key is pregnancy_history_id, while the column it is matched against is
			// pregnancy_hisotry_id.
			String[] whereArgs = { obj.getString("pregnancy_history_id") };

			// 1 when at least one row was updated, else 0
			noOfRows = database.update("tbl_pregnancy_history",
					valuesOfCloseChild, "pregnancy_hisotry_id=?", whereArgs) > 0 ? 1 : 0;
			Log.d(TAG, "Record inserted ------->" + noOfRows);

			ContentValues valuesOfCloseMother = new ContentValues();

			// getHighRiskMothers and getEddCount test is_mother_status for 1. A mother closed with
			// another value drops out of both.
			valuesOfCloseMother.put("is_mother_status", obj.getString("is_mother_status"));

			// The mother is found through the key anc_mother_id, not mother_id.
			String[] whereArgsMother={obj.getString("anc_mother_id")};
			
			// Runs in the same transaction as the history update, so both commit together or
			// neither does.
			long l= database.update("tbl_mother", valuesOfCloseMother, "id=?", whereArgsMother);
			database.setTransactionSuccessful();
			returnValue = true;
		} catch (Exception e) {
			e.printStackTrace();
			returnValue = false;
		} finally {
			database.endTransaction();
			database.close();
		}
		Log.d(TAG, "Exit---->" + "closeMotherRecordReturn Value=" + returnValue);
		return returnValue;

	}

	/**
	 * Returns the highest anc_no recorded for the pregnancy, 0 when it has no visits, or -1 when
	 * the query fails. MAX over no rows is NULL; IFNULL turns that into 999, and the CASE maps 999
	 * to 0. Visits 1, 2 and 4 give 4.
	 */
	public int getMaxMotherAncNo(String pregnancyId) {
		Log.d(TAG, "Entered----->" + "isDataAvailable");
		database = dbHelper.getWritableDatabase();
		Cursor mCursor = null;
		int value = -1;
		try {

			String query = "SELECT case WHEN ifNULL(MAX(anc_no),999)==999 then 0  else MAX(anc_no) end as max_anc_no"
					+ " FROM tbl_anc WHERE pregnancy_id = ?";
			mCursor = database.rawQuery(query, new String[] { pregnancyId });

			mCursor.getCount();
			// An aggregate without GROUP BY yields exactly one row, so the loop body runs once.
			if (mCursor.moveToFirst()) {
				do {
					value=mCursor.getInt(mCursor.getColumnIndex("max_anc_no"));
					System.out.println("### max ANC  : "+value);
				} while (mCursor.moveToNext());
				
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (mCursor != null)
				mCursor.close();
			database.close();
		}
		Log.d(TAG, "Exit------>" + "isDataAvailable");
		return value;
	}

	/**
	 * {value, label} pairs for abortion type, after the empty-value prompt.
	 */
	public String[][] getAbortionTypes() {
		Log.d(TAG, "Entered----->" + "getAbortionType");
		String[][] types={{"", "SELECT ABORTION TYPE"},{"SPONTANEOUS","SPONTANEOUS"},{"INDUCED","INDUCED"}};
		Log.d(TAG, "Exit----->" + "getAbortionType");
		return types;
	}

	/**
	 * Same as getMaxMotherAncNo, but over tbl_child_anc for one child: the highest anc_no, 0 with
	 * no visits, -1 on failure.
	 */
	public int getMaxChildAncNo(String childId) {

		Log.d(TAG, "Entered----->" + "maxChildANCNO");
		database = dbHelper.getWritableDatabase();
		Cursor mCursor = null;
		int value = -1;
		try {

			String query = "SELECT case WHEN ifNULL(MAX(anc_no),999)==999 then 0  else MAX(anc_no) end as max_anc_no"
					+ " FROM tbl_child_anc WHERE child_id = ?";
			mCursor = database.rawQuery(query, new String[] { childId });

			mCursor.getCount();
			if (mCursor.moveToFirst()) {
				do {
					value=mCursor.getInt(mCursor.getColumnIndex("max_anc_no"));
					System.out.println("### max ANC  : "+value);
				} while (mCursor.moveToNext());
				
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (mCursor != null)
				mCursor.close();
			database.close();
		}
		Log.d(TAG, "Exit------>" + "maxChildANCNO");
		return value;
	}

	/**
	 * Returns {anganwadi_name, anganwadi_id, mother_count, child_count} for each anganwadi linked
	 * to the user. Each count comes from its own grouped subquery. Its LEFT JOIN keeps anganwadis
	 * with nothing to count, and COUNT over the NULL ids gives 0, so an anganwadi with three
	 * mothers and no children yields name, id, "3", "0".
	 */
	public String[][] getAnganwadiList2(int userId) {
		Log.d(TAG, "Entered----->" + "getAnganwadiList");
		String[][] list;
		database = dbHelper.getReadableDatabase();
		// Mothers and children are counted in separate subqueries so the counts do not multiply. A
		// single join over both tables would report 6 for each count when an anganwadi has three
		// mothers and two children.
		String query = "select a.anganwadi_id,a.anganwadi_name,a.mother_count,b.child_count from "
				+ "(SELECT ta.id AS anganwadi_id,ta.anganwadi_name,COUNT(tm.id) AS mother_count\n" +
				"FROM tbl_anganwadi ta " +
				" INNER JOIN tbl_anganwadi_user_assoc taua " +
				" ON ta.id = taua.anganwadi_id " +
				" LEFT JOIN tbl_mother tm " +
				" ON tm.anganwadi_id = ta.id " +
				" WHERE taua.user_id = " +userId+
				" GROUP BY ta.id)a"
				+" inner join  ("+
				"SELECT ta.id AS anganwadi_id,ta.anganwadi_name,COUNT(tc.id) AS child_count " +
				" FROM tbl_anganwadi ta " +
				" INNER JOIN tbl_anganwadi_user_assoc taua" +
				" ON ta.id = taua.anganwadi_id " +
				" LEFT JOIN tbl_child tc" +
				" ON tc.anganwadi_id = ta.id " +
				" WHERE taua.user_id = " +userId+
				" GROUP BY ta.id)b " +
				" on a.anganwadi_id = b.anganwadi_id";
		
		Cursor mCursor = database.rawQuery(query, null);
		Log.d(TAG, "Row Count " + mCursor.getCount());
		mCursor.getColumnNames();
		// Sized from the row count. The output puts the name first and the id second, the reverse
		// of the SELECT order.
		list = new String[mCursor.getCount()][4];

		if (mCursor.moveToFirst()) {
			int i = 0;
			do {

				list[i][0] = mCursor.getString(mCursor.getColumnIndex("anganwadi_name"));
				list[i][1] = mCursor.getString(mCursor.getColumnIndex("anganwadi_id"));
				list[i][2] = mCursor.getString(mCursor.getColumnIndex("mother_count"));
				list[i][3] = mCursor.getString(mCursor.getColumnIndex("child_count"));
				i++;
			} while (mCursor.moveToNext());
		}
		mCursor.close();
		database.close();

		Log.d(TAG, "Exit------>" + "getAnganwadiList");
		return list;
	}

	/**
	 * Writes one data_synchronisation row per name in AppConstants.motherTableNames, with id i+1
	 * and the current timestamp as last_update_on. table_name is the primary key, so a rerun
	 * replaces each row and resets that table's stamp to now. getDataSynchronisationData then
	 * picks up only rows changed from that moment.
	 */
	public boolean populateDataSynchronisation() {
		Log.d(TAG, "Entered----->" + "populateDataSynchronisation");
		boolean returnValue = false;
		try {
			database = dbHelper.getWritableDatabase();
			database.beginTransaction();
			for(int i=0;i<AppConstants.motherTableNames.length;i++)
			{
				// The table name and the timestamp are each placed between single quotes in the
				// SQL text. For index 0 the id is 1.
				String query = "INSERT OR REPLACE into data_synchronisation(id,table_name,last_update_on)values("+(i+1)+",'"+AppConstants.motherTableNames[i]+"','"+ProjectUtility.getCurrentTimestamp()+"')";
				Log.d(TAG,query);
				database.execSQL(query);
			}
			database.setTransactionSuccessful();
			returnValue = true;
		}catch (Exception e) {
			e.printStackTrace();
		} finally {
			database.endTransaction();
			database.close();
		}
		Log.d(TAG, "End----->" + "populateDataSynchronisation");
		return returnValue;
	}
	/**
	 * {value, label} pairs for birth type, after the empty-value prompt.
	 */
	public String[][] getBirthTypeList()
	{
		Log.d(TAG, "Entered----->" + "getBirthTypeList");
		String[][] types={{"", "SELECT BIRTH TYPE"},{"LIVE","LIVE"},{"STILL-BIRTH","STILL-BIRTH"}};
		Log.d(TAG, "Exit----->" + "getBirthTypeList");
		return types;
	}
	
	/**
	 * Writes one pull_entity_data_synchronisation row per name in AppConstants.syncTableNames for
	 * the given entity, all with the same lastUpdatedDate. The key is (entity_name, table_name),
	 * so a second entity adds its own rows. Ids restart at 1 for each entity, so two entities both
	 * hold a row with id 1.
	 */
	public boolean populatePullEntityDataSynchronisation(String entityName,String lastUpdatedDate) {
		Log.d(TAG, "Entered----->" + "populateDataSynchronisation");
		boolean returnValue = false;
		try {
			database = dbHelper.getWritableDatabase();
			database.beginTransaction();
			for(int i=0;i<AppConstants.syncTableNames.length;i++)
			{
				String query = "INSERT OR REPLACE into pull_entity_data_synchronisation(id,entity_name,table_name,last_updated_on)values("+(i+1)+",?,?,?)";
				Log.d(TAG,query);
				// The values are bound in the order entity, table, date, matching the three ?
				// marks.
				database.execSQL(query, new Object[] { entityName, AppConstants.syncTableNames[i], lastUpdatedDate });
			}
			database.setTransactionSuccessful();
			returnValue = true;
		}catch (Exception e) {
			e.printStackTrace();
		} finally {
			database.endTransaction();
			database.close();
		}
		Log.d(TAG, "End----->" + "populateDataSynchronisation");
		return returnValue;
	}
	
	/**
	 * Returns the stored date_of_birth of the child, or -1 when no child has that id or the query
	 * fails.
	 */
	public long getChildDateOfBirth(String childId) {
		Log.d(TAG, "Entered----->" + "getChildDateofBirth");
		database = dbHelper.getWritableDatabase();
		Cursor mCursor = null;
		long value = -1;
		try {

			String query = " SELECT date_of_birth FROM tbl_child WHERE id = ?";
			mCursor = database.rawQuery(query, new String[] { childId });

			mCursor.getCount();
			if (mCursor.moveToFirst()) {
				do {
					value=mCursor.getInt(mCursor.getColumnIndex("date_of_birth"));
					System.out.println("### max ANC  : "+value);
				} while (mCursor.moveToNext());
				
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (mCursor != null)
				mCursor.close();
			database.close();
		}
		Log.d(TAG, "Exit------>" + "getChildDateofBirth");
		return value;
	}

    /**
     * Replaces question_master rows from a JSON array in one transaction, keyed by id. The type
     * and status stored here decide which question getter returns a row: each getter selects one
     * type number with status 1.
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
     * Returns the child's names and contact number, together with birth place, disease and birth
     * type, as one JSON object. The inner join needs a tbl_child_birth_info row, so a child with
     * no birth details gives an empty object.
     */
    public JSONObject getChildDetails(String childId) {
        Log.d(TAG, "Entered----->" + "getChildDetails");
        JSONObject jsonObject = new JSONObject();
        database = dbHelper.getWritableDatabase();
        Cursor cursor = null;
        try {
            String query = " SELECT a.id AS child_id,a.child_name,a.mother_name,a.father_name,a.contact_no, "
                    + " b.birth_place,b.birth_place_details,b.any_disease, b.birth_type"
                    + " FROM tbl_child a INNER JOIN tbl_child_birth_info b ON a.id = b.child_id"
                    + " WHERE a.id = ?";
            cursor = database.rawQuery(query, new String[]{childId});
            String[] columnNames = cursor.getColumnNames();
            if (cursor.moveToFirst()) {
                for (int i = 0; i < columnNames.length; i++) {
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
     * Replaces tbl_anc rows from a JSON array in one transaction. The replace works on the key
     * (pregnancy_id, anc_no), so an incoming visit with the same pregnancy and number replaces the
     * stored one even when its id differs. anc_ultra_sound and anc_remarks are not set, so a
     * replaced row gets NULL in both.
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
     * Lists the open children of one anganwadi, ordered by date_of_registration, as JSON objects
     * with fixed keys. is_record_close must equal 1, its column default, so records closed through
     * closeChildRecord with another value are left out. is_basic_filled is 1 when a
     * tbl_child_birth_info row exists and 0 otherwise.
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
        // A null anganwadiId is bound as an empty string. It then matches no anganwadi and gives
        // an empty array, instead of failing on a null binding.
        Cursor cursor = database.rawQuery(query,
                new String[]{anganwadiId != null ? anganwadiId : ""});
        Log.d(TAG, "Row Count " + cursor.getCount());
        try {
            if (cursor.moveToFirst()) {
                do {
                    JSONObject obj = new JSONObject();
                    // The child's id column appears under the key child_id.
                    obj.put("child_id",
                            cursor.getString(cursor
                                    .getColumnIndex("id")));
                    obj.put("child_name",
                            cursor.getString(cursor
                                    .getColumnIndex("child_name")));
                    obj.put("mother_name",
                            cursor.getString(cursor
                                    .getColumnIndex("mother_name")));
                    // Apart from photo, values are put exactly as read. A NULL column such as
                    // father_name therefore removes the key from the object rather than storing
                    // JSONObject.NULL.
                    obj.put("father_name",
                            cursor.getString(cursor
                                    .getColumnIndex("father_name")));
                    obj.put("date_of_birth",
                            cursor.getString(cursor
                                    .getColumnIndex("date_of_birth")));
                    obj.put("contact_no",
                            cursor.getString(cursor
                                    .getColumnIndex("contact_no")));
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
            // cursor was created before the try block, so it is never null here.
            cursor.close();
            database.close();
        }
        Log.d(TAG, "Exit------>" + "getChildList" + objArray.toString());
        return objArray;
    }

    /**
     * Replaces tbl_anganwadi rows from a JSON array in one transaction, keyed by id.
     * getAnganwadiList2 and isDataAvailable read the anganwadis stored here.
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
                // The column ang_incharge_id is filled from the JSON key anc_incharge_id. Each
                // element must carry anc_incharge_id, or getString throws and the batch rolls
                // back.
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
     * Returns active questions of type 5 from question_master, ordered by category then sl_no.
     * GROUP BY category, sl_no keeps one row per pair, so two stored questions sharing both values
     * come back as one of them.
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
     * Replaces tbl_anganwadi_user_assoc rows, each linking a user to an anganwadi, in one
     * transaction keyed by id. These links decide which mothers getHighRiskMothers and getEddCount
     * consider, which anganwadis getAnganwadiList2 shows and which users the ASHA, ANM and AWW
     * lookups return.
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
     * {value, label} pairs for a child's outcome, after the empty-value prompt.
     */
    public String[][] getChildOutComeList() {
        Log.d(TAG, "Entered----->" + "getChildOutComeList");

        String[][] outcomeList = {{"", "SELECT OUTCOME"},
                {"DEATH", "DEATH"},
                {"OTHER", "OTHER"}};

        Log.d(TAG, "Exit----->" + "getChildOutComeList");
        return outcomeList;
    }

    /**
     * Replaces tbl_blocks rows from a JSON array in one transaction, keyed by id. getMappedBlocks
     * joins users to these rows.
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
     * {value, label} pairs for a child's place of death. Unlike getPlaceofDeath, it offers
     * HOSPITAL and OTHER.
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
     * Replaces tbl_chc rows from a JSON array in one transaction, keyed by id. A missing key or a
     * failed write rolls back the batch and returns false.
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
        // DEFAULT is returned when no chart row matches or the query fails.
        String childResult = "DEFAULT";
        database = dbHelper.getWritableDatabase();
        Cursor cursor = null;
        try {
            // Weight bands are half-open: a row covers weight_from_range up to, but not including,
            // weight_to_range. With bands 8 to 10 and 10 to 12, a weight of 10 falls only in the
            // second. The bound strings are compared numerically, because month is declared int
            // and the range columns float.
            String query = "SELECT range_zone FROM tbl_child_growth_chart WHERE MONTH = ?"
                    + " AND (weight_from_range <= ? AND weight_to_range > ?)AND gender=?";
            Log.d(TAG, "Query : " + query);
            cursor = database.rawQuery(query, new String[]{month, weight, weight, gender});
            int cntVal = cursor.getCount();
            Log.d(TAG, "Row Count" + cntVal);
            if (cntVal > 0) {
                if (cursor.moveToFirst()) {
                    do {
                        // If several rows match, the loop keeps the last row's zone.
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

	/**
	 * Replaces tbl_child rows from a JSON array in one transaction, including the closing fields,
	 * so a synced closed record keeps its is_record_close value. statusFlag starts true, so an
	 * empty or fully written array gives true; only an exception gives false.
	 */
	public boolean populateTblChild(JSONArray jsonArrData){

		boolean statusFlag = true;
		Log.d( TAG,"Entered----->" + "populateTblChild");
		try {

			database = dbHelper.getWritableDatabase();
			database.beginTransaction();

			ContentValues values;
			for (int i = 0; i <jsonArrData.length(); i++)
			{
				JSONObject jsonObjBody;
				jsonObjBody = jsonArrData.getJSONObject(i);
				values = new ContentValues();
				values.put("id", jsonObjBody.getString("id"));
				values.put("child_name", jsonObjBody.getString("child_name"));
				values.put("mother_name", jsonObjBody.getString("mother_name"));
				values.put("father_name", jsonObjBody.getString("father_name"));
				values.put("registration_no", jsonObjBody.getString("registration_no"));
				values.put("address", jsonObjBody.getString("address"));
				values.put("block_id", jsonObjBody.getString("block_id"));
				values.put("district", jsonObjBody.getString("district"));
				values.put("pincode", jsonObjBody.getString("pincode"));
				values.put("contact_no", jsonObjBody.getString("contact_no"));
				values.put("date_of_birth", jsonObjBody.getString("date_of_birth"));
				values.put("height", jsonObjBody.getString("height"));
				values.put("weight", jsonObjBody.getString("weight"));
				values.put("blood_group", jsonObjBody.getString("blood_group"));
				values.put("photo", jsonObjBody.getString("photo"));
				values.put("date_of_registration", jsonObjBody.getString("date_of_registration"));
				values.put("anganwadi_id", jsonObjBody.getString("anganwadi_id"));
				values.put("prev_is_high_risk", jsonObjBody.getString("prev_is_high_risk"));
				values.put("current_is_high_risk", jsonObjBody.getString("current_is_high_risk"));
				values.put("status", jsonObjBody.getString("status"));
				values.put("created_by", jsonObjBody.getString("created_by"));
				values.put("user_ip", jsonObjBody.getString("user_ip"));
				values.put("last_updated_by", jsonObjBody.getString("last_updated_by"));
				values.put("last_updated_date", jsonObjBody.getString("last_updated_date"));
				values.put("is_record_close", jsonObjBody.getString("is_record_close"));
				values.put("child_out_come", jsonObjBody.getString("child_out_come"));
				values.put("date_of_outcome", jsonObjBody.getString("date_of_outcome"));
				values.put("cause_of_death", jsonObjBody.getString("cause_of_death"));
				values.put("place_of_death", jsonObjBody.getString("place_of_death"));
				values.put("institute_name", jsonObjBody.getString("institute_name"));
				values.put("child_remarks", jsonObjBody.getString("child_remarks"));
				values.put("other_case", jsonObjBody.getString("other_case"));
				database.replaceOrThrow("tbl_child", null, values);
			}

			//end of for loop
			database.setTransactionSuccessful();
		} catch (Exception e) {
			statusFlag = false;
			e.printStackTrace();
		} finally {
			database.endTransaction();
			database.close();
		}
		Log.d( TAG,"Exit------->" + "populateTblChild");
		return statusFlag;
	}
	/**
	 * Same output shape as getChildVHNDQuestions, but for question type 4, one row per (category,
	 * sl_no) pair.
	 */
	public JSONArray getChildVHNDQuestions2(){

		Log.d( TAG,"Entered----->" + "getChildVHNDQuestions");
		JSONArray jsonArrData = new JSONArray();
		JSONObject jsonObjBody;
		database = dbHelper.getReadableDatabase();


		Cursor cs = database.rawQuery("SELECT question,question_type,type,sl_no,category,heading,db_id FROM question_master WHERE type=4 AND status =1  GROUP BY category, sl_no ORDER BY category,sl_no",null);

		Log.d(TAG,"Row Count "+cs.getCount());
		cs.getColumnNames();
		try
		{
			if (cs.moveToFirst()) { //get the data into array,or class variable
				do {
					jsonObjBody = new JSONObject();
						jsonObjBody.put("question",cs.getString(cs.getColumnIndex("question")));
						jsonObjBody.put("question_type",cs.getString(cs.getColumnIndex("question_type")));
						jsonObjBody.put("type",cs.getString(cs.getColumnIndex("type")));
						jsonObjBody.put("sl_no",cs.getString(cs.getColumnIndex("sl_no")));
						jsonObjBody.put("category",cs.getString(cs.getColumnIndex("category")));
						jsonObjBody.put("heading",cs.getString(cs.getColumnIndex("heading")));
						jsonObjBody.put("db_id",cs.getString(cs.getColumnIndex("db_id")));
					jsonArrData.put(jsonObjBody);
				} while (cs.moveToNext());
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			cs.close();
			database.close();
		}
		Log.d( TAG,"Exit------>" + "getChildVHNDQuestions" + jsonArrData.toString());
		return jsonArrData;
	}

	/**
	 * Replaces tbl_child_anc rows in one transaction. The replace matches on (child_id, anc_no),
	 * so an incoming visit with a stored child and number replaces that row.
	 */
	public boolean populateTblChildAnc(JSONArray jsonArrData){

		boolean statusFlag = true;
		Log.d( TAG,"Entered----->" + "populateTblChildAnc");
		try {

			database = dbHelper.getWritableDatabase();
			database.beginTransaction();

			ContentValues values;
			for (int i = 0; i <jsonArrData.length(); i++)
			{
				JSONObject jsonObjBody;
				jsonObjBody = jsonArrData.getJSONObject(i);
				values = new ContentValues();
				values.put("id", jsonObjBody.getString("id"));
				values.put("child_id", jsonObjBody.getString("child_id"));
				values.put("anc_date_of_visit", jsonObjBody.getString("anc_date_of_visit"));
				values.put("anc_time_of_visit", jsonObjBody.getString("anc_time_of_visit"));
				values.put("anc_height", jsonObjBody.getString("anc_height"));
				values.put("anc_weight", jsonObjBody.getString("anc_weight"));
				values.put("anc_muac", jsonObjBody.getString("anc_muac"));
				values.put("anc_oedema_swelling", jsonObjBody.getString("anc_oedema_swelling"));
				values.put("anc_is_high_risk", jsonObjBody.getString("anc_is_high_risk"));
				values.put("anc_no", jsonObjBody.getString("anc_no"));
				values.put("is_vhnd", jsonObjBody.getString("is_vhnd"));
				values.put("supervisor_id", jsonObjBody.getString("supervisor_id"));
				values.put("anc_status", jsonObjBody.getString("anc_status"));
				values.put("anc_created_by", jsonObjBody.getString("anc_created_by"));
				values.put("anc_created_on", jsonObjBody.getString("anc_created_on"));
				values.put("anc_user_ip", jsonObjBody.getString("anc_user_ip"));
				values.put("anc_last_updated_by", jsonObjBody.getString("anc_last_updated_by"));
				values.put("anc_last_updated_date", jsonObjBody.getString("anc_last_updated_date"));

				database.replaceOrThrow("tbl_child_anc", null, values);
			}

			//end of for loop
			database.setTransactionSuccessful();
		} catch (Exception e) {
			statusFlag = false;
			e.printStackTrace();
		} finally {
			database.endTransaction();
			database.close();
		}
		Log.d( TAG,"Exit------->" + "populateTblChildAnc");
		return statusFlag;
	}

	/**
	 * Builds the push payload: one JSON array per table listed in data_synchronisation, stored
	 * under the table's name. Each array holds every row changed at or after that table's stamp,
	 * with all columns keyed by name. The outer cursor walks the stamp rows by id, the first
	 * switch maps a table name to a case number, and the second runs that table's query. A name
	 * with no case is logged and skipped, and a table with no stamp row gets no key at all.
	 */
	public JSONObject getDataSynchronisationData() {
		Log.d( TAG,"Entered----->" + "getDataSynchronisationData");
		database = dbHelper.getWritableDatabase();
		JSONObject jsonObjForAllTables = new JSONObject();
		Cursor cs = null;
		try {
			// The outer cursor stays open while the inner queries run on the same handle. Each
			// inner cursor is closed within its own case.
			cs = database.rawQuery("SELECT id,table_name,last_update_on FROM data_synchronisation ORDER BY id", null);
			cs.getCount();
			if (cs.moveToFirst()) {
				Log.d(TAG, cs.getString(cs.getColumnIndex("table_name")));
				do {
					int tableConstant = -1;
					// Case numbers 0 to 8 follow this list, not the id order of the rows. A name
					// that is not listed keeps -1 and reaches the default case.
					switch (cs.getString(cs.getColumnIndex("table_name"))) {
						case "tbl_mother":
							tableConstant = 0;
							break;
						case "tbl_pregnancy_history":
							tableConstant = 1;
							break;
						case "tbl_anc":
							tableConstant = 2;
							break;
						case "tbl_child":
							tableConstant = 3;
							break;
						case "tbl_child_anc":
							tableConstant = 4;
							break;
						case "tbl_child_birth_info":
							tableConstant = 5;
							break;
						case "tbl_child_immunization":
							tableConstant = 6;
							break;
						case "tbl_attendance":
							tableConstant = 7;
							break;
						case "tbl_unique_attendance_master":
							tableConstant = 8;
							break;
					}

					switch (tableConstant){

						case 0 :
							JSONArray jsonArrMothers = new JSONArray();
							// Each case repeats the subquery on data_synchronisation rather than
							// using the stamp already in cs, so both read the same stored value.
							// tbl_mother and tbl_child compare last_updated_date here.
							Cursor cursorMother = database.rawQuery( "SELECT * FROM tbl_mother where last_updated_date >=(SELECT last_update_on FROM data_synchronisation WHERE table_name='tbl_mother')", null);
							String[] colNamesMother = cursorMother.getColumnNames();

							if (cursorMother.moveToFirst()) { //get the data into array,or class variable
								do {
									JSONObject jsonObjBodyMother = new JSONObject();
									for (int i=0;i<colNamesMother.length;i++)
									{
										// A NULL column becomes JSONObject.NULL, so every object
										// carries every column of its table.
										jsonObjBodyMother.put(colNamesMother[i],cursorMother.getString( cursorMother.getColumnIndex(colNamesMother[i])) != null ?cursorMother.getString( cursorMother.getColumnIndex(colNamesMother[i])) : JSONObject.NULL);
									}
									jsonArrMothers.put(jsonObjBodyMother);
								} while (cursorMother.moveToNext());
							}

							jsonObjForAllTables.put("tbl_mother", jsonArrMothers);
							System.out.println("### Json Object First phase:" + jsonObjForAllTables.toString());
							cursorMother.close();
							break;
						case 1:
							Log.d( TAG,"pregnancy_history");
							JSONArray jsonArrPreg = new JSONArray();
							Cursor cursorPreg = database.rawQuery("SELECT * FROM tbl_pregnancy_history WHERE last_updated_date >= (SELECT last_update_on FROM data_synchronisation WHERE table_name='tbl_pregnancy_history')", null);
							String[] colNamesPreg = cursorPreg.getColumnNames();
							if (cursorPreg.moveToFirst()) { //get the data into array,or class variable

								do {
									JSONObject jsonObjBodyPreg = new JSONObject();
									for (int i=0;i<colNamesPreg.length;i++)
									{
										jsonObjBodyPreg.put(colNamesPreg[i],cursorPreg.getString( cursorPreg.getColumnIndex(colNamesPreg[i])) != null ?cursorPreg.getString( cursorPreg.getColumnIndex(colNamesPreg[i])) : JSONObject.NULL);
									}
									jsonArrPreg.put(jsonObjBodyPreg);
								} while (cursorPreg.moveToNext());
							}
							cursorPreg.close();
							jsonObjForAllTables.put("tbl_pregnancy_history", jsonArrPreg);
							System.out.println("### Json Object First phase:" + jsonObjForAllTables.toString());
							break;
						case 2:
							Log.d(TAG,"tbl_anc");
							JSONArray jsonArrAnc = new JSONArray();
							// The two ANC tables compare anc_last_updated_date. insertAnc and
							// populateTblANC fill it from the JSON rather than from the clock.
							Cursor cursorAnc = database.rawQuery("SELECT * FROM tbl_anc WHERE anc_last_updated_date >= (SELECT last_update_on FROM data_synchronisation WHERE table_name='tbl_anc')", null);
							String[] colNamesAnc = cursorAnc.getColumnNames();
							if (cursorAnc.moveToFirst()) { //get the data into array,or class variable
								do {
									JSONObject jsonObjBodyAnc = new JSONObject();
									for (int i=0;i<colNamesAnc.length;i++)
									{
										jsonObjBodyAnc.put(colNamesAnc[i],cursorAnc.getString( cursorAnc.getColumnIndex(colNamesAnc[i])) != null ?cursorAnc.getString( cursorAnc.getColumnIndex(colNamesAnc[i])) : JSONObject.NULL);
									}
									jsonArrAnc.put(jsonObjBodyAnc);
								} while (cursorAnc.moveToNext());
							}
							cursorAnc.close();
							jsonObjForAllTables.put("tbl_anc", jsonArrAnc);
							System.out.println("### Json Object First phase:" + jsonObjForAllTables.toString());
							break;
						case 3 :
							JSONArray jsonArrChild = new JSONArray();
							Cursor cursorChild = database.rawQuery( "SELECT * FROM tbl_child where last_updated_date >=(SELECT last_update_on FROM data_synchronisation WHERE table_name='tbl_child')", null);
							String[] colNamesChild = cursorChild.getColumnNames();

							if (cursorChild.moveToFirst()) { //get the data into array,or class variable
								do {
									JSONObject jsonObjBodyChild = new JSONObject();
									for (int i=0;i<colNamesChild.length;i++)
									{
										jsonObjBodyChild.put(colNamesChild[i],cursorChild.getString( cursorChild.getColumnIndex(colNamesChild[i])) != null ?cursorChild.getString( cursorChild.getColumnIndex(colNamesChild[i])) : JSONObject.NULL);
									}
									jsonArrChild.put(jsonObjBodyChild);
								} while (cursorChild.moveToNext());
							}

							jsonObjForAllTables.put("tbl_child", jsonArrChild);
							System.out.println("### Json Object First phase:" + jsonObjForAllTables.toString());
							cursorChild.close();
							break;
						case 4:
							Log.d(TAG,"tbl_child_anc");
							JSONArray jsonArrChildAnc = new JSONArray();
							Cursor cursorChildAnc = database.rawQuery("SELECT * FROM tbl_child_anc WHERE anc_last_updated_date >= (SELECT last_update_on FROM data_synchronisation WHERE table_name='tbl_child_anc')", null);
							String[] colNamesChildAnc = cursorChildAnc.getColumnNames();
							if (cursorChildAnc.moveToFirst()) { //get the data into array,or class variable
								do {
									JSONObject jsonObjBodyChildAnc = new JSONObject();
									for (int i=0;i<colNamesChildAnc.length;i++)
									{
										jsonObjBodyChildAnc.put(colNamesChildAnc[i],cursorChildAnc.getString( cursorChildAnc.getColumnIndex(colNamesChildAnc[i])) != null ?cursorChildAnc.getString( cursorChildAnc.getColumnIndex(colNamesChildAnc[i])) : JSONObject.NULL);
									}
									jsonArrChildAnc.put(jsonObjBodyChildAnc);
								} while (cursorChildAnc.moveToNext());
							}
							cursorChildAnc.close();
							jsonObjForAllTables.put("tbl_child_anc", jsonArrChildAnc);
							System.out.println("### Json Object First phase:" + jsonObjForAllTables.toString());
							break;

						case 5 :
							Log.d(TAG,"tbl_child_birth_info");
							JSONArray jsonArrChildBirthInfo = new JSONArray();
							// Birth info, immunization and both attendance tables use lastupdate
							// as their change column.
							Cursor cursorChildBirthInfo = database.rawQuery("SELECT * FROM tbl_child_birth_info WHERE lastupdate >= (SELECT last_update_on FROM data_synchronisation WHERE table_name='tbl_child_birth_info')", null);
							String[] colNamesChildBirth = cursorChildBirthInfo.getColumnNames();
							if (cursorChildBirthInfo.moveToFirst()) { //get the data into array,or class variable
								do {
									JSONObject jsonObjBodyChildBirth = new JSONObject();
									for (int i=0;i<colNamesChildBirth.length;i++)
									{
										jsonObjBodyChildBirth.put(colNamesChildBirth[i],cursorChildBirthInfo.getString( cursorChildBirthInfo.getColumnIndex(colNamesChildBirth[i])) != null ?cursorChildBirthInfo.getString( cursorChildBirthInfo.getColumnIndex(colNamesChildBirth[i])) : JSONObject.NULL);
									}
									jsonArrChildBirthInfo.put(jsonObjBodyChildBirth);
								} while (cursorChildBirthInfo.moveToNext());
							}
							cursorChildBirthInfo.close();
							jsonObjForAllTables.put("tbl_child_birth_info", jsonArrChildBirthInfo);
							System.out.println("### Json Object First phase:" + jsonObjForAllTables.toString());
							break;
						case 6 :
							Log.d(TAG,"tbl_anc");
							JSONArray jsonArrChildImm = new JSONArray();
							Cursor cursorChildImm = database.rawQuery("SELECT * FROM tbl_child_immunization WHERE lastupdate >= (SELECT last_update_on FROM data_synchronisation WHERE table_name='tbl_child_immunization')", null);
							String[] colNamesChildImm = cursorChildImm.getColumnNames();
							if (cursorChildImm.moveToFirst()) { //get the data into array,or class variable
								do {
									JSONObject jsonObjBodyChildImm = new JSONObject();
									for (int i=0;i<colNamesChildImm.length;i++)
									{
										jsonObjBodyChildImm.put(colNamesChildImm[i],cursorChildImm.getString( cursorChildImm.getColumnIndex(colNamesChildImm[i])) != null ?cursorChildImm.getString( cursorChildImm.getColumnIndex(colNamesChildImm[i])) : JSONObject.NULL);
									}
									jsonArrChildImm.put(jsonObjBodyChildImm);
								} while (cursorChildImm.moveToNext());
							}
							cursorChildImm.close();
							jsonObjForAllTables.put("tbl_child_immunization", jsonArrChildImm);
							System.out.println("### Json Object First phase:" + jsonObjForAllTables.toString());
							break;
						case 7 :
							Log.d(TAG,"tbl_attendance");
							JSONArray jsonArrAttendance = new JSONArray();
							Cursor cursorAttendance = database.rawQuery("SELECT * FROM tbl_attendance WHERE lastupdate >= (SELECT last_update_on FROM data_synchronisation WHERE table_name='tbl_attendance')", null);
							String[] colNamesAtt = cursorAttendance.getColumnNames();
							if (cursorAttendance.moveToFirst()) { //get the data into array,or class variable
								do {
									JSONObject jsonObjBodyAtt = new JSONObject();
									for (int i=0;i<colNamesAtt.length;i++)
									{
										jsonObjBodyAtt.put(colNamesAtt[i],cursorAttendance.getString( cursorAttendance.getColumnIndex(colNamesAtt[i])) != null ?cursorAttendance.getString( cursorAttendance.getColumnIndex(colNamesAtt[i])) : JSONObject.NULL);
									}
									jsonArrAttendance.put(jsonObjBodyAtt);
								} while (cursorAttendance.moveToNext());
							}
							cursorAttendance.close();
							jsonObjForAllTables.put("tbl_attendance", jsonArrAttendance);
							System.out.println("### Json Object First phase:" + jsonObjForAllTables.toString());
							break;
						case 8 :
							Log.d(TAG,"tbl_unique_attendance_master");
							JSONArray jsonArrUniqueAttendanceMaster = new JSONArray();
							Cursor cursorUniqueAttendanceMaster = database.rawQuery("SELECT * FROM tbl_unique_attendance_master WHERE lastupdate >= (SELECT last_update_on FROM data_synchronisation WHERE table_name='tbl_unique_attendance_master')", null);
							String[] colNamesUniqueAttendanceMaster = cursorUniqueAttendanceMaster.getColumnNames();
							if (cursorUniqueAttendanceMaster.moveToFirst()) { //get the data into array,or class variable
								do {
									JSONObject jsonObjBodyUniqueAttendanceMaster = new JSONObject();
									for (int i=0;i<colNamesUniqueAttendanceMaster.length;i++)
									{
										jsonObjBodyUniqueAttendanceMaster.put(colNamesUniqueAttendanceMaster[i],cursorUniqueAttendanceMaster.getString( cursorUniqueAttendanceMaster.getColumnIndex(colNamesUniqueAttendanceMaster[i])) != null ?cursorUniqueAttendanceMaster.getString( cursorUniqueAttendanceMaster.getColumnIndex(colNamesUniqueAttendanceMaster[i])) : JSONObject.NULL);
									}
									jsonArrUniqueAttendanceMaster.put(jsonObjBodyUniqueAttendanceMaster);
								} while (cursorUniqueAttendanceMaster.moveToNext());
							}
							cursorUniqueAttendanceMaster.close();
							jsonObjForAllTables.put("tbl_unique_attendance_master", jsonArrUniqueAttendanceMaster);
							System.out.println("### Json Object First phase:" + jsonObjForAllTables.toString());
							break;
						// Reached for tableConstant -1, that is, a stamp row whose name is not one
						// of the nine listed above.
						default:
							Log.e(TAG,"Entered in default");
					}
				} while (cs.moveToNext());
			}
		}
		catch(Exception e) {
			// An exception stops the walk. Tables handled before it are still in the returned
			// object.
			e.printStackTrace();
		}
		finally {
			if (cs != null) {
				cs.close();
			}
			database.close();
		}
		Log.d( TAG,"Exit------>" + "getDataSynchronisationData");
		return jsonObjForAllTables;
	}

    /**
     * Replaces tbl_child_birth_info rows in one transaction. The replace works on child_id, so an
     * incoming row for a child who already has one replaces it whatever its id. suw is not set, so
     * a replaced row gets NULL there.
     */
    public boolean populateChildBirthInfo(JSONArray jsonArray) {
        Log.d(TAG, "Entered----->" + "populateTblChildBirthInfo");

        boolean status = false;
        try {
            database = dbHelper.getWritableDatabase();
            database.beginTransaction();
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
                database.replaceOrThrow("tbl_child_birth_info",null, contentValues);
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
        Log.d(TAG, "Exit------->" + "populateTblChildBirthInfo");
        return status;
    }

    /**
     * {value, label} pairs for delivery type, after the empty-value prompt.
     */
    public String[][] getDeliveryTypeList()
    {
        Log.d(TAG, "Entered----->" + "getDeliveryTypeList");
        String [][] deliveryTypeList={{"", "SELECT DELIVERY TYPE"}, {"NORMAL", "NORMAL"}, {"CESAREAN", "CESAREAN"} };
        Log.d(TAG, "Exit----->" + "getDeliveryTypeList");
        return deliveryTypeList;
    }

    /**
     * Replaces tbl_child_growth_chart rows in one transaction. The key spans gender, month, both
     * weight bounds and range_zone, so an incoming band replaces a stored one only when all five
     * agree; id plays no part. getChildDateofBirth(month, weight, gender) reads these bands.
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
     * Active questions of type 1 from question_master, one per (category, sl_no) pair, ordered by
     * category then sl_no.
     */
    public JSONArray getFirstAncQuestions() {
        Log.d(TAG, "Entered----->" +"getFirstANCQuestions");


        JSONArray jArrayFirst = new JSONArray();
        String selectQuery = "SELECT question,question_type,type,sl_no,category,heading,db_id FROM question_master WHERE type=1 AND status =1  GROUP BY category, sl_no\n" +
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
        Log.d(TAG, "Exit------>" + "getFirstANCQuestions"+jArrayFirst.toString());
        return jArrayFirst;
    }

    /**
     * Counts open pregnancies of qualifying mothers in the user's anganwadis whose is_high_risk is
     * 0 and whose edd, read as Unix seconds in local time, falls in the current local year and
     * month. The mother filter matches getHighRiskMothers, including prev and current high-risk
     * flags of 1; only the history risk test is reversed. The count is returned as a string.
     */
    public String getEddCount(String userId) {
        // Year and month are compared separately, each as a strftime string. An edd in March
        // counts only when the method runs in March of the same year.
        String selectQuery="SELECT count(*) as edd_count FROM tbl_pregnancy_history a\n" +
                "LEFT JOIN (SELECT tm.id,tm.mother_name,tm.anganwadi_id FROM tbl_mother tm\n" +
                "WHERE anganwadi_id IN (SELECT anganwadi_id FROM tbl_anganwadi_user_assoc WHERE user_id = ?)\n" +
                "AND is_mother_status=1 AND prev_is_high_risk=1 AND current_is_high_risk =1 AND tm.is_mother_status = 1) \n" +
                "b ON a.mother_id=b.id\n" +
                "WHERE a.is_closed_history =0 AND\n" +
                "a.mother_id=b.id AND a.is_high_risk = 0\n" +
                "and strftime('%Y',date(a.edd,'unixepoch','localtime')) =  strftime('%Y','now','localtime')\n" +
                "and strftime('%m',date(a.edd,'unixepoch','localtime')) =   strftime('%m','now','localtime')";

        String eddCount = "0";
        database = dbHelper.getReadableDatabase();
        // As in getHighRiskMothers, the read runs inside a transaction that ends without success,
        // which leaves the data unchanged.
        database.beginTransaction();
        Cursor cursor = database.rawQuery(selectQuery, new String[]{userId});
        // count(*) returns one row even when nothing matches. eddCount then becomes "0" from the
        // row itself, not from the default.
        if (cursor.moveToFirst()) {
            eddCount = cursor.getString(cursor.getColumnIndex("edd_count"));
        }
        cursor.close();
        database.endTransaction();
        database.close();
        return eddCount;
    }

    /**
     * Replaces tbl_child_immunization rows in one transaction. The replace works on (child_id,
     * immunization), so an incoming record for a vaccine the child already has replaces it.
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
     * Replaces tbl_districts rows from {id, dist_name, state_name} objects in one transaction,
     * keyed by id.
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
     * Active questions of type 3, one per (category, sl_no) pair, ordered by category then sl_no.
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
     * Replaces tbl_immunization_duration rows in one transaction, keyed by id. getListofDuration
     * lists these, and getListofVaccines filters on their id through
     * tbl_immunization_mapping.duration_id.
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
     * Active questions of type 2, one per (category, sl_no) pair, ordered by category then sl_no.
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
     * Replaces tbl_immunization_mapping rows in one transaction. The replace works on
     * (duration_id, vaccine_id), so a mapping with a new id for an existing pair replaces the old
     * row and its id. Child immunization rows that point at the old id then no longer join in
     * getListofVaccines.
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
     * {value, label} pairs for gender, after the empty-value prompt.
     */
    public String[][] getGenderList()
    {
        Log.d(TAG, "Entered----->" + "getGenderList");

        String [][] genderList={{"", "SELECT GENDER"}, {"BOY", "BOY"}, {"GIRL", "GIRL"} };

        Log.d(TAG, "Exit----->" + "getGenderList");
        return genderList;
    }

    /**
     * Replaces tbl_immunization_vaccine rows in one transaction, keyed by id. The description
     * stored here is the vaccine name that getListofVaccines shows.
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
     * Returns {user_id, full_name} for each user with role ANM linked to the anganwadi. The role
     * is matched exactly, and a user linked twice through tbl_anganwadi_user_assoc appears twice.
     */
    public String[][] getAnganwadiAnmUsers(int anganwadiId)
    {
        Log.d(TAG, "Entered----->" + "getListofAnganwadiANMUser");


        database = dbHelper.getReadableDatabase();
        String strQuery="SELECT tu.id AS user_id, tu.full_name AS full_name FROM tbl_anganwadi_user_assoc taua " +
                "INNER JOIN tbl_users tu ON taua.user_id = tu.id WHERE tu.role='ANM' AND taua.anganwadi_id="+anganwadiId;
        Cursor cursor = database.rawQuery(strQuery, null);
        Log.d(TAG, "Row Count " + cursor.getCount());
        cursor.getColumnNames();
        // Sized from the row count, so a zero-row result gives a zero-length array.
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
     * Replaces tbl_master_config rows of {id, option_name, value} in one transaction, keyed by id.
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
     * Same as getAnganwadiAnmUsers, but for role ASHA. The int id is written into the SQL as
     * digits.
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

    /**
     * Replaces tbl_master_pincodes rows of {id, location, pincode} in one transaction, keyed by
     * id. On failure, insertResponse stays false and the batch rolls back.
     */
    public boolean populateTblMasterPincodes(JSONArray districtJsonArray) {
        Log.d(TAG, "Entered----->" + "populateTblMasterPincodes");
        boolean insertResponse = false;
        try {
            database = dbHelper.getWritableDatabase();
            database.beginTransaction();
            for (int i = 0; i < districtJsonArray.length(); i++) {
                JSONObject dataObj = districtJsonArray.getJSONObject(i);
                ContentValues contentValues = new ContentValues();
                contentValues.put("id", dataObj.getString("id"));
                contentValues.put("location", dataObj.getString("location"));
                contentValues.put("pincode", dataObj.getString("pincode"));
                database.replaceOrThrow("tbl_master_pincodes", null, contentValues);
            }
            database.setTransactionSuccessful();
            insertResponse = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            database.endTransaction();
            database.close();
        }
        Log.d(TAG, "Exit------->" + "populateTblMasterPincodes");
        return insertResponse;
    }

    /**
     * Returns {user_id, full_name} for AWW users linked to an anganwadi. The int argument is
     * matched against taua.anganwadi_id and written into the SQL as digits.
     */
    public String[][] getListofAnganwadiAWWUser(int pinCodeInt)

    {
        Log.d(TAG, "Entered----->" + "getListofAnganwadiAWWUser");
        JSONArray jsonArray = new JSONArray();
        database = dbHelper.getReadableDatabase();
        String query = "SELECT tu.id AS user_id, tu.full_name AS full_name FROM tbl_anganwadi_user_assoc taua INNER JOIN tbl_users tu ON taua.user_id = tu.id WHERE tu.role='AWW' AND taua.anganwadi_id="+pinCodeInt;
        Cursor cursor ;
        cursor = database.rawQuery(query, null);
        Log.d(TAG, "Row Count "+cursor.getCount());
        String array[][] = new String[cursor.getCount()][2];

        String[] columnNames = cursor.getColumnNames();

        try{
            if (cursor.moveToFirst()) {
                int index = 0 ;
                do {
                    array[index][0] = cursor.getString(cursor.getColumnIndex("user_id"));
                    array[index][1] = cursor.getString(cursor.getColumnIndex("full_name"));
                    index += 1 ;
                } while (cursor.moveToNext());
            }
        }catch(Exception exp){
            exp.printStackTrace();
        }finally {
            cursor.close();
            database.close();
        }
        Log.d(TAG, "Exit------>"+"getListofAnganwadiAWWUser" + jsonArray.toString());
        return array;
    }

    /**
     * Replaces tbl_mother rows in one transaction. Besides the id key, registration_no is unique,
     * so an incoming row that reuses another mother's registration number deletes that other row
     * during the replace. age, log, lat and is_mother_status are not set: replaced rows get NULL
     * in the first three and the default '1' in is_mother_status.
     */
    public boolean populateTblMother(JSONArray responseJsonArray)

    {
        Log.d(TAG, "Entered----->" + "populateTblMother");
        boolean insertResponse = false;
        try {
            database = dbHelper.getWritableDatabase();
            database.beginTransaction();
            for (int i = 0; i < responseJsonArray.length(); i++) {
                JSONObject dataObj = responseJsonArray.getJSONObject(i);
                ContentValues contentValues = new ContentValues();
                contentValues.put("id", dataObj.getString("id"));
                contentValues.put("mother_name", dataObj.getString("mother_name"));
                contentValues.put("husband_name", dataObj.getString("husband_name"));
                contentValues.put("registration_no", dataObj.getString("registration_no"));
                contentValues.put("address", dataObj.getString("address"));
                contentValues.put("block_id", dataObj.getString("block_id"));
                contentValues.put("district", dataObj.getString("district"));
                contentValues.put("pincode", dataObj.getString("pincode"));
                contentValues.put("contact_no", dataObj.getString("contact_no"));
                contentValues.put("date_of_birth", dataObj.getString("date_of_birth"));
                contentValues.put("height", dataObj.getString("height"));
                contentValues.put("blood_group", dataObj.getString("blood_group"));
                contentValues.put("date_of_registration", dataObj.getString("date_of_registration"));
                contentValues.put("no_of_gravida", dataObj.getString("no_of_gravida"));
                contentValues.put("anganwadi_id", dataObj.getString("anganwadi_id"));
                contentValues.put("prev_is_high_risk", dataObj.getString("prev_is_high_risk"));
                contentValues.put("current_is_high_risk", dataObj.getString("current_is_high_risk"));
                contentValues.put("status", dataObj.getString("status"));
                contentValues.put("created_by", dataObj.getString("created_by"));
                contentValues.put("user_ip", dataObj.getString("user_ip"));
                contentValues.put("last_updated_by", dataObj.getString("last_updated_by"));
                contentValues.put("last_updated_date", dataObj.getString("last_updated_date"));
                contentValues.put("photo", dataObj.getString("photo"));
                database.replaceOrThrow("tbl_mother", null, contentValues);
            }
            database.setTransactionSuccessful();
            insertResponse = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            database.endTransaction();
            database.close();
        }
        Log.d(TAG, "Exit------->" + "populateTblMother");
        return insertResponse;
    }

    /**
     * Returns {id, description} for every immunization duration. The query has no ORDER BY, so the
     * rows come in the order SQLite returns them.
     */
    public String[][] getListofDuration() {
        Log.d(TAG, "Entered----->" + "getListofDuration");
        JSONArray jsonArray = new JSONArray();
        database = dbHelper.getReadableDatabase();
        String query = "SELECT id, description From tbl_immunization_duration ";
        Cursor cursor ;
        cursor = database.rawQuery(query, null);
        Log.d(TAG, "Row Count "+cursor.getCount());
        String array[][] = new String[cursor.getCount()][2];
        try {
            if (cursor.moveToFirst()) {
                int index = 0 ;
                do {
                    array[index][0] = cursor.getString(cursor.getColumnIndex("id"));
                    array[index][1] = cursor.getString(cursor.getColumnIndex("description"));
                    index += 1 ;
                } while (cursor.moveToNext());
            }
        }catch(Exception exp){
            exp.printStackTrace();
        }finally {
            cursor.close();
            database.close();
        }
        Log.d(TAG, "Exit------>"+"getListofDuration" + jsonArray.toString());
        return array;
    }


    /**
     * Replaces tbl_organization rows in one transaction, keyed by id. Each element must carry
     * every org, incharge, facility and contact key read below.
     */
    public boolean populateTblOrganisation(JSONArray responseJsonArray)

    {
        Log.d(TAG, "Entered----->" + "populateTblOrganisation");
        boolean insertResponse = false;
        try {
            database = dbHelper.getWritableDatabase();
            database.beginTransaction();
            for(int i=0 ; i < responseJsonArray.length(); i++){
                JSONObject dataObj = responseJsonArray.getJSONObject(i);
                ContentValues contentValues = new ContentValues();
                contentValues.put("id", dataObj.getString("id"));
                contentValues.put("org_name", dataObj.getString("org_name"));
                contentValues.put("org_type", dataObj.getString("org_type"));
                contentValues.put("org_addr_one", dataObj.getString("org_addr_one"));
                contentValues.put("org_addr_two", dataObj.getString("org_addr_two"));
                contentValues.put("district_name", dataObj.getString("district_name"));
                contentValues.put("block_name", dataObj.getString("block_name"));
                contentValues.put("block_id", dataObj.getString("block_id"));
                contentValues.put("incharge_name", dataObj.getString("incharge_name"));
                contentValues.put("org_incharge_id", dataObj.getString("org_incharge_id"));
                contentValues.put("incharge_contact_number", dataObj.getString("incharge_contact_number"));
                contentValues.put("incharge_email", dataObj.getString("incharge_email"));
                contentValues.put("org_contact_number", dataObj.getString("org_contact_number"));
                contentValues.put("ambulance_facility", dataObj.getString("ambulance_facility"));
                contentValues.put("blood_bank_facility", dataObj.getString("blood_bank_facility"));
                contentValues.put("ambulance_spoc_contact_number", dataObj.getString("ambulance_spoc_contact_number"));
                contentValues.put("bloodbank_spoc_contact_number", dataObj.getString("bloodbank_spoc_contact_number"));
                contentValues.put("status", dataObj.getString("status"));
                contentValues.put("created_by", dataObj.getString("created_by"));
                contentValues.put("created_on", dataObj.getString("created_on"));
                contentValues.put("last_updated_by", dataObj.getString("last_updated_by"));
                contentValues.put("last_updated_on", dataObj.getString("last_updated_on"));
                database.replaceOrThrow("tbl_organization", null, contentValues);
            }
            database.setTransactionSuccessful();
            insertResponse = true;
        }catch (Exception e){
            e.printStackTrace();
        }
        finally {
            database.endTransaction();
            database.close();
        }
        Log.d(TAG, "Exit------->" + "populateTblOrganisation");
        return insertResponse;
    }


    /**
     * For one child and one duration, lists every vaccine mapped to that duration and whether the
     * child has received it. The left subquery gives the mapped vaccines, the right one the
     * child's immunization rows for that duration, joined on the mapping id. A vaccine with no
     * matching record keeps its plain name and isTaken 0. A taken one gets its date appended:
     * description V1 with date d becomes "V1 ( d) " with isTaken 1.
     */
    public JSONArray getListofVaccines(String childId,String duration) {
        Log.d(TAG, "Entry---> getListofVaccien");
        JSONArray jsonArray=new JSONArray();
        // Values are bound as query arguments: duration, childId, duration
        String selectQuery =  " SELECT ina.*,CASE WHEN IFNULL(inb.immunization_id,-11)==-11 THEN ina.vaccine_name ELSE ina.vaccine_name || ' ( ' || inb.immunization_date||') ' END AS vaccine_name, " +
                " CASE WHEN IFNULL(inb.immunization_id,-11)== -11 THEN 0 ELSE 1 END AS isTaken FROM " +
                " (SELECT a.id AS vaccine_id,a.description AS vaccine_name,b.id AS immunization_id FROM tbl_immunization_vaccine a INNER JOIN " +
                " tbl_immunization_mapping b ON a.id = b.vaccine_id WHERE duration_id= "
                +"?"+")ina LEFT JOIN " +
                " (SELECT a.immunization AS immunization_id,a.date AS immunization_date FROM tbl_child_immunization a INNER JOIN tbl_immunization_mapping b" +
                " ON a.immunization = b.id WHERE a.child_id = "+"?"+" AND b.duration_id = "+"?"+")inb ON ina.immunization_id = inb.immunization_id";
        Log.d(TAG, "selectQuery---"+selectQuery);
        try {
            database = dbHelper.getReadableDatabase();
            // A transaction around a read, marked successful after the cursor closes. With no
            // writes inside, committing changes nothing.
            database.beginTransaction();
            Cursor cursor = database.rawQuery(selectQuery, new String[]{duration, childId, duration});
            if (cursor.moveToFirst()) {
                do {
                    JSONObject jsonObject=new JSONObject();
                    // immunization_id here is the tbl_immunization_mapping id, the value that
                    // tbl_child_immunization.immunization stores, not a vaccine id.
                    jsonObject.put("immunization_id",cursor.getString(cursor.getColumnIndex("immunization_id")));
                    jsonObject.put("description",cursor.getString(cursor.getColumnIndex("vaccine_name")));
                    jsonObject.put("isTaken",cursor.getString(cursor.getColumnIndex("isTaken")));
                    jsonArray.put(jsonObject);
                } while (cursor.moveToNext());
            }
            cursor.close();
            database.setTransactionSuccessful();
            Log.i(TAG, "Done!!!");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            database.endTransaction();
            database.close();

        }
        Log.d(TAG, "Exit---> getListofVaccien");
        return jsonArray;
        }


    /**
     * Replaces tbl_phc rows, each carrying its chc_id, in one transaction keyed by id. It writes
     * to tbl_phc even though its log lines read populateTblChc.
     */
    public boolean populateTblChc2(JSONArray responseJsonArray) {
        Log.d(TAG, "Entered----->" + "populateTblChc");
        boolean insertResponse = false;
        try {
            database = dbHelper.getWritableDatabase();
            database.beginTransaction();
            for (int i = 0; i < responseJsonArray.length(); i++) {
                JSONObject dataObj = responseJsonArray.getJSONObject(i);
                ContentValues contentValues = new ContentValues();
                contentValues.put("id", dataObj.getString("id"));
                contentValues.put("chc_id", dataObj.getString("chc_id"));
                contentValues.put("health_center_name", dataObj.getString("health_center_name"));
                contentValues.put("health_center_addr_one", dataObj.getString("health_center_addr_one"));
                contentValues.put("health_center_addr_two", dataObj.getString("health_center_addr_two"));
                contentValues.put("pincode", dataObj.getString("pincode"));
                contentValues.put("phc_incharge_id", dataObj.getString("phc_incharge_id"));
                contentValues.put("incharge_name", dataObj.getString("incharge_name"));
                contentValues.put("incharge_contact_number", dataObj.getString("incharge_contact_number"));
                contentValues.put("status", dataObj.getString("status"));
                contentValues.put("created_by", dataObj.getString("created_by"));
                contentValues.put("created_on", dataObj.getString("created_on"));
                contentValues.put("last_updated_by", dataObj.getString("last_updated_by"));
                contentValues.put("last_updated_on", dataObj.getString("last_updated_on"));
                database.replaceOrThrow("tbl_phc", null, contentValues);
            }
            database.setTransactionSuccessful();
            insertResponse = true;
        } catch (Exception e) {
            Log.e(TAG,"Enter in exception");
            e.printStackTrace();
        } finally {
            database.endTransaction();
            database.close();
        }
        Log.d(TAG, "Exit------->" + "populateTblChc");
        return insertResponse;
    }

    /**
     * Opens the database file named by ProjectUtility.getDbName at schema version 3.
     * SQLiteOpenHelper calls onCreate for a new file and onUpgrade when the stored version is
     * lower, running each inside its own transaction.
     */
    private class DatabaseHelper extends SQLiteOpenHelper {
        public DatabaseHelper(Context context) {
            super(context, ProjectUtility.getDbName() , null, 3);
        }

		// Creates every local table; a failing statement skips the ones after it.
		@Override
		public void onCreate(SQLiteDatabase database) {
			Log.w(TAG, "create db started.............");
			try {
				
				// tbl_anc is keyed by (pregnancy_id, anc_no): insertAnc must not repeat that pair,
				// and populateTblANC replaces on it.
				database.execSQL(
						"CREATE TABLE IF NOT EXISTS tbl_anc" +
						" ("
						+ "  id int(11) NOT NULL,"
						+ "  pregnancy_id bigint(20) NOT NULL,"
						+ "  anc_mother_id bigint(20) NOT NULL,"
						+ "  anc_date_of_visit bigint(20) NOT NULL,"
						+ "  anc_time_of_visit bigint(20) NOT NULL,"
						+ "  anc_vaginal_bleeding tinyint(4) NOT NULL DEFAULT '0',"
						+ "  anc_hb_less tinyint(4) NOT NULL DEFAULT '0',"
						+ "  anc_hbp_systolic tinyint(4) NOT NULL DEFAULT '0',"
						+ "anc_hbp_diastolic tinyint(4) NOT NULL DEFAULT '0',"
						+ "  anc_protienuria tinyint(4) NOT NULL DEFAULT '0',"
						+ "  anc_oedema_swelling tinyint(4) NOT NULL DEFAULT '0',"
						+ "  anc_danger_signs tinyint(4) NOT NULL DEFAULT '0',"
						+ "  anc_is_high_risk tinyint(4) NOT NULL DEFAULT '0',"
						+ "  anc_weight varchar(10) DEFAULT NULL,"
						+ "  anc_no tinyint(4) NOT NULL DEFAULT '0',"
						+ "   is_vhnd TINYINT(4) NOT NULL DEFAULT '1',"
						+ "   anc_user_ip text ,"
						+ "  supervisor_id int(11) DEFAULT NULL,"
						+ "  anc_status tinyint(4) NOT NULL DEFAULT '1',"
						+ "  anc_created_by int(11) DEFAULT NULL,"
						+ "  anc_created_on datetime"
						+ "  anc_user_ip varchar(20) DEFAULT NULL,"
						+ "  anc_last_updated_by int(11) DEFAULT NULL,"
						+ "  anc_last_updated_date datetime NOT NULL,"
						+ "  anc_ultra_sound varchar(15) DEFAULT NULL,"
						+ "  anc_remarks varchar(60) DEFAULT NULL,"
						+ "  PRIMARY KEY (pregnancy_id,anc_no)"
						+")"
						
					
				);
			
			
			

				// Created without IF NOT EXISTS. question_type defaults to 'R' when a row omits
				// it.
				database.execSQL(
						"CREATE TABLE question_master"
								+ " ("
								+ "  id int(11) NOT NULL ,"
								+ "  question varchar(500) DEFAULT NULL,"
								+ "  question_type varchar(2) NOT NULL DEFAULT 'R',"
								+ "  type int(2) DEFAULT NULL,"
								+ "  sl_no int(3) DEFAULT NULL,"
								+ "  category varchar(80) DEFAULT NULL,"
								+ "  heading varchar(100) DEFAULT NULL,"
								+ "  db_id int(3) DEFAULT NULL,"
								+ "  status int(2) DEFAULT NULL,"
								+ "  lastupdate datetime," + "  PRIMARY KEY (id)"
								+ ")");
				// tbl_anganwadi is keyed by id. Its column ang_incharge_id is filled by
				// populateTblAnganwadi from the key anc_incharge_id.
				database.execSQL("CREATE TABLE IF NOT EXISTS "
						+ " tbl_anganwadi "
						+ " ("
						+ "   id  int(11) NOT NULL,"
						+ "   anganwadi_name  varchar(100) NOT NULL,"
						+ "   anganwadi_code  varchar(100) DEFAULT NULL,"
						+ "   anganwadi_addr_one  varchar(200) NOT NULL,"
						+ "   anganwadi_addr_two  varchar(200) DEFAULT NULL,"
						+ "   district_name  varchar(100) NOT NULL,"
						+ "   block_id  int(11) DEFAULT NULL,"
						+ "   pincode  int(11) DEFAULT NULL,"
						+ "   ang_incharge_id  int(11) DEFAULT NULL,"
						+ "   incharge_name  varchar(100) NOT NULL,"
						+ "   incharge_contact_number  bigint(20) NOT NULL,"
						+ "   status  tinyint(4) NOT NULL DEFAULT '1',"
						+ "   created_by  int(11) DEFAULT NULL,"
						+ "   created_on  bigint(20) DEFAULT NULL,"
						+ "   last_updated_by  int(11) DEFAULT NULL,"
						+ "   last_updated_on  datetime ," + "  PRIMARY KEY (id)"
						+ ")");

				// Links users to anganwadis. It is keyed by its own id, so the same user and
				// anganwadi pair can be stored more than once.
				database.execSQL("CREATE TABLE IF NOT EXISTS "
						+ " tbl_anganwadi_user_assoc "
						+ " ("
						+ "   id  int(11) NOT NULL ,"
						+ "   anganwadi_id  int(11) NOT NULL,"
						+ "   user_id  int(11) NOT NULL,"
						+ "   created_by  int(11) NOT NULL,"
						+ "   created_on  bigint(20) DEFAULT NULL,"
						+ "   lastupdate datetime ," + "  PRIMARY KEY (id)"
						+ ")");
				database.execSQL("CREATE TABLE IF NOT EXISTS " + " tbl_blocks "
						+ " (" + "   id  int(11) NOT NULL ,"
						+ "   block_name  varchar(100) NOT NULL,"
						+ "   block_off_addr_one  varchar(200) NOT NULL,"
						+ "   block_off_addr_two  varchar(200) DEFAULT NULL,"
						+ "   district_name  varchar(100) DEFAULT NULL,"
						+ "   pincode  int(11) NOT NULL,"
						+ "   contact_number  bigint(20) NOT NULL,"
						+ "   block_officer_id  int(11) DEFAULT NULL,"
						+ "   block_officer_name  varchar(100) NOT NULL,"
						+ "   emergency_number  bigint(20) NOT NULL,"
						+ "   email  varchar(100) DEFAULT NULL,"
						+ "   status  tinyint(4) NOT NULL DEFAULT '1',"
						+ "   created_by  int(11) DEFAULT NULL,"
						+ "   created_on  bigint(20) DEFAULT NULL,"
						+ "   last_updated_by  int(11) DEFAULT NULL,"
						+ "   last_updated_on  datetime NOT NULL ,"
						+ "  PRIMARY KEY (id)" + ")");

				database.execSQL("CREATE TABLE IF NOT EXISTS " + " tbl_chc "
						+ " (" + "   id  int(11) NOT NULL ,"
						+ "   health_center_name  varchar(100) NOT NULL,"
						+ "   health_center_addr_one  varchar(200) NOT NULL,"
						+ "   district_name  varchar(100) NOT NULL,"
						+ "   block_id  int(11) DEFAULT NULL,"
						+ "   pincode  int(11) NOT NULL,"
						+ "   chc_incharge_id  int(11) DEFAULT NULL,"
						+ "   incharge_name  varchar(100) NOT NULL,"
						+ "   incharge_contact_number  bigint(20) NOT NULL,"
						+ "   status  tinyint(4) NOT NULL DEFAULT '1',"
						+ "   created_by  int(11) DEFAULT NULL,"
						+ "   created_on  bigint(20) DEFAULT NULL,"
						+ "   last_updated_by  int(11) DEFAULT NULL,"
						+ "   last_updated_on  datetime NOT NULL ,"
						+ "  PRIMARY KEY (id)" + ")");
				database.execSQL("CREATE TABLE IF NOT EXISTS "
						+ " tbl_districts " + " (" + "   id  int(11) NOT NULL ,"
						+ "   dist_name  varchar(100) NOT NULL,"
						+ "   state_name  varchar(200) NOT NULL,"
						+ "   lastupdate datetime ," + "  PRIMARY KEY (id)"
						+ ")");

				database.execSQL("CREATE TABLE IF NOT EXISTS "
						+ " tbl_master_config " + " (" + "   id  int(11) NOT NULL ,"
						+ "   option_name  varchar(50) NOT NULL,"
						+ "   value  varchar(50) DEFAULT NULL," + "lastupdate datetime ,"
						+ "  PRIMARY KEY (id)" + ")");
				database.execSQL("CREATE TABLE IF NOT EXISTS "
						+ " tbl_master_pincodes " + " ("
						+ "   id  int(11) NOT NULL ,"
						+ "   location  varchar(25) DEFAULT NULL,"
						+ "   pincode  int(6) DEFAULT NULL,"
						+ "   lastupdate datetime ," + "  PRIMARY KEY (id)"
						+ ")");
				// In tbl_mother, id is the key and registration_no must be unique.
				// is_mother_status defaults to the text '1', and both high-risk flags default to
				// 0.
				database.execSQL("CREATE TABLE IF NOT EXISTS "
						+ " tbl_mother "
						+ " ("
						+ "   id  bigint(20) NOT NULL,"
						+ "   mother_name  varchar(200) NOT NULL,"
						+ "   husband_name  varchar(200) NOT NULL,"
						+ "   registration_no  varchar(200) NOT NULL,"
						+ "   address  text NOT NULL,"
						+ "   block_id  int(11) NOT NULL,"
						+ "   age int(2) ,"
						
						+ "   district  varchar(100) NOT NULL,"
						+ "   pincode  int(6),"
						+ "   contact_no  bigint(20) NOT NULL,"
						+ "   date_of_birth  bigint(20) ,"
						+ "   height  varchar(10) NOT NULL,"
						+ "   blood_group  varchar(10) NOT NULL,"
						+ "   date_of_registration  bigint(20) NOT NULL,"
						+ "   no_of_gravida  int(6) DEFAULT '0',"
						+ "   anganwadi_id  int(11) NOT NULL,"
						+ "   prev_is_high_risk  tinyint(4) NOT NULL DEFAULT '0',"
						+ "   current_is_high_risk  tinyint(4) NOT NULL DEFAULT '0',"
						+ "   status  tinyint(4) NOT NULL DEFAULT '1',"
						+ "   created_by  int(11) NOT NULL,"
						+ "   user_ip  varchar(100) DEFAULT NULL,"
						+ "   last_updated_by  int(11) DEFAULT NULL,"
						+ "   photo  TEXT  ," 
						+ "   log  float  ,"
						+ "   lat  float  ,"
						+ "   last_updated_date  datetime NOT NULL ,"
						+ "   is_mother_status  TEXT NOT NULL DEFAULT '1' ,"
						+ "  PRIMARY KEY (id),"
						+ "  UNIQUE (registration_no)" +")");

				database.execSQL("CREATE TABLE IF NOT EXISTS "
						+ " tbl_organization "
						+ " ("
						+ "   id  int(11) NOT NULL ,"
						+ "   org_name  varchar(100) NOT NULL,"
						+ "   org_type  varchar(100) NOT NULL ,"
						+ "   org_addr_one  varchar(200) NOT NULL,"
						+ "   org_addr_two  varchar(200) DEFAULT NULL,"
						+ "   district_name  varchar(100) NOT NULL,"
						+ "   block_name  varchar(100) DEFAULT NULL,"
						+ "   block_id  int(11) DEFAULT NULL,"
						+ "   incharge_name  varchar(100) NOT NULL,"
						+ "   org_incharge_id  int(11) DEFAULT NULL,"
						+ "   incharge_contact_number  int(11) NOT NULL,"
						+ "   incharge_email  varchar(100) DEFAULT NULL,"
						+ "   org_contact_number  bigint(20) NOT NULL,"
						+ "   ambulance_facility  tinyint(4) NOT NULL DEFAULT '0',"
						+ "   blood_bank_facility  tinyint(4) NOT NULL DEFAULT '0',"
						+ "   ambulance_spoc_contact_number  bigint(20) NOT NULL ,"
						+ "   bloodbank_spoc_contact_number  bigint(20) NOT NULL ,"
						+ "   status  tinyint(4) NOT NULL DEFAULT '1',"
						+ "   created_by  int(11) DEFAULT NULL,"
						+ "   created_on  bigint(20) DEFAULT NULL,"
						+ "   last_updated_by  int(11) DEFAULT NULL,"
						+ "   last_updated_on  datetime NOT NULL,"
						+ "  PRIMARY KEY (id)" + ")");
				database.execSQL("CREATE TABLE IF NOT EXISTS "
						+ " tbl_phc " + " ("
						+ "   id  int(11) NOT NULL,"
						+ "   chc_id  int(11) NOT NULL,"
						+ "   health_center_name  varchar(100) NOT NULL,"
						+ "   health_center_addr_one  varchar(200) NOT NULL,"
						+ "   health_center_addr_two  varchar(200) DEFAULT NULL,"
						+ "   pincode  int(11) NOT NULL,"
						+ "   phc_incharge_id  int(11) DEFAULT NULL,"
						+ "   incharge_name  varchar(100) NOT NULL,"
						+ "   incharge_contact_number  bigint(20) NOT NULL,"
						+ "   status  tinyint(4) NOT NULL DEFAULT '1',"
						+ "   created_by  int(11) DEFAULT NULL,"
						+ "   created_on  bigint(20) DEFAULT NULL,"
						+ "   last_updated_by  int(11) DEFAULT NULL,"
						+ "   last_updated_on  datetime NOT NULL," + "  PRIMARY KEY (id)"
						+ ") ");
				// Keyed by pregnancy_hisotry_id. is_closed_history and is_high_risk default to 0,
				// so a row written without them counts as open and not high risk in the list and
				// count queries.
				database.execSQL("CREATE TABLE IF NOT EXISTS "
						+ " tbl_pregnancy_history "
						+ " ("
						+ "   pregnancy_hisotry_id  bigint(20) NOT NULL,"
						+ "   no_of_against_gravida  int(6) NOT NULL,"
						+ "   mother_id  int(11) NOT NULL,"
						+ "   date_of_visit  bigint(20) NOT NULL,"
						+ "   time_of_visit  bigint(20) NOT NULL,"
						+ "   lmp  bigint(20) NOT NULL,"
						+ "   edd  bigint(20) DEFAULT NULL,"
						+ "   prev_delivery_status  varchar(200) DEFAULT NULL,"
						+ "   prev_delivery_still_birth  varchar(200) DEFAULT NULL,"
						+ "   history_of_any_disease  text,"
						+ "   month_of_delivery  bigint(20) DEFAULT NULL,"
						+ "   weight  varchar(10) DEFAULT NULL,"
						+ "   induced_abortions  tinyint(4) NOT NULL DEFAULT '0',"
						+ "   ceasarean_section  tinyint(4) NOT NULL DEFAULT '0',"
						+ "   mannual_removal_of_placenta  tinyint(4) NOT NULL DEFAULT '0',"
						+ "   still_birth  tinyint(4) NOT NULL DEFAULT '0',"
						+ "   preterm_labor  tinyint(4) NOT NULL DEFAULT '0',"
						+ "   proloned_labor  tinyint(4) NOT NULL DEFAULT '0',"
						+ "   anaemia  tinyint(4) NOT NULL DEFAULT '0',"
						+ "   diabetics  tinyint(4) NOT NULL DEFAULT '0',"
						+ "   hbp  tinyint(4) NOT NULL DEFAULT '0',"
						+ "   scd  tinyint(4) NOT NULL DEFAULT '0',"
						+ "   epilepsy  tinyint(4) NOT NULL DEFAULT '0',"
						+ "   asthma  tinyint(4) NOT NULL DEFAULT '0',"
						+ "   heart_disease  tinyint(4) NOT NULL DEFAULT '0',"
						+ "   thyroid  tinyint(4) NOT NULL DEFAULT '0',"
						+ "   tuberculosis  tinyint(4) NOT NULL DEFAULT '0',"
						+ "   height_less  tinyint(4) NOT NULL DEFAULT '0',"
						+ "   age  tinyint(4) NOT NULL DEFAULT '0',"
						+ "   grand_m_delivered  tinyint(4) NOT NULL DEFAULT '0',"
						+ "   vaginal_bleeding  tinyint(4) NOT NULL DEFAULT '0',"
						+ "   hb_less  tinyint(4) NOT NULL DEFAULT '0',"
						+ "   hbp_systolic  tinyint(4) NOT NULL DEFAULT '0',"
						+ "   protienuria  tinyint(4) NOT NULL DEFAULT '0',"
						+ "   oedema_swelling  tinyint(4) NOT NULL DEFAULT '0',"
						+ "   pre_amniotic_fluid  tinyint(4) NOT NULL DEFAULT '0',"
						+ "   pre_offensive_discharge_vagina  tinyint(4) NOT NULL DEFAULT '0',"
						+ "   pre_feeling_fetal  tinyint(4) NOT NULL DEFAULT '0',"
						+ "   pre_uterus_increasing  tinyint(4) NOT NULL DEFAULT '0',"
						+ "   pre_lower_abdomen  tinyint(4) NOT NULL DEFAULT '0',"
						+ "   pre_date_cross_seven  tinyint(4) NOT NULL DEFAULT '0',"
						+ "   pre_blood_group_rh_negative  tinyint(4) NOT NULL DEFAULT '0',"
						+ "   pre_hiv  tinyint(4) NOT NULL DEFAULT '0',"
						+ "   pre_ivf_method  tinyint(4) NOT NULL DEFAULT '0',"
						+ "   pre_difficulty_last_delivery  tinyint(4) NOT NULL DEFAULT '0',"
						+ "   pre_iugr  tinyint(4) NOT NULL DEFAULT '0',"
						+ "   jaundice  tinyint(4) NOT NULL DEFAULT '0',"
						+ "   leprosy  tinyint(4) NOT NULL DEFAULT '0',"
						+ "   kidney_disease  tinyint(4) NOT NULL DEFAULT '0',"
						+ "   curr_amniotic_fluid  tinyint(4) NOT NULL DEFAULT '0',"
						+ "   curr_offensive_discharge_vagina  tinyint(4) NOT NULL DEFAULT '0',"
						+ "   curr_feeling_fetal  tinyint(4) NOT NULL DEFAULT '0',"
						+ "   curr_uterus_increasing  tinyint(4) NOT NULL DEFAULT '0',"
						+ "   curr_lower_abdomen  tinyint(4) NOT NULL DEFAULT '0',"
						+ "   curr_date_cross_seven  tinyint(4) NOT NULL DEFAULT '0',"
						+ "   curr_blood_group_rh_negative  tinyint(4) NOT NULL DEFAULT '0',"
						+ "   curr_hiv  tinyint(4) NOT NULL DEFAULT '0',"
						+ "   curr_ivf_method  tinyint(4) NOT NULL DEFAULT '0',"
						+ "   is_high_risk  tinyint(4) NOT NULL DEFAULT '0',"
						+ "   is_closed_history  tinyint(4) NOT NULL DEFAULT '0',"
						+ "   asha_id  int(11) DEFAULT NULL,"
						+ "   anm_id  int(11) DEFAULT NULL,"
						+ "   aww_id  int(11) DEFAULT NULL,"
						+ "   status  tinyint(4) NOT NULL DEFAULT '1',"
						+ "   created_by  int(11) DEFAULT NULL,"
						+ "   staus  tinyint(4) NOT NULL DEFAULT '1',"
						+ "   user_ip  varchar(20) DEFAULT NULL,"
						+ "   last_updated_by  int(11) DEFAULT NULL,"
						+ "   last_updated_date  datetime NOT NULL,"
						+ "   out_come  varchar(200) ,"
						+ "   delivery_type  varchar(200) ,"
						+ "   birth_type  varchar(200) ,"
						+ "   gender  varchar(200) ,"
						+ "   date_of_outcome  datetime ,"
						+ "   place_of_death  varchar(200) ,"
						+ "   cause_of_death  varchar(200) ,"
						+ "   remark  varchar(200) ,"
						+ "   abortion_type  varchar(200) ,"
						+ "   place_of_delivery  varchar(200) ,"
						+ "   no_of_child_outcome  TEXT ,"
						+ "   institute_name  varchar(200) ,"
						+ "  PRIMARY KEY (pregnancy_hisotry_id)" + ")"

			);
				
				database.execSQL("CREATE TABLE IF NOT EXISTS "
						+ " tbl_roles "
						+ " ("
						+ "   id  int(11) NOT NULL ,"
						+ "   role  varchar(100) NOT NULL,"
						+ "   description  text NOT NULL," + "   lastupdate datetime ,"
						+ "  PRIMARY KEY (id)" + ")");
				// tbl_users keeps email and password as text. validateUser matches both against
				// bound values.
				database.execSQL("CREATE TABLE IF NOT EXISTS "
						+ " tbl_users "
						+ " ("
						+ "   id  int(11) NOT NULL,"
						+ "   full_name  varchar(100) NOT NULL,"
						+ "   role  varchar(100) NOT NULL,"
						+ "   block_id  int(11) DEFAULT NULL,"
						+ "   email  varchar(200) NOT NULL,"
						+ "   password  varchar(100) NOT NULL,"
						+ "   emergency_number  bigint(100) NOT NULL,"
						+ "   address  text,"
						+ "   status  tinyint(11) NOT NULL,"
						+ "   created_on  bigint(100) NOT NULL,"
						+ "   role_id  int(11) NOT NULL,"
						+ "   last_login  bigint(20) DEFAULT NULL,"
						+ "   created_by  varchar(100) DEFAULT NULL,"
						+ "   last_updated_by  int(11) DEFAULT NULL,"
						+ "   last_updated_date  datetime NOT NULL," +
						"  PRIMARY KEY (id)" + ")");

				
				// One row per attendance event, keyed by its own id. isAttendanceTaken and
				// getUniqueAttendanceId look rows up by anganwadi_id and attendance_date.
				database.execSQL("CREATE TABLE tbl_unique_attendance_master"
						+ " ( " 
						+ "  id bigint(200) NOT NULL,"
						+ "  anganwadi_id int(11) DEFAULT NULL,"
						+ "  attendance_date bigint(20) DEFAULT NULL,"
						+ "  attendance_type int(2) DEFAULT NULL, "
						+ "  attendance_photo text,"
						+ "  longitude text,"
						+ "  latitude text,"
						+ "  created_by int(11) DEFAULT NULL, " 
						+ "  created_on bigint(20) DEFAULT NULL, "
						+ "  updated_by int(11) DEFAULT NULL, "
						+ "  updated_on bigint(20) DEFAULT NULL, "
						+ "  lastupdate datetime NOT NULL , "
						+ "  PRIMARY KEY (id) )");
				
				// Keyed by (unique_attendance_id, user_id): one attendance value per user per
				// event. updateAttendance matches on this pair.
				database.execSQL("CREATE TABLE tbl_attendance"
						+ " (  " 
						+ " id int(200) NOT NULL , " 
						+ "  unique_attendance_id bigint(200) NOT NULL, "
						+ "  user_id int(200) NOT NULL, "
						+ "  attendance int(2) DEFAULT NULL, "
						+ "  created_by int(100) DEFAULT NULL, "
						+ "  created_on bigint(200) DEFAULT NULL, "
						+ "  lastupdate datetime NOT NULL , "
						+ "  PRIMARY KEY (unique_attendance_id,user_id)  )");

				 // Pull stamps per master table, keyed by table_name. The INSERT OR REPLACE in
				 // populatePullMasterDataSynchronisation therefore resets a row instead of adding
				 // one.
				 database.execSQL("CREATE TABLE IF NOT EXISTS " 
						 + "pull_master_data_synchronisation"
						 + "(id integer NOT NULL,"
						 + "table_name TEXT NOT NULL,"
						 + "last_update_on datetime NOT NULL,"
						 + "PRIMARY KEY(table_name))"); 
				 
				 // Pull stamps keyed by (entity_name, table_name). id is not unique across
				 // entities.
				 database.execSQL("CREATE TABLE IF NOT EXISTS " 
						 + "pull_entity_data_synchronisation"
						 + "(id integer NOT NULL,"
						 + "entity_name TEXT NOT NULL,"
						 + "table_name TEXT NOT NULL,"
						 + "last_updated_on datetime NOT NULL,"
						 + "PRIMARY KEY(entity_name,table_name))"); 
				 
				 
				 
				 // Push stamps read by getDataSynchronisationData and getPhotoToUpload, keyed by
				 // table_name.
				 database.execSQL("CREATE TABLE IF NOT EXISTS "
 						 + "data_synchronisation"
 						 + "(id integer NOT NULL,"
 						 + "table_name TEXT NOT NULL,"
 						 + "last_update_on datetime NOT NULL,"
 						 + "PRIMARY KEY(table_name))"); 

				 
				 // is_record_close defaults to 1, the value getChildList requires, and the closing
				 // fields start as NULL.
				 database.execSQL(
							"CREATE TABLE  tbl_child " +
							" ("
							+ " id  bigint(20) NOT NULL,"
							+ " child_name  varchar(200) NOT NULL,"
							+ " mother_name  varchar(5) NOT NULL,"
							+ " father_name  varchar(200) DEFAULT NULL,"
							+ " registration_no  varchar(200) NOT NULL,"
							+ " address  text NOT NULL,"
							+ " block_id  int(11) NOT NULL,"
							+ " district  varchar(100) NOT NULL,"
							+ " pincode  int(6) NOT NULL,"
							+ " contact_no  bigint(20) NOT NULL,"
							+ " date_of_birth  bigint(20) NOT NULL,"
							+ " height  varchar(10) NOT NULL,"
							+ " weight  varchar(10) NOT NULL,"
							+ " blood_group  varchar(10) NOT NULL,"
							+ " photo  text,"
							+ " date_of_registration  bigint(20) NOT NULL,"
							+ " anganwadi_id  int(11) NOT NULL,"
							+ " prev_is_high_risk  tinyint(4) NOT NULL DEFAULT '0',"
							+ " current_is_high_risk  tinyint(4) NOT NULL DEFAULT '0',"
							+ " status  tinyint(4) NOT NULL DEFAULT '1',"
							+ " created_by  int(11) NOT NULL,"
							+ " user_ip  varchar(100) DEFAULT NULL,"
							+ " log  float  ,"
							+ "lat  float  ,"
							+ "last_updated_by  int(11) DEFAULT NULL,"
							+ " last_updated_date  datetime NOT NULL,"
							+ "is_record_close int DEFAULT 1,"
							+ "child_out_come varchar(50) DEFAULT NULL,"
							+ "date_of_outcome datetime DEFAULT NULL,"
							+ "cause_of_death TEXT DEFAULT NULL,"
							+ "place_of_death varchar(50) DEFAULT NULL,"
							+ "institute_name varchar(50) DEFAULT NULL,"
							+ "child_remarks TEXT DEFAULT NULL,"
							+ "other_case varchar(50) DEFAULT NULL,"
							+ "PRIMARY KEY ( id)"  + " )"
					);
				 
				 // Keyed by child_id, so each child has at most one birth-info row; id carries no
				 // uniqueness.
				 database.execSQL(
							"CREATE TABLE  tbl_child_birth_info " +
							" ("
							+ " id  bigint(10) NOT NULL ,"
							+ " child_id  bigint(20) NOT NULL,"
							+ " birth_place  int(2) DEFAULT NULL,"
							+ " birth_place_details  varchar(200) DEFAULT NULL,"
							+ " weight  float DEFAULT NULL,"
							+ " height  int(10) DEFAULT NULL,"
							+ " any_disease  varchar(200) DEFAULT NULL,"
							+ " birth_type  int(11) DEFAULT NULL,"
							+ " created_by  bigint(10) DEFAULT NULL,"
							+ " created_on  bigint(20) DEFAULT NULL,"
							+ " updated_by  bigint(10) DEFAULT NULL,"
							+ " updated_on  bigint(20) DEFAULT NULL,"
							+ " lastupdate  datetime,"
							+ " status  int(2) DEFAULT NULL,"
							+ " suw  TEXT DEFAULT NULL," 
							+ " supervisor_id  int(20) DEFAULT NULL,"
							+ " asha_id  int(20) DEFAULT NULL,"
							+ " anm_id  int(20) DEFAULT NULL,"
							+ " aww_id  int(20) DEFAULT NULL,"
							+ " user_ip  varchar(20) DEFAULT NULL," 
							+ "  PRIMARY KEY ( child_id )" + ")"
					);
				 // Immunization durations keyed by id. getListofDuration reads them, and the
				 // mapping table's duration_id refers to them.
				 database.execSQL(
							"CREATE TABLE  tbl_immunization_duration  " +
							" ("
							+ " id  int(10) NOT NULL,"
							+ " description  varchar(30) DEFAULT NULL,"
							+ " sl_no  int(2) DEFAULT NULL,"
							+ " created_by  bigint(20) DEFAULT NULL,"
							+ " created_on  bigint(20) DEFAULT NULL,"
							+ " status  int(2) DEFAULT '1',"
							+ " lastupdate  datetime,"+ "PRIMARY KEY ( id )"+")"
					);
				 
				 
				 // Keyed by (duration_id, vaccine_id). Its id is what
				 // tbl_child_immunization.immunization refers to in getListofVaccines.
				 database.execSQL(
							"CREATE TABLE  tbl_immunization_mapping " +
							" ("
							+ " id  bigint(20) NOT NULL ,"
							+ " duration_id  bigint(20) NOT NULL,"
							+ " vaccine_id  bigint(20) NOT NULL,"
							+ " photo  varchar(100) DEFAULT NULL,"
							+ " created_by  bigint(20) DEFAULT NULL,"
							+ " created_on  bigint(20) DEFAULT NULL,"
							+ " status  int(2) DEFAULT '1',"
							+ " lastupdate  datetime,"+ "PRIMARY KEY ( duration_id , vaccine_id )"+")"
					);
				 database.execSQL(
							"CREATE TABLE  tbl_immunization_vaccine " +
							" "
							+ "(" + " id  bigint(20) NOT NULL ,"
							+ " description  varchar(50) NOT NULL,"
							+ " sl_no  int(2) DEFAULT NULL,"
							+ " status  int(2) DEFAULT '1',"
							+ " created_by  bigint(20) DEFAULT NULL,"
							+ " created_on  bigint(20) DEFAULT NULL,"
							+ " lastupdate  datetime,"+ "PRIMARY KEY ( id )"+")"
					);
				 // Keyed by (child_id, immunization): one record per child per mapped vaccine.
				 database.execSQL(
							"CREATE TABLE  tbl_child_immunization " +
							" "
							+ "(  " + " id  bigint(20) NOT NULL ,"
							+ "   child_id  bigint(20) DEFAULT NULL,"
							+ "   immunization  int(20) DEFAULT NULL,"
							+ "   date  date DEFAULT NULL,"
							+ "   status  int(2) DEFAULT '1',"
							+ "   created_by  bigint(20) DEFAULT NULL,"
							+ "   created_on  bigint(20) DEFAULT NULL,"
							+ "   updated_by  bigint(20) DEFAULT NULL,"
							+ "   updated_on  bigint(20) DEFAULT NULL,"
							+ "   lastupdate  datetime,"+ "   PRIMARY KEY ( child_id , immunization ))"
					);
				 
				 // Keyed by (child_id, anc_no). anc_muac is NOT NULL with no default, so
				 // insertChildAnc and populateTblChildAnc both supply it.
				 database.execSQL(
							"CREATE TABLE tbl_child_anc" + " ( "
							+ "  id int(11) NOT NULL DEFAULT '0', "
							+ "  child_id bigint(20) NOT NULL,"
							+ "   anc_date_of_visit bigint(20) NOT NULL,"
							+ "   anc_time_of_visit bigint(20) NOT NULL,  "
							+ "anc_height tinyint(4) NOT NULL DEFAULT '0', "
							+ "  anc_weight float(6,1) DEFAULT NULL, "
							+ "  anc_muac int(11) NOT NULL, "
							+ "  anc_oedema_swelling tinyint(4) NOT NULL DEFAULT '0', "
							+ "  anc_is_high_risk tinyint(4) NOT NULL DEFAULT '0', "
							+ "  anc_no tinyint(4) NOT NULL, "
							+ "  is_vhnd tinyint(4) NOT NULL DEFAULT '1', "
							+ " supervisor_id int(11) DEFAULT NULL,"
							+ "  anc_status tinyint(4) NOT NULL DEFAULT '1',"
							+ "  anc_created_by int(11) DEFAULT NULL,"
							+ "  anc_created_on bigint(20) DEFAULT NULL,"
							+ "  anc_user_ip varchar(20) DEFAULT NULL,  "
							+ " anc_last_updated_by int(11) DEFAULT NULL, "
							+ "  anc_last_updated_date datetime,"
							+ "  PRIMARY KEY (child_id,anc_no))");

				 // Growth bands keyed by gender, month, both weight bounds and range_zone, with
				 // range_zone defaulting to 'RED'. getChildDateofBirth(month, weight, gender)
				 // reads these bands.
				 database.execSQL(
							"CREATE TABLE tbl_child_growth_chart" + 
									" "
							+ "( " 
									+ "  id bigint(20) NOT NULL ,"
							+ "  gender varchar(10) NOT NULL,"
									+ "  month int(3) NOT NULL,"
									+ "  weight_from_range float NOT NULL,"
									+ "  weight_to_range float NOT NULL,"
									+ "  height_from_range float DEFAULT NULL, "
									+ "  height_to_range float DEFAULT NULL, "
									+ "  range_zone varchar(20) NOT NULL DEFAULT 'RED', "
							+ "  created_by bigint(20) DEFAULT NULL, "
							+ " PRIMARY KEY (gender,month,weight_from_range,weight_to_range,range_zone))");
				 


			} catch (Exception e) {
				e.printStackTrace();
			}

			// Reached even when a statement failed, because the catch above handles the exception.
			Log.d(TAG, "create db ended");
		}

        // Adds the newer columns to the existing tables
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion){
            Log.v(TAG, "start db upgrade to version" + newVersion);
            Log.v("UPGRADING", "OLD::" + oldVersion + "NEW::" + newVersion);
            // Each ALTER runs through addColumn, so one that throws, such as one adding a column
            // the table already has, is printed and skipped, and the statements after it still run.
            try {
                // No branch depends on oldVersion: every upgrade, from any older version, runs
                // this whole list in order.
                addColumn(db, "ALTER TABLE tbl_pregnancy_history ADD pre_amniotic_fluid TEXT");
                addColumn(db, "ALTER TABLE tbl_pregnancy_history ADD pre_offensive_discharge_vagina TEXT");
                addColumn(db, "ALTER TABLE tbl_pregnancy_history ADD pre_feeling_fetal TEXT");
                addColumn(db, "ALTER TABLE tbl_pregnancy_history ADD pre_uterus_increasing TEXT");
                addColumn(db, "ALTER TABLE tbl_pregnancy_history ADD pre_lower_abdomen TEXT");
                addColumn(db, "ALTER TABLE tbl_pregnancy_history ADD pre_date_cross_seven TEXT");
                addColumn(db, "ALTER TABLE tbl_pregnancy_history ADD pre_blood_group_rh_negative TEXT");
                addColumn(db, "ALTER TABLE tbl_pregnancy_history ADD pre_hiv TEXT");
                addColumn(db, "ALTER TABLE tbl_pregnancy_history ADD pre_ivf_method TEXT");
                addColumn(db, "ALTER TABLE tbl_pregnancy_history ADD pre_difficulty_last_delivery TEXT");
                addColumn(db, "ALTER TABLE tbl_pregnancy_history ADD pre_iugr TEXT");
                addColumn(db, "ALTER TABLE tbl_pregnancy_history ADD jaundice TEXT");
                addColumn(db, "ALTER TABLE tbl_pregnancy_history ADD leprosy TEXT");
                addColumn(db, "ALTER TABLE tbl_pregnancy_history ADD kidney_disease TEXT");
                addColumn(db, "ALTER TABLE tbl_pregnancy_history ADD curr_amniotic_fluid TEXT");
                addColumn(db, "ALTER TABLE tbl_pregnancy_history ADD curr_offensive_discharge_vagina TEXT");
                addColumn(db, "ALTER TABLE tbl_pregnancy_history ADD curr_feeling_fetal TEXT");
                addColumn(db, "ALTER TABLE tbl_pregnancy_history ADD curr_uterus_increasing TEXT");
                addColumn(db, "ALTER TABLE tbl_pregnancy_history ADD curr_lower_abdomen TEXT");
                addColumn(db, "ALTER TABLE tbl_pregnancy_history ADD curr_date_cross_seven TEXT");
                addColumn(db, "ALTER TABLE tbl_pregnancy_history ADD curr_blood_group_rh_negative TEXT");
                addColumn(db, "ALTER TABLE tbl_pregnancy_history ADD curr_hiv TEXT");
                addColumn(db, "ALTER TABLE tbl_pregnancy_history ADD curr_ivf_method TEXT");
                // Adds suw to tbl_child_birth_info. insertChildBirthInfo writes this column.
                addColumn(db, "ALTER TABLE tbl_child_birth_info ADD suw TEXT");

                // Added as plain TEXT with no default, so rows already present on an upgraded
                // install hold NULL here. onCreate declares the same column NOT NULL DEFAULT '1'.
                addColumn(db, "ALTER TABLE tbl_mother ADD is_mother_status TEXT");

                // closeMotherRecord writes no_of_child_outcome and the outcome columns that
                // follow.
                addColumn(db, "ALTER TABLE tbl_pregnancy_history ADD no_of_child_outcome TEXT");
                addColumn(db, "ALTER TABLE tbl_pregnancy_history ADD out_come TEXT");
                addColumn(db, "ALTER TABLE tbl_pregnancy_history ADD delivery_type TEXT");
                addColumn(db, "ALTER TABLE tbl_pregnancy_history ADD birth_type TEXT");
                addColumn(db, "ALTER TABLE tbl_pregnancy_history ADD gender TEXT");
                addColumn(db, "ALTER TABLE tbl_pregnancy_history ADD date_of_outcome datetime");
                addColumn(db, "ALTER TABLE tbl_pregnancy_history ADD remark TEXT");

                //place of death
                addColumn(db, "ALTER TABLE tbl_pregnancy_history ADD place_of_death TEXT");

                //cause of death
                addColumn(db, "ALTER TABLE tbl_pregnancy_history ADD cause_of_death TEXT");

                addColumn(db, "ALTER TABLE tbl_pregnancy_history ADD place_of_delivery TEXT");
                addColumn(db, "ALTER TABLE tbl_pregnancy_history ADD abortion_type TEXT");

                //institute
                addColumn(db, "ALTER TABLE tbl_pregnancy_history ADD institute_name TEXT");

            } catch (Exception e) {
                e.printStackTrace();
            }
            Log.w(TAG, "end db upgrade to version " + newVersion);
        }

        // Runs one ALTER of onUpgrade on its own; a failure is printed and skips only this one
        private void addColumn(SQLiteDatabase db, String sql) {
            try {
                // SQLite's ALTER TABLE ADD appends the column at the end of the table and gives
                // existing rows NULL when no default is declared.
                db.execSQL(sql);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
