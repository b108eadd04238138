package com.manageengine.servicedesk.security;

import com.adventnet.servicedesk.utils.GlobalConfigUtil;

import java.security.SecureRandom;
import java.util.HexFormat;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

public class SecurityUtil {

    private static final SecurityUtil INSTANCE = new SecurityUtil();

    private static final String CSRF_TOKEN = "sdpcsrftoken";

    private final SecureRandom random = new SecureRandom();

    public static SecurityUtil getInstance() {
        return INSTANCE;
    }

    public String getCSRFParamName(HttpServletRequest request) {
        return "sdpcsrfparam";
    }

    /** A random token, made once for each session and kept in it. */
    public String getCSRFParamValue(HttpServletRequest request) {
        HttpSession session = request.getSession();
        synchronized (session) {
            String token = (String) session.getAttribute(CSRF_TOKEN);
            if (token == null) {
                byte[] bytes = new byte[16];
                random.nextBytes(bytes);
                token = HexFormat.of().formatHex(bytes);
                session.setAttribute(CSRF_TOKEN, token);
            }
            return token;
        }
    }

    /**
     * The configured SameSite value for cookies, or null when it is not set, is none of Strict, Lax
     * and None, or is None over plain http, where a cookie can't carry the Secure flag None needs.
     */
    public String getSameSiteValue(boolean isPlainHttp) {
        String sameSite = GlobalConfigUtil.getInstance().getGlobalConfigValue("SameSite", "SECURITY_SETTINGS");
        if ("Strict".equals(sameSite) || "Lax".equals(sameSite) || ("None".equals(sameSite) && !isPlainHttp)) {
            return sameSite;
        }
        return null;
    }
}
