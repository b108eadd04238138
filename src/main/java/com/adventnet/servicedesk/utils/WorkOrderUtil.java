package com.adventnet.servicedesk.utils;

import com.adventnet.servicedesk.server.utils.SDDataManager;

import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import javax.servlet.http.HttpServletRequest;

public class WorkOrderUtil {

    private static final WorkOrderUtil INSTANCE = new WorkOrderUtil();

    public static WorkOrderUtil getInstance() {
        return INSTANCE;
    }

    /** One column of one row; the table and column names come from code, the id is a parameter. */
    public Object getRequestValue(String table, String column, Long id, String idColumn) {
        return SDDataManager.getInstance().getValue("SELECT " + column + " FROM " + table + " WHERE " + idColumn + " = ?", id);
    }

    /**
     * Sets WOProp, the request's WorkOrder row by column, and nonViewableFields, the fields that its
     * template hides from anyone but a technician.
     */
    public void setRequestFormValues(Long woId, HttpServletRequest request) {
        List<Map<String, Object>> rows = SDDataManager.getInstance().getRows("SELECT * FROM WorkOrder WHERE WORKORDERID = ?", woId);
        if (rows.isEmpty()) {
            return;
        }
        Hashtable<String, Object> woProp = new Hashtable<>();
        rows.get(0).forEach((column, value) -> {
            if (value != null) {
                woProp.put(column, value);
            }
        });
        TreeSet<String> nonViewableFields = new TreeSet<>();
        String hiddenFields = (String) SDDataManager.getInstance().getValue(
                "SELECT HIDDENFIELDS FROM RequestTemplate WHERE TEMPLATEID = ?", woProp.get("TEMPLATEID"));
        if (hiddenFields != null && !ServiceDeskUtil.getInstance().isTechnicianCheck(ServiceDeskUtil.getInstance().getUserId())) {
            Arrays.stream(hiddenFields.split(",")).map(String::trim).filter(field -> !field.isEmpty()).forEach(nonViewableFields::add);
        }
        request.setAttribute("WOProp", woProp);
        request.setAttribute("nonViewableFields", nonViewableFields);
    }
}
