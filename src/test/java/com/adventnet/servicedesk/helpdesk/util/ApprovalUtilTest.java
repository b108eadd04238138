/*
 * Checks ApprovalUtil.validateRequestApproval on example request 1001. An empty map means the
 * approval may go ahead; otherwise the map carries an errorcode and, for decided approvals, the
 * status. Each test first edits Approval, ApprovalLevel or WorkOrder rows, and the base class
 * reloads the example before every test.
 */
package com.adventnet.servicedesk.helpdesk.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.adventnet.servicedesk.ExampleData;

import java.util.Map;

import org.junit.jupiter.api.Test;

class ApprovalUtilTest extends ExampleData {

    private final ApprovalUtil approvals = ApprovalUtil.getInstance();

    private Map<String, Object> validate(Long userId, String key) {
        // The first argument is null in every call here.
        return approvals.validateRequestApproval(null, 1001L, userId, key);
    }

    @Test
    void pendingApprovalOfTheRequestPassesForItsApproverOrAnyone() {
        assertTrue(validate(null, KEY_BOB).isEmpty());
        assertTrue(validate(201L, KEY_BOB).isEmpty());
    }

    @Test
    void keyOfNoApprovalOfThisRequestIsInvalid() {
        assertEquals(Map.of("errorcode", ApprovalUtil.INVALID_KEY), validate(null, "no-such-key"));
        // A real key checked against another request id is also invalid.
        assertEquals(Map.of("errorcode", ApprovalUtil.INVALID_KEY), approvals.validateRequestApproval(null, 1002L, null, KEY_BOB));
    }

    @Test
    void cancelledRequestComesBeforeEverythingElse() throws Exception {
        sql("UPDATE WorkOrder SET STATUS = 'Cancelled' WHERE WORKORDERID = 1001");
        // The approval is also acted on, yet the cancellation error still wins.
        sql("UPDATE Approval SET STATUS = 'Approved' WHERE APPROVALID = 601");
        assertEquals(Map.of("errorcode", ApprovalUtil.REQUEST_CANCELLED), validate(202L, KEY_BOB));
    }

    @Test
    void signedInUserWhoIsNotTheApproverIsRefused() throws Exception {
        sql("UPDATE Approval SET STATUS = 'Approved' WHERE APPROVALID = 601");
        // With the approval already acted on, user 202 presenting KEY_BOB gets NOT_THE_APPROVER
        // rather than APPROVAL_ACTED.
        assertEquals(Map.of("errorcode", ApprovalUtil.NOT_THE_APPROVER), validate(202L, KEY_BOB));
    }

    @Test
    void approvalAlreadyActedGivesItsStatus() throws Exception {
        sql("UPDATE Approval SET STATUS = 'Rejected' WHERE APPROVALID = 601");
        sql("UPDATE ApprovalLevel SET STATUS = 'Rejected' WHERE LEVELID = 501");
        assertEquals(Map.of("errorcode", ApprovalUtil.APPROVAL_ACTED, "status", "Rejected"), validate(201L, KEY_BOB));
    }

    @Test
    void levelDecidedByAnotherApproverTellsSingleFromSeveralLevels() throws Exception {
        sql("UPDATE ApprovalLevel SET STATUS = 'Approved' WHERE LEVELID = 501");
        assertEquals(Map.of("errorcode", ApprovalUtil.NEXT_STAGE_DECIDED, "status", "Approved"), validate(null, KEY_CAROL));
        // Removing level 502 leaves the request a single level, which turns the same decision into
        // SINGLE_STAGE_DECIDED.
        sql("DELETE FROM ApprovalLevel WHERE LEVELID = 502");
        assertEquals(Map.of("errorcode", ApprovalUtil.SINGLE_STAGE_DECIDED, "status", "Approved"), validate(null, KEY_CAROL));
    }
}
