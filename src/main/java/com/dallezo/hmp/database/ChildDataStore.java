package com.dallezo.hmp.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import com.dallezo.hmp.entity.EddRecord;
import com.dallezo.hmp.utils.AppConstants;

/**
 * Local SQLite access for mother, pregnancy, ANC, user and role data. Each call reassigns the
 * shared database field from dbHelper, and most methods close it before returning.
 */
public class ChildDataStore {

    public final static String TAG = ChildDataStore.class.getSimpleName() + ": " ;

    private SQLiteDatabase database;
    private DatabaseHelper dbHelper;

    public ChildDataStore(final Context context)
    {
    	Log.d(TAG, "context "+ context);
    	dbHelper = new DatabaseHelper(context);
    }
    
    /**
     * Returns one {block_id, block_name} pair per block joined to the given user. With no matching
     * user the result is a zero-length array.
     */
    public String[][] getMappedBlocks(int assignedUserId) {
        Log.d(TAG, "Entered----->" + "getMappedBlocks");
        ArrayList<String[]> result = new ArrayList<>();
        database = dbHelper.getReadableDatabase();
        String query = "SELECT tu.block_id,tb.block_name FROM tbl_users tu INNER JOIN tbl_blocks tb ON tu.block_id = tb.id WHERE tu.id="+assignedUserId;
        Cursor mCursor = database.rawQuery(query, null);
        Log.d(TAG,"Row Count "+mCursor.getCount());

        String[] columnNames = mCursor.getColumnNames();
        // Sized from the row count so that each cursor row fills exactly one slot, in query order.
        String[][] myBlockList = new String[mCursor.getCount()][2];
        if (mCursor.moveToFirst()) {
            int blockCt = 0;
            do {
                myBlockList[blockCt][0] = mCursor.getString(mCursor.getColumnIndex("block_id"));
                myBlockList[blockCt][1]= mCursor.getString(mCursor.getColumnIndex("block_name"));
                blockCt++;
            } while (mCursor.moveToNext());
            mCursor.close();
        }
        database.close();
        Log.d(TAG, "Exit------>" + "getMappedBlocks");
        return myBlockList;
    }

    /**
     * Upserts every pregnancy history object from the array in a single transaction. Returns true
     * only if all rows were written. An empty array commits nothing and still returns true.
     */
    public boolean populateTblPregnancyHistory(JSONArray jArrayPregnancyHistory)
    {
        Log.d(TAG, "Entered----->" + "populateTblPregnancyHistory");
        boolean returnValue = false;
        try
        {
            JSONObject pregnancyHistory;
            database = dbHelper.getWritableDatabase();
            // Because of the single transaction, a failure on any element rolls back the rows
            // already written for earlier elements.
            database.beginTransaction();
            ContentValues contentValues;
            for(int count=0;count<jArrayPregnancyHistory.length();count++)
            {
                // getString throws when a key is missing, so every key read below must be present
                // in each object or the whole batch fails. A JSON null is stored as the text
                // "null".
                pregnancyHistory = jArrayPregnancyHistory.getJSONObject(count);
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

                contentValues.put("is_high_risk", pregnancyHistory.getString("is_high_risk"));
                contentValues.put("is_closed_history", pregnancyHistory.getString("is_closed_history"));

           	 	contentValues.put("asha_id", pregnancyHistory.getString("asha_id"));
                contentValues.put("anm_id", pregnancyHistory.getString("anm_id"));
                contentValues.put("aww_id", pregnancyHistory.getString("aww_id"));
                contentValues.put("status", pregnancyHistory.getString("status"));
                contentValues.put("created_by", pregnancyHistory.getString("created_by"));
                // staus and status are separate columns, and each is filled from the JSON key of
                // the same name.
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

                // replaceOrThrow deletes any row that conflicts on a key and inserts the new one,
                // so a resent record overwrites the local copy. A constraint failure throws and
                // ends the batch.
                database.replaceOrThrow("tbl_pregnancy_history", null,contentValues);//create or replace
            }
            // Reached only after every element is written, so endTransaction in finally commits
            // only in that case.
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
        Log.d(TAG, "Exit------->" + "populateTblPregnancyHistory");
        return returnValue;
    }

    /**
     * Returns the three ANC visits with the highest anc_no for the pregnancy, newest first. Each
     * visit becomes an object keyed by column name. If an exception occurs, the objects collected
     * so far are returned.
     */
    public JSONArray getMotherANCData(String pregnancyId) {
        Log.d(TAG, "Entered----->" + "getMotherANCData");
        JSONArray getMotherANCDataJsonArray = new JSONArray();
        database = dbHelper.getWritableDatabase();
        Cursor mCursor = null;
        try {
            String getFromTBLMotherBasicQuery = "SELECT anc_vaginal_bleeding,anc_hb_less,anc_hbp_systolic,anc_hbp_diastolic,anc_protienuria,anc_oedema_swelling, anc_danger_signs,anc_weight,anc_created_on,anc_ultra_sound FROM tbl_anc WHERE pregnancy_id = ? order by anc_no desc limit 3";
            Log.d(TAG, getFromTBLMotherBasicQuery);
            mCursor = database.rawQuery(getFromTBLMotherBasicQuery, new String[]{String.valueOf(pregnancyId)});
            JSONObject getMotherDataJsonObject;
            mCursor.getCount();
            String[] columnNames = mCursor.getColumnNames();
            if (mCursor.moveToFirst()) {
                do {
                    getMotherDataJsonObject = new JSONObject();
                    for (int i = 0; i < columnNames.length; i++) {
                        String columnValue = mCursor.getString(mCursor.getColumnIndex(columnNames[i]));
                        // SQL NULL becomes JSONObject.NULL rather than null, because putting null
                        // would remove the key and the caller would lose the column name.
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
     * Upserts role rows in one transaction, with the same all-or-nothing rule as
     * populateTblPregnancyHistory.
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
     * Returns one mother with the history row for her current gravida. The result is an empty
     * object when the id matches no mother.
     */
    public JSONObject getMotherDetails(String _motherId) {
        Log.d(TAG, "Entered----->" + "getMotherDetails");
        JSONObject getMotherDataJsonObject = new JSONObject();
        database = dbHelper.getWritableDatabase();
        Cursor mCursor = null;
        try {
            // The left join keeps the mother even when no history exists for her current gravida.
            // In that case the history columns come back NULL and are returned as JSONObject.NULL.
            String getFromTBLMotherBasicQuery = "select pregnancy_hisotry_id,tph.no_of_against_gravida,tph.mother_id,tm.mother_name,tph.lmp,tph.edd,tph.prev_delivery_status \n" +
                ",tph.prev_delivery_still_birth,tph.history_of_any_disease,tm.husband_name,tm.contact_no,tph.aww_id,tph.asha_id,tph.anm_id from tbl_mother tm left join tbl_pregnancy_history tph on tm.id=tph.mother_id and tm.no_of_gravida = tph.no_of_against_gravida\n" +
                "where tm.id = ?";
            mCursor = database.rawQuery(getFromTBLMotherBasicQuery, new String[]{String.valueOf(_motherId)});
            mCursor.getCount();
            String[] columnNames = mCursor.getColumnNames();

            // Only the first row is read. More than one history row with the same gravida number
            // would leave the others unread.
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
     * Upserts user rows, including the password column, in one transaction, with the same
     * all-or-nothing rule as the other populate methods.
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
     * Lists active mothers of one anganwadi, ordered by date_of_registration, each joined to the
     * history for her current gravida.
     */
    public JSONArray getMotherList(String _anganwadiId) {
        Log.d(TAG, "Entered----->" + "getMotherList");
        JSONArray getMotherListJsonArray = new JSONArray();
        ArrayList<String[]> bList = new ArrayList<String[]>();
        database = dbHelper.getReadableDatabase();
        // mother list with lmp and current high risk flag
        String getMotherListQuery = "SELECT tm.id AS mother_id,tm.mother_name,tm.husband_name,tm.address,tm.pincode,tm.contact_no,tm.photo,tm.no_of_gravida,tph.pregnancy_hisotry_id, CASE WHEN IFNULL(tph.pregnancy_hisotry_id,1)==1 THEN 0 ELSE 1 END AS is_basic_filled, tph.lmp as lmp, tm.current_is_high_risk    FROM tbl_mother tm LEFT JOIN tbl_pregnancy_history tph ON tm.id = tph.mother_id AND tm.no_of_gravida = tph.no_of_against_gravida  WHERE  (IFNULL(tph.is_closed_history,0) = 0  OR tph.is_closed_history =0 OR tph.is_closed_history ='null') " +
                " AND tm.status=1 and tm.anganwadi_id= ?  order by tm.date_of_registration";
        // The WHERE clause keeps mothers with no joined history and those whose history is still
        // open. The 'null' comparison matches is_closed_history stored as the text null, which is
        // what getString writes for a JSON null. When no history joins, IFNULL gives 1 and
        // is_basic_filled is 0.
        Cursor mCursor = database.rawQuery(getMotherListQuery, new String[]{String.valueOf(_anganwadiId)});
        Log.d(TAG,"Row Count "+mCursor.getCount());

        String[] columnNames = mCursor.getColumnNames();

        try{
        if (mCursor.moveToFirst()) {
            // Walks the cursor with isAfterLast instead of do/while. With no rows, moveToFirst is
            // false and an empty array is returned.
            while(!mCursor.isAfterLast()) {
                JSONObject motherListJsonObject = new JSONObject();
                motherListJsonObject.put("mother_id",mCursor.getString(mCursor.getColumnIndex("mother_id")));
                motherListJsonObject.put("mother_name",mCursor.getString(mCursor.getColumnIndex("mother_name")));
                motherListJsonObject.put("husband_name",mCursor.getString(mCursor.getColumnIndex("husband_name")));
                // A null value makes JSONObject.put remove the key, so address and contact_no are
                // absent rather than JSON null when the column is NULL.
                motherListJsonObject.put("address",(mCursor.getString(mCursor.getColumnIndex("address")) != null ? mCursor.getString(mCursor.getColumnIndex("address")) : null));
                motherListJsonObject.put("contact_no",(mCursor.getString(mCursor.getColumnIndex("contact_no")) != null ? mCursor.getString(mCursor.getColumnIndex("contact_no")) : null));
                motherListJsonObject.put("gravida",mCursor.getString(mCursor.getColumnIndex("no_of_gravida")));
                motherListJsonObject.put("pregnancy_hisotry_id",(mCursor.getString(mCursor.getColumnIndex("pregnancy_hisotry_id")) != null ? mCursor.getString(mCursor.getColumnIndex("pregnancy_hisotry_id")) : JSONObject.NULL));
                motherListJsonObject.put("is_basic_filled",(mCursor.getString(mCursor.getColumnIndex("is_basic_filled")) != null ? mCursor.getString(mCursor.getColumnIndex("is_basic_filled")) : JSONObject.NULL));
                // getLong returns 0 for a NULL lmp, so a mother without a joined history gets lmp
                // 0 here.
                motherListJsonObject.put("lmp",(mCursor.getLong(mCursor.getColumnIndex("lmp"))));
                motherListJsonObject.put("current_is_high_risk",(mCursor.getString(mCursor.getColumnIndex("current_is_high_risk")) != null ? mCursor.getString(mCursor.getColumnIndex("current_is_high_risk")) : JSONObject.NULL));
                Log.d(TAG,"Mother_name"+mCursor.getString(mCursor.getColumnIndex("mother_name"))+"Blob"+mCursor.getBlob(mCursor.getColumnIndex("photo")));
                // The photo column is read as a string, unlike the getBlob call used only in the
                // log line above.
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
            mCursor.close();
            database.close();

        }


        Log.d(TAG, "Exit------>" +  "getMotherList"  +getMotherListJsonArray.toString());
        return getMotherListJsonArray;
    }




    /**
     * Writes one row per name in AppConstants.masterTableNames, all in one transaction, and
     * returns false if any insert fails.
     */
    public boolean populatePullMasterDataSynchronisation() {

        Log.d(TAG, "Entered----->" +  "pouplatePullMasterDataSynchronisation"  );
        boolean result = false;
        try {
            database = dbHelper.getWritableDatabase();
            database.beginTransaction();
            for (int tbleListCntr = 0; tbleListCntr < AppConstants.masterTableNames.length; tbleListCntr++) {
                // The id is the array index plus one, so the first name gets id 1. Reordering
                // masterTableNames rebinds existing ids to other tables. INSERT OR REPLACE sets
                // last_update_on back to the fixed string for every listed table on each call.
                String insertQuery = "INSERT OR REPLACE into pull_master_data_synchronisation(id,table_name,last_update_on)" + "values(" + (tbleListCntr + 1) + "," + "'" + AppConstants.masterTableNames[tbleListCntr] + "'" + "," + "'0000-00-00 00:00:00')";
                Log.d(TAG, insertQuery);
                database.execSQL(insertQuery);
            }
            database.setTransactionSuccessful();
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
     * Returns name, registration number and EDD for open high-risk pregnancies of mothers in
     * anganwadis linked to the user.
     */
    public ArrayList<EddRecord> getHighRiskMothers(String strUserId) {
        ArrayList<EddRecord> eddRecords = new ArrayList<EddRecord>();
        // edd is stored as Unix seconds and converted to a local-time YYYY-MM-DD string. The outer
        // a.mother_id=b.id condition drops histories whose mother fails the subquery filters, so
        // only mothers flagged high risk on both prev and current are listed.
        String query = "SELECT b.registration_no,b.mother_name,date(a.edd,'unixepoch','localtime') AS edd FROM tbl_pregnancy_history a\n" +
                "LEFT JOIN (SELECT tm.id,tm.mother_name,tm.anganwadi_id,tm.registration_no FROM tbl_mother tm\n" +
                "WHERE anganwadi_id IN (SELECT anganwadi_id FROM tbl_anganwadi_user_assoc WHERE user_id =?)\n" +
                "AND is_mother_status=1 AND prev_is_high_risk=1 AND current_is_high_risk =1 AND tm.is_mother_status = 1) b ON a.mother_id=b.id\n" +
                "WHERE a.is_closed_history =0 AND\n" +
                "a.mother_id=b.id AND a.is_high_risk = 1";


        database = dbHelper.getReadableDatabase();
        database.beginTransaction();

        Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(strUserId)});
        if (cursor.moveToFirst()) {
            do {
                String registrationNo = cursor.getString(cursor.getColumnIndex("registration_no"));
                String motherName = cursor.getString(cursor.getColumnIndex("mother_name"));
                String edd = cursor.getString(cursor.getColumnIndex("edd"));
                EddRecord eddRecord = new EddRecord(registrationNo, motherName, edd);
                eddRecords.add(eddRecord);
            } while (cursor.moveToNext());
        }
        return eddRecords;
    }
}
