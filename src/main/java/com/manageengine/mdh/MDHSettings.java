package com.manageengine.mdh;

import com.adventnet.servicedesk.server.utils.SDDataManager;
import com.adventnet.servicedesk.utils.GlobalConfigUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The portals (helpdesks) of this install. */
public class MDHSettings {

    private static final MDHSettings INSTANCE = new MDHSettings();

    public static MDHSettings getInstance() {
        return INSTANCE;
    }

    public boolean isMDHSetup() {
        return ((Number) SDDataManager.getInstance().getValue("SELECT COUNT(*) FROM Portal")).longValue() > 1;
    }

    /** The portals of the signed-in user. */
    public List<Long> getAccessiblePortals() {
        List<Long> portals = new ArrayList<>();
        for (Map<String, Object> row : SDDataManager.getInstance().getRows(
                "SELECT PORTALID FROM PortalUser WHERE USERID = ? ORDER BY PORTALID", MDHThreadLocal.getUserId())) {
            portals.add((Long) row.get("PORTALID"));
        }
        return portals;
    }

    public boolean isAssetBuild() {
        return Boolean.parseBoolean(GlobalConfigUtil.getInstance().getGlobalConfigValue("AssetBuild", "Product"));
    }

    /** Whether the portal of this request is an IT helpdesk. */
    public boolean isITHelpdesk() {
        return Boolean.TRUE.equals(SDDataManager.getInstance().getValue(
                "SELECT ISITHELPDESK FROM Portal WHERE PORTALID = ?", MDHThreadLocal.getHelpdesk()));
    }

    /** Whether the portal, or the portal of this request when it is null, is the default one. */
    public boolean isDefaultHelpdesk(Long portalId) {
        return Boolean.TRUE.equals(SDDataManager.getInstance().getValue(
                "SELECT ISDEFAULT FROM Portal WHERE PORTALID = ?", portalId == null ? MDHThreadLocal.getHelpdesk() : portalId));
    }

    public boolean hasUserAccessToThisPortal(Long portalId) {
        return getAccessiblePortals().contains(portalId);
    }
}
