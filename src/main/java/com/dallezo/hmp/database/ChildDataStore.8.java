package com.dallezo.hmp.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.dallezo.hmp.utils.ProjectUtility;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Local SQLite access for the master tables. Every method opens the database, uses the shared
 * database field and closes it before returning, so each call works on a freshly opened handle.
 */
public class ChildDataStore {
    private DatabaseHelper dbHelper;
    private SQLiteDatabase database;
    public static final String TAG = ChildDataStore.class.getSimpleName() + ": ";
    private class DatabaseHelper extends SQLiteOpenHelper{
        public DatabaseHelper(Context context) {
            // Version 3 is the schema version that SQLiteOpenHelper checks against the stored
            // database when it is opened.
            super(context, ProjectUtility.getDbName() , null, 3);
        }
    }

    /**
     * Writes all rows in one transaction. If any row fails, nothing is committed and false is
     * returned. An empty array commits nothing and returns true.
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
                // getString throws when a key is absent, so one incomplete object aborts the whole
                // batch.
                contentValues.put("id", dataObj.getString("id"));
                contentValues.put("location", dataObj.getString("location"));
                contentValues.put("pincode", dataObj.getString("pincode"));
                // replaceOrThrow deletes any row that conflicts on a unique key and inserts the
                // new one, so re-syncing an existing id overwrites it. A constraint failure throws
                // and lands in the catch block.
                database.replaceOrThrow("tbl_master_pincodes", null, contentValues);
            }
            // Reached only after every row has been written. Without this call, endTransaction
            // rolls back.
            database.setTransactionSuccessful();
            insertResponse = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Commits or rolls back depending on whether setTransactionSuccessful ran, then the
            // handle is closed.
            database.endTransaction();
            database.close();
        }
        Log.d(TAG, "Exit------->" + "populateTblMasterPincodes");
        return insertResponse;
    }

    /**
     * Returns one {user_id, full_name} pair per AWW user linked to the given anganwadi id. When
     * nothing matches, the array has length zero.
     */
    public String[][] getListofAnganwadiAWWUser(int pinCodeInt)

    {
        Log.d(TAG, "Entered----->" + "getListofAnganwadiAWWUser");
        JSONArray jsonArray = new JSONArray();
        database = dbHelper.getReadableDatabase();
        // The argument is an int, so concatenating it can only add digits to the SQL.
        String query = "SELECT tu.id AS user_id, tu.full_name AS full_name FROM tbl_anganwadi_user_assoc taua INNER JOIN tbl_users tu ON taua.user_id = tu.id WHERE tu.role='AWW' AND taua.anganwadi_id="+pinCodeInt;
        Cursor cursor ;
        cursor = database.rawQuery(query, null);
        Log.d(TAG, "Row Count "+cursor.getCount());
        // The array is sized from the row count before any rows are read, so index never passes
        // the last slot.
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
     * Same all-or-nothing batch as the pincode load, here into tbl_mother. All 23 keys must be
     * present in each object.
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
     * Returns every {id, description} pair from tbl_immunization_duration in cursor order. Each
     * value is a string or null.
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
     * All-or-nothing batch into tbl_organization. An existing id is replaced rather than
     * duplicated.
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
     * Lists the vaccines mapped to a duration and marks which ones the child has received. A
     * vaccine with no matching tbl_child_immunization row gets NULL from the LEFT JOIN. IFNULL
     * turns that NULL into -11, which yields isTaken 0 and the bare description. A received
     * vaccine gets isTaken 1, and its description becomes "name ( date) ". Errors are logged, and
     * whatever rows were collected before the error are returned.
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
            // The transaction wraps a read only, so committing or rolling it back changes no data.
            database.beginTransaction();
            Cursor cursor = database.rawQuery(selectQuery, new String[]{duration, childId, duration});
            if (cursor.moveToFirst()) {
                do {
                    JSONObject jsonObject=new JSONObject();
                    jsonObject.put("immunization_id",cursor.getString(cursor.getColumnIndex("immunization_id")));
                    jsonObject.put("description",cursor.getString(cursor.getColumnIndex("vaccine_name")));
                    // isTaken is read as a string, so callers see "0" or "1".
                    jsonObject.put("isTaken",cursor.getString(cursor.getColumnIndex("isTaken")));
                    jsonArray.put(jsonObject);
                } while (cursor.moveToNext());
            }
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
     * Despite the method name and log text, this writes tbl_phc, with the same all-or-nothing
     * batch and replace-on-conflict behaviour as the other loaders.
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
}
