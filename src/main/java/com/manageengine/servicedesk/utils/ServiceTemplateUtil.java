/*
 * Reads cost figures through the shared SDDataManager: the service cost stored on a work order,
 * and a request template's cost with its description. Each method runs one parameterised query and
 * returns plain values, so nothing is cached between calls.
 */
package com.manageengine.servicedesk.utils;

import com.adventnet.servicedesk.server.utils.SDDataManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ServiceTemplateUtil {

    private static final ServiceTemplateUtil INSTANCE = new ServiceTemplateUtil();

    public static ServiceTemplateUtil getInstance() {
        return INSTANCE;
    }

    public Double getWorkorderServiceCost(Long woId) {
        return (Double) SDDataManager.getInstance().getValue("SELECT SERVICECOST FROM WorkOrder WHERE WORKORDERID = ?", woId);
    }

    /** [cost, description] of the template, or an empty list when it has no cost. */
    public ArrayList getTemplateCostDetails(Long templateId) {
        ArrayList<Object> details = new ArrayList<>();
        List<Map<String, Object>> rows = SDDataManager.getInstance().getRows(
                "SELECT COST, COSTDESCRIPTION FROM RequestTemplate WHERE TEMPLATEID = ? AND COST IS NOT NULL", templateId);
        if (!rows.isEmpty()) {
            details.add(rows.get(0).get("COST"));
            // A null description becomes an empty string, so whenever a cost exists the list has
            // exactly two elements.
            details.add(rows.get(0).get("COSTDESCRIPTION") == null ? "" : rows.get(0).get("COSTDESCRIPTION"));
        }
        return details;
    }
}
