/*
 * Pushes two mothers in two separate syncs and checks that the second push carries only the row
 * saved after the first. The server's copy of the first row is deleted between the syncs, so any
 * resend of it would reappear in the server's rows.
 */
package com.dallezo.hmp.sync;

import com.dallezo.hmp.WithServer;
import com.dallezo.hmp.database.ChildDataStore;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PushMarksTest extends WithServer {

    @Test
    public void aPushedRowIsNotSentAgainAndARowSavedAfterAPushGoesWithTheNext() throws Exception {
        loginAndFetch();
        ChildDataStore store = new ChildDataStore(context);
        assertTrue(store.insertMother(SyncRoundTripTest.mother("1011700000001", "Sita Das")));
        Thread.sleep(1100); // the row's stamp and the push's mark count whole seconds
        assertTrue(SyncUtils.executeSyncProcess(context));
        JSONArray mothers = server.rows("tbl_mother");
        assertEquals("Sita Das", mothers.getJSONObject(mothers.length() - 1).getString("mother_name"));
        mothers.remove(mothers.length() - 1); // so that sending it again would show

        assertTrue(store.insertMother(SyncRoundTripTest.mother("1011700000002", "Gita Pani")));
        assertTrue(SyncUtils.executeSyncProcess(context));
        store.close();
        String names = SyncRoundTripTest.names(server.rows("tbl_mother"), "mother_name");
        // names ends every entry with ';', so a contains check on the name plus ';' matches whole
        // entries only.
        assertTrue(names.contains("Gita Pani;") && !names.contains("Sita Das;"));
    }
}
