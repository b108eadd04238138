/*
 * Hands out the licence details of LicenseManager as JSON, through one shared instance.
 */
package com.adventnet.servicedesk.setup.util;

import com.adventnet.servicedesk.license.LicenseManager;

import org.json.JSONObject;

public class UserAdminUtil {

    private static final UserAdminUtil INSTANCE = new UserAdminUtil();

    public static UserAdminUtil getInstance() {
        return INSTANCE;
    }

    public JSONObject getLicenseDetailsJson() {
        return LicenseManager.getInstance().getLicenseDetails();
    }
}
