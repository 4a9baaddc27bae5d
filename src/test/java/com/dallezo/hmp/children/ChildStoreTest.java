/*
 * Feeds insertChildAnc a visit row read from the database, changed only to be high risk, and
 * checks both the refusal and that the child's risk column keeps its 0. The store is closed before
 * the child's row is read back.
 */
package com.dallezo.hmp.children;

import com.dallezo.hmp.WithServer;
import com.dallezo.hmp.database.ChildDataStore;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.dallezo.hmp.mothers.MotherStoreTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The data store's child saves, called as the child screens call them. */
@RunWith(RobolectricTestRunner.class)
public class ChildStoreTest extends WithServer {

    @Test
    public void aVisitWhoseNumberIsStoredLeavesTheChildsRisk() throws Exception {
        loginAndFetch();
        ChildDataStore store = new ChildDataStore(context);
        // The copied row keeps the stored visit's own values, so insertChildAnc must return false.
        assertFalse(store.insertChildAnc(row(context, "SELECT * FROM tbl_child_anc WHERE child_id = 10150001").put("anc_is_high_risk", "1")));
        store.close();
        assertEquals("0", row(context, "SELECT current_is_high_risk FROM tbl_child WHERE id = 10150001").getString("current_is_high_risk"));
    }
}
