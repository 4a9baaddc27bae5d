/*
 * Calls ChildDataStore's mother saves the way the screens do, then reads the resulting rows back
 * directly from the hmp.db SQLite file. One test makes three saves fail: a duplicate pregnancy
 * history, a repeated visit number, and a close with no mother id. Each failure must leave both
 * the mother's high-risk flag and the history's closed flag at 0. The other test checks that a
 * photo update is still saved after getEddCount has run.
 */
package com.dallezo.hmp.mothers;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dallezo.hmp.WithServer;
import com.dallezo.hmp.database.ChildDataStore;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The data store's mother saves, called as the mother screens call them. */
@RunWith(RobolectricTestRunner.class)
public class MotherStoreTest extends WithServer {

    /** The first row the query finds, a key per column (the store's own column names). */
    public static JSONObject row(Context context, String sql) throws Exception {
        // Opens a separate connection to the file the store writes (flags 0 is read-write), so the
        // check sees what was committed to disk rather than anything held on the store's own
        // handle.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getDatabasePath("hmp.db").getPath(), null, 0);
        Cursor c = db.rawQuery(sql, null);
        JSONObject row = new JSONObject();
        for (String column : c.getColumnNames()) {
            // Every column becomes a string, and both a missing row and a SQL NULL become "0", so
            // a query that finds nothing still yields a full object; for example, an absent
            // history row makes that half of riskAndClosed read "0".
            row.put(column, c.moveToFirst() && !c.isNull(c.getColumnIndex(column)) ? c.getString(c.getColumnIndex(column)) : "0");
        }
        c.close();
        db.close();
        return row;
    }

    String riskAndClosed() throws Exception {
        // Concatenates the mother's current_is_high_risk with her history's is_closed_history, so
        // "00" means neither flag was set by a save.
        return row(context, "SELECT current_is_high_risk FROM tbl_mother WHERE id = 10115000").getString("current_is_high_risk")
                + row(context, "SELECT is_closed_history FROM tbl_pregnancy_history WHERE mother_id = 10115000").getString("is_closed_history");
    }

    @Test
    public void aSaveWhoseOtherPartFailsChangesNothing() throws Exception {
        loginAndFetch();
        ChildDataStore store = new ChildDataStore(context);
        // A first visit saved twice in one second gets the same history id (user, "2", seconds)
        JSONObject history = row(context, "SELECT * FROM tbl_pregnancy_history WHERE mother_id = 10115000").put("is_high_risk", "1");
        // The copy reuses every value of the seeded row, so the insert collides with it, and the
        // changed is_high_risk must not leak into tbl_mother when it does.
        assertFalse(store.insertPregnancyHistory(history));
        assertEquals("00", riskAndClosed());

        // A visit whose number the pregnancy already holds
        JSONObject visit = row(context, "SELECT * FROM tbl_anc").put("pregnancy_id", "10125000").put("anc_mother_id", "10115000").put("anc_no", "1");
        // Copies the columns of the first tbl_anc row (or "0" for each if there is none) and
        // points the copy at the seeded pregnancy and mother as visit 1.
        assertTrue(store.insertAnc(visit));
        // The same pregnancy and visit number a second time must fail, and its high-risk flag must
        // not reach the mother.
        assertFalse(store.insertAnc(visit.put("anc_is_high_risk", "1")));
        assertEquals("00", riskAndClosed());

        // Closing from a screen started without a mother id: put("anc_mother_id", null) leaves the key out
        JSONObject close = new JSONObject().put("is_closed_history", "1").put("pregnancy_history_id", "10125000").put("is_mother_status", "0");
        // Gives every outcome field a value, so anc_mother_id is the only key left absent from the
        // close.
        for (String key : new String[] {"out_come", "delivery_type", "birth_type", "gender", "date_of_outcome", "place_of_death",
                "cause_of_death", "remark", "abortion_type", "place_of_delivery", "institute_name", "updated_by", "lastupdate", "no_of_child_outcome"}) {
            close.put(key, "1");
        }
        assertFalse(store.closeMotherRecord(close.put("anc_mother_id", null)));
        assertEquals("00", riskAndClosed());
        // The store is closed only after the checks, because row() reads through its own
        // connection.
        store.close();
    }

    @Test
    public void aSaveAfterTheEddCountIsKept() throws Exception {
        loginAndFetch();
        ChildDataStore store = new ChildDataStore(context);
        // Called first on purpose: the photo update that follows must still be saved after this
        // read has run.
        assertEquals("0", store.getEddCount("101"));
        assertTrue(store.updateTblMotherPhoto("10115000", "kamala.png"));
        // Closes the store before reading, so the photo is read back from the file by a separate
        // connection.
        store.close();
        assertEquals("kamala.png", row(context, "SELECT photo FROM tbl_mother WHERE id = 10115000").getString("photo"));
    }
}
