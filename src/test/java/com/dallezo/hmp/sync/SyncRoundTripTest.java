/*
 * Round-trips mother rows between the device store and the server. A row inserted locally must
 * appear in the server's tbl_mother after executeSyncProcess, and a row added on the server must
 * appear in getMotherList("1") after executeFetchProcess. PushMarksTest reuses the static row
 * builder and name joiner.
 */
package com.dallezo.hmp.sync;

import com.dallezo.hmp.WithServer;
import com.dallezo.hmp.database.ChildDataStore;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SyncRoundTripTest extends WithServer {

    /**
     * Builds a full tbl_mother row for insertMother; the id doubles as registration_no, and photo
     * is JSONObject.NULL so the key is present but holds null.
     */
    static JSONObject mother(String id, String name) throws Exception {
        return new JSONObject().put("id", id).put("mother_name", name).put("husband_name", "Hari").put("registration_no", id)
                .put("address", "Rampur").put("block_id", "1").put("district", "Khordha").put("contact_no", "9437001002")
                .put("age", "24").put("height", "150").put("blood_group", "O+").put("date_of_registration", "1700000000")
                .put("no_of_gravida", "1").put("anganwadi_id", "1").put("prev_is_high_risk", "0").put("current_is_high_risk", "0")
                .put("status", "1").put("created_by", "101").put("user_ip", "test").put("log", "0.00").put("lat", "0.00")
                .put("photo", JSONObject.NULL).put("last_updated_by", "101");
    }

    /**
     * Joins one column of every row, with a ';' after each value; two rows give "A;B;", so callers
     * can test exact membership with contains("A;").
     */
    static String names(JSONArray rows, String column) throws Exception {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < rows.length(); i++) {
            names.append(rows.getJSONObject(i).getString(column)).append(';');
        }
        return names.toString();
    }

    @Test
    public void savedRowReachesServerAndServerRowReachesDevice() throws Exception {
        loginAndFetch();
        ChildDataStore store = new ChildDataStore(context);
        // Before any sync, the device lists exactly one mother for argument "1": the one present
        // after loginAndFetch.
        assertEquals("Kamala Sethi;", names(store.getMotherList("1"), "mother_name"));

        assertTrue(store.insertMother(mother("1011700000001", "Sita Das")));
        assertTrue(SyncUtils.executeSyncProcess(context));
        assertTrue(names(server.rows("tbl_mother"), "mother_name").contains("Sita Das;"));

        // Adds pincode, an empty date_of_birth and a last_updated_date to the mother() fields
        // before handing the row to the server.
        server.add("tbl_mother", new JSONObject(mother("1011700000002", "Gita Pani").put("pincode", "752054")
                .put("date_of_birth", "").put("last_updated_date", "2023-11-14 10:00:00").toString()));
        assertTrue(SyncUtils.executeFetchProcess(context));
        assertTrue(names(store.getMotherList("1"), "mother_name").contains("Gita Pani;"));
        store.close();
    }
}
