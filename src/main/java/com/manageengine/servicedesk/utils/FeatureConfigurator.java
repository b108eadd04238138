/*
 * Collects every setting in the Features category into one JSON object that maps each flag name to
 * a boolean.
 */
package com.manageengine.servicedesk.utils;

import com.adventnet.servicedesk.server.utils.SDDataManager;

import java.util.Map;

import org.json.JSONObject;

public class FeatureConfigurator {

    private static final FeatureConfigurator INSTANCE = new FeatureConfigurator();

    public static FeatureConfigurator getInstance() {
        return INSTANCE;
    }

    /** Each feature flag of the Features settings, by name. */
    public JSONObject getFeaturesStatus() {
        JSONObject features = new JSONObject();
        for (Map<String, Object> row : SDDataManager.getInstance().getRows(
                "SELECT PARAMETER, PARAMVALUE FROM GlobalConfig WHERE CATEGORY = ?", "Features")) {
            // Any value other than true, in any letter case, becomes false, including a null
            // PARAMVALUE; with no rows the object is empty.
            features.put((String) row.get("PARAMETER"), Boolean.parseBoolean((String) row.get("PARAMVALUE")));
        }
        return features;
    }
}
