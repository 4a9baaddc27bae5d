/*
 * Builds a version 2 database by hand in which tbl_pregnancy_history already has
 * pre_amniotic_fluid, lets ChildDataStore open that file, and then reopens it to check the columns
 * the upgrade added. The point is that one column being present already does not stop the
 * remaining columns from being added.
 */
package com.dallezo.hmp.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class UpgradeTest {

    @Test
    public void aColumnAlreadyThereDoesNotStopTheOthers() {
        Context context = RuntimeEnvironment.getApplication();
        // A version 2 database that has the pregnancy questions' columns but not the closing ones
        SQLiteDatabase old = context.openOrCreateDatabase("hmp.db", 0, null);
        old.execSQL("CREATE TABLE tbl_pregnancy_history (pregnancy_hisotry_id bigint(20) NOT NULL, pre_amniotic_fluid TEXT)");
        old.execSQL("CREATE TABLE tbl_mother (id bigint(20) NOT NULL)");
        old.execSQL("CREATE TABLE tbl_child_birth_info (id int(11) NOT NULL)");
        old.setVersion(2);
        old.close();

        ChildDataStore store = new ChildDataStore(context);
        // The result is not used; the call only makes the store open hmp.db, and that is when the
        // version 2 file gets upgraded.
        store.isDataAvailable();
        store.close();

        SQLiteDatabase db = context.openOrCreateDatabase("hmp.db", 0, null);
        Cursor mother = db.rawQuery("SELECT * FROM tbl_mother", null);
        Cursor history = db.rawQuery("SELECT * FROM tbl_pregnancy_history", null);
        // tbl_mother was created with id alone, so this exact list proves is_mother_status is the
        // only column the upgrade added to it.
        assertEquals("id is_mother_status", String.join(" ", mother.getColumnNames()));
        // Seeing institute_name as the last column shows that the upgrade went on past the
        // pre-existing pre_amniotic_fluid to the closing columns.
        assertEquals("institute_name", history.getColumnName(history.getColumnCount() - 1));
        mother.close();
        history.close();
        db.close();
    }
}
