/*
 * Reads a request's service resources from ServiceResource into a JSON object keyed by resource
 * name.
 */
package com.manageengine.servicedesk.utils;

import com.adventnet.servicedesk.server.utils.SDDataManager;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ServiceCatalogUtil {

    private static final ServiceCatalogUtil INSTANCE = new ServiceCatalogUtil();

    public static ServiceCatalogUtil getInstance() {
        return INSTANCE;
    }

    /** The service resources of the request, name to value, or null when it has none. */
    public JSONObject getWorkOrderResources(Long templateId, Long woId, boolean forPreview) {
        // Only the request id filters the rows; the template id and the preview flag are not read.
        List<Map<String, Object>> rows = SDDataManager.getInstance().getRows(
                "SELECT NAME, RESOURCEVALUE FROM ServiceResource WHERE WORKORDERID = ? ORDER BY NAME", woId);
        if (rows.isEmpty()) {
            return null;
        }
        JSONObject resources = new JSONObject();
        // A null value becomes an empty string, because JSONObject.put with null would drop the
        // key; a repeated name keeps the last row's value.
        rows.forEach(row -> resources.put((String) row.get("NAME"), row.get("RESOURCEVALUE") == null ? "" : row.get("RESOURCEVALUE")));
        return resources;
    }
}
