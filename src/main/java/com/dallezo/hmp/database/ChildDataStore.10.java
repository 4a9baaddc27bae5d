package com.dallezo.hmp.database;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class ChildDataStore {

    /**
     * A non-static inner class, so each helper holds a reference to its enclosing ChildDataStore.
     */
    private class DatabaseHelper extends SQLiteOpenHelper {

        // Adds the newer columns to the existing tables
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion){
            // Every upgrade runs the full list whatever oldVersion is; nothing here checks which
            // columns already exist.
            Log.v(TAG, "start db upgrade to version" + newVersion);
            Log.v("UPGRADING", "OLD::" + oldVersion + "NEW::" + newVersion);
            // One try covers every statement, so the first ALTER that throws, such as one adding a
            // column the table already has, skips all statements after it. The exception is only
            // printed and the method still returns normally.
            try {
                // Each ADD appends a nullable column, so rows already stored read NULL in it until
                // they are written.
                db.execSQL("ALTER TABLE tbl_pregnancy_history ADD pre_amniotic_fluid TEXT");
                db.execSQL("ALTER TABLE tbl_pregnancy_history ADD pre_offensive_discharge_vagina TEXT");
                db.execSQL("ALTER TABLE tbl_pregnancy_history ADD pre_feeling_fetal TEXT");
                db.execSQL("ALTER TABLE tbl_pregnancy_history ADD pre_uterus_increasing TEXT");
                db.execSQL("ALTER TABLE tbl_pregnancy_history ADD pre_lower_abdomen TEXT");
                db.execSQL("ALTER TABLE tbl_pregnancy_history ADD pre_date_cross_seven TEXT");
                db.execSQL("ALTER TABLE tbl_pregnancy_history ADD pre_blood_group_rh_negative TEXT");
                db.execSQL("ALTER TABLE tbl_pregnancy_history ADD pre_hiv TEXT");
                db.execSQL("ALTER TABLE tbl_pregnancy_history ADD pre_ivf_method TEXT");
                db.execSQL("ALTER TABLE tbl_pregnancy_history ADD pre_difficulty_last_delivery TEXT");
                db.execSQL("ALTER TABLE tbl_pregnancy_history ADD pre_iugr TEXT");
                db.execSQL("ALTER TABLE tbl_pregnancy_history ADD jaundice TEXT");
                db.execSQL("ALTER TABLE tbl_pregnancy_history ADD leprosy TEXT");
                db.execSQL("ALTER TABLE tbl_pregnancy_history ADD kidney_disease TEXT");
                db.execSQL("ALTER TABLE tbl_pregnancy_history ADD curr_amniotic_fluid TEXT");
                db.execSQL("ALTER TABLE tbl_pregnancy_history ADD curr_offensive_discharge_vagina TEXT");
                db.execSQL("ALTER TABLE tbl_pregnancy_history ADD curr_feeling_fetal TEXT");
                db.execSQL("ALTER TABLE tbl_pregnancy_history ADD curr_uterus_increasing TEXT");
                db.execSQL("ALTER TABLE tbl_pregnancy_history ADD curr_lower_abdomen TEXT");
                db.execSQL("ALTER TABLE tbl_pregnancy_history ADD curr_date_cross_seven TEXT");
                db.execSQL("ALTER TABLE tbl_pregnancy_history ADD curr_blood_group_rh_negative TEXT");
                db.execSQL("ALTER TABLE tbl_pregnancy_history ADD curr_hiv TEXT");
                db.execSQL("ALTER TABLE tbl_pregnancy_history ADD curr_ivf_method TEXT");
                db.execSQL("ALTER TABLE tbl_child_birth_info ADD suw TEXT");

                db.execSQL("ALTER TABLE tbl_mother ADD is_mother_status TEXT");

                db.execSQL("ALTER TABLE tbl_pregnancy_history ADD no_of_child_outcome TEXT");
                db.execSQL("ALTER TABLE tbl_pregnancy_history ADD out_come TEXT");
                db.execSQL("ALTER TABLE tbl_pregnancy_history ADD delivery_type TEXT");
                db.execSQL("ALTER TABLE tbl_pregnancy_history ADD birth_type TEXT");
                db.execSQL("ALTER TABLE tbl_pregnancy_history ADD gender TEXT");
                // SQLite gives the declared type datetime NUMERIC affinity, unlike the TEXT
                // columns around it.
                db.execSQL("ALTER TABLE tbl_pregnancy_history ADD date_of_outcome datetime");
                db.execSQL("ALTER TABLE tbl_pregnancy_history ADD remark TEXT");

                //place of death
                db.execSQL("ALTER TABLE tbl_pregnancy_history ADD place_of_death TEXT");

                //cause of death
                db.execSQL("ALTER TABLE tbl_pregnancy_history ADD cause_of_death TEXT");

                db.execSQL("ALTER TABLE tbl_pregnancy_history ADD place_of_delivery TEXT");
                db.execSQL("ALTER TABLE tbl_pregnancy_history ADD abortion_type TEXT");

                //institute
                db.execSQL("ALTER TABLE tbl_pregnancy_history ADD institute_name TEXT");

            } catch (Exception e) {
                e.printStackTrace();
            }
            Log.w(TAG, "end db upgrade to version " + newVersion);
        }
    }

    /**
     * Ends with ": " so each log line reads as the class name followed by the message.
     */
    public static final String TAG = ChildDataStore.class.getSimpleName() + ": ";

}
