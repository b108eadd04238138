/*
 * Stand-in for the licence service (stubs/, not a real licence check): there is no licence here,
 * so it always refuses. No key, setting or start changes that.
 */
package com.adventnet.servicedesk.license;

import org.json.JSONObject;

public class LicenseManager {

    private static final LicenseManager INSTANCE = new LicenseManager();

    public static LicenseManager getInstance() {
        return INSTANCE;
    }

    public boolean isMSP() {
        return false;
    }

    public boolean isSCP() {
        return false;
    }

    public JSONObject getLicenseDetails() {
        return new JSONObject().put("IS_LICENSED", false).put("IS_MSP", isMSP()).put("IS_SCP", isSCP());
    }
}
