/*
 * Starts the program through Launcher when the class is first loaded, and records the port its
 * connector got. Each test instance has its own HttpClient with a CookieManager. Session cookies
 * from signIn therefore carry into later send and get calls of the same test, but never into
 * another test.
 */
package com.adventnet.servicedesk.server;

import com.adventnet.servicedesk.ExampleData;

import java.net.CookieManager;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;

/** The program as the README starts it, on a free port, and a browser with its own cookies. */
abstract class WebTestBase extends ExampleData {

    static final int PORT;

    static {
        try {
            // Port 0 lets the system pick a free port; the real one is read back from the
            // connector.
            PORT = Launcher.start(0).getConnector().getLocalPort();
        } catch (Exception e) {
            // A failed start becomes an initializer error, so every test built on this class
            // fails.
            throw new ExceptionInInitializerError(e);
        }
    }

    final HttpClient browser = HttpClient.newBuilder().cookieHandler(new CookieManager()).build();

    HttpResponse<String> send(String method, String pathOrUrl, String... headers) throws Exception {
        // Full URLs are sent as given; paths get this server's address in front.
        HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(pathOrUrl.startsWith("http") ? pathOrUrl : "http://localhost:" + PORT + pathOrUrl))
                .method(method, HttpRequest.BodyPublishers.noBody());
        if (headers.length > 0) {
            // The varargs are name and value pairs in turn.
            request.headers(headers);
        }
        return browser.send(request.build(), HttpResponse.BodyHandlers.ofString());
    }

    String get(String pathOrUrl) throws Exception {
        return send("GET", pathOrUrl).body();
    }

    static String approvalLink(String key) {
        return "/approval/Approve.jsp?KEY=" + key + "&woID=1001";
    }

    HttpResponse<String> signIn(String loginName, String query) throws Exception {
        // Posts the login form with the query, such as ?popup=true, appended, and the cookie
        // manager keeps the resulting session.
        return browser.send(HttpRequest.newBuilder(URI.create("http://localhost:" + PORT + "/servlet/ApprovalAuthServlet" + query))
                .header("Content-Type", "application/x-www-form-urlencoded")
                .POST(HttpRequest.BodyPublishers.ofString("loginName=" + URLEncoder.encode(loginName, StandardCharsets.UTF_8)))
                .build(), HttpResponse.BodyHandlers.ofString());
    }
}
