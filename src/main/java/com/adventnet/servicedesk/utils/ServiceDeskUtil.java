/*
 * Serves the pages one shared instance that answers questions about licence type, settings and the
 * signed-in user. User checks take the id from the authentication credential and look it up in
 * SDUser and UserRole. getSDPObject and getSDPDetails combine these answers into JSON for the
 * browser. Settings calls swap their arguments into the parameter-first order of GlobalConfigUtil.
 */
package com.adventnet.servicedesk.utils;

import com.adventnet.authentication.Credential;
import com.adventnet.authentication.util.AuthUtil;
import com.adventnet.servicedesk.license.LicenseManager;
import com.adventnet.servicedesk.server.utils.SDDataManager;
import com.manageengine.mdh.MDHSettings;

import java.util.Locale;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.json.JSONObject;

/** The signed-in user, the licence and the settings as the pages ask for them (category first). */
public class ServiceDeskUtil {

    private static final ServiceDeskUtil INSTANCE = new ServiceDeskUtil();

    public static ServiceDeskUtil getInstance() {
        return INSTANCE;
    }

    /**
     * Returns the same instance as getInstance.
     */
    public static ServiceDeskUtil getSDAuthorizationUtil() {
        return INSTANCE;
    }

    public static boolean isMSPLicense() {
        return LicenseManager.getInstance().isMSP();
    }

    public static boolean isSCPLicense() {
        return LicenseManager.getInstance().isSCP();
    }

    public static boolean isMSPOrSCP() {
        return isMSPLicense() || isSCPLicense();
    }

    /**
     * Null when the setting is missing.
     */
    public Object getGlobalConfigParamValue(String category, String parameter) {
        return GlobalConfigUtil.getInstance().getGlobalConfigValue(parameter, category);
    }

    /**
     * Boolean.valueOf gives false for a missing or non-true value, so the result is never null.
     */
    public Boolean getGlobalConfigParamValueAsBooleanLiteral(String category, String parameter) {
        return Boolean.valueOf(GlobalConfigUtil.getInstance().getGlobalConfigValue(parameter, category));
    }

    /**
     * Null when no credential is bound; the user queries below then find no row.
     */
    public Long getUserId() {
        Credential credential = AuthUtil.getUserCredential();
        return credential == null ? null : credential.getUserId();
    }

    public String getUserType() {
        // Null when nobody is signed in or the user has no SDUser row.
        return (String) SDDataManager.getInstance().getValue("SELECT USERTYPE FROM SDUser WHERE USERID = ?", getUserId());
    }

    public boolean isTechnicianCheck(Long userId) {
        // Only the exact type Technician counts; a null id matches no row and gives false.
        return "Technician".equals(SDDataManager.getInstance().getValue("SELECT USERTYPE FROM SDUser WHERE USERID = ?", userId));
    }

    /** Whether the signed-in user holds the role. */
    public boolean isUserContainsRole(String role) {
        // False when nobody is signed in, since a null id matches no row.
        return SDDataManager.getInstance().getValue("SELECT 1 FROM UserRole WHERE USERID = ? AND ROLENAME = ?", getUserId(), role) != null;
    }

    /** The browser's view of the user: direction and locale, and who is signed in when someone is. */
    public JSONObject getSDPObject(HttpServletRequest request) {
        Locale locale = ResourcesUtil.getInstance().getLocale(request);
        // RTL only when the setting is on and the language code is ar or iw; any other language
        // stays LTR.
        boolean rtl = I18NUtil.getInstance().isRTLEnabled()
                && ("ar".equals(locale.getLanguage()) || "iw".equals(locale.getLanguage()));
        JSONObject user = new JSONObject().put("DIRECTION", rtl ? "RTL" : "LTR").put("LOCALE", locale.toString());
        // The first row if there is one, or null when nobody is signed in or the id has no SDUser
        // row.
        Map<String, Object> row = SDDataManager.getInstance().getRows(
                "SELECT USERID, USERTYPE, LOGINNAME FROM SDUser WHERE USERID = ?", getUserId()).stream().findFirst().orElse(null);
        if (row != null) {
            // ACCOUNT_ID is always 0 here.
            user.put("LOGGEDIN_USERID", row.get("USERID")).put("USERTYPE", row.get("USERTYPE"))
                    .put("LOGINNAME", row.get("LOGINNAME")).put("ACCOUNT_ID", 0L);
        }
        return user;
    }

    /** The browser's view of the application. */
    public JSONObject getSDPDetails(HttpServletRequest request) {
        GlobalConfigUtil config = GlobalConfigUtil.getInstance();
        // A missing FONT_FAMILY is null, and JSONObject.put drops that key; a missing theme flag
        // becomes false.
        return new JSONObject().put("BUILD_NUMBER", SDDataManager.getInstance().getBuildNumber())
                .put("IS_MSP", isMSPLicense())
                .put("themes", new JSONObject().put("FONT_FAMILY", config.getGlobalConfigValue("FONT_FAMILY", "Themes"))
                        .put("IS_USER_THEME_ENABLED", Boolean.parseBoolean(config.getGlobalConfigValue("IS_USER_THEME_ENABLED", "Themes"))));
    }

    public Boolean isOnholdScheduleMandatory() {
        // Unlike the methods below, this returns the Boolean object, which is never null.
        return getGlobalConfigParamValueAsBooleanLiteral("RequestFeatures", "OnholdScheduleMandatory");
    }

    public boolean isDCSettingsEnabled() {
        // Unboxes a Boolean that is never null here.
        return getGlobalConfigParamValueAsBooleanLiteral("Integrations", "DCSettings");
    }

    public boolean isMandateApprovalComments() {
        return getGlobalConfigParamValueAsBooleanLiteral("ApprovalAction", "MandateComments");
    }

    public boolean isModuleEnabled(String module) {
        // The module name is a parameter of the Modules category; an unknown module gives false.
        return getGlobalConfigParamValueAsBooleanLiteral("Modules", module);
    }

    public boolean isAssetBuild() {
        // Delegates to MDHSettings, which reads the AssetBuild product setting.
        return MDHSettings.getInstance().isAssetBuild();
    }
}
