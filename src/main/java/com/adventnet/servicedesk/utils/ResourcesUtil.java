package com.adventnet.servicedesk.utils;

import java.util.Locale;

import javax.servlet.http.HttpServletRequest;

public class ResourcesUtil {

    private static final ResourcesUtil INSTANCE = new ResourcesUtil();

    public static ResourcesUtil getInstance() {
        return INSTANCE;
    }

    /** The locale that the browser asks for, or the server's when it asks for none. */
    public Locale getLocale(HttpServletRequest request) {
        return request.getLocale();
    }
}
