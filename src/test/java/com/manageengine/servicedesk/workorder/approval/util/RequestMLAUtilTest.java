/*
 * Tests RequestMLAUtil on example request 1001 and its levels 501 and 502. One test checks which
 * level is current as levels are decided; the other checks which clarifications count as pending
 * for a level.
 */
package com.manageengine.servicedesk.workorder.approval.util;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.adventnet.servicedesk.ExampleData;

import org.junit.jupiter.api.Test;

class RequestMLAUtilTest extends ExampleData {

    private final RequestMLAUtil levels = RequestMLAUtil.getInstance();

    @Test
    void currentLevelIsTheLowestPendingOne() throws Exception {
        assertEquals(501L, levels.getCurrentApprovalLevelId(1001L));
        assertEquals(1, levels.getCurrentLevelValue(1001L));
        sql("UPDATE ApprovalLevel SET STATUS = 'Approved' WHERE LEVELID = 501");
        assertEquals(502L, levels.getCurrentApprovalLevelId(1001L));
        assertEquals(2, levels.getCurrentLevelValue(1001L));
        sql("UPDATE ApprovalLevel SET STATUS = 'Rejected' WHERE LEVELID = 502");
        assertNull(levels.getCurrentApprovalLevelId(1001L));
        assertEquals(0, levels.getCurrentLevelValue(1001L));
        // Deciding levels leaves the full list, ordered by level number, unchanged.
        assertArrayEquals(new Long[] {501L, 502L}, levels.getRequestApprovalLevelIds(1001L));
    }

    @Test
    void onlyPendingClarificationsOfThatLevelCount() throws Exception {
        // Adds a resolved clarification on 501 and a pending one on 502, removed in finally. The
        // count of 1 for 501 therefore comes from the example's own pending clarification.
        sql("MERGE INTO Clarification KEY(CLARIFICATIONID) VALUES (702, 501, 601, 'Resolved'), (703, 502, 603, 'Pending')");
        try {
            assertEquals(1, levels.getPendingClarificationCountForLevel(1001L, 501L));
            // Level 502 belongs to request 1001, so asking for it under 1002 counts nothing
            // despite its pending clarification.
            assertEquals(0, levels.getPendingClarificationCountForLevel(1002L, 502L));
        } finally {
            sql("DELETE FROM Clarification WHERE CLARIFICATIONID IN (702, 703)");
        }
    }
}
