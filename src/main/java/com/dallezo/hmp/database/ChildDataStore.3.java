package com.dallezo.hmp.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.dallezo.hmp.utils.ProjectUtility;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Each method takes a writable database, does its work inside one transaction where it writes, and
 * closes the connection before returning. The database field therefore holds no usable connection
 * between calls.
 */
public class ChildDataStore {
	public static final String TAG = ChildDataStore.class.getSimpleName()+": ";
	private SQLiteDatabase database;
	private DatabaseHelper dbHelper;

	/**
	 * Returns one JSON object per matching worker row, with keys taken from the query's column
	 * names: full_name, role, emergency_number and child_id.
	 */
	public JSONArray getWorkerDetailsForChild(String child_id){
			Log.d(TAG, "Entered----->" + "getWrokerDetailsForChild");
			
			JSONArray jsonRoot = new JSONArray();
			database = dbHelper.getWritableDatabase();
			Cursor cursor = null;
			JSONObject jsonObj;
			try {
				// The OR join yields one row per user whose id matches the child's asha_id, anm_id
				// or aww_id. A child with several birth-info rows repeats the same workers once
				// per row.
				String sql = "SELECT tu.full_name AS full_name, tu.role AS role, tu.emergency_number AS emergency_number ,tcbi.child_id FROM tbl_users tu INNER JOIN  "
						+ "tbl_child_birth_info tcbi ON tu.id = tcbi.asha_id OR tu.id = tcbi.anm_id OR tu.id = tcbi.aww_id WHERE tcbi.child_id = ?";
				Log.d(TAG,sql);
				cursor = database.rawQuery(sql, new String[] { child_id });

				int count = cursor.getCount();
				Log.d(TAG,"Count"+count);
				String[] columnNames = cursor.getColumnNames();

				// loop through all rows and adding to list
				if (count > 0) {
					// moveToFirst is false for an empty cursor, so no objects are added and an
					// empty array is returned.
					if (cursor.moveToFirst()) {
						
						do {
							jsonObj = new JSONObject();
							for (int i = 0; i < columnNames.length; i++) {
								// JSONObject.put with a null value removes the key, so SQL NULLs
								// are stored as JSONObject.NULL. Every row then carries all four
								// columns. Example: a worker with no emergency number still has
								// "emergency_number": null.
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
				// The connection is closed after every query, so each call reopens it through
				// dbHelper.
				database.close();
			}
		
			Log.d(TAG, "Exit-------->"+ "getWrokerDetailsForChild"+jsonRoot.toString());		
			return jsonRoot;
	}
	
	
	
	/**
	 * Writes one tbl_unique_attendance_master row plus one tbl_attendance row per attendance_data
	 * entry. Every listed key must be present, or the whole call rolls back and returns false.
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
			initialValues.put("updated_on", jsonObj.getString("updated_on"));
			initialValues.put("lastupdate", jsonObj.getString("lastupdate"));
			
			uniq_lastId = database.insert("tbl_unique_attendance_master",
					null, initialValues);
			
			// Every attendance_data entry is inserted inside the same transaction as the master
			// row; a missing key in any entry throws, skips setTransactionSuccessful, and
			// endTransaction then rolls back the master row too.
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
				initialValues1.put("id", "1");
				
				 lastId = database.insert("tbl_attendance",null, initialValues1);
				
			}
			
			//mark transaction successful
			database.setTransactionSuccessful();
			
			
			// SQLiteDatabase.insert returns -1 on failure instead of throwing, so the row ids are
			// tested here. lastId holds only the final entry's id, and an empty attendance_data
			// array leaves it at 0, so the result is false. The transaction is already marked
			// successful by this point, so rows inserted before a false result stay committed.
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
			// Runs on every path. Without the earlier setTransactionSuccessful, meaning any
			// exception in the try, all inserts of this call are rolled back.
			database.endTransaction();
			database.close();
			 
		}
	Log.d(TAG, "Exit------->" + "insertAttendance");	
	return retVal;
		
	}
	
	
	/**
	 * Inserts one ANC visit and shifts the mother's high-risk flags to reflect it, all in one
	 * transaction.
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
			
			// Only an exception turns the result false here; a -1 from this insert is not checked,
			// and the two mother updates still run and commit.
			database.insert("tbl_anc",
					null, initialValues1);
			
			/*update prev_is_high Risk data*/
			String query = "UPDATE tbl_mother SET prev_is_high_risk = current_is_high_risk" +
							" WHERE id = ?";
			Log.d(TAG, "Update Prev_is_high_risk Query :"+query);
			// If anc_mother_id matches no mother, both updates change nothing and the ANC row is
			// still committed.
			database.execSQL(query, new Object[] { jsonObj.getString("anc_mother_id") });
			
			/*update risk data*/
			query = "UPDATE tbl_mother SET current_is_high_risk=?," +
							   " last_updated_date=? where id=?";
			Log.d(TAG, "Update Query : "+query);
			// last_updated_date comes from the device clock via ProjectUtility, not from the
			// incoming JSON.
			database.execSQL(query, new Object[] { jsonObj.getString("anc_is_high_risk"),
					ProjectUtility.getCurrentTimestamp(), jsonObj.getString("anc_mother_id") });
			
			
			//mark transaction successful
			database.setTransactionSuccessful();
				
			retVal=true;
			
		} catch (Exception e) {
			e.printStackTrace();
			retVal=false;
			
		} finally {
			// Rolls back the ANC insert and both mother updates together unless every step
			// finished without an exception.
			database.endTransaction();
			database.close();
		}
	Log.d(TAG, "Exit------->" + "insertInTblANC");	
	return retVal;
		
	}
	
	/**
	 * Every listed key is required; JSONObject.getString throws on a missing key, and the method
	 * returns false with nothing stored.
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
						// last_updated_date is stamped with the device time at insert; any value
						// in the JSON is ignored.
						initialValues.put("last_updated_date", ProjectUtility.getCurrentTimestamp());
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
			// Commits only if setTransactionSuccessful was reached; a missing JSON key throws from
			// getString first, so nothing is written.
			database.endTransaction();
			database.close();
		}
		Log.d(TAG, "Exit------->" + "insertInTblChild");	
		return retVal; 
	}
	
	/**
	 * Inserts a child ANC visit and shifts the child's high-risk flags, all in one transaction.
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
				
				
				// The result below depends only on this insert; the two tbl_child updates affect
				// zero rows when child_id matches no child and do not change it.
				ancKey = database.insert("tbl_child_anc", null, initialValues);
				
				
				/*update prev_is_high Risk data*/
				String  query = "UPDATE tbl_child SET prev_is_high_risk = current_is_high_risk" +
								" WHERE id = ?";
				Log.d(TAG, "Update Prev_is_high_risk Query :"+query);
				database.execSQL(query, new Object[] { jsonObj.getString("child_id") });
				
				/*update risk data*/
				query = "UPDATE tbl_child SET current_is_high_risk=?," +
								   " last_updated_date=? where id=?";
				Log.d(TAG, "Update Query : "+query);
				database.execSQL(query, new Object[] { jsonObj.getString("anc_is_high_risk"),
						ProjectUtility.getCurrentTimestamp(), jsonObj.getString("child_id") });
							
				
				//mark transaction successful
				database.setTransactionSuccessful();
				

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
	
	public boolean insertChildBirthInfo(JSONObject jsonObj) {
		
		Log.d(TAG, "Entered----->" + "insertInTblChildBirthInfo");
		
		boolean retVal;
		long brkey=0;
		try {
			database = dbHelper.getWritableDatabase();
			
			//begin transaction
			database.beginTransaction();
						
						ContentValues initialValues = new ContentValues();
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
	 * All array entries go into one transaction, so a missing key in any entry rolls back every
	 * row of this call.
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
				values.put("id", 1);
				values.put("child_id", jsonObj.getString("child_id"));
				values.put("immunization", jsonObj.getString("immunization"));
				values.put("date", jsonObj.getString("date"));
				values.put("status", jsonObj.getString("status"));
				values.put("created_by", jsonObj.getString("created_by"));
				values.put("created_on", jsonObj.getString("created_by"));
				values.put("updated_by", jsonObj.getString("updated_by"));
				values.put("updated_on", jsonObj.getString("updated_on"));
				values.put("lastupdate", jsonObj.getString("lastupdate"));
				
			  
				// Counts inserts that returned a row id. A failed insert returns -1 and does not
				// stop the loop, and the other rows still commit. An empty array inserts nothing
				// and yields false.
				if (database.insert("tbl_child_immunization", null,
						values) > 0)
					lastId++;
			  }
			
			//mark transaction successful
			database.setTransactionSuccessful();
				
			
			Log.d(TAG,"Record inserted ------->"+lastId);
			// True means at least one row was inserted, not that all of them were.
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
	 * Every listed key is required; a missing one throws before the insert and the method returns
	 * false.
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
						// As for children, last_updated_date is the device time of the insert, not
						// a field read from the JSON.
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

}
