package com.dallezo.hmp.database;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class ChildDataStore {

	/**
	 * This prefixes every log line, for example "ChildDataStore: ".
	 */
	public static final String TAG = ChildDataStore.class.getSimpleName()
			+ ": ";
    
    /**
     * DatabaseHelper is an inner (non-static) class, so each instance keeps a reference to the
     * ChildDataStore that created it.
     */
    private class DatabaseHelper extends SQLiteOpenHelper {


		// Creates every local table; a failing statement skips the ones after it.
		@Override
		public void onCreate(SQLiteDatabase database) {
			Log.w(TAG, "create db started.............");
			// The statements run in order and none references another table (there are no foreign
			// keys). Reordering them only changes which tables are left out when one statement
			// fails.
			try {
				
				// The key is (pregnancy_id, anc_no), so a pregnancy holds one row per visit
				// number, and inserting the same pair again fails. id is neither unique nor
				// auto-assigned. Columns declared tinyint get INTEGER affinity, so the default
				// text '0' is stored as the integer 0.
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
			
			
			

				// This is a plain CREATE TABLE without IF NOT EXISTS, like several below. If the
				// table already exists, execSQL throws and the catch ends creation.
				// SQLiteOpenHelper calls onCreate only for a database that has no schema version
				// yet.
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
				// SQLite ignores the lengths in int(11) and varchar(100), so a 150-character
				// anganwadi_name is stored whole. Because the declared type is int(11) rather than
				// exactly INTEGER, id is not a rowid alias. It is never auto-assigned, and an
				// insert that omits it fails on NOT NULL.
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

				// The key is id alone, so the same anganwadi_id and user_id pair can be stored
				// more than once.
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
				// last_updated_on is NOT NULL with no default. pincode, contact_number and
				// emergency_number must also be supplied.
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

				// last_updated_on is NOT NULL with no default, so every insert must set it.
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
				// This is a lookup table keyed by id. lastupdate may be NULL.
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
				// Two rules apply: id is the key and registration_no is unique. An insert that
				// reuses a registration_no fails even when its id is new. is_mother_status has
				// TEXT affinity, so its default is stored as the text '1', not the integer 1.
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

				// The two spoc contact numbers and last_updated_on are NOT NULL with no default,
				// so each insert must give all three.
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
				// chc_id and last_updated_on are NOT NULL with no default and must be supplied.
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
				// pregnancy_hisotry_id is the only key, so one mother_id can have many rows. The
				// outcome columns from out_come onward carry no NOT NULL and stay NULL until set.
				// last_updated_date must be supplied on every insert.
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
				// role and role_id are both NOT NULL, so an insert needs both, along with
				// created_on and last_updated_date.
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

				
				// lastupdate is NOT NULL with no default, so every insert must supply it.
				// longitude and latitude are text here, unlike the float columns in tbl_mother and
				// tbl_child.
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
				
				// The key is (unique_attendance_id, user_id), one mark per user per attendance
				// record. lastupdate is NOT NULL with no default, so every insert must set it.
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

				 // table_name is the key, so there is one last_update_on per table, and recording
				 // a table again needs an update or replace. id is NOT NULL but not a key, so it
				 // must be given explicitly.
				 database.execSQL("CREATE TABLE IF NOT EXISTS " 
						 + "pull_master_data_synchronisation"
						 + "(id integer NOT NULL,"
						 + "table_name TEXT NOT NULL,"
						 + "last_update_on datetime NOT NULL,"
						 + "PRIMARY KEY(table_name))"); 
				 
				 // One timestamp is kept per (entity_name, table_name) pair, so the same table can
				 // carry separate times for different entities.
				 database.execSQL("CREATE TABLE IF NOT EXISTS " 
						 + "pull_entity_data_synchronisation"
						 + "(id integer NOT NULL,"
						 + "entity_name TEXT NOT NULL,"
						 + "table_name TEXT NOT NULL,"
						 + "last_updated_on datetime NOT NULL,"
						 + "PRIMARY KEY(entity_name,table_name))"); 
				 
				 
				 
				 // This has the same shape and key as pull_master_data_synchronisation: one row
				 // per table_name, with an explicitly supplied id.
				 database.execSQL("CREATE TABLE IF NOT EXISTS "
 						 + "data_synchronisation"
 						 + "(id integer NOT NULL,"
 						 + "table_name TEXT NOT NULL,"
 						 + "last_update_on datetime NOT NULL,"
 						 + "PRIMARY KEY(table_name))"); 

				 
				 // id is the only key. registration_no is not unique here, unlike in tbl_mother.
				 // is_record_close becomes 1 when an insert omits it. last_updated_date is NOT
				 // NULL with no default.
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
				 
				 // The key is child_id alone, so each child has at most one birth-info row, and a
				 // second insert for the same child fails. id is not unique.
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
				 // id is the key. status becomes 1 when omitted.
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
				 
				 
				 // The key is (duration_id, vaccine_id), so a vaccine appears once per duration.
				 // id plays no part in uniqueness.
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
				 // id is the key. description is NOT NULL and must be supplied.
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
				 // Both key columns are nullable, and SQLite allows NULL in a non-INTEGER primary
				 // key and treats NULLs as distinct. Rows with a NULL child_id or immunization
				 // therefore never collide. Otherwise each child holds one row per immunization.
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
				 
				 // The key is (child_id, anc_no), one row per visit number per child. id defaults
				 // to 0, so rows inserted without it all share 0 without conflict. SQLite ignores
				 // the precision in float(6,1), so a weight of 12.345 is stored unrounded.
				 // anc_muac is NOT NULL with no default and must be supplied.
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

				 // The key includes both weight bounds and range_zone, so one gender and month can
				 // hold several bands. A row inserted without range_zone gets 'RED' and collides
				 // only with another 'RED' row that has the same gender, month and bounds.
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
				// Because the exception is swallowed, onCreate returns normally and
				// SQLiteOpenHelper still commits and records the schema version. Tables after the
				// failing statement stay missing, and onCreate will not run again for this
				// database file.
				e.printStackTrace();
			}

			// This runs whether or not a statement failed, so seeing it in the log does not mean
			// every table was created.
			Log.d(TAG, "create db ended");
		}

		

}
}
