package com.adventnet.servicedesk.utils;

import com.adventnet.servicedesk.server.utils.SDDataManager;

/**
 * Reads the settings of the GlobalConfig table. Note the order of the arguments: parameter first,
 * then category.
 */
public class GlobalConfigUtil {

    private static final GlobalConfigUtil INSTANCE = new GlobalConfigUtil();

    public static GlobalConfigUtil getInstance() {
        return INSTANCE;
    }

    public String getGlobalConfigValue(String parameter, String category) {
        return (String) SDDataManager.getInstance().getValue(
                "SELECT PARAMVALUE FROM GlobalConfig WHERE CATEGORY = ? AND PARAMETER = ?", category, parameter);
    }

    public String getGlobalConfigValue(String parameter, String category, String defaultValue) {
        String value = getGlobalConfigValue(parameter, category);
        return value == null ? defaultValue : value;
    }
}
