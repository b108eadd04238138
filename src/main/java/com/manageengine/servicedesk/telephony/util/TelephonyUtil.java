/*
 * Reports whether the Integrations setting Telephony is true.
 */
package com.manageengine.servicedesk.telephony.util;

import com.adventnet.servicedesk.utils.GlobalConfigUtil;

public class TelephonyUtil {

    private static final TelephonyUtil INSTANCE = new TelephonyUtil();

    public static TelephonyUtil getInstance() {
        return INSTANCE;
    }

    /** The install has one telephony setting, whichever account asks. */
    public boolean isTelephonyEnabled(Long accountId) {
        // A missing or non-true value gives false.
        return Boolean.parseBoolean(GlobalConfigUtil.getInstance().getGlobalConfigValue("Telephony", "Integrations"));
    }
}
