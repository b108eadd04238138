/*
 * Reports whether right-to-left layout is enabled in the I18N settings.
 */
package com.adventnet.servicedesk.utils;

public class I18NUtil {

    private static final I18NUtil INSTANCE = new I18NUtil();

    public static I18NUtil getInstance() {
        return INSTANCE;
    }

    public boolean isRTLEnabled() {
        // A missing setting reads as false.
        return Boolean.parseBoolean(GlobalConfigUtil.getInstance().getGlobalConfigValue("RTLEnabled", "I18N"));
    }
}
