/*
 * Reports whether the CMDB integration is switched on in the Integrations settings.
 */
package com.adventnet.servicedesk.cmdb.util;

import com.adventnet.servicedesk.utils.GlobalConfigUtil;

import javax.servlet.http.HttpServletRequest;

public class CMDBUtil {

    private static final CMDBUtil INSTANCE = new CMDBUtil();

    public static CMDBUtil getInstance() {
        return INSTANCE;
    }

    public boolean isCMDBEnabled(HttpServletRequest request) {
        // The request is not read; a missing or non-true value gives false.
        return Boolean.parseBoolean(GlobalConfigUtil.getInstance().getGlobalConfigValue("CMDB", "Integrations"));
    }
}
