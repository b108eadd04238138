/*
 * Tells whether a request came from a service template by joining its WorkOrder row to
 * RequestTemplate.
 */
package com.adventnet.servicedesk.utils;

import com.adventnet.servicedesk.server.utils.SDDataManager;

public class HdServiceDeskUtil {

    private static final HdServiceDeskUtil INSTANCE = new HdServiceDeskUtil();

    public static HdServiceDeskUtil getInstance() {
        return INSTANCE;
    }

    /** Whether the request was raised from a service template. */
    public boolean isServiceRequest(Long woId) {
        // False when the request, its template or its ISSERVICE value is missing, or when
        // ISSERVICE is false.
        return Boolean.TRUE.equals(SDDataManager.getInstance().getValue(
                "SELECT t.ISSERVICE FROM WorkOrder w JOIN RequestTemplate t ON t.TEMPLATEID = w.TEMPLATEID WHERE w.WORKORDERID = ?", woId));
    }
}
