/*
 * Stand-in for the sign-in service (stubs/, not the real sign-in): a form for a login name. A name
 * found in SDUser signs that user in; there is no password check. It keeps the credential in the
 * session, marks a sign-in opened with popup=true (popupAuth) or inTeams=true (inTeams), and
 * redirects to the session's redirectUrl, or to / when there is none.
 */
package com.adventnet.authentication;

import com.adventnet.servicedesk.server.utils.SDDataManager;

import java.io.IOException;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class ApprovalAuthServlet extends HttpServlet {

    @Override
    protected void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException {
        showForm(request, response, "");
    }

    @Override
    protected void doPost(HttpServletRequest request, HttpServletResponse response) throws IOException {
        String loginName = request.getParameter("loginName");
        Long userId = loginName == null ? null : (Long) SDDataManager.getInstance().getValue(
                "SELECT USERID FROM SDUser WHERE LOGINNAME = ?", loginName.trim());
        if (userId == null) {
            showForm(request, response, "<p class=\"error\">No user has that login name.</p>");
            return;
        }
        HttpSession session = request.getSession();
        session.setAttribute(SignInFilter.CREDENTIAL, new Credential(userId));
        if ("true".equals(request.getParameter("popup"))) {
            session.setAttribute("popupAuth", Boolean.TRUE);
        }
        if ("true".equals(request.getParameter("inTeams"))) {
            session.setAttribute("inTeams", Boolean.TRUE);
        }
        String redirectUrl = (String) session.getAttribute("redirectUrl");
        session.removeAttribute("redirectUrl");
        response.sendRedirect(redirectUrl == null ? "/" : redirectUrl);
    }

    private void showForm(HttpServletRequest request, HttpServletResponse response, String message) throws IOException {
        response.setContentType("text/html; charset=UTF-8");
        response.getWriter().write("<!DOCTYPE html>\n<html>\n<head><title>Sign in</title></head>\n<body>\n" + message
                + "<form method=\"POST\" action=\"/servlet/ApprovalAuthServlet\">\n"
                + "<label>Login name <input type=\"text\" name=\"loginName\" autofocus></label>\n"
                + "<input type=\"hidden\" name=\"popup\" value=\"" + "true".equals(request.getParameter("popup")) + "\">\n"
                + "<input type=\"hidden\" name=\"inTeams\" value=\"" + "true".equals(request.getParameter("inTeams")) + "\">\n"
                + "<input type=\"submit\" value=\"Sign in\">\n</form>\n</body>\n</html>\n");
    }
}
