/*
 * Exercises the approval page together with the sign-in servlet. It covers the redirect to sign in
 * when approvals require it and the return to the approval link, and access by approval id. It
 * also covers refusal of another approver's key and of another portal, the one-time closing page
 * after a popup or Teams sign-in, and an unknown login name.
 */
package com.adventnet.servicedesk.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.http.HttpResponse;

import org.junit.jupiter.api.Test;

class SignInTest extends WebTestBase {

    private static final String RELOAD_OPENER = "window.opener.location.reload();";

    @Test
    void approvalsThatRequireLoginSendTheApproverToSignInAndBack() throws Exception {
        setting("ApprovalAction", "RequiresLogin", "true");
        HttpResponse<String> redirect = send("GET", approvalLink(KEY_BOB));
        assertEquals(302, redirect.statusCode());
        // The servlet returns to the session's redirectUrl, which is how signing in below lands
        // back on the approval link.
        assertTrue(redirect.headers().firstValue("Location").orElse("").endsWith("/servlet/ApprovalAuthServlet"));
        assertTrue(get("/servlet/ApprovalAuthServlet").contains("name=\"loginName\""));

        HttpResponse<String> signedIn = signIn("bob", "");
        assertEquals(302, signedIn.statusCode());
        String back = signedIn.headers().firstValue("Location").orElse("");
        assertTrue(back.endsWith(approvalLink(KEY_BOB)), back);
        String page = get(back);
        assertTrue(page.contains("$req.print.init(1001);"));
        assertTrue(page.contains("var approvalsArr=") && page.contains("\\x22approver\\x22:\\x22Carol\\x22"));
        // Signed in, the page shows the print view and a PORTALID field but not the detail JSON
        // written for a visitor who has not signed in.
        assertFalse(page.contains("var reqDataFromApprove="));
        assertTrue(page.contains("<td class=\"fieldname\">PORTALID</td>"));
        assertTrue(page.contains("name=\"ApproveReq\""));
    }

    @Test
    void signedInApproverByApprovalIdOthersAndPortalsRefused() throws Exception {
        signIn("bob", "");
        // With bob signed in, approval_id 601 leads to bob's key without the key being in the URL.
        String byId = get("/approval/Approve.jsp?approval_id=601&woID=1001");
        assertTrue(byId.contains("var auth_key = \"k\\-1001\\-bob\\-7f3a9c\";"));
        // Carol's key while bob is signed in is refused.
        assertTrue(get(approvalLink(KEY_CAROL)).contains("'/AuthError.jsp?module=InvalidApproverLoggedIn'"));
        // The extra portal is removed in finally so the row does not outlive this test.
        sql("MERGE INTO Portal KEY(PORTALID) VALUES (2, 'Facilities', FALSE, FALSE)");
        try {
            String otherPortal = get(approvalLink(KEY_BOB) + "&PORTALID=2");
            assertTrue(otherPortal.contains("You do not have access to the portal of this request."));
            assertFalse(otherPortal.contains("ApproveReq") || otherPortal.contains("WOProp") || otherPortal.contains("wo-field"));
        } finally {
            sql("DELETE FROM Portal WHERE PORTALID = 2");
        }
    }

    @Test
    void popupAndTeamsSignInsCloseTheNextLoadOnce() throws Exception {
        signIn("bob", "?popup=true");
        String closing = get(approvalLink(KEY_BOB));
        // The first load after a popup sign-in is only the closing script; the next load is the
        // normal page again.
        assertTrue(closing.trim().endsWith("window.close();\n        </script>"));
        assertTrue(closing.contains(RELOAD_OPENER) && !closing.contains("var auth_key"));
        assertTrue(get(approvalLink(KEY_BOB)).contains("var auth_key"));

        signIn("bob", "?popup=true&inTeams=true");
        String teams = get(approvalLink(KEY_BOB));
        // A Teams sign-in reports success to Teams instead of reloading the opener.
        assertTrue(teams.contains("microsoftTeams.authentication.notifySuccess();"));
        assertFalse(teams.contains(RELOAD_OPENER) || teams.contains("var auth_key"));
    }

    @Test
    void unknownLoginNameIsRefused() throws Exception {
        HttpResponse<String> refused = signIn("mallory", "");
        assertEquals(200, refused.statusCode());
        assertTrue(refused.body().contains("No user has that login name.") && refused.body().contains("name=\"loginName\""));
        // The refused sign-in leaves the browser signed out, so the approval link still gives the
        // visitor detail.
        assertFalse(get("/no/such/page").contains("var userID"));
        assertTrue(get(approvalLink(KEY_BOB)).contains("var reqDataFromApprove="));
    }
}
