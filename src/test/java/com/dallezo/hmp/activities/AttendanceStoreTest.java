/*
 * Checks the data store's round trip for one attendance day. A day object with one nested mark is
 * inserted, found again by anganwadi and date, and then rewritten with that mark flipped. Each
 * step builds a fresh ChildDataStore on the same context, so every assert reads what was stored,
 * not what one store object holds in memory.
 */
package com.dallezo.hmp.activities;

import com.dallezo.hmp.WithServer;
import com.dallezo.hmp.database.ChildDataStore;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.dallezo.hmp.mothers.MotherStoreTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The data store's attendance calls, as the attendance screen makes them. */
@RunWith(RobolectricTestRunner.class)
public class AttendanceStoreTest extends WithServer {

    @Test
    public void aDayFoundByItsDateIsUpdatedByANewStore() throws Exception {
        loginAndFetch();
        JSONObject mark = new JSONObject().put("user_id", "201").put("attendance", "1").put("unique_attendance_id", "10141")
                .put("created_by", "101").put("created_on", "1714550400").put("lastupdate", "2024-05-01 10:00:00");
        JSONObject day = new JSONObject().put("id", "10141").put("anganwadi_id", "1").put("attendance_date", "2024-05-01")
                .put("attendance_type", "1").put("attendance_photo", JSONObject.NULL).put("created_by", "101").put("created_on", "1714550400")
                .put("updated_by", "101").put("updated_on", "1714550400").put("lastupdate", "2024-05-01 10:00:00")
                .put("longitude", "0.00").put("latitude", "0.00").put("attendance_data", new JSONArray().put(mark));
        assertTrue(new ChildDataStore(context).insertAttendance(day));
        // The lookup by anganwadi "1" and the day's date must return the day's own id, the same
        // value the mark carries in unique_attendance_id.
        assertEquals("10141", new ChildDataStore(context).getUniqueAttendanceId("1", "2024-05-01"));

        // mark.put changes the object that already sits in the first array, so the new array
        // carries the same mark with attendance "0". The day keeps id 10141, so the update aims at
        // the stored day.
        day.put("photo", JSONObject.NULL).put("attendance_data", new JSONArray().put(mark.put("attendance", "0")));
        assertTrue(new ChildDataStore(context).updateAttendance(day));
        // Reading "0" back through MotherStoreTest.row shows that the update rewrote the nested
        // mark, not only the day's own columns.
        assertEquals("0", row(context, "SELECT attendance FROM tbl_attendance WHERE unique_attendance_id = 10141").getString("attendance"));
    }
}
