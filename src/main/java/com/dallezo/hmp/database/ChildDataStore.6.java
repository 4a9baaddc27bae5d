package com.dallezo.hmp.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

// Local store for child records, child ANC visits, VHND questions and the data synchronisation payload.
public class ChildDataStore {

	public static final String TAG = ChildDataStore.class.getSimpleName() + ": ";
	/**
	 * Reassigned from dbHelper at the start of each method and closed before it returns.
	 */
	private SQLiteDatabase database;
	private DatabaseHelper dbHelper;


	/**
	 * Writes every element of the array into tbl_child inside one transaction, so either all rows
	 * land or none do. Returns true on success and on an empty array, and false if any element
	 * fails.
	 */
	public boolean populateTblChild(JSONArray jsonArrData){

		boolean statusFlag = true;
		Log.d( TAG,"Entered----->" + "populateTblChild");
		try {

			database = dbHelper.getWritableDatabase();
			database.beginTransaction();

			ContentValues values;
			// A missing key makes getString throw. The catch then skips setTransactionSuccessful,
			// and the whole batch is rolled back, including earlier elements.
			for (int i = 0; i <jsonArrData.length(); i++)
			{
				JSONObject jsonObjBody;
				jsonObjBody = jsonArrData.getJSONObject(i);
				values = new ContentValues();
				// Every field is stored as its JSON string form, whatever its JSON type was.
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
				// REPLACE deletes any existing row that clashes on a primary or unique key and
				// inserts this one, so re-sending a record overwrites it instead of failing.
				database.replaceOrThrow("tbl_child", null, values);
			}

			//end of for loop
			database.setTransactionSuccessful();
		} catch (Exception e) {
			statusFlag = false;
			e.printStackTrace();
		} finally {
			// Ending without setTransactionSuccessful rolls the transaction back. The database is
			// closed afterwards, so every method reopens it through dbHelper on entry.
			database.endTransaction();
			database.close();
		}
		Log.d( TAG,"Exit------->" + "populateTblChild");
		return statusFlag;
	}
	/**
	 * Returns active (status 1) questions of type 4 as an array of string-valued objects, ordered
	 * by category and then sl_no. It returns an empty array when there are no rows or reading
	 * fails.
	 */
	public JSONArray getChildVHNDQuestions2(){

		Log.d( TAG,"Entered----->" + "getChildVHNDQuestions");
		JSONArray jsonArrData = new JSONArray();
		JSONObject jsonObjBody;
		database = dbHelper.getReadableDatabase();


		// GROUP BY category, sl_no keeps one row per pair, so duplicate questions with the same
		// category and serial number come back once. SQLite takes the other columns from one of
		// the grouped rows.
		Cursor cs = database.rawQuery("SELECT question,question_type,type,sl_no,category,heading,db_id FROM question_master WHERE type=4 AND status =1  GROUP BY category, sl_no ORDER BY category,sl_no",null);

		Log.d(TAG,"Row Count "+cs.getCount());
		cs.getColumnNames();
		try
		{
			if (cs.moveToFirst()) { //get the data into array,or class variable
				do {
					jsonObjBody = new JSONObject();
						// getString returns each value as text, so numeric columns such as sl_no
						// and db_id are emitted as JSON strings.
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
	 * Same all-or-nothing contract as populateTblChild, applied to tbl_child_anc rows.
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

				// Rows that clash on a key replace the stored visit instead of raising a conflict.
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
	 * Builds one JSON object keyed by table name, each holding an array of that table's rows
	 * changed since its sync mark. If an exception stops the walk, the object is returned with
	 * only the tables finished so far.
	 */
	public JSONObject getDataSynchronisationData() {
		Log.d( TAG,"Entered----->" + "getDataSynchronisationData");
		database = dbHelper.getWritableDatabase();
		JSONObject jsonObjForAllTables = new JSONObject();
		Cursor cs = null;
		try {
			// Tables are visited in data_synchronisation id order. If a table name appears twice,
			// the later row's result overwrites the earlier one under the same key.
			cs = database.rawQuery("SELECT id,table_name,last_update_on FROM data_synchronisation ORDER BY id", null);
			cs.getCount();
			if (cs.moveToFirst()) {
				Log.d(TAG, cs.getString(cs.getColumnIndex("table_name")));
				do {
					// Stays -1 for any table_name not listed below, so that entry falls to the
					// default branch and is left out of the result.
					int tableConstant = -1;
					// The stored table_name must match one of these literals exactly, including
					// case.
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
							// The comparison is inclusive, so rows stamped exactly at
							// last_update_on are sent again. If the stored mark is NULL, the
							// comparison is NULL for every row and the array comes back empty.
							Cursor cursorMother = database.rawQuery( "SELECT * FROM tbl_mother where last_updated_date >=(SELECT last_update_on FROM data_synchronisation WHERE table_name='tbl_mother')", null);
							String[] colNamesMother = cursorMother.getColumnNames();

							if (cursorMother.moveToFirst()) { //get the data into array,or class variable
								do {
									JSONObject jsonObjBodyMother = new JSONObject();
									for (int i=0;i<colNamesMother.length;i++)
									{
										// A NULL column becomes JSONObject.NULL rather than a Java
										// null, because JSONObject.put with null would drop the
										// key. This way every row carries every column name.
										jsonObjBodyMother.put(colNamesMother[i],cursorMother.getString( cursorMother.getColumnIndex(colNamesMother[i])) != null ?cursorMother.getString( cursorMother.getColumnIndex(colNamesMother[i])) : JSONObject.NULL);
									}
									jsonArrMothers.put(jsonObjBodyMother);
								} while (cursorMother.moveToNext());
							}

							// An empty array is still put, so each table listed in
							// data_synchronisation appears as a key even when nothing changed.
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
								cursorPreg.close();
							}
							jsonObjForAllTables.put("tbl_pregnancy_history", jsonArrPreg);
							System.out.println("### Json Object First phase:" + jsonObjForAllTables.toString());
							break;
						case 2:
							Log.d(TAG,"tbl_anc");
							JSONArray jsonArrAnc = new JSONArray();
							// The ANC tables keep their change stamp in anc_last_updated_date, not
							// last_updated_date.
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
								cursorAnc.close();
							}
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
								cursorChildAnc.close();
							}
							jsonObjForAllTables.put("tbl_child_anc", jsonArrChildAnc);
							System.out.println("### Json Object First phase:" + jsonObjForAllTables.toString());
							break;

						case 5 :
							Log.d(TAG,"tbl_child_birth_info");
							JSONArray jsonArrChildBirthInfo = new JSONArray();
							// This table and the immunization, attendance and unique attendance
							// tables use a column named lastupdate as their change stamp.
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
								cursorChildBirthInfo.close();
							}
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
								cursorChildImm.close();
							}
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
								cursorAttendance.close();
							}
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
								cursorUniqueAttendanceMaster.close();
							}
							jsonObjForAllTables.put("tbl_unique_attendance_master", jsonArrUniqueAttendanceMaster);
							System.out.println("### Json Object First phase:" + jsonObjForAllTables.toString());
							break;
						default:
							Log.e(TAG,"Entered in default");
					}
				} while (cs.moveToNext());
			}
		}
		catch(Exception e) {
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

}
