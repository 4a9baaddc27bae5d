package com.dallezo.hmp.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.dallezo.hmp.utils.AppConstants;
import com.dallezo.hmp.utils.ProjectUtility;
import org.json.JSONObject;

/**
 * Every method opens the database through dbHelper and closes it again before returning. dbHelper
 * must therefore be set before the first call. The shared database field is overwritten on each
 * call, so calls on one instance should not overlap.
 */
public class ChildDataStore {
	public static final String TAG = ChildDataStore.class.getSimpleName()+ ": ";
	private SQLiteDatabase database;
	private DatabaseHelper dbHelper;

	public boolean insertPregnancyHistory(JSONObject obj) {
		Log.d(TAG, "Entered----->" + "insertInTblPregnancyHistory");
		long noOfRows = 0;
		boolean returnValue = false;
		try {
			database = dbHelper.getWritableDatabase();
			database.beginTransaction();
			ContentValues valuesOfCloseChild = new ContentValues();

			// JSON keys match the column names one to one, including the spellings
			// pregnancy_hisotry_id, proloned_labor and staus. Renaming a column means renaming the
			// key that the sender uses. getString throws on any missing key, which rolls back the
			// whole transaction and returns false.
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

			// The insert and the mother update share one transaction, so both are committed or
			// neither is.
			noOfRows = database.insert("tbl_pregnancy_history", null,
					valuesOfCloseChild);
			// The mother's current_is_high_risk copies the same is_high_risk value just stored in
			// the history row. This keeps the two tables in agreement within one transaction.
			// last_updated_date uses the device time, not the value from the JSON.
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
			valuesOfCloseChild.put("last_updated_date",
					obj.getString("last_updated_date"));
			// A true return means no exception occurred, not that a row with this id existed. The
			// update count is only logged.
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

	public boolean isAttendanceTaken(String anganwadiId, String attendanceDate) {
		Log.d(TAG, "Entered----->" + "isAttendanceTaken");
		boolean isTaken = false;
		database = dbHelper.getWritableDatabase();
		try {
			String query = "SELECT * FROM tbl_unique_attendance_master WHERE anganwadi_id = ?"
					+ " AND attendance_date = ?";
			Log.d(TAG, query);
			// Any row for the anganwadi and date counts as taken. When the query throws, the
			// result is false.
			int count = database.rawQuery(query, new String[] { anganwadiId, attendanceDate }).getCount();
			Log.d(TAG, "Count" + count);
			if (count > 0)
				isTaken = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.d(TAG, "Exit-------->" + "isAttendanceTaken");
		return isTaken;
	}

	/**
	 * This closes the helper itself, on top of the per-call closes that the other methods already
	 * do.
	 */
	public void close() {
		dbHelper.close();
	}

	public boolean isDataAvailable()
	{
		Log.d(TAG, "Entered----->" + "isDataAvailable");
		database=dbHelper.getWritableDatabase();
		Cursor mCursor = null;
		boolean myReturnValue=false;
		try
		{
			// True when tbl_anganwadi holds at least one row. An empty table or a failed query
			// gives false.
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

	public boolean closeMotherRecord(JSONObject obj) {
		Log.d(TAG, "Entered---->" + "closeMotherRecord");
		long noOfRows = 0;

		boolean returnValue = false;
		try {
			database = dbHelper.getWritableDatabase();
			database.beginTransaction();
			// Only the pregnancy history and mother rows are changed here. The child table is
			// untouched.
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
			// Some JSON keys differ from their columns here: updated_by fills last_updated_by, and
			// lastupdate fills last_updated_date.
			valuesOfCloseChild.put("last_updated_by",
					obj.getString("updated_by"));
			valuesOfCloseChild.put("last_updated_date",
					obj.getString("lastupdate"));
			valuesOfCloseChild.put("no_of_child_outcome",
					obj.getString("no_of_child_outcome"));

			// The JSON key is spelled pregnancy_history_id, but it is matched against the column
			// pregnancy_hisotry_id. Both spellings must stay as they are.
			String[] whereArgs = { obj.getString("pregnancy_history_id") };

			// 1 when at least one row was updated, else 0
			noOfRows = database.update("tbl_pregnancy_history",
					valuesOfCloseChild, "pregnancy_hisotry_id=?", whereArgs) > 0 ? 1 : 0;
			database.setTransactionSuccessful();
			Log.d(TAG, "Record inserted ------->" + noOfRows);

			ContentValues valuesOfCloseMother = new ContentValues();

			valuesOfCloseMother.put("is_mother_status", obj.getString("is_mother_status"));

			// The mother row is found through anc_mother_id, not the pregnancy history id, so the
			// JSON must carry both.
			String[] whereArgsMother={obj.getString("anc_mother_id")};
			
			long l= database.update("tbl_mother", valuesOfCloseMother, "id=?", whereArgsMother);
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

	public int getMaxMotherAncNo(String pregnancyId) {
		Log.d(TAG, "Entered----->" + "isDataAvailable");
		database = dbHelper.getWritableDatabase();
		Cursor mCursor = null;
		int value = -1;
		try {

			// MAX over no matching rows is NULL, which ifNULL turns into 999, so an empty visit
			// list yields 0. Example: anc_no 1, 2, 3 gives 3; no rows gives 0; a stored maximum of
			// exactly 999 also gives 0. The method returns -1 only when the query throws.
			String query = "SELECT case WHEN ifNULL(MAX(anc_no),999)==999 then 0  else MAX(anc_no) end as max_anc_no"
					+ " FROM tbl_anc WHERE pregnancy_id = ?";
			mCursor = database.rawQuery(query, new String[] { pregnancyId });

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
		Log.d(TAG, "Exit------>" + "isDataAvailable");
		return value;
	}

	public String[][] getAbortionTypes() {
		Log.d(TAG, "Entered----->" + "getAbortionType");
		// Each entry is {stored value, display label}. The first entry is a prompt with an empty
		// value, so a caller can treat an empty value as "nothing chosen".
		String[][] types={{"", "SELECT ABORTION TYPE"},{"SPONTANEOUS","SPONTANEOUS"},{"INDUCED","INDUCED"}};
		Log.d(TAG, "Exit----->" + "getAbortionType");
		return types;
	}

	public int getMaxChildAncNo(String childId) {

		Log.d(TAG, "Entered----->" + "maxChildANCNO");
		database = dbHelper.getWritableDatabase();
		Cursor mCursor = null;
		int value = -1;
		try {

			// Same rule as the mother query. With no rows for this child_id the result is 0, and
			// with anc_no values 2 and 5 it is 5.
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

	public String[][] getAnganwadiList2(int userId) {
		Log.d(TAG, "Entered----->" + "getAnganwadiList");
		String[][] list;
		database = dbHelper.getReadableDatabase();
		// Each subquery groups by anganwadi, so an anganwadi assigned to the user gives one row in
		// each subquery, and the inner join pairs them one to one. LEFT JOIN with COUNT on the
		// child side means an anganwadi with no mothers or children reports 0, not no row. userId
		// is an int, so only digits go into the SQL text.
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
		// With no matching rows, a zero-length array is returned.
		list = new String[mCursor.getCount()][4];

		if (mCursor.moveToFirst()) {
			int i = 0;
			do {

				// Column order in the array differs from the SELECT order: [0] name, [1] id, [2]
				// mother count, [3] child count. Callers index by these positions.
				list[i][0] = mCursor.getString(mCursor.getColumnIndex("anganwadi_name"));
				list[i][1] = mCursor.getString(mCursor.getColumnIndex("anganwadi_id"));
				list[i][2] = mCursor.getString(mCursor.getColumnIndex("mother_count"));
				list[i][3] = mCursor.getString(mCursor.getColumnIndex("child_count"));
				i++;
			} while (mCursor.moveToNext());
			mCursor.close();
		}
		database.close();

		Log.d(TAG, "Exit------>" + "getAnganwadiList");
		return list;
	}

	public boolean populateDataSynchronisation() {
		Log.d(TAG, "Entered----->" + "populateDataSynchronisation");
		boolean returnValue = false;
		try {
			database = dbHelper.getWritableDatabase();
			database.beginTransaction();
			for(int i=0;i<AppConstants.motherTableNames.length;i++)
			{
				// Row ids are 1 to n by position in motherTableNames. INSERT OR REPLACE rewrites a
				// row instead of failing when its id or another unique key already exists. The
				// timestamp is read per row, so rows in one call may differ slightly.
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
	public String[][] getBirthTypeList()
	{
		Log.d(TAG, "Entered----->" + "getBirthTypeList");
		// Same {value, label} layout as the abortion types, with an empty-valued prompt first.
		String[][] types={{"", "SELECT BIRTH TYPE"},{"LIVE","LIVE"},{"STILL-BIRTH","STILL-BIRTH"}};
		Log.d(TAG, "Exit----->" + "getBirthTypeList");
		return types;
	}
	
	public boolean populatePullEntityDataSynchronisation(String entityName,String lastUpdatedDate) {
		Log.d(TAG, "Entered----->" + "populateDataSynchronisation");
		boolean returnValue = false;
		try {
			database = dbHelper.getWritableDatabase();
			database.beginTransaction();
			for(int i=0;i<AppConstants.syncTableNames.length;i++)
			{
				// Ids again come only from the position in syncTableNames and do not depend on
				// entityName. Every row gets the same lastUpdatedDate.
				String query = "INSERT OR REPLACE into pull_entity_data_synchronisation(id,entity_name,table_name,last_updated_on)values("+(i+1)+",?,?,?)";
				Log.d(TAG,query);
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
	
	public long getChildDateOfBirth(String childId) {
		Log.d(TAG, "Entered----->" + "getChildDateofBirth");
		database = dbHelper.getWritableDatabase();
		Cursor mCursor = null;
		long value = -1;
		try {

			// The method returns -1 when no child has this id. If rows are returned, the value
			// from the last row is kept.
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
	
}
