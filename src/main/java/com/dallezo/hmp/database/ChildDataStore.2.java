package com.dallezo.hmp.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.dallezo.hmp.entity.ListItem;
import com.dallezo.hmp.utils.ProjectUtility;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

// Update, query and list-building methods for attendance, ANC, mother photos,
// synchronisation and user data.
public class ChildDataStore {

	public static final String TAG = ChildDataStore.class.getSimpleName()
			+ ": ";

	private SQLiteDatabase database;
	private DatabaseHelper dbHelper;

	public boolean updateDataSynchronisation() {

		Log.d(TAG, "Entered----->" + "updateDataSynchronisation");

		boolean result = false;
		try {

			database = dbHelper.getWritableDatabase();

			String sql = "UPDATE data_synchronisation " + "SET last_update_on = "
					+ "'" + ProjectUtility.getCurrentTimestamp() + "'";

			Log.d(TAG, sql);

			database.execSQL(sql);

			result = true;

		} catch (Exception e) {

			e.printStackTrace();

		} finally {

			database.close();
		}

		Log.d(TAG, "Exit------->" + "updateDataSynchronisation");
		return result;
	}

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
			c.close();
		}

		Log.d(TAG, "Exit------>" + "getPullEntityDataSynchronisationData");
		return list;

	}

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

	public String[][] getAnganwadiList(int userId) {

		Log.d(TAG, "Entered----->" + "getAnganwadiList");

		ArrayList<ArrayList<String>> list = new ArrayList<ArrayList<String>>();

		database = dbHelper.getReadableDatabase();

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

	public ArrayList<String> getPhotoToUpload() {

		Log.d(TAG, "Entered----->" + "getPhototoUpload");

		database = dbHelper.getWritableDatabase();
		JSONObject jObj = new JSONObject();
		ArrayList<String> aryList = new ArrayList<String>();

		try {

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

	public JSONArray getSubordinateList(String id, String date) {

		Log.d(TAG, "Entered----->" + "getSuborinateList");

		JSONArray jaData = new JSONArray();
		database = dbHelper.getWritableDatabase();
		Cursor cursor = null;
		try {
			String query = "SELECT ina.*,CASE WHEN IFNULL(inb.attendance,1)==1 THEN 1 ELSE inb.attendance END AS attendance FROM  (SELECT tb.id AS user_id,tb.full_name AS full_name,tb.role AS role,ina.anganwadi_id  FROM tbl_anganwadi_user_assoc ina  INNER JOIN tbl_users tb  ON ina.user_id = tb.id  WHERE tb.role IN ("
					+ "\"ASHA\",\"AWW\",\"ANM\") AND ina.anganwadi_id=?"
					+ ")ina LEFT JOIN "
					+ "(SELECT ta.user_id, ta.attendance  FROM tbl_attendance ta  INNER JOIN tbl_unique_attendance_master tuam ON  tuam.id = ta.unique_attendance_id  WHERE  tuam.attendance_date=?"
					+ " AND tuam.anganwadi_id = ?"
					+ ") inb  ON ina.user_id=inb.user_id";

			Log.d(TAG, query);

			cursor = database.rawQuery(query, new String[] { id, date, id });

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

		Log.d(TAG, "Exit-------->" + "getSuborinateList" + jaData.toString());

		return jaData;

	}

	public JSONArray getWorkerDetails(String motherId) {

		Log.d(TAG, "Entered----->" + "getWrokerDetails");

		JSONArray jaData = new JSONArray();
		database = dbHelper.getWritableDatabase();
		Cursor cursor = null;
		try {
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

	public String getUniqueAttendanceId(String id, String date) {

		Log.d(TAG, "Entered----->" + "getUniqueAttendanceId");

		String result = "-1";

		database = dbHelper.getWritableDatabase();

		try {
			String query = "SELECT id FROM tbl_unique_attendance_master WHERE anganwadi_id ="
					+ id + " AND attendance_date = " + date;

			Log.d(TAG, query);

			Cursor cursor = database.rawQuery(query, null);

			int count = cursor.getCount();

			Log.d(TAG, "Count" + count);

			if (count > 0 && cursor.moveToFirst()) {

				result = cursor.getString(cursor.getColumnIndex("id"));
			}
		}

		catch (Exception e) {
			e.printStackTrace();

		}

		Log.d(TAG, "Exit-------->" + "getUniqueAttendanceId");
		return result;
	}

	public boolean updateAttendance(JSONObject data) {

		Log.d(TAG, "Entered----->" + "updateAttendance");

		JSONObject jItem;

		boolean result = false;

		try {
			String query;
			Object[] args;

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
			database.execSQL(query, args);

			JSONArray aAttendance = data.getJSONArray("attendance_data");

			// Only reported as updated once every attendance row went through
			boolean updated = false;

			for (int i = 0; i < aAttendance.length(); i++) {

				jItem = aAttendance.getJSONObject(i);

				ContentValues initialValues = new ContentValues();
				
				Log.d(TAG, jItem.getString("unique_attendance_id") + "#"
						+ jItem.getString("user_id") + "#"
						+ jItem.getString("lastupdate"));
				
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

			result = updated;

		} catch (Exception e) {
			e.printStackTrace();
		}

		Log.d(TAG, "Exit----->" + "updateAttendance");

		return result;
	}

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

	public boolean updateAnc(JSONObject data) {

		boolean result = false;

		try {

			database = dbHelper.getWritableDatabase();
			database.beginTransaction();

			ContentValues initialValues = new ContentValues();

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

	public String[][] getStatusOutcomeList() {

		Log.d(TAG, "Entered----->" + "getStatusOutcomeList");

		String[][] list = { { "", "SELECT CHILD OUTCOME" }, { "ONE", "ONE" },
				{ "TWO", "TWO" }, { "MT", "MORE THAN TWO" } };

		Log.d(TAG, "Exit----->" + "getStatusOutcomeList");

		return list;

	}

	public String[][] getOutcomeList() {

		Log.d(TAG, "Entered----->" + "getOutcomeList");

		String[][] list = { { "", "SELECT OUTCOME" }, { "DELIVERED", "DELIVERED" },
				{"ABORTION","ABORTION"}, { "MATERNAL_DEATH", "MATERNAL DEATH" },
				{ "MIGRATION_OUT", "MIGRATION OUT" } };

		Log.d(TAG, "Exit----->" + "getOutcomeList");

		return list;

	}

	public String[][] getPlaceofDeath() {

		Log.d(TAG, "Entered----->" + "getPlaceofDeath");

		String[][] list = { { "", "SELECT PLACE OF DEATH" }, { "HOME", "HOME" }, { "TRANSIT", "TRANSIT" },
				{ "INSTITUTION", "INSTITUTION" } };

		Log.d(TAG, "Exit----->" + "getPlaceofDeath");

		return list;

	}

	public String[][] getPlaceofDelivery() {

		Log.d(TAG, "Entered----->" + "getPlaceofDelivery");

		String[][] list = { { "", "SELECT PLACE OF DELIVERY" }, { "HOME", "HOME" },
				 { "INSTITUTION", "INSTITUTION" } };

		Log.d(TAG, "Exit----->" + "getPlaceofDelivery");

		return list;

	}

	public String[][] getOtherReasonDeath() {

		Log.d(TAG, "Entered----->" + "getOtherReasonDeath");

		String[][] list = { { "", "SELECT OTHERS CASE" }, { "MIGRATION_OUT", "MIGRATION OUT" }, { "MORE5", "MORE THAN FIVE YEARS" } };

		Log.d(TAG, "Exit----->" + "getOtherReasonDeath");

		return list;

	}

}
