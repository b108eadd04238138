/*
 * Binds the signed-in user and the chosen portal to the current thread for each request, and
 * removes the binding whether the chain returns or throws.
 */
package com.manageengine.mdh;

import com.adventnet.servicedesk.server.utils.SDDataManager;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;

/**
 * Binds MDHThreadLocal for each request: the signed-in user, and the portal named by the PORTALID
 * parameter or cookie, else the only portal when there is one.
 */
public class MDHThreadLocalFilter implements Filter {

    @Override
    public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException, ServletException {
        // Both values are worked out before the chain runs; the user id may be null when nobody is
        // signed in.
        MDHThreadLocal.bind(ServiceDeskUtil.getInstance().getUserId(), getPortalId((HttpServletRequest) request));
        try {
            chain.doFilter(request, response);
        } finally {
            // Unbinding in finally keeps a reused server thread from handing one request's user or
            // portal to the next.
            MDHThreadLocal.unbind();
        }
    }

    private Long getPortalId(HttpServletRequest request) {
        String portalId = request.getParameter("PORTALID");
        // The parameter wins over the cookie, and with several PORTALID cookies the last one is
        // used.
        if (portalId == null && request.getCookies() != null) {
            for (Cookie cookie : request.getCookies()) {
                if ("PORTALID".equals(cookie.getName())) {
                    portalId = cookie.getValue();
                }
            }
        }
        // Only 1 to 18 digits are accepted, which always fits a long: "12" gives 12, while "abc"
        // or a 19-digit value falls through.
        if (portalId != null && portalId.matches("\\d{1,18}")) {
            return Long.valueOf(portalId);
        }
        List<Map<String, Object>> portals = SDDataManager.getInstance().getRows("SELECT PORTALID FROM Portal");
        // With no portal or several portals, and no valid choice, the portal stays null.
        return portals.size() == 1 ? (Long) portals.get(0).get("PORTALID") : null;
    }
}
