/*
 * Stand-in for the sign-in service (stubs/, not the real sign-in): binds, for each request, the
 * credential that ApprovalAuthServlet kept in the HTTP session, so that AuthUtil answers it.
 */
package com.adventnet.authentication;

import com.adventnet.authentication.util.AuthUtil;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class SignInFilter implements Filter {

    public static final String CREDENTIAL = "credential";

    @Override
    public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException, ServletException {
        HttpSession session = ((HttpServletRequest) request).getSession(false);
        AuthUtil.setUserCredential(session == null ? null : (Credential) session.getAttribute(CREDENTIAL));
        try {
            chain.doFilter(request, response);
        } finally {
            AuthUtil.setUserCredential(null);
        }
    }
}
