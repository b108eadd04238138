/*
 * Requests paths that match no page, and the not-found JSP itself, and checks the 404 page. The
 * checks cover its title, versioned style sheets, error text and home link. They also cover the
 * right-to-left style sheets and asset home link chosen by the language header and two global
 * settings, and the user block written only for a signed-in user.
 */
package com.adventnet.servicedesk.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.http.HttpResponse;

import org.junit.jupiter.api.Test;

class NotFoundPageTest extends WebTestBase {

    @Test
    void unknownAndDirectPathsAnswerTheNotFoundPage() throws Exception {
        // The JSP asked for by its own path must also answer 404.
        for (String path : new String[] {"/no/such/page", "/jsp/pagenotfound.jsp"}) {
            HttpResponse<String> response = send("GET", path);
            String page = response.body();
            assertEquals(404, response.statusCode(), path);
            assertTrue(page.contains("<title>Service Desk</title>"), path);
            for (String style : new String[] {"style_ext2.css", "style_ext.css", "bootstrap.css", "ui-fix.css"}) {
                assertTrue(page.contains("href=\"/style/" + style + "?14000\""), style);
            }
            assertTrue(page.contains("<p class=\"error-request\">The page you asked for cannot be found.</p>"));
            assertTrue(page.contains("<li>The address may be mistyped.</li>"));
            assertTrue(page.contains("<li>The page may have been moved or deleted.</li>"));
            assertTrue(page.contains("<li>The link that brought you here may be out of date.</li>"));
            assertTrue(page.contains("Go back") && page.contains("Home page"));
            assertTrue(page.contains("<a href=\"/HomePage.do\" class=\"error-returnhome\">"));
            // Without a signed-in user, the page writes no user block.
            assertFalse(page.contains("var userID"));
        }
    }

    @Test
    void rightToLeftStylesForArabicOnlyWhenEnabledAndAssetHome() throws Exception {
        // Arabic alone is not enough: with the shipped settings the page keeps the left-to-right
        // sheets.
        assertFalse(send("GET", "/no/such/page", "Accept-Language", "ar").body().contains("_rtl.css"));
        setting("I18N", "RTLEnabled", "true");
        setting("Product", "AssetBuild", "true");
        String arabic = send("GET", "/no/such/page", "Accept-Language", "ar").body();
        for (String style : new String[] {"style_ext2_rtl.css", "style_ext_rtl.css", "bootstrap-rtl.css", "ui-fix_RTL.css"}) {
            assertTrue(arabic.contains("href=\"/style/" + style + "?14000\""), style);
        }
        // The right-to-left bootstrap sheet replaces the plain one rather than being added next to
        // it.
        assertFalse(arabic.contains("/style/bootstrap.css"));
        // AssetBuild moves the home link to AssetHomePage.do.
        assertTrue(arabic.contains("<a href=\"/AssetHomePage.do\""));
        // English keeps the left-to-right sheets under the same settings.
        assertTrue(send("GET", "/no/such/page", "Accept-Language", "en").body().contains("/style/bootstrap.css?14000"));
    }

    @Test
    void signedInUserGetsTheSharedBlock() throws Exception {
        signIn("bob", "");
        HttpResponse<String> response = send("GET", "/no/such/page");
        String page = response.body();
        assertEquals(404, response.statusCode());
        assertTrue(page.contains("var userID = 201 "));
        // Cuts out the sdp_user JSON up to sdp_app, so the fields are checked in that block alone.
        String user = page.substring(page.indexOf("parent.sdp_user= JSON.parse('"), page.indexOf("parent.sdp_app="));
        for (String field : new String[] {"LOGGEDIN_USERID\\x22:201", "USERTYPE\\x22:\\x22Technician", "LOGINNAME\\x22:\\x22bob", "ACCOUNT_ID", "DIRECTION\\x22:\\x22LTR"}) {
            assertTrue(user.contains(field), field);
        }
        assertTrue(page.contains("LICENSE_INFO\\x22:{") && page.contains("IS_LICENSED\\x22:false"));
        assertTrue(page.contains("PORTALID = (typeof PORTALID != 'undefined')? PORTALID :  1;"));
        assertTrue(page.contains("The page you asked for cannot be found."));
        signIn("alice", "");
        // Alice, signed in on the same browser, gets no licence info, so that part depends on
        // which user is signed in.
        assertFalse(get("/no/such/page").contains("LICENSE_INFO"));
    }
}
