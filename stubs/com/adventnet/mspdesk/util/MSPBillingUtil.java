/*
 * Stand-in for the MSP billing service (stubs/, not real billing): it answers no.
 */
package com.adventnet.mspdesk.util;

public class MSPBillingUtil {

    private static final MSPBillingUtil INSTANCE = new MSPBillingUtil();

    public static MSPBillingUtil getInstance() {
        return INSTANCE;
    }

    public boolean allowBillingContractChangeInRequest() {
        return false;
    }
}
