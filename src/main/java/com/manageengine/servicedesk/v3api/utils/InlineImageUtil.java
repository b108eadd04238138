package com.manageengine.servicedesk.v3api.utils;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletResponse;

public class InlineImageUtil {

    /** Lets this browser load the inline images of one record without signing in. */
    public static void setCookieForNonLoginImageAccess(HttpServletResponse response, String module, Long id) {
        Cookie cookie = new Cookie("inlineImageAccess", module + "_" + id);
        cookie.setPath("/inlineimages");
        cookie.setHttpOnly(true);
        response.addCookie(cookie);
    }
}
