/*
 * Drives the approval page Approve.jsp over HTTP against the running program and example request
 * 1001. It checks what the page writes for an approver who follows the mailed link: script values,
 * hidden form fields and the field table. It also checks how the list of other approvals follows
 * two global settings, which AuthError module each refusal sends the browser to, and which HTTP
 * methods the page accepts.
 */
package com.adventnet.servicedesk.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.http.HttpResponse;

import org.junit.jupiter.api.Test;

class ApprovalPageTest extends WebTestBase {

    @Test
    void approverFollowsTheLink() throws Exception {
        // FROM and PORTALID reappear in the form action checked below, while PORTALID is not shown
        // as a field.
        HttpResponse<String> response = send("GET", approvalLink(KEY_BOB) + "&FROM=mail&PORTALID=1");
        String page = response.body();
        assertEquals(200, response.statusCode());
        assertTrue(page.contains("var approval_level_id = '501';"));
        assertTrue(page.contains("var approval_level_num = '1';"));
        assertTrue(page.contains("var requester_id = '101';"));
        assertTrue(page.contains("var level_ids = [501, 502];"));
        assertTrue(page.contains("var level_names = [\"Manager approval\",\"Finance approval\"];"));
        // The script value escapes each hyphen of the key, while the hidden KEY input below holds
        // it raw.
        assertTrue(page.contains("var auth_key = \"k\\-1001\\-bob\\-7f3a9c\";"));
        assertTrue(page.contains("var approverId = \"201\";"));
        assertTrue(page.contains("<span id=\"pending-banner\">\n\t1&nbsp;Pending Clarifications</span>"));
        // Cuts the page from approvalsArr up to the next jQuery ready block, so the Bob check
        // covers only the approvals list.
        String approvals = page.substring(page.indexOf("var approvalsArr="), page.indexOf("jQuery(document).ready", page.indexOf("var approvalsArr=")));
        assertTrue(approvals.contains("\\x22approver\\x22:\\x22Carol\\x22") && !approvals.contains("Bob"));
        String detail = page.substring(page.indexOf("var reqDataFromApprove="));
        assertTrue(detail.contains("\\x22subject\\x22:\\x22New laptop for Alice\\x22"));
        assertTrue(detail.contains("\\x22name\\x22:\\x22Alice\\x22") && detail.contains("\\x22id\\x22:101"));
        assertTrue(page.contains("<td class=\"fieldname\">TITLE</td><td>New laptop for Alice</td>"));
        assertTrue(page.contains("<td class=\"fieldname\">Service cost</td><td>$ 1350.0 Laptop with three years of support</td>"));
        assertTrue(page.contains("<td class=\"fieldname\">Memory</td><td>32 GB</td>"));
        assertFalse(page.contains("<td class=\"fieldname\">PORTALID</td>"));
        assertTrue(page.contains("<form action=\"/approval/ApproveRequest.jsp?FROM=mail&PORTALID=1\" name=\"ApproveReq\""));
        assertTrue(page.contains("<input type=\"hidden\" name=\"KEY\" value=\"k-1001-bob-7f3a9c\"/>"));
        // No one is signed in, and both fields are printed as the text null.
        assertTrue(page.contains("<input type=\"hidden\" name=\"USERID\" value=\"null\"/>"));
        assertTrue(page.contains("<input type=\"hidden\" name=\"BY\" value=\"null\"/>"));
        assertTrue(page.contains("<input type=\"hidden\" name=\"ITEMID\" value=\"1001\"/>"));
        // The CSRF token's value is not fixed, so only its shape of 32 lowercase hex characters is
        // checked.
        assertTrue(page.matches("(?s).*<input type=\"hidden\" name=\"sdpcsrfparam\" value=\"[0-9a-f]{32}\" />.*"));
        // The cookie value has the module_id form that InlineImageUtil builds.
        assertTrue(response.headers().allValues("Set-Cookie").stream().anyMatch(cookie -> cookie.startsWith("inlineImageAccess=WorkOrder_1001")));
    }

    @Test
    void approvalsListFollowsTheSettings() throws Exception {
        sql("UPDATE Approval SET STATUS = 'Approved', COMMENTS = 'Fine by me' WHERE APPROVALID = 602");
        // Approval 602 is now acted on and pending approvals are hidden, so its comment appears
        // while Dave's entry does not.
        setting("ApprovalPreview", "SHOW_PENDING_APPROVALS", "false");
        String acted = get(approvalLink(KEY_BOB));
        assertTrue(acted.contains("Fine by me") && !acted.contains("Dave"));
        setting("RequestFeatures", "ShowPreviousApprovals", "false");
        // With both settings off, the page leaves out the approvals array entirely.
        assertFalse(get(approvalLink(KEY_BOB)).contains("var approvalsArr="));
    }

    @Test
    void refusalsSendTheBrowserToTheirError() throws Exception {
        // Without a KEY, the page sends the browser to the InvalidApproval error; with FROM=HOME
        // it shows an alert in the top window instead.
        assertTrue(get("/approval/Approve.jsp?woID=1001").contains("'/AuthError.jsp?module=InvalidApproval'"));
        String home = get("/approval/Approve.jsp?woID=1001&FROM=HOME");
        assertTrue(home.contains("window.top.showalert('failure', window.top.getMessageForKey('sdp.admin.approval.invalidkey')"));
        assertFalse(home.contains("AuthError.jsp"));
        // A second request exists, so KEY_BOB fails for belonging to another request.
        sql("MERGE INTO WorkOrder KEY(WORKORDERID) VALUES (1002, 'Other', '', 101, NULL, 'Open', NULL, NULL, 1)");
        assertTrue(get("/approval/Approve.jsp?KEY=" + KEY_BOB + "&woID=1002").contains("module=InvalidApproval'"));

        sql("UPDATE Approval SET STATUS = 'Approved' WHERE APPROVALID = 601");
        assertTrue(get(approvalLink(KEY_BOB)).contains("module=RequestApproved'"));
        sql("UPDATE Approval SET STATUS = 'Rejected' WHERE APPROVALID = 601");
        assertTrue(get(approvalLink(KEY_BOB)).contains("module=RequestDenied'"));

        sql("UPDATE ApprovalLevel SET STATUS = 'Approved' WHERE LEVELID = 501");
        // Once level 501 is decided, Carol's link reports the next stage approved; after 502 is
        // deleted and 501 rejected, it reports RequestDenied.
        assertTrue(get(approvalLink(KEY_CAROL)).contains("module=nextStageApproved'"));
        sql("DELETE FROM ApprovalLevel WHERE LEVELID = 502");
        sql("UPDATE ApprovalLevel SET STATUS = 'Rejected' WHERE LEVELID = 501");
        assertTrue(get(approvalLink(KEY_CAROL)).contains("module=RequestDenied'"));

        sql("UPDATE WorkOrder SET STATUS = 'Cancelled' WHERE WORKORDERID = 1001");
        // Cancelling the request takes precedence on the same link.
        assertTrue(get(approvalLink(KEY_CAROL)).contains("module=RequestCancelled'"));
    }

    @Test
    void methodsOtherThanGetHeadPostAndOptionsAreRefused() throws Exception {
        // OPTIONS succeeds and PUT gets 405; both responses list the same four methods in Allow.
        HttpResponse<String> options = send("OPTIONS", approvalLink(KEY_BOB));
        assertEquals(200, options.statusCode());
        assertEquals("GET, HEAD, POST, OPTIONS", options.headers().firstValue("Allow").orElse(""));
        HttpResponse<String> put = send("PUT", approvalLink(KEY_BOB));
        assertEquals(405, put.statusCode());
        assertEquals("GET, HEAD, POST, OPTIONS", put.headers().firstValue("Allow").orElse(""));
    }
}
