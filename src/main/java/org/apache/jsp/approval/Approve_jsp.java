/*
 * Renders the approval action page that an approver opens for a request. It first checks whether
 * approvals require a login, then writes the shared scripts and styles once per request. It
 * validates the approval key against the work order and then renders the request header, the
 * details preview, the approval history, the clarification conversation, and an approve/reject
 * form that posts to ApproveRequest.jsp. All control runs through the single _jspService method
 * from top to bottom, and early returns end the page on a redirect, an invalid key, a finished
 * popup login, or missing portal access. Server values reach the browser as JavaScript globals,
 * which the later scripts and Handlebars templates read.
 */
package org.apache.jsp.approval;

import com.adventnet.authentication.Credential;
import com.adventnet.authentication.util.AuthUtil;
import com.adventnet.mspdesk.util.MSPBillingUtil;
import com.adventnet.servicedesk.asset.util.AssetUtil;
import com.adventnet.servicedesk.cmdb.util.CMDBUtil;
import com.adventnet.servicedesk.helpdesk.util.ApprovalUtil;
import com.adventnet.servicedesk.server.utils.SDDataManager;
import com.adventnet.servicedesk.setup.util.UserAdminUtil;
import com.adventnet.servicedesk.utils.CurrencyUtil;
import com.adventnet.servicedesk.utils.GlobalConfigUtil;
import com.adventnet.servicedesk.utils.HdServiceDeskUtil;
import com.adventnet.servicedesk.utils.HeaderAccount;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.SDResourceBundle;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;
import com.adventnet.servicedesk.utils.WorkOrderUtil;
import com.manageengine.mdh.MDHSettings;
import com.manageengine.mdh.MDHThreadLocal;
import com.manageengine.servicedesk.framework.util.SDRequestWrapper;
import com.manageengine.servicedesk.sdpapi.v2.util.SDPAPIV2Util;
import com.manageengine.servicedesk.security.SecurityUtil;
import com.manageengine.servicedesk.security.XSSEncoder;
import com.manageengine.servicedesk.telephony.util.TelephonyUtil;
import com.manageengine.servicedesk.utils.FeatureConfigurator;
import com.manageengine.servicedesk.utils.ServiceCatalogUtil;
import com.manageengine.servicedesk.utils.ServiceTemplateUtil;
import com.manageengine.servicedesk.v3api.utils.InlineImageUtil;
import com.manageengine.servicedesk.workorder.approval.util.RequestMLAUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.TreeSet;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletResponse;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Page servlet class. HttpJspBase routes each request to _jspService. The two interfaces let the
 * container ask which fragments the page depends on and which imports it declares.
 */
public final class Approve_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent,
                 org.apache.jasper.runtime.JspSourceImports {

    /**
     * Shared factory for the whole class. It hands out and takes back the PageContext used by
     * every request, and it reaches the JSP application context for the expression factory.
     */
    private static final javax.servlet.jsp.JspFactory _jspxFactory =
            javax.servlet.jsp.JspFactory.getDefaultFactory();

    /**
     * Maps each included fragment path to a last-modified stamp, so the container can tell when an
     * included fragment has changed. The map is filled once in the static block below and only
     * read after that.
     */
    private static java.util.Map<java.lang.String,java.lang.Long> _jspx_dependants;

    static {
        // Initial capacity 6 matches the six fragments put into the map right after.
        _jspx_dependants = new java.util.HashMap<java.lang.String,java.lang.Long>(6);
        _jspx_dependants.put("/jsp/updateCurrentPortal.jspf", Long.valueOf(1676293899000L));
        _jspx_dependants.put("/workorder/WOHeaderDetails.jspf", Long.valueOf(1676293899000L));
        _jspx_dependants.put("/jsp/ClientLogger.jspf", Long.valueOf(1676293899000L));
        _jspx_dependants.put("/jsp/SDPIncludes.jspf", Long.valueOf(1676293899000L));
        _jspx_dependants.put("/approval/ApprovalConversations.jspf", Long.valueOf(1676293899000L));
        _jspx_dependants.put("/workorder/MSPWOHeaderDetails.jspf", Long.valueOf(1676293997000L));
    }

    /**
     * Package names reported through getPackageImports. The set is filled once in a static block
     * and never changed afterwards.
     */
    private static final java.util.Set<java.lang.String> _jspx_imports_packages;

    /**
     * Fully qualified class names reported through getClassImports. Like the package set, it is
     * built once at class load.
     */
    private static final java.util.Set<java.lang.String> _jspx_imports_classes;

    static {
        _jspx_imports_packages = new java.util.HashSet<java.lang.String>();
        _jspx_imports_packages.add("com.manageengine.servicedesk.workorder.approval.util");
        _jspx_imports_packages.add("java.util");
        _jspx_imports_packages.add("com.adventnet.asset");
        _jspx_imports_packages.add("com.adventnet.ds.query");
        _jspx_imports_packages.add("javax.servlet.http");
        _jspx_imports_packages.add("com.manageengine.servicedesk.telephony.util");
        _jspx_imports_packages.add("com.adventnet.servicedesk.notification.util");
        _jspx_imports_packages.add("com.manageengine.servicedesk.security");
        _jspx_imports_packages.add("javax.servlet.jsp");
        _jspx_imports_packages.add("com.adventnet.helpdesk");
        _jspx_imports_packages.add("javax.servlet");
        _jspx_imports_packages.add("com.adventnet.servicedesk.utils");
        _jspx_imports_packages.add("com.manageengine.servicedesk.utils");
        _jspx_imports_packages.add("java.io");
        _jspx_imports_packages.add("org.json");
        _jspx_imports_packages.add("com.adventnet.persistence");
        _jspx_imports_packages.add("com.adventnet.servicedesk.common");
    }

    static {
        _jspx_imports_classes = new java.util.HashSet<java.lang.String>();
        _jspx_imports_classes.add("com.manageengine.servicedesk.v3api.utils.InlineImageUtil");
        _jspx_imports_classes.add("com.manageengine.servicedesk.setup.util.CSSUtil");
        _jspx_imports_classes.add("com.adventnet.servicedesk.util.CacheUtil");
        _jspx_imports_classes.add("com.adventnet.servicedesk.setup.util.UserAdminUtil");
        _jspx_imports_classes.add("com.adventnet.servicedesk.cmdb.util.CMDBUtil");
        _jspx_imports_classes.add("com.adventnet.authentication.util.AuthUtil");
        _jspx_imports_classes.add("com.manageengine.servicedesk.framework.util.SDRequestWrapper");
        _jspx_imports_classes.add("com.adventnet.servicedesk.utils.WorkOrderUtil");
        _jspx_imports_classes.add("com.manageengine.servicedesk.sdpapi.util.SDPAPIConstants");
        _jspx_imports_classes.add("com.adventnet.servicedesk.helpdesk.util.ApprovalUtil");
        _jspx_imports_classes.add("com.manageengine.sdpod.v3api.entity.Entity");
        _jspx_imports_classes.add("java.text.MessageFormat");
        _jspx_imports_classes.add("com.manageengine.mdh.MDHSettings");
        _jspx_imports_classes.add("java.util.logging.Level");
        _jspx_imports_classes.add("com.manageengine.sdpod.v3api.EntityOperation");
        _jspx_imports_classes.add("com.adventnet.servicedesk.ServiceDeskErrorCode");
        _jspx_imports_classes.add("com.manageengine.servicedesk.security.XSSEncoder");
        _jspx_imports_classes.add("org.json.JSONObject");
        _jspx_imports_classes.add("com.adventnet.servicedesk.utils.ServiceDeskUtil");
        _jspx_imports_classes.add("com.manageengine.sdpod.v3api.entity.EntityLocator");
        _jspx_imports_classes.add("com.manageengine.sdpod.v3api.InputData");
        _jspx_imports_classes.add("com.manageengine.servicedesk.utils.AccountThreadLocal");
        _jspx_imports_classes.add("com.manageengine.servicedesk.v3api.utils.SDPAPIUtil");
        _jspx_imports_classes.add("com.manageengine.mdh.MDHThreadLocal");
        _jspx_imports_classes.add("com.manageengine.sdpod.v3api.APIRequest");
        _jspx_imports_classes.add("com.manageengine.sdpod.v3api.handler.APIHandler");
        _jspx_imports_classes.add("com.adventnet.authentication.Credential");
        _jspx_imports_classes.add("com.adventnet.servicedesk.common.StringUtil");
        _jspx_imports_classes.add("com.manageengine.servicedesk.approval.util.MultiLevelApprovalUtil");
        _jspx_imports_classes.add("com.adventnet.servicedesk.utils.GlobalConfigUtil");
        _jspx_imports_classes.add("com.manageengine.servicedesk.sdpapi.v2.util.SDPAPIV2Util");
        _jspx_imports_classes.add("com.manageengine.mdh.MDHConstants");
        _jspx_imports_classes.add("java.util.logging.Logger");
        _jspx_imports_classes.add("com.adventnet.servicedesk.utils.MSPFactory");
        _jspx_imports_classes.add("com.manageengine.servicedesk.workorder.approval.util.RequestMLAUtil");
        _jspx_imports_classes.add("com.manageengine.servicedesk.utils.FeatureConfigurator");
        _jspx_imports_classes.add("com.adventnet.servicedesk.server.utils.SDDataManager");
        _jspx_imports_classes.add("com.adventnet.servicedesk.helpdesk.util.SDUtil");
        _jspx_imports_classes.add("com.adventnet.mspdesk.util.MSPBillingUtil");
        _jspx_imports_classes.add("org.json.JSONArray");
    }

    /**
     * Lazily created in _jsp_getExpressionFactory. It is volatile so that a value written under
     * the lock is seen by threads that read it without locking.
     */
    private volatile javax.el.ExpressionFactory _el_expressionfactory;
    /**
     * Lazily created in _jsp_getInstanceManager. It follows the same volatile, double-checked
     * pattern as the expression factory.
     */
    private volatile org.apache.tomcat.InstanceManager _jsp_instancemanager;

    public java.util.Map<java.lang.String,java.lang.Long> getDependants() {
        return _jspx_dependants;
    }

    public java.util.Set<java.lang.String> getPackageImports() {
        return _jspx_imports_packages;
    }

    public java.util.Set<java.lang.String> getClassImports() {
        return _jspx_imports_classes;
    }

    /**
     * Double-checked locking. The unsynchronized first test skips the lock once the field is set.
     * The second test inside the lock stops two threads that both saw null from each building a
     * factory.
     */
    public javax.el.ExpressionFactory _jsp_getExpressionFactory() {
        if (_el_expressionfactory == null) {
            synchronized (this) {
                if (_el_expressionfactory == null) {
                    _el_expressionfactory = _jspxFactory.getJspApplicationContext(getServletConfig().getServletContext()).getExpressionFactory();
                }
            }
        }
        return _el_expressionfactory;
    }

    /**
     * Same double-checked pattern as above, so only one InstanceManager is fetched for the
     * servlet's ServletConfig.
     */
    public org.apache.tomcat.InstanceManager _jsp_getInstanceManager() {
        if (_jsp_instancemanager == null) {
            synchronized (this) {
                if (_jsp_instancemanager == null) {
                    _jsp_instancemanager = org.apache.jasper.runtime.InstanceManagerFactory.getInstanceManager(getServletConfig());
                }
            }
        }
        return _jsp_instancemanager;
    }

    public void _jspInit() {
    }

    public void _jspDestroy() {
    }

    /**
     * Handles every request. It writes the whole page in one pass and uses the page-context locals
     * declared below. Any exception that escapes is routed to the page error handling in the catch
     * block at the end.
     */
    public void _jspService(final javax.servlet.http.HttpServletRequest request, final javax.servlet.http.HttpServletResponse response)
        throws java.io.IOException, javax.servlet.ServletException {

        // Method filtering is skipped for error dispatches, so this page can still render when it
        // is reached as an error target under any HTTP method.
        if (!javax.servlet.DispatcherType.ERROR.equals(request.getDispatcherType())) {
            final java.lang.String _jspx_method = request.getMethod();
            // OPTIONS is answered with only an Allow header and no body.
            if ("OPTIONS".equals(_jspx_method)) {
                response.setHeader("Allow","GET, HEAD, POST, OPTIONS");
                return;
            }
            // Any method other than GET, POST, HEAD or OPTIONS gets a 405 with the same Allow
            // header, for example PUT or DELETE.
            if (!"GET".equals(_jspx_method) && !"POST".equals(_jspx_method) && !"HEAD".equals(_jspx_method)) {
                response.setHeader("Allow","GET, HEAD, POST, OPTIONS");
                response.sendError(HttpServletResponse.SC_METHOD_NOT_ALLOWED, "JSPs only permit GET, POST or HEAD. Jasper also permits OPTIONS");
                return;
            }
        }

        final javax.servlet.jsp.PageContext pageContext;
        javax.servlet.http.HttpSession session = null;
        final javax.servlet.ServletContext application;
        final javax.servlet.ServletConfig config;
        javax.servlet.jsp.JspWriter out = null;
        final java.lang.Object page = this;
        // Keeps the original writer, so the catch block can still clear or flush it after out has
        // been reassigned.
        javax.servlet.jsp.JspWriter _jspx_out = null;
        // Stays null until getPageContext succeeds. The catch and finally blocks test it before
        // using it.
        javax.servlet.jsp.PageContext _jspx_page_context = null;


        try {
            // The content type and charset are set before the writer exists, so the JspWriter
            // encodes the whole page as UTF-8.
            response.setContentType("text/html; charset=UTF-8");
            // The arguments mean: no error page URL, session required, a 20480-byte output buffer,
            // and auto-flush on. While the buffer has not filled and been sent, the catch block
            // can still discard partial output.
            pageContext = _jspxFactory.getPageContext(this, request, response,
            			null, true, 20480, true);
            _jspx_page_context = pageContext;
            application = pageContext.getServletContext();
            config = pageContext.getServletConfig();
            session = pageContext.getSession();
            out = pageContext.getOut();
            _jspx_out = out;

            out.write("\n\n\n\n");
            // Boolean.valueOf returns false for null or any text other than "true". A missing
            // RequiresLogin setting under ApprovalAction therefore lets approvers act without
            // logging in.
            Boolean isLoginApprovalEnabled = Boolean.valueOf(GlobalConfigUtil.getInstance().getGlobalConfigValue("RequiresLogin","ApprovalAction"));
            // Only when the setting is on and no user is bound to the current request does the
            // page stop and send the browser to the approval login servlet.
            if(isLoginApprovalEnabled && ServiceDeskUtil.getInstance().getUserId() == null){
                // Stores the full link that was opened, including KEY and woID, in the session
                // under redirectUrl before the redirect.
                String urlToRedirect=request.getRequestURL().append("?").append(request.getQueryString()).toString();
                request.getSession().setAttribute("redirectUrl" , urlToRedirect);
            	response.sendRedirect( "/servlet/ApprovalAuthServlet");
                return;
            } else {

            // Page-level CSS that narrows and truncates the request header and restyles the
            // preview panels for the approval view. It includes dark-mode variants keyed on the
            // theme attribute.
            out.write("\n<style type=\"text/css\">\n\t/*Overwrite Preview style*/\n\t.nmi-header .title-cnt{\n\t\twidth: 65% !important;\n\t}\n\t.nmi-header .title-cnt .nmi-ovf{\n\t\tmax-width: 115px !important;\n\t}\n\t.nmi-header .nmi-status{\n\t\tjustify-content: end;\n\t}\n\t.nmi-header .title-width-md{\n\t\tpadding-left: 10px !important;\n\t\tpadding-right: 10px !important;\n\t}\n\t.nmi-header .title-cnt .nmi-ovf,\n\t.nmi-header .nmi-status .bg-light,\n\t.nmi-header .nmi-status .status-badge{\n\t\tmax-width: 150px;\n\t\toverflow: hidden;\n    \ttext-overflow: ellipsis;\n    \twhite-space: nowrap;\n\t}\n\t.nmi-header .nmi-status .status-badge{\n\t\tmax-width: 200px;\n\t}\n\t.nmi-header #req_subject,\n\t.nmi-header .title a{\n\t\tdisplay: inline-block;\n\t\toverflow: hidden;\n\t   text-overflow: ellipsis;\n   \twhite-space: nowrap;\n\t}\n\t.nmi-header #req_subject{\n\t\tmax-width: 430px;\n\t}\n\t.nmi-header .title a{\n\t\tmax-width: 100px;\n\t}\n\t.nmi-panel-ow #content-inner,\n\t#right-scroll-content .accordion-log > .whitebg.p15{\n\t\tborder: 1px solid #e1e6fa;\n\t}\n\t[theme=\"dark-mode\"] .nmi-panel-ow #content-inner,\n\t[theme=\"dark-mode\"] #right-scroll-content .accordion-log > .whitebg.p15,\n");
            out.write("\t[theme=\"dark-mode\"] .nmi-panel-ow #share-request .four-col > div{\n\t\tborder: 1px solid #313131;\n\t}\n\t.nmi-panel-ow .panel-heading.active,\n\t.nmi-panel-ow #top-property-action{\n\t\tbackground-color: #fff;\n\t\tbox-shadow: none;\n\t\tpadding-left: 0px;\n\t\tpadding-right: 0px;\n\t}\n\t.nmi-panel-ow #top-property-action {\n\t\tdisplay: none !important;\n\t}\n\t.nmi-panel-ow hr{\n\t\tdisplay: none;\n\t}\n\t.nmi-panel-ow #requester-info{\n\t\tpadding-top: 10px;\n\t}\n\t.nmi-panel-ow .panel-heading#desc-header {\n \t   background: #f5f5fa;\n\t}\n\t.nmi-panel-ow #requester_cost_view .col-group{\n\t\twidth:50% !important\n\t}\n\t.nmi-panel-ow #share-request .four-col > div{\n\t   border: 1px solid #eeeeee;\n\t   margin-bottom: 15px;\n\t}\n\t.nmi-panel-ow #share-request .four-col > div h4{\n\t\tbackground: #f5f5fa;\n\t\tmargin: 0px !important;\n\t\tpadding: 10px;\n\t\tfont-size: 12px;\n\t\tcolor: #000;\n\t}\n\t[theme=\"dark-mode\"] .nmi-panel-ow #share-request .four-col > div h4{\n\t\tbackground: #2e2f31;\t\n\t}\n\t.nmi-panel-ow div#conversations-content .atp-container-target p{\n   \tword-break: break-word\n");
            out.write("\t}\n\t.nm-info .collapsed + .new-clftn.disp-ib {\n \t\tvisibility: hidden;\n\t}\n</style>\n<head>\n");
out.write("<!DOCTYPE html>\n<html>\n<head>\n<meta http-equiv=\"X-UA-Compatible\" content=\"IE=Edge\">\n\n\n\n\n\n\n\n\n\n\n\n\n\n");

// True for a multi-helpdesk setup, or when the user can reach more than one portal. It is printed
// later as the JavaScript string isMDHSetup.
boolean isMDHSetup = MDHSettings.getInstance().isMDHSetup() || MDHSettings.getInstance().getAccessiblePortals().size() > 1;
// The user, application and feature-status objects are serialized into the page further down as
// parent.sdp_user, parent.sdp_app and parent.sdp_feature_status.
JSONObject sdp_user_obj = ServiceDeskUtil.getInstance().getSDPObject(request);
JSONObject sdp_app_obj = ServiceDeskUtil.getInstance().getSDPDetails(request);
JSONObject feature_status_obj = FeatureConfigurator.getInstance().getFeaturesStatus();

// optBoolean yields false when IS_MSP is absent, so the MSP-only script flag defaults to off.
boolean isMSPLicense = sdp_app_obj.optBoolean("IS_MSP");
boolean isSCPLicense = ServiceDeskUtil.isSCPLicense();
ServiceDeskUtil.isMSPOrSCP();

// One encoder instance is used for every value placed inside JavaScript strings, URLs or HTML
// attributes below.
XSSEncoder xssEncoder = XSSEncoder.getInstance();
String loginname = null;
Long userID = null;
String utype = null;
Long accountID = null;
Long sdUserId = null;
String sdUserType = null;
String userType = null;
String isFirstLogin = (String) session.getAttribute("isFirstLogin");
boolean externalframe= false;
HeaderAccount mspHeaderAcc = null;
// The getters throw when a key is missing. In that case the rest of the block is skipped, the
// remaining fields stay null, and externalframe stays false because it is parsed last.
try {
	sdUserId = sdp_user_obj.getLong("LOGGEDIN_USERID");
	sdUserType = sdp_user_obj.getString("USERTYPE");
	loginname = sdp_user_obj.getString("LOGINNAME");
	accountID = sdp_user_obj.getLong("ACCOUNT_ID");
	userID = sdUserId;
	utype = sdUserType;
	userType = utype;
	// Only the exact parameter value "true" turns on external-frame mode. Any other value, or no
	// parameter, gives false.
	externalframe = "true".equals(request.getParameter("externalframe"));
}catch (Exception e){
	
}
// License details are added only for technicians, and before sdp_app_obj is serialized into the
// page, so only technician pages carry LICENSE_INFO on the client.
if ("technician".equalsIgnoreCase(userType)) {
	sdp_app_obj.put("LICENSE_INFO", UserAdminUtil.getInstance().getLicenseDetailsJson());
}

SDRequestWrapper sdRequest = new SDRequestWrapper(request);
// Resource bundle for the request's locale. It supplies every localized label printed on this
// page.
SDResourceBundle bnd = new SDResourceBundle(request);

boolean isCMDBEnabled = CMDBUtil.getInstance().isCMDBEnabled(request);
String buildNum = SDDataManager.getInstance().getBuildNumber();
ServiceDeskUtil.getSDAuthorizationUtil();

String tabNameForCss = (String) request.getAttribute("tabName");
String isNewPage = (String) request.getAttribute("isNewPage");
// May be null. It is printed raw as the JavaScript literal fromIframeAttr, so a missing attribute
// becomes null there.
Boolean fromIframe = (Boolean)request.getAttribute("fromIframe");
// The ESM directory case needs both a multi-helpdesk setup and the SDOrgAdmin role. It sets
// forwardfrom to "ESM", which is written into the page as a JavaScript variable.
boolean isESMDirectory = (MDHSettings.getInstance().isMDHSetup() && ServiceDeskUtil.getInstance().isUserContainsRole("SDOrgAdmin"));
String forwardfrom = "";
if(isESMDirectory) {
	forwardfrom = "ESM";
}
ResourcesUtil.getInstance().getLocale(request);

// Chooses between the RTL and LTR stylesheets in the blocks below. Only the exact value "RTL"
// selects the right-to-left files.
String clientDirection = sdp_user_obj.getString("DIRECTION");

// Writes the shared scripts and styles at most once per request. The attribute is set to "true" at
// the end of the block, so any later pass through this check in the same request skips it.
if(request.getAttribute("JS_CSS_LOADED") == null){
    // MSP or SCP installs get their utility scripts and stylesheet plus real values for the two
    // global flags. Other installs get fixed defaults for the same globals in the else branch, so
    // later scripts can always read them.
    if(ServiceDeskUtil.isMSPOrSCP()){

        Boolean topicGroupEnabled= ServiceDeskUtil.getInstance().getGlobalConfigParamValueAsBooleanLiteral("SOLUTION","TOPICGROUP");
        Boolean onholdScheduleMandatory= ServiceDeskUtil.getInstance().isOnholdScheduleMandatory();

// Every asset URL carries the build number as a query string, so each build produces distinct URLs
// for the same files.
out.write("\n        <script type=\"text/javascript\" src=\"/scripts/msputils.js?build=");
out.print(buildNum);
out.write("\"></script>  ");
out.write("\n        <script type=\"text/javascript\" src=\"/scripts/MSPBilling.js?build=");
out.print(buildNum);
out.write("\"></script>  ");
out.write("\n        <script type=\"text/javascript\" src=\"/scripts/msptagutils.js?build=");
out.print(buildNum);
out.write("\"></script>  ");
out.write("\n        ");
if (clientDirection.equals("RTL")) {
out.write("\n        <link href=\"/style/sdmspstyle-rtl.css?build=");
out.print(buildNum);
out.write("\" rel=\"stylesheet\" type=\"text/css\" rev=\"1.0\">\n \t\t");
} else {
out.write("\n        <link href=\"/style/sdmspstyle.css?build=");
out.print(buildNum);
out.write("\" rel=\"stylesheet\" type=\"text/css\" rev=\"1.0\">\n\t\t ");
}
// Both Boolean values are printed without quotes as JavaScript literals. A null from the config
// lookup would print as null.
out.write("\n<script>\nvar isOnholdScheduleMandatory = ");
out.print(onholdScheduleMandatory);
out.write(";\nvar isTopicGroupEnabled = ");
out.print(topicGroupEnabled);
out.write(";\nvar parentOfExtFrame;\nparentOfExtFrame=parentOfExtFrame?parentOfExtFrame:parent;\nvar isMSPOrSCP = true; </script>\n    ");
}else{
out.write("\n        <script>\n \t    var isOnholdScheduleMandatory = true;\n\t    var isTopicGroupEnabled = false;\n\t    var isMSPOrSCP = false;\n</script>\n    ");
 }
// Both flags are declared false first and then switched to true only by the license checks that
// follow.
out.write("\n    <script>var isSCP=false; var isMSP = false;</script>\n    ");
if(isSCPLicense){
out.write("\n      <script>isSCP= true;</script>\n      <script type=\"text/javascript\" src=\"/scripts/scputils.js?build=");
out.print(buildNum);
out.write("\"></script>\t");
out.write("\n\t  ");
	if (clientDirection.equals("RTL")) {
out.write("\n        <link href=\"/style/scpstyle-rtl.css?build=");
out.print(buildNum);
out.write("\" rel=\"stylesheet\" type=\"text/css\" rev=\"1.0\">\n \t\t");
} else {
out.write("\n        <link href=\"/style/scpstyle.css?build=");
out.print(buildNum);
out.write("\" rel=\"stylesheet\" type=\"text/css\" rev=\"1.0\">\n\t\t ");
}
out.write("\n    ");
    }
out.write("\n    ");
if(isMSPLicense){
out.write("\n      <script>isMSP= true;</script>\n    ");
}
out.write("\n    <!-- CWF START -->\n    ");
out.write('\n');
out.write("\n\n\n\n<script type=\"text/javascript\" src=\"/scripts/ClientLogger.js?");
out.print(buildNum);
out.write("\"></script>\n");
 
// The level of this logger's parent is sent to the client logger. For example, a parent at WARNING
// prints 'WARNING', which the script maps to 900. A null level prints 'null', and the script then
// keeps the default of 800.
java.util.logging.Logger defLogger = java.util.logging.Logger.getLogger("com.manageengine.servicedesk.sdpincludes.jspf");
java.util.logging.Level curLev = defLogger.getParent().getLevel();
Long userIDCl = null;
// The client log user id comes from the authenticated credential. Otherwise it falls back to the
// USERID parameter.
Credential cred = AuthUtil.getUserCredential();
if(cred != null)
{
    userIDCl = cred.getUserId();
}
else
{
    String user = request.getParameter("USERID");
    // The parameter is used only when it is non-empty, is not the text "null", and has no "@". Any
    // remaining value must be numeric, or the Long constructor throws and the outer catch handles
    // the page.
    if(user != null && !user.equals("") && !user.equals("null") && !user.contains("@")) //No i18N
    {
        userIDCl = new Long(user);
    }
}

out.write("\n<script>\nvar curLevStr = '");
out.print(curLev);
// The script turns the level name into its numeric value by a linear search of levelVals and stops
// at the first name match.
out.write("';\n//Level.INFO is stored as default..\nvar curLev = 800;\n\nvar levelVals = [{NAME:\"FINEST\",VALUE:300},{NAME:\"FINER\",VALUE:400},{NAME:\"FINE\",VALUE:500},{NAME:\"CONFIG\",VALUE:700},{NAME:\"INFO\",VALUE:800},{NAME:\"WARNING\",VALUE:900},{NAME:\"SEVERE\",VALUE:1000},{NAME:\"ALL\",VALUE:1200}];//no i18n\nvar len = levelVals.length;\n\nvar Level = {FINEST:\"300\",FINER:\"400\",FINE:\"500\",CONFIG:\"700\",INFO:\"800\",WARNING:\"900\",SEVERE:\"1000\",ALL:\"1200\"};\nfor(levelIndex=0;levelIndex<len;levelIndex++)\n{\n    var obj = levelVals[levelIndex];    \n    if(curLevStr==obj.NAME)\n    {\n        curLev=obj.VALUE;\n        break;\n    }\n}\nvar userID = ");
out.print(userIDCl);
out.write(";\n</script>\n");

// Sets the client's external-frame flag only if it is not already defined, and then repoints
// parent to the current window in external-frame mode. Scripts that write to parent therefore stay
// inside this frame.
out.write("\n    <!-- CWF END -->\n    <script>if(document.body != null){if(typeof isDark == 'function'){if(isDark()){document.body.setAttribute('theme','dark-mode');} else{ document.body.removeAttribute('theme');} darkMode();}}</script>\n    <script>\n    if(!window.externalframe) {\n      window.externalframe = ");
out.print(externalframe);
out.write(";\n    }\n    parent = externalframe ? window : parent;\n    window.date_format='");
out.print(AssetUtil.date_format);
out.write("'; //NO I18N <!-- NO OUTPUTENCODING -->\n    /***********************************************\n    * AnyLink Drop Down Menu- \ufffd Dynamic Drive (www.dynamicdrive.com)\n    * This notice MUST stay intact for legal use\n    * Visit http://www.dynamicdrive.com/ for full source code\n    ***********************************************/\n    if(!parent.fromIframe){\n        var fromIframe='false';\n    }\n    var isNewpage='");
// The page flag is JavaScript-encoded because it lands inside a single-quoted string literal.
out.print(xssEncoder.encodeJS(isNewPage));
out.write("';//No I18N\n    var enableEncoding = true;\n    if( '");
// The system property is printed twice into string literals. Only "false" or "no" turns off
// client-side encoding, and an unset property prints "null", which leaves encoding on.
out.print(System.getProperty("disable.xss.encode"));
out.write("' == \"false\" || '");
out.print(System.getProperty("disable.xss.encode"));
out.write("' == \"no\" )\n    {\n  enableEncoding = false;\n    }\n\n    var fromIframeAttr = ");
out.print(fromIframe);
out.write("\n\n    if(fromIframeAttr != null && fromIframeAttr == true) {\n    \tfromIframe = true;\n    }\n\n    function isNewUIPage(){\n        var newUIpage = false;\n        var pageURL=document.URL;\n        if((pageURL.indexOf('/BarcodeScanAction.do') > -1) || (isNewpage.indexOf('true') > -1) ){\n            newUIpage = true;\n        }\n        return newUIpage;\n    }\n    /**\n     * String.prototype.trim is used in portalBuilder.js\n     * String.prototype.trim was overriden in TableHandling.js, Utils.js and newUtils.js which slows down loading the creator builder\n     * String.prototype.nativeTrim can be used to retreive the trim prototype\n    */\n   if (!String.prototype.nativeTrim) {\n     String.prototype.nativeTrim = String.prototype.trim;\n   }\n    </script>\n    <script type=\"text/javascript\" src=\"/scripts/IncludeSDPScripts.js?build=");
out.print(buildNum);
out.write("\"></script>\n    <script type=\"text/javascript\" src=\"/components/javascript/Utils.js?build=");
out.print(buildNum);
out.write("\"></script>\n    <script>\n    parent.sdp_user= JSON.parse('");
// Each JSON object is converted to text, escaped for a single-quoted JavaScript string, and parsed
// again in the browser. This gives later scripts plain objects such as parent.sdp_user.LOCALE.
out.print(XSSEncoder.getInstance().encodeJS(String.valueOf(sdp_user_obj)));
out.write("');\n    parent.sdp_app= JSON.parse('");
out.print(XSSEncoder.getInstance().encodeJS(String.valueOf(sdp_app_obj)));
out.write("');\n    parent.sdp_feature_status= JSON.parse('");
out.print(XSSEncoder.getInstance().encodeJS(String.valueOf(feature_status_obj)));
out.write("');\n    var isCMDB = '");
out.print(isCMDBEnabled);
// The classic style and script bundles load only when Ember is absent on the page, using locale,
// build number and direction from the objects parsed just above.
out.write("';\n    if(typeof Ember === \"undefined\"){\n      includeSDPStyle('");
out.print(request.getContextPath());
out.write("', parent.sdp_user.LOCALE, parent.sdp_app.BUILD_NUMBER, parent.sdp_user.DIRECTION);\n      includeSDPScripts('");
out.print(request.getContextPath());
out.write("', true, parent.sdp_app.BUILD_NUMBER, parent.sdp_user.LOCALE, parent.sdp_app.i18n_info);\n    }\n    </script>\n  ");

  	request.setAttribute("JS_CSS_LOADED", "true");
}

// Applies the user's night-mode choice when per-user themes are enabled. It closes this window
// when it was opened from SDPOutlookAddIn.jsp. It also adds two jQuery helpers: formToJSON, which
// collects repeated field names into arrays (two inputs named a with 1 and 2 give {a:["1","2"]}),
// and sortSelectBox, which sorts options case-insensitively while keeping the empty and -1 options
// on top.
out.write("\n<script>\nif(parent.sdp_user.CLIENT_CONF && parent.sdp_user.CLIENT_CONF.userTheme != undefined && parent.sdp_app.themes.IS_USER_THEME_ENABLED){\n\t\n\tparent.sdp_user.CLIENT_CONF.userTheme.nightMode ? parent.document.body.setAttribute('theme','dark-mode') : parent.document.body.removeAttribute('theme'); //NO I18N \n}\nif(window.opener && window.opener.location.href.indexOf(\"SDPOutlookAddIn.jsp\")!=-1){\n  window.close();\n}\nif(window.jQuery)\n{\n  jQuery.fn.formToJSON = function()\n  {\n    var jsonObject = {};\n    var elementArray = this.serializeArray();\n    jQuery.each(elementArray, function()\n    {\n      if (jsonObject[this.name] !== undefined)\n      {\n        if (!jsonObject[this.name].push)\n        {\n                      jsonObject[this.name] = [jsonObject[this.name]];\n                  }\n                  jsonObject[this.name].push(this.value || '');\n      }\n      else\n      {\n                  jsonObject[this.name] = this.value || '';\n            }\n        });\n        return jsonObject;\n  };\n\n  jQuery.fn.sortSelectBox = function()\n");
out.write("  {\n    var defaultText = jQuery(\"#\" + this.attr('id')+ \" option[value='-1']\").text();//NO I18N\n    var siteText = jQuery(\"#\" + this.attr('id')+ \" option[value='']\").text();//NO I18N\n    if(defaultText != \"\")\n    {\n      jQuery(\"#\" + this.attr('id')+ \" option[value='-1']\").remove();//NO I18N\n    }\n    if(siteText != \"\")\n    {\n      jQuery(\"#\" + this.attr('id')+ \" option[value='']\").remove();//NO I18N\n    }\n        var sorted_options = jQuery(\"#\" + this.attr('id') + ' option');//NO I18N\n        // sort alphabetically\n    sorted_options.sort(function(a,b)\n    {\n      var aText = a.text.toLowerCase();\n      var bText = b.text.toLowerCase();\n      return aText > bText ? 1 : aText < bText ? -1 : 0;\n        })\n    jQuery(\"#\" + this.attr('id')).find('option').remove();//NO I18N\n    if(siteText != \"\")\n    {\n      jQuery(\"#\" + this.attr('id')).append('<option value=\"\">'+siteText+'</option>');//NO I18N\n    }\n    if(defaultText != \"\")\n    {\n      jQuery(\"#\" + this.attr('id')).append('<option value=\"-1\">'+defaultText+'</option>');//NO I18N\n");
out.write("    }\n    jQuery(this).append( sorted_options );\n    jQuery(\"#\" + this.attr('id')).val(jQuery(\"#\" + this.attr('id')+ \" option:first\").val());//NO I18N\n  }\n\n\n}\nvar forwardfrom = \"");
// forwardfrom is JavaScript-encoded since it sits in a double-quoted literal. It is either empty
// or "ESM".
out.print(xssEncoder.encodeJS(forwardfrom));
out.write("\";//NO I18N\nvar isMDHSetup = \"");
out.print(isMDHSetup);
out.write("\";//NO I18N\nvar isIThelpdesk = \"");
// The IT-helpdesk flag is asked only when a helpdesk is bound to the current thread. Otherwise
// false is printed.
out.print(MDHThreadLocal.getHelpdesk() != null ? MDHSettings.getInstance().isITHelpdesk() : false);
out.write("\"; //NO I18N\nvar isDefaulthelpdesk = \"");
out.print(MDHSettings.getInstance().isDefaultHelpdesk(null));
// The body font starts from the admin theme font and is replaced by the user's font when user
// themes are enabled and a font is set. It is applied after a 1 ms timeout because the body may
// not exist yet inside iframes.
out.write("\"; //NO I18N\n\nfunction setBodyFont() {\n  //setting font - any changes made here should also be done in ember applicaiton/route.js\n  var font = parent.sdp_app.themes.FONT_FAMILY; //admin set font\n  if(parent.sdp_user.CLIENT_CONF) {\n    var userTheme = parent.sdp_user.CLIENT_CONF.userTheme;\n    if(parent.sdp_app.themes.IS_USER_THEME_ENABLED && userTheme && userTheme.fontFamily) {\n      font = userTheme.fontFamily; //user personalized font\n      parent.sdp_app.CLIENT_CONF.RTA.fontFamily = font; //setting for zeditor\n    }\n  }\n  //in iframes, body not not available so using delay\n  setTimeout(function() { \n    if(document.body) {\n      document.body.style.fontFamily = font;\n    }\n\tparent.darkMode();\n  }, 1);\n  return font;\n}\n\nfunction setOSType(){\n  /*Setting class name for mac os - window scroll changes*/\n  var OSType = navigator.platform;\n  if(OSType == 'MacIntel'){\n    var HtmlRootTag = document.getElementsByTagName( 'html' )[0]; \n        HtmlRootTag.className += ' mac-os';//NO I18N\n  }\n}\n\nsetOSType();\nsetBodyFont();\n");
out.write("</script>\n");

  // The DC integration helpers are loaded only when DC settings are enabled.
  if (ServiceDeskUtil.getInstance().isDCSettingsEnabled()){    
out.write("\n  <script type=\"text/javascript\" src=\"/scripts/dcIntegrationUtils.js?build=");
out.print(buildNum);
out.write("\"></script>\n  ");

  }

out.write('\n');
out.write('\n');
out.write('\n');

    // A one-shot flag that marks a finished popup login. It is removed first, so a reload of this
    // page renders normally.
    if(session.getAttribute("popupAuth") == Boolean.TRUE) {
        session.removeAttribute("popupAuth");

        // Inside Teams, the page only reports success through the Teams client library and stops.
        // Elsewhere it reloads the opener window and closes itself. Both paths return before any
        // approval content is written.
        if(session.getAttribute("inTeams") == Boolean.TRUE) {
            session.removeAttribute("inTeams");

out.write("\n        <script src=\"/scripts/MicrosoftTeams.min.js\"></script>\n        <script>\n            microsoftTeams.initialize(function () {\n                microsoftTeams.authentication.notifySuccess();\n            });\n        </script>\n");

             return;
        }

out.write("\n        <script>\n            window.opener.location.reload();\n            window.close();\n        </script>\n");

        return;
    }

out.write('\n');
out.write(' ');
out.write("\n\n\n\n\n\n\n\n<script src=\"/scripts/sdp_security.js?");
// The security script URL carries the build number, URL-encoded because it is placed in a query
// string.
out.print(XSSEncoder.getInstance().encodeURL(ServiceDeskUtil.getInstance().getSDPDetails(request).getString("BUILD_NUMBER")));
// Keeps any PORTALID already defined in this window. Otherwise it uses the helpdesk bound to the
// current thread, printed raw, which may be null.
out.write("\" type=\"text/javascript\"></script>\n<script>\nisListenerAdded = (typeof isListenerAdded != 'undefined')? isListenerAdded : false;//NO I18N\n\nPORTALID = (typeof PORTALID != 'undefined')? PORTALID :  ");
out.print(MDHThreadLocal.getHelpdesk());
out.write(";//NO I18N\n\nvar contextPath = '");
out.print(request.getContextPath());
out.write("';\nvar userLoggedIn = ");
out.print(ServiceDeskUtil.getInstance().getUserId() != null);
// Installs the listeners once per window through isListenerAdded. It skips the /mc context for
// anonymous users, pages without jQuery, and the case where PORTALID is null.
out.write(";\n\nif( ! isListenerAdded && ( contextPath !== '/mc' || userLoggedIn ) && typeof jQuery != 'undefined' && PORTALID!= null )\n{       \n       isListenerAdded = true;\n\n  \t");
// Outside asset builds, every window focus rewrites the PORTALID cookie. The cookie is Secure when
// the scheme is not plain http and has a SameSite attribute when the server returns a value. The
// handler also copies the cookie's CSRF token into each form's hidden sdpcsrfparam field, adding
// the field where it is missing.
if (!MDHSettings.getInstance().isAssetBuild()) {
out.write("      \n\t       window.addEventListener('focus',function(event){\n\t\t\t//No need to encode same site since only allowed values will be return or null\n\t\t\tvar sameSite='");
// The SameSite value depends on whether the request scheme is plain http. When the value is null,
// the script leaves the attribute off.
out.print(SecurityUtil.getInstance().getSameSiteValue(request.getScheme().equalsIgnoreCase("http")));
out.write("'; \n\t\t\tvar needSecure = ");
out.print(!request.getScheme().equalsIgnoreCase("http"));
out.write(";\n\n\n\t\t\tdocument.cookie = \"");
out.print("PORTALID");
out.write("=\" + PORTALID +\"; path=/\" + ( needSecure ? '; Secure=true' : '' ) + ( sameSite != 'null' ? '; SameSite='+sameSite : '');    //No I18N\n\t\t\t");
// MSP installs also refresh an ACCOUNTID cookie from the account currently in use.
if(ServiceDeskUtil.isMSPLicense()) {
out.write("\n\t\t\tdocument.cookie = \"ACCOUNTID=\" + getAccountIDNeeded() +\"; path=/\";    //No I18N\n\t\t\t");
}
out.write("\n\t\t\tif( typeof jQuery != 'undefined' && jQuery('form').length > 0 && typeof getCSRFCookieName != 'undefined' && typeof getCSRFParamName != 'undefined' && typeof getCSRFParamValue != 'undefined' ) {\n\t\t\t\tvar cookieCSRFToken = getCookie(getCSRFCookieName());\n\t\t\t\tjQuery('form').each(function(){\n\t\t\t\t\tif( jQuery(this).find('input[name=sdpcsrfparam]').length == 0 ) {\n\t\t\t\t\t\tjQuery('<input>').attr({ type: 'hidden', name: getCSRFParamName()}).val(getCSRFParamValue()).appendTo(jQuery(this));\n\t\t\t\t\t} else {\n\t\t\t\t\t\tif( cookieCSRFToken != jQuery(this).find('input[name=sdpcsrfparam]').val() ) {\n\t\t\t\t\t\t\tjQuery(this).find('input[name=sdpcsrfparam]').val(cookieCSRFToken);\n\t\t\t\t\t\t}\n\t\t\t\t\t}\n\t\t\t\t});\n\t\t\t}\n\t\t   })\n\t");
}
// The load listener appends a CSRF hidden input to every form present at load time. The open
// wrapper records the method and URL on the request object because the send wrapper below reads
// them. Replacing open alone would leave send with undefined values.
out.write("\n\n\t/** To append CSRF param in all forms (Except dynamically loading ones) **/\n        window.addEventListener('load',function(event){\n\n                if( typeof jQuery != 'undefined' &&  typeof getCSRFParamName != 'undefined' &&  typeof getCSRFParamValue != 'undefined' )\n                {\n                        jQuery('<input>').attr({ type: 'hidden', name: getCSRFParamName()}).val(getCSRFParamValue()).appendTo('form');\n                }\n        });\n\t/** For CSRF purpose **/\n\tvar xmlOpenOrig = XMLHttpRequest.prototype.open;\n\n\tXMLHttpRequest.prototype.open = function(method, url, async, user, password) {\n\n\t\tthis.request_method=method;\n\n\t\tthis.url = url;\n\n\t\txmlOpenOrig.apply(this, arguments);\n       \t};\n\n        /** overriding the XMLHttpRequest API's send method to add the request header PORTALID always in ajax calls */\n        var xmlSendOrig = XMLHttpRequest.prototype.send;\n\n        XMLHttpRequest.prototype.send = function() {\n\t  if( typeof this.request_method != 'undefined' && ('PUT' ==  this.request_method || 'POST' ==  this.request_method||'DELETE' ==  this.request_method)\n");
// Only PUT, POST and DELETE requests get the X-ZCSRF-TOKEN header, formed as name=value from the
// CSRF helpers.
out.write("\t\t   &&  typeof getCSRFParamName != 'undefined' &&  typeof getCSRFParamValue != 'undefined' )//NO I18N\n          {\n                                this.setRequestHeader(\"X-ZCSRF-TOKEN\", getCSRFParamName()+\"=\"+getCSRFParamValue());  //No I18N\n          }\n\t    ");
// The PORTALID header is added only for multi-helpdesk, non-asset, non-ESM pages. Within that,
// only URLs that start with "/" or contain /STATE_ID/ get it.
if(!MDHSettings.getInstance().isAssetBuild() && MDHSettings.getInstance().isMDHSetup() && !MDHThreadLocal.isESMDirectory()){
out.write("\n\t\t    if( this.url.startsWith(\"/\") || this.url.indexOf(\"/STATE_ID/\") > -1 )\n\t            {\n          \t\t\tthis.setRequestHeader(\"PORTALID\", PORTALID);  //No I18N\n\t\t    }\n\t    ");
}
out.write("\n\t    ");
// Under MSP, every XHR carries an ACCOUNTID header computed for its URL by getAccountIDNeeded.
if(ServiceDeskUtil.isMSPLicense()) {
out.write("\n\t\tthis.setRequestHeader(\"ACCOUNTID\", getAccountIDNeeded(this.url));  //No I18N\n\t    ");
}
out.write("  \n          xmlSendOrig.apply(this, arguments);\n        };\n\t       ");
out.write("\n\t       jQuery(function(){\n\t");
// Before any link or button click, the PORTALID cookie, and the ACCOUNTID cookie under MSP, are
// refreshed the same way as on focus. The next navigation then carries the current values.
if (!MDHSettings.getInstance().isAssetBuild()) {
out.write("\n\t\t   jQuery('body').on('mousedown','a,button,input[type=button],input[type=submit]',function(){\n\t\t\t\t//No need to encode same site since only allowed values will be return or null\n\t\t\t\tvar sameSite='");
out.print(SecurityUtil.getInstance().getSameSiteValue(request.getScheme().equalsIgnoreCase("http")));
out.write("';\n\t                        var needSecure = ");
out.print(!request.getScheme().equalsIgnoreCase("http"));
out.write(";\n\n\n\t\t\t\tdocument.cookie = \"");
out.print("PORTALID");
out.write("=\" + PORTALID +\"; path=/\"+ ( needSecure ? '; Secure=true' : '' ) + ( sameSite != 'null' ? '; SameSite='+sameSite : '');    //No I18N\n\t\t\t\t ");
if(ServiceDeskUtil.isMSPLicense()) {
out.write("\n\t\t\t\t\tdocument.cookie = \"ACCOUNTID=\" + getAccountIDNeeded(this.url) +\"; path=/\";    //No I18N\n\t    \t\t\t");
}
out.write("\n\t\t\t   });\n\t");
}

// The setting defaults to "false". When it is on, each password field blocks paste, with the
// handler attached once per field on its first focus.
if(Boolean.valueOf(GlobalConfigUtil.getInstance().getGlobalConfigValue("disableClipboardContentOnPasswordFields","SECURITY_SETTINGS", "false"))) {

out.write("\n\tjQuery('body').on('focus','input[type=password]',function(){\n\t\tif(typeof this.disabledPaste == 'undefined' )\n\t\t{\n\t\t\tthis.disabledPaste = true;\n\t\t\tthis.onpaste= function(e){e.preventDefault()};\n\t\t}\n\t   });\n\t");
} 
// The CSRF input is added at submit time for forms created after load. The native submit is kept
// as _submit and wrapped, so script-driven submissions get the token too. For non-requesters,
// getAccountIDNeeded uses a page override or the account combo, and falls back to the opener
// window when the result is 0. Requesters always get 0.
out.write("\n\t       });\n\n\t// for forms submitted using submit button\n\tjQuery(document).on(\"submit\", \"form\", function(event) {\n\t  if(jQuery(event.target).find(\"input[name='\"+getCSRFParamName()+\"']\").length == 0) {\n\t    // for any POST call CSRF param is made mandatory in MSP\n\t    addHiddenInput(event.target, getCSRFParamName(), getCSRFParamValue());\n\t  }\n\t});\n\n\t// for forms submitted using form.submit() method\n\tHTMLFormElement.prototype._submit = HTMLFormElement.prototype.submit;\n\tHTMLFormElement.prototype.submit = function() {\n\t  if(jQuery(this).find(\"input[name='\"+getCSRFParamName()+\"']\").length == 0) {\n\t    // for any POST call CSRF param is made mandatory in MSP\n\t    addHiddenInput(this, getCSRFParamName(), getCSRFParamValue());\n\t  }\n\t  this._submit();\n\t}\n}\n\nfunction addHiddenInput(frm,name,value) {\n\tvar newElement = document.createElement(\"input\");\n\tnewElement.setAttribute(\"type\",\"hidden\");\n\tnewElement.setAttribute(\"name\",name);\n\tnewElement.setAttribute(\"value\",value);\n\tfrm.appendChild(newElement);\n}\n\n// In pages where Account ID set in request header is to be overridden, assign overriding method to getCustomAccID var\n");
out.write("// Better to reset to null when moving out of the page\nvar getCustomAccID = (typeof getCustomAccID === \"function\")?getCustomAccID:null; //No I18N\n\n/**\n * @param {string} url HTTP request URL being called\n * Gives the Account ID to be set in request header\n * If getCustomAccID var is defined, uses that method to get the Account ID to be set in request header\n * Else uses the default method which returns the Account ID from Account Combo\n */\nfunction getAccountIdForCurrentPage(url) {\n\tif(typeof getCustomAccID === \"function\") {\n\t\treturn getCustomAccID(url);\n\t}\n\treturn getAccountFromCombo();\n}\n\nfunction getAccountFromCombo()\n{\n\tif(typeof getAccountId == \"undefined\"){\n\t\taccid = 0;\n\t}else{\n\t\taccid = getAccountId();\n\t}\n\treturn accid;\n}\n\nfunction getAccountIDNeeded(url){\n\tvar accId = 0;\n\tif(typeof sdp_user === 'undefined' || sdp_user.USERTYPE !== 'Requester'){\n\t\taccId = getAccountIdForCurrentPage(url);\n\t\ttry{\n\t\tif(accId == 0 && window.opener != null && window.opener != window)\n\t\t{\t\n\t\t\taccId = window.opener.getAccountIDNeeded();\n");
out.write("\t\t}\n\t\t}catch(e){\n\t\t}\n\t}\n\treturn accId;\n}\n</script>\n");
out.write('\n');
out.write('\n');
// Client defaults for mandatory comments. They are replaced further down only when the server
// setting requires comments.
out.write("\n<script type=\"text/javascript\">\n\tvar mandateApprovalComments = false;\n\tvar actionForMandateComments = \"all\";//No I18N\n</script>\n</head>\n<body>\n<div id=\"sdp.request.approval.approve\" class=\"hide\">");
// Hidden elements that carry localized texts for scripts to read by element id.
out.print(bnd.getString("sdp.request.approval.approve"));
out.write("</div>\n<div id=\"sdp.common.approve.noselectionerror\" class='hide'>");
out.print(bnd.getString("sdp.common.approve.noselectionerror"));
out.write("</div>\n");

String currencySymbol = new CurrencyUtil().getBaseCurrencySymbol();
// The approval key normally comes from the KEY parameter. When approval_id is given and a user is
// logged in, it is replaced below by the key stored for that approval.
String key =request.getParameter("KEY");

// Decides whether comments are mandatory and for which action. The action value is compared on the
// client with "all" and "reject".
boolean mandateApprovalComments = ServiceDeskUtil.getInstance().isMandateApprovalComments();
String actionForMandateComments = ServiceDeskUtil.getInstance().getGlobalConfigParamValue("ApprovalAction","ActionNameForMandateComments").toString(); //NO I18N

// woID, USERID and BY are echoed back into the form's hidden fields. woID also selects the request
// for every lookup below.
String itemId =request.getParameter("woID");
String module =request.getParameter("MODULE");
String userId =request.getParameter("USERID");
String by =request.getParameter("BY");
Long approvalId= null;
Long loggedInUserId = ServiceDeskUtil.getInstance().getUserId();
out.write('\n');

// Form target. For example, FROM=HOME and PORTALID=5 give
// /approval/ApproveRequest.jsp?FROM=HOME&PORTALID=5, and PORTALID alone gives ?PORTALID=5.
String action1="/approval/ApproveRequest.jsp";
String from = request.getParameter("FROM");
// PORTALID is parsed as a Long, so only digits reach the form URL. A non-numeric value throws and
// ends in the page error handling.
Long portalId = request.getParameter("PORTALID")==null?null:Long.valueOf(request.getParameter("PORTALID"));
// FROM is URL-encoded because it is copied into the query string as is.
if(from!=null){ action1=action1+"?FROM="+xssEncoder.encodeURL(from);}
if(portalId!=null){ 
if(from!=null)
	action1=action1+"&PORTALID="+portalId;
else
	action1=action1+"?PORTALID="+portalId;
}
// A numeric approval_id is exposed to scripts. It replaces the key only for logged-in users, whose
// session already identifies them.
if(request.getParameter("approval_id")!=null){
approvalId = Long.valueOf(request.getParameter("approval_id"));

out.write("\n\t<script>\n\t\tvar approval_id =  '");
out.print(approvalId);
out.write("';\n\t</script>\n");
if(loggedInUserId!=null){key = ApprovalUtil.getInstance().getApprovalKeyForId(approvalId);}
}

// Without a key the page cannot validate anything. From the home view it shows an alert in the top
// window and closes the approval preview. Everywhere else it sends the browser to the
// invalid-approval error page.
if( key == null )
{

out.write("\n<script>\n");
if( "HOME".equals( from ) ) {
out.write(" \nwindow.top.showalert('failure', window.top.getMessageForKey('sdp.admin.approval.invalidkey'),'isAutoHide=true,closeOnEscKey=yes,width=450,height=80');// No I18N\nwindow.top.$previewComponent.closePreview(\"preview_approval_wrapper\");// No I18N\n</script>\n");
	return;
}
out.write("\ndocument.location.href = '/AuthError.jsp?module=InvalidApproval'; </script>\n ");
	return;
}
	// The validation result holds an errorcode only when the key, request and user do not match a
	// pending approval. A null code means the page may go on.
	HashMap <String, Object> validationResult = ApprovalUtil.getInstance().validateRequestApproval(null, new Long(itemId), loggedInUserId, key);
	Integer errorCode = (Integer) validationResult.get("errorcode");
	// errorModule picks the message shown by AuthError.jsp. errorMsgKey picks the message for the
	// home-view alert. Both start as the invalid-key case.
	if( errorCode != null ) {
		String errorModule = "InvalidApproval";
		String errorMsgKey = "sdp.admin.approval.invalidkey";
		String approvalStatus = (String) validationResult.get("status");
		// The single-stage and acted codes map to single-stage messages, and the next-stage code
		// maps to next-stage messages, each chosen by the returned status. For example,
		// NEXT_STAGE_DECIDED with status Rejected gives module nextStageDenied. Any other status
		// keeps the invalid-key defaults.
		if( errorCode == ApprovalUtil.SINGLE_STAGE_DECIDED || errorCode == ApprovalUtil.APPROVAL_ACTED ) {
			if( "Approved".equals( approvalStatus ) ) {
				errorModule = "RequestApproved";
				errorMsgKey = "sdp.admin.approval.singleStageApproved";
			}
			else if( "Rejected".equals( approvalStatus ) ) {
				errorModule = "RequestDenied";
				errorMsgKey = "sdp.admin.approval.singleStageDenied";
			}
		}
		else if( errorCode == ApprovalUtil.NEXT_STAGE_DECIDED ) {
			if( "Approved".equals( approvalStatus ) ) {
				errorModule = "nextStageApproved";
				errorMsgKey = "sdp.admin.approval.nextStageApproved";
			}
			else if( "Rejected".equals( approvalStatus ) ) {
				errorModule = "nextStageDenied";
				errorMsgKey = "sdp.admin.approval.nextStageDenied";
			}
		}
		else if(errorCode == ApprovalUtil.NOT_THE_APPROVER){
				errorModule = "InvalidApproverLoggedIn";
			    errorMsgKey = "sdp.auth.invalid.approver.loggedin";
		}
		else if( errorCode == ApprovalUtil.REQUEST_CANCELLED ) {
			errorModule = "RequestCancelled";
			errorMsgKey = "sdp.request.cancelled.approval.info";
		}
		// The same error reporting split as for a missing key: an alert plus closing the preview
		// inside the home view, and otherwise a redirect that carries errorModule.
		if( "HOME".equals( from ) ) {

out.write("<script>\n\tlet errorMsgKey=\"");
out.print(errorMsgKey);
out.write("\"; //No I18N\n\twindow.top.showalert('failure', window.top.getMessageForKey(errorMsgKey),'isAutoHide=true,closeOnEscKey=yes,width=450,height=80');// No I18N\n\t window.top.$previewComponent.closePreview(\"preview_approval_wrapper\");// No I18N\n\t </script>\n\t ");
			return;
		}

out.write("\n\t<script>\n\tdocument.location.href = '/AuthError.jsp?module=");
out.print(errorModule);
out.write("'; </script>");
			return;
	}
	String action = request.getParameter("action");
	// Sets a cookie on this response that covers this work order, for loading its inline images
	// without a login session.
	InlineImageUtil.setCookieForNonLoginImageAccess(response, "WorkOrder", new Long(itemId));
	// The approver is resolved from the key itself. This works for anonymous key-based visits
	// where there is no logged-in user.
	Long approverId = RequestMLAUtil.getInstance().getApproverId(key);
	
	Long request_id = Long.valueOf(itemId);
	// Current level id and number, every level id and name, and the number of open clarifications
	// at the current level, all for the same request. They feed the banner and the client scripts
	// below.
	Long approval_level_id = RequestMLAUtil.getInstance().getCurrentApprovalLevelId(request_id);
	int approval_level_num = RequestMLAUtil.getInstance().getCurrentLevelValue(request_id);
	Long[] level_ids = RequestMLAUtil.getInstance().getRequestApprovalLevelIds(request_id);
	JSONArray level_names = RequestMLAUtil.getInstance().getRequestApprovalLevels(request_id);
	int pending_count = RequestMLAUtil.getInstance().getPendingClarificationCountForLevel( request_id, approval_level_id );
	// The requester id is read from the REQUESTERID column of WorkOrder. It is compared with
	// approverId further down to decide whether the clarification button appears.
	Long requester_id = (Long) WorkOrderUtil.getInstance().getRequestValue("WorkOrder", "REQUESTERID", request_id, "WORKORDERID");

out.write("\n<script type=\"text/javascript\">\n\tvar approval_level_id = '");
out.print(approval_level_id);
out.write("';\n\tvar approval_level_num = '");
out.print(approval_level_num);
out.write("';\n\tvar requester_id = '");
out.print(requester_id);
out.write("';\n\tvar request_id = '");
out.print(request_id);
out.write("';\n\tvar level_ids = ");
// Arrays.toString yields text such as [1, 2, 3], which is also a valid JavaScript array literal. A
// null array prints null.
out.print(Arrays.toString(level_ids));
out.write(";\n\tvar level_names = ");
// The JSONArray prints as JSON text, so it becomes an array literal in the script.
out.print(level_names);
out.write(";\n</script>\n<script type=\"text/javascript\">\n\tvar auth_key = \"");
// The key is JavaScript-encoded for the double-quoted literal. It is also kept as approval_key for
// scripts that read that name.
out.print(xssEncoder.encodeJS(key));
out.write("\";\n\tvar approverId = \"");
out.print(approverId);
out.write("\";\n\t//approval_key required to show approval status when requester cant view approvals and requester is an approver\n\tvar approval_key=auth_key;\n</script>\n");

	// From is read back below as FromStr. The value "approval" turns off the requester links in
	// the header template.
	request.setAttribute("From","approval");
	request.setAttribute("printMode", "true");
	// Logged-in approvers get the request-header suppression flag and client-side print
	// initialisation. The woID passed to it is JavaScript-encoded.
	if( loggedInUserId != null ) {
		request.setAttribute("noNeedReqHeader", true);

out.write("\n<script type=\"text/javascript\">\n\tvar req_module = true;\n\tvar req_details = true;\n\tvar print_mode = true;\n\t$req.print.init(");
out.print(xssEncoder.encodeJS(itemId));
out.write(");\n</script>\n");

	}

out.write("\n<div id=\"conversation-dialog\">\n");
 // With open clarifications, the banner shows the count and a plural label, for example 2 followed
 // by that label. Otherwise a hidden "all resolved" banner is written for scripts to reveal later.
 if( pending_count > 0 ){

out.write("\n<!-- need to commit the css in .less  -->\n<div id=\"clarification-banner\" class=\"p10 tc sb nmi-clftn nmi-clftn-p cur-ptr\" onclick=\"locateClarificationsSection()\"><span id=\"pending-banner\">\n\t");
out.print(pending_count);
out.write("&nbsp;");
out.print(bnd.getString("api.approval.clarification.status.name.plural"));
out.write("</span></div>\n ");
} else { 
out.write("\n \t\t<!-- need to commit the css in .less  -->\n    <div id=\"clarification-banner\" class=\"p10 tc sb nmi-clftn cur-ptr nmi-clftn-r\" onclick=\"locateClarificationsSection()\" style=\"display: none;\">");
out.print(bnd.getString("api.approval.clarification.allresolved"));
out.write("\n    </div>\n\n ");
 } 
out.write("\n<div class=\"detailview scroll-shadow nmi-header\" style=\"height:auto;\">\n\t");
out.write("\n\n<div id=\"request-header-info\">\n\t<div id=\"static-warning-msg-panel\" style=\"display: none;\"></div>\n\t<div id=\"static-msg-panel\" style=\"display: none;\"></div>\n\t<div id=\"headerbar\" class=\"headerbar\"></div>\n\t<div id=\"rlc-section\" class=\"bgwhite\" data-cs-field=\"rlc-section\"></div>\n</div>\n\n");


	// Read back from the request, so on this page it is always "approval", as set above.
	String FromStr = (String) request.getAttribute("From");

// Handlebars templates rendered in the browser. The server-side branches in between only decide
// which template text is sent, while the {{...}} parts are evaluated on the client against request
// data.
out.write("\n<script id=\"req-header-det-template\" type=\"text/x-handlebars-template\">\n\t<!-- Unapproved Notification -->\n\t{{#if request_info.is_unknown}}\n\t\t<div id=\"un-user-status\" class=\"fw\" >\n\t\t\t<div class=\"disp-t alert alert-info tc mb0\" role=\"alert\">\n\t\t\t\t<span class=\"text-color1 vmiddle\">\n\t\t\t\t\t{{i18n \"sdp.wo.user.details.action.info\" request_info.requester.email_id}}\t");
out.write("\n\t\t\t\t</span>\n\t\t\t\t<span class=\"cspr icon-sm info mr5 cur-ptr\" title=\"{{i18n \"sdp.wo.user.action.info\"}}\" rel=\"uitooltip\"></span>\n\t\t\t</div>\n\t\t</div>\n\t{{/if}}\n\t<!--/ Unapproved Notification -->\n\n\t");
// The contract advisory block is written into the template only for MSP licenses.
if(ServiceDeskUtil.isMSPLicense()) {
out.write("\n\t\t{{#if request_info.showAssociateContractMessage}}\n\t\t\t<div class=\"alert alert-info tc mb0\" role=\"alert\">\n\t\t\t\t<span class=\"cspr icon-sm info mr5\"></span>\n\t\t\t\t<span class=\"text-color1\">{{h_i18n 'msp.nocontract.advisory1'}}<a href=\"javascript:associateRequestContractClick();\"> here </a>{{h_i18n 'msp.nocontract.advisory2'}}</span>");
out.write("\n\t\t\t</div>\n\t\t{{/if}}\n\t");
}

out.write("\n\t<div class=\"title-holder pt10 fw\">\n\t\t{{#if (compare request_info.is_trashed '&&' (compare request_info.is_unknown '!=' true)) }}\n\t\t\t{{#if request_info.is_service_request}}\n\t\t\t\t<div class=\"req-type-icon\"><img src=\"/images/trashser.png\" width=\"41\" height=\"38\" hspace=\"8\" vspace=\"3\"></div>\n\t\t\t{{else}}\n\t\t\t\t<div class=\"req-type-icon\"><img src=\"/images/trashinc.png\" width=\"33\" height=\"26\" hspace=\"8\" vspace=\"3\"></div>\n\t\t\t{{/if}}\n\t\t{{else}}\n\t\t\t{{#if request_info.is_service_request}}\n\t\t  \t\t<div class=\"req-type-icon\"><span class=\"rspr r-ser-h icon-xl\" rel=\"uitooltip\" title=\"{{h_i18n 'sdp.home.ssp.templates.tooltip.servicerequest'}}\"></span>{{#if request_info.maintenance}}<span rel=\"uitooltip\" title=\"{{i18n 'common.maintenance'}}\" class=\"pos-abs right0 bottom0\"><span class=\"rspr indi-maint icon-sm\"></span></span>{{/if}}</div>\n\t\t  \t{{else}}\n\t\t  \t\t<div class=\"req-type-icon\"><span class=\"rspr r-inci-h icon-xl\" rel=\"uitooltip\" title=\"{{h_i18n 'sdp.requests.view.incidentrequest'}}\"></span>{{#if request_info.maintenance}}<span rel=\"uitooltip\" title=\"{{i18n 'common.maintenance'}}\" class=\"pos-abs right0 bottom0\"><span class=\"rspr indi-maint icon-sm\"></span></span>{{/if}}</div>\n");
out.write("\t\t  \t{{/if}}\n\t\t{{/if}}\n\t\t{{#if (compare (compare show_rpanel '!=' true) '||' print_mode)}}\n\t  \t<div class=\"title-cnt\">\n\t\t{{else}}\n\t\t<div class=\"title-cnt fl\">\n\t\t{{/if}}\n\t\t\t<div class=\"title\">\n\t\t  \t\t<span class=\"text\">\n\t\t  \t\t\t<span id=\"request-id\" data-cs-field=\"req_id\" class=\"mr5 fl\">&#35;{{request_info.id}}</span>&nbsp;<span data-cs-field=\"req_subject\" id=\"req_subject\" rel=\"uitooltip-track-table\" title=\"{{request_info.subject}}\">{{request_info.subject}}</span>\n\t\t  \t\t\t{{#if (compare print_mode '||' externalframe)}}\n\t\t  \t\t\t\t<a href=\"/WorkOrder.do?woMode=viewWO&woID={{request_info.id}}{{portalURL}}\" class=\"text-primary\" rel=\"uitooltip-track\" target=\"_blank\" title=\"{{h_i18n 'sdp.requests.newrequest.autosuggest.newwindow.open'}}\">\n\t\t\t\t\t\t\t<span class=\"popup-icon1-sm ml5\"></span><span style=\"font-size: 13px; margin-left: 3px;\">{{h_i18n 'common.viewdetails'}}</span>");
out.write("\n\t\t\t\t\t\t</a>\n\t\t\t\t\t{{/if}}\n\t\t\t\t</span>\n\n\t\t \t \t<div class=\"pt5 mb10 mr10 fl disp-flex valign-center\" data-cs-field=\"req_requester_info\" style=\"flex-wrap:wrap\">\n\t\t\t\t\t<!-- Requester Info -->\n\t\t\t\t\t<span class=\"text-muted mr5 fl\" data-i18n-key=\"sdp.common.by\">{{h_i18n 'sdp.common.by'}}</span>");
out.write("\n\t\t\t\t\t{{#if (compare showLinkDet \"&&\" showDetails) }}\n\t\t\t\t\t\t<span class=\"mr5 fl\">\n\t\t\t\t\t\t{{#if (compare request_info.is_trashed \"||\" (compare request_info.requester.id '1')) }}\n\t\t\t\t\t\t\t{{request_info.requester.name}}\n\t\t\t\t\t\t{{else}}\n\t\t\t\t\t\t\t<a href=\"javascript:void(0)\" onclick=\"window.NewWindow('/setup/UsersPopup.jsp?isUser=true&viewType=mydetails&userId={{request_info.requester.id}}&minContent=true&module=requests&popupfor=detailspage', getMessageForKey('sdp.inventory.wsRtPanel.userDetails'), '450', '500', 'yes', 'center');\">{{request_info.requester.name}}</a>\n\t\t\t\t\t\t{{/if}}\n\t\t\t\t\t\t");
// Call links are written only when telephony is enabled. On the client they show only for
// technicians and prefer a non-empty mobile number over the phone number.
boolean isTelephonyEnabled = TelephonyUtil.getInstance().isTelephonyEnabled(null);
if(isTelephonyEnabled){

out.write("\n\t\t\t\t\t\t{{#if (compare (getVariableOrFunction \"sdp_user.USERTYPE\") \"Technician\")}} ");
out.write("\n\t\t\t\t\t\t{{#if (compare (compare request_info.requester.mobile '!=' null) \"&&\" (compare request_info.requester.mobile '!=' \"\"))}}\n\n\t\t\t\t\t   -<a href=\"javascript:void(0);\" id=\"ctiCall\" onclick=\"telephony.makeOutgoingCall('{{request_info.requester.mobile}}',{{request_info.requester.id}});return false;\"><span class=\"cspr icon-xs earphone vtop mr5\"></span><span>{{request_info.requester.mobile}}</span></a>  <!-- NO OUTPUTENCODING -->\n\n\t\t\t\t\t\t {{else if (compare (compare request_info.requester.phone '!=' null) \"&&\" (compare request_info.requester.phone '!=' \"\"))}}\n\n\t\t\t\t\t\t -<a href=\"javascript:void(0);\" id=\"ctiCall\" onclick=\"telephony.makeOutgoingCall('{{request_info.requester.phone}}',{{request_info.requester.id}});return false;\"><span class=\"cspr icon-xs earphone vtop mr5\"></span><span>{{request_info.requester.phone}}</span></a>  <!-- NO OUTPUTENCODING -->\n\n\t\t\t\t\t\t {{/if}}\n\t\t\t\t\t\t {{/if}}\n\t\t\t\t\t\t ");
}
out.write("\n\t\t\t\t\t\t</span>\n\t\t\t\t\t\t{{#if request_info.requester.is_vipuser}}\n\t\t\t\t\t\t\t<span class=\"cspr vip icon-sm mr5 fl\" rel=\"uitooltip\" title=\"{{h_i18n 'sdp.admin.requesterDef.vipuser'}}\"></span>");
out.write("\n\t\t\t\t\t\t{{/if}}\n\t\t\t\t\t{{else}}\n\t\t\t\t\t\t<span class=\"mr5 fl nmi-ovf\" rel=\"uitooltip-track-table\" title=\"{{request_info.requester.name}}\">{{request_info.requester.name}}</span>\n\t\t\t\t\t{{/if}}\n\t\t\t\t\t{{#if showDCChat}}\n\t\t\t\t\t\t<a href=\"javascript:void(0);\" class=\"alignRight mr5 fl\"  onclick=\"initiateDCToolsAction('chatUser','DCServerSettings.do?operation=AssetAction&dcaction=chatUser&wsName={{request_info.requester.id}}','{{h_i18n 'sdp.admin.dcconfig.Chat.title'}}')\">\n\t\t\t\t\t\t    <span class=\"header-chat-iconpos\">\n\t\t\t\t\t\t\t\t<img src=\"/images/spacer.gif\" class=\"chat-online\" />\n\t\t\t\t\t\t\t</span>\n\t\t\t\t\t\t</a>\n\t\t\t\t\t{{/if}}\n\t\t\t\t\t\n\t\t\t\t\t{{#if  (compare (compare  request_info.is_trashed  \"==\" false ) \"&&\" (compare (\"contains\" (getVariableOrFunction 'window.location.href' ) \"/WorkOrder.do?woMode=viewWO\")  \"||\" (\"contains\" (getVariableOrFunction 'window.location.href' ) \"/WOListView.do\") ) )}}\n                    <div class=\"dropdown bs-noconflict mr10\" style=\"display: none;\" >\n                        ");


                                // Technicians outside an external frame get either a chat dropdown
                                // offering both chat options or a single chat button, depending on
                                // the client flags. Everyone else can get only the DC chat button.
                                if("Technician".equals( ServiceDeskUtil.getInstance().getUserType())&&(!externalframe)){

out.write("\n\n                                    {{#if  (compare ( compare (getVariableOrFunction \"sdp_app.IS_CHAT_ENABLED\") true ) \"&&\" (compare (getVariableOrFunction \"sdp_user.LOGGEDIN_USERID\") \"!=\" (getVariableOrFunction \"$req.details.request_info.requester.id\") ) ) }} ");
out.write("\n                                                 {{#if  ( getVariableOrFunction \"$req.details.self_service_portal_settings.show_dc_chat\")  }} ");
out.write("\n                                                        <button class=\"btn btn-xs btn-white2 rounded3  \"  id=\"tech_req_chat_btn1\" data-toggle=\"dropdown\"><span title=\"{{i18n 'sdp.dc.dcmenu.tools.chat'}}\" rel=\"uitooltip\" role=\"img\" class=\"cspr chat2 icon-sm vmiddle\"></span><span class=\"caret\"></span></button>\n                                                        <ul class=\"dropdown-menu dropdown-menu-left\" role=\"menu\" aria-label=\"Chats\">\n                                                            <li><a href=\"javascript:void(0)\" onclick=\"initiateDCToolsAction('chatUser','/DCServerSettings.do?operation=AssetAction&amp;dcaction=chatUser&amp;wsName={{getVariableOrFunction \"$req.details.request_info.requester.id\"}}&amp;requestId={{getVariableOrFunction \"woID\"}}','Initiate Chat')\" ><span class=\"text-link text-color1 disp-b\"> {{i18n 'common.desktop.central.chat'}} </span></a></li>");
out.write("\n                                                            <li><a href=\"javascript:void(0)\" onclick='chtload.openChatForRequesterOverRequest({{getVariableOrFunction \"woID\"}});' > <span class=\"text-link text-color1 disp-b\"> {{i18n 'common.servicedesk.plus.chat'}}    </span></a></li> ");
out.write("\n                                                         </ul>\n                                                  {{else }}\n                                                          <button id=\"tech_req_chat_btn1\" class=\"btn btn-xs btn-white2 rounded3  \" onclick='chtload.openChatForRequesterOverRequest({{getVariableOrFunction \"woID\"}});'  data-toggle=\"dropdown\"><span rel=\"uitooltip\" title=\"{{i18n 'common.servicedesk.plus.chat'}}\" role=\"img\" class=\"cspr chat2 icon-sm vmiddle\"></span></button> ");
out.write("\n                                                  {{/if}}\n                                    {{else if ( getVariableOrFunction \"$req.details.self_service_portal_settings.show_dc_chat\")  }} ");
out.write("\n                                            <button class=\"btn btn-xs btn-white2 rounded3 \"   id=\"tech_req_chat_btn1\" onclick=\"initiateDCToolsAction('chatUser','/DCServerSettings.do?operation=AssetAction&amp;dcaction=chatUser&amp;wsName={{getVariableOrFunction \"$req.details.request_info.requester.id\"}}&amp;requestId={{getVariableOrFunction \"woID\"}}','Initiate Chat')\"  data-toggle=\"dropdown\"><span rel=\"uitooltip\" title=\"{{i18n 'common.desktop.central.chat'}}\" role=\"img\" class=\"cspr chat2 icon-sm vmiddle\"></span></button>");
out.write("\n                                    {{/if}}\n                        ");

                                }
                                else{

out.write("\n                                    {{#if  ( getVariableOrFunction \"$req.details.self_service_portal_settings.show_dc_chat\")  }} ");
out.write("\n                                            <button class=\"btn btn-xs btn-white2 rounded3 \"  id=\"tech_req_chat_btn1\" onclick=\"initiateDCToolsAction('chatUser','/DCServerSettings.do?operation=AssetAction&amp;dcaction=chatUser&amp;wsName={{getVariableOrFunction \"$req.details.request_info.requester.id\"}}&amp;requestId={{getVariableOrFunction \"woID\"}}','Initiate Chat')\"  data-toggle=\"dropdown\"><span rel=\"uitooltip\" title=\"{{i18n 'common.desktop.central.chat'}}\" role=\"img\" class=\"cspr chat2 icon-sm vmiddle\"></span> </button> ");
out.write("\n\t\t\t\t\t{{/if}}\n                        ");

                                }
								

out.write("\n                            </div>\n\t\t\t\t\t{{/if}}\n\n\t\t\t\t\t<span data-cs-field=\"req_requester_obo_info\">\n\t\t\t\t\t<!-- On Behalf of Info -->\n\t\t\t\t\t{{#if request_info.on_behalf_of}}\n\t\t\t\t\t\t<span class=\"text-muted mr5 fl\" data-i18n-key=\"request.onbehalfof\">{{h_i18n 'request.onbehalfof'}}</span>&nbsp;");
out.write("\n\t\t\t\t\t\t<span class=\"mr5 fl nmi-ovf\" rel=\"uitooltip-track-table\" title=\"{{request_info.on_behalf_of.name}}\">\n\t\t\t\t\t\t\t{{#if (compare (getVariableOrFunction \"sdp_user.USERTYPE\") \"Technician\")}}");
out.write("\n\t\t\t\t\t\t\t\t<a href=\"javascript:void(0)\" onclick=\"window.NewWindow('/setup/UsersPopup.jsp?isUser=true&viewType=mydetails&userId={{request_info.on_behalf_of.id}}&minContent=true', getMessageForKey('sdp.inventory.wsRtPanel.userDetails'), '450', '500', 'yes', 'center');\">{{request_info.on_behalf_of.name}}</a>\n\t\t\t\t\t\t\t{{else}}\n\t\t\t\t\t\t\t\t<a href=\"javascript:void(0)\" onclick=\"window.NewWindow('/setup/UsersPopup.jsp?isUser=true&apiModule=requests&apiEntity=on_behalf_of&viewType=mydetails&userId={{request_info.on_behalf_of.id}}&minContent=true', getMessageForKey('sdp.inventory.wsRtPanel.userDetails'), '450', '500', 'yes', 'center');\">{{request_info.on_behalf_of.name}}</a>\n\t\t\t\t\t\t\t{{/if}}\n\n\t\t\t\t\t\t</span>\n\t\t\t\t\t\t{{#if request_info.on_behalf_of.is_vipuser}}\n\t\t\t\t\t\t\t<span class=\"cspr vip icon-sm vsub mr5 fl\" rel=\"uitooltip\" title=\"{{h_i18n 'sdp.admin.requesterDef.vipuser'}}\"></span>&nbsp;");
out.write("\n\t\t\t\t\t\t{{/if}}\n\t\t\t\t\t{{/if}}\n\t\t\t\t\t</span>\n\t\t\t\t\t<span class=\"text-muted mr5 fl\" data-i18n-key=\"sdp.common.on\">{{h_i18n 'sdp.common.on'}}</span>");
out.write("\n\t\t\t\t\t<span class=\"mr10 fl\">{{request_info.created_time.display_value}}</span>\n\t\t\t\t\t<span data-cs-field=\"req_header_due_by_time\">\n\t\t\t\t\t\t<span class=\"text-muted fl\">|</span>\n\t\t\t\t\t\t<span class=\"sb ml10 mr5 fl\"><span data-i18n-key=\"sdp.requests.common.dueby\">{{h_i18n 'sdp.requests.common.dueby'}}</span> :</span>");
out.write("\n\t\t\t\t\t\t{{#if request_info.due_by_time}}\n\t\t\t\t\t\t\t{{#if request_info.is_overdue}}\n\t\t\t\t\t\t\t\t<span class=\"cspr flag-warning icon-sm mr5 fl\"></span>\n\t\t\t\t\t\t\t{{/if}}\n\t\t\t\t\t\t\t<span class=\"mr5 sb fl\">{{request_info.due_by_time.display_value}}</span>\n\t\t\t\t\t\t\t{{#if request_info.is_overdue}}\n\t\t\t\t\t\t\t\t{{#if (resolvedTime request_info)}}\n\t\t\t\t\t\t\t\t\t<span class=\"text-danger fl nmi-ovf\" rel=\"uitooltip-track-table\" title=\"( {{h_i18n 'sdp.requests.view.delayedby'}} {{getTimeDiff request_info.due_by_time.value (resolvedTime request_info)}} )\">( {{h_i18n 'sdp.requests.view.delayedby'}} {{getTimeDiff request_info.due_by_time.value (resolvedTime request_info)}} )</span>");
out.write("\n\t\t\t\t\t\t\t\t{{else}}\n\t\t\t\t\t\t\t\t\t<span class=\"text-danger fl nmi-ovf\" rel=\"uitooltip-track-table\" title=\"( {{h_i18n 'sdp.requests.view.delayby'}} {{getTimeDiff request_info.due_by_time.value server_time}} )\">( {{h_i18n 'sdp.requests.view.delayby'}} {{getTimeDiff request_info.due_by_time.value server_time}} )</span>");
out.write("\n\t\t\t\t\t\t\t\t{{/if}}\n\t\t\t\t\t\t\t{{/if}}\n\t\t\t\t\t\t{{else}}\n\t\t\t\t\t\t\t<span class=\"text-muted fl\" data-i18n-key=\"sdp.common.na\">{{h_i18n 'sdp.common.na'}}</span>");
out.write("\n\t\t\t\t\t\t{{/if}}\n\t\t\t\t\t</span>\n\t\t  \t\t</div>\n\t\t  \t\t</div>\n\t\t  \t\t{{#if request_info.service_sla}}\n\t\t\t\t\t<label class=\"block-bordered rounded3 p5 vmiddle top-2 pos-rel fl\" id=\"service_sla\" data-cs-field=\"sla_message_wrapper\">\n\t\t\t\t\t\t<span class=\"cspr purchase2 mr5 fl\"></span>\n\t\t\t\t\t\t<span class=\"fl\" style=\"max-width: 120px; overflow: hidden; white-space: nowrap; text-overflow: ellipsis\">{{request_info.service_sla.sla.name}}</span>\n\t\t\t\t\t</label>\n\t\t\t\t{{/if}}\n\t\t\t\t\n\t\t  \t\t");
// The MSP header placeholder is written for MSP installs, and for SCP only when the
// BillingContract module is enabled.
if(ServiceDeskUtil.isMSPOrSCP() && (!ServiceDeskUtil.isSCPLicense() || ServiceDeskUtil.getInstance().isModuleEnabled("BillingContract"))) {
out.write("\n\t\t\t  \t\t<div id=\"MSPWOHeader\">\n\t\t\t  \t\t\t<!-- #msp-req-header-det-template Handlebars Template will be rendered here -->\n\t\t\t  \t\t</div>\n\t\t  \t\t");

			}
// In print mode a badge reflects the approval status name: Denied, Pending Approval, Pending
// Clarification or Approved. Any other name shows no badge.
out.write("\n\t\t  \t\t\n\t\t\t</div><!--/.title-->\n\n\t  \t{{#if (compare print_mode '||' (compare show_rpanel '==' false) ) }}\n\t\t\t<div class=\"disp-c pr15 pl15 title-width-md\">\n\t\t\t\t<div class=\"fr disp-flex valign-center\">\n\t\t\t\t\t{{#if print_mode}}\n\t\t\t\t\t<div class=\"disp-flex valign-center nmi-status\" style=\"flex-wrap: wrap\">\n\t\t\t\t\t\t{{#if (compare request_info.approval_status.name \"Denied\")}}\t\t");
out.write("\n\t\t\t\t\t\t<!-- Rejected Badge -->\n\t\t\t\t\t\t\t<span class=\"status-badge mr10 rejected top0\" rel=\"uitooltip-track-table\" title=\"{{h_i18n 'sdp.purchase.status.rejected'}}\">{{h_i18n 'sdp.purchase.status.rejected'}}</span> ");
out.write("\n\t\t\t\t\t\t{{else if (compare request_info.approval_status.name \"Pending Approval\")}}\t");
out.write("\n\t\t\t\t\t\t\t<!-- Pending Badge -->\n\t\t\t\t\t\t\t<span class=\"status-badge mr10 info top0 mb10\" rel=\"uitooltip-track-table\" title=\"{{h_i18n 'sdp.purchase.status.pendingapproval'}}\">{{h_i18n 'sdp.purchase.status.pendingapproval'}}</span> ");
out.write("\n\t\t\t\t\t\t{{else if (compare request_info.approval_status.name \"Pending Clarification\")}}\t");
out.write("\n\t\t\t\t\t\t\t<!-- Pending Clarification Badge -->\n\t\t\t\t\t\t\t<span class=\"status-badge mr10 info top0 mb10\" rel=\"uitooltip-track-table\" title=\"{{h_i18n 'api.approval.clarification.status.name'}}\">{{h_i18n 'api.approval.clarification.status.name'}}</span> ");
out.write("\n\t\t\t\t\t\t{{else if (compare request_info.approval_status.name \"Approved\")}}\t");
out.write("\n\t\t\t\t\t\t\t<!-- Approved Badge -->\n\t\t\t\t\t\t\t<span class=\"status-badge mr10 success top0\" rel=\"uitooltip-track-table\" title=\"{{h_i18n 'sdp.purchase.status.approved'}}\">{{h_i18n 'sdp.purchase.status.approved'}}</span> ");
out.write("\n\t\t\t\t\t\t{{/if}}\n\t\t\t\t\t{{/if}}\n\t\t\t\t{{#if (compare operational_data.canceled_status_id  request_info.status.id) }}\t");
out.write("\n\t\t\t\t\t<div class=\"bg-light p5 mr10 mb10\">\n\t\t\t\t\t\t<span class=\"sb\">{{h_i18n 'sdp.requests.common.status'}}</span> ");
out.write("\n\t\t\t\t\t\t<span title=\"{{request_info.status.name}}\" rel=\"uitooltip-track-table\" class=\"status-badge rejected pt3 pb3\">{{request_info.status.name}}</span> ");
out.write("\n\t\t\t\t\t</div>\n\t\t\t\t\t{{else if (compare (compare request_info.status.name \"Closed\") '&&' print_mode) }}\t");
out.write("\n\t\t\t\t\t\t<!-- Closed Badge -->\n\t\t\t\t\t\t<div>\n\t\t\t\t\t\t\t<span class=\"status-badge success {{ternary request_info.isfcr 'fcr ml5' ''}} mr5\">{{h_i18n 'sdp.requests.history.closed'}}</span> ");
out.write("\n\t\t\t\t\t\t</div>\n\t\t\t\t\t{{else}}\n\n\t\t\t\t\t\t{{#if print_mode}}\n\t\t\t\t\t\t\t<div class=\"bg-light p5 mr10 mb10\">\n\t\t\t\t\t\t\t    <span class=\"sb\">{{h_i18n 'sdp.requests.common.status'}}</span> ");
out.write("\n\n\t\t\t\t\t\t\t{{#if request_info.is_first_response_overdue}}\n\t\t\t\t\t\t\t\t{{#if (respondedTime request_info)}}\n\t\t\t\t\t\t\t\t\t<span class=\"cspr triangle-red icon-sm cur-ptr\" rel=\"uitooltip\" title=\"{{h_i18n 'sdp.requests.view.delayedby'}} {{getTimeDiff request_info.first_response_due_by_time.value (respondedTime request_info)}}\"></span>\n\t\t\t\t\t\t\t\t{{else}}\n\t\t\t\t\t\t\t\t\t<span class=\"cspr triangle-red icon-sm cur-ptr\" rel=\"uitooltip\" title=\"{{h_i18n 'sdp.requests.view.delayby'}} {{getTimeDiff request_info.first_response_due_by_time.value server_time}}\"></span>\n\t\t\t\t\t\t\t\t{{/if}}\n\t\t\t\t\t\t\t{{/if}}\n\t\t\t\t\t\t\t{{#if request_info.is_overdue}}\n\t\t\t\t\t\t\t\t{{#if (resolvedTime request_info)}}\n\t\t\t\t\t\t\t\t\t<span class=\"cspr flag-warning icon-sm ml5 cur-ptr\" rel=\"uitooltip\" title=\"{{h_i18n 'sdp.requests.view.delayedby'}} {{getTimeDiff request_info.due_by_time.value (resolvedTime request_info)}}\"></span>\n\t\t\t\t\t\t\t\t{{else}}\n\t\t\t\t\t\t\t\t\t<span class=\"cspr flag-warning icon-sm ml5 cur-ptr\" rel=\"uitooltip\" title=\"{{h_i18n 'sdp.requests.view.delayby'}} {{getTimeDiff request_info.due_by_time.value server_time}}\"></span>\n");
out.write("\t\t\t\t\t\t\t\t{{/if}}\n\t\t\t\t\t\t\t{{/if}}\n\t\t\t\t\t\t\t<span title=\"{{request_info.status.name}}\" rel=\"uitooltip-track-table\">: {{request_info.status.name}}</span>\n\t\t\t\t\t\t\t\n\n\t\t\t\t\t\t</div>\n\t\t\t\t\t\t{{/if}}\n\t\t\t\t\t\t{{/if}}\n\n\t\t\t\t\t\t\t<div class=\"bg-light p5 mr10 mb10\">\n\t\t\t\t\t\t\t\t<span class=\"sb\">{{h_i18n 'sdp.requests.common.priority'}}</span> ");
out.write("\n\t\t\t\t\t\t\t\t<span title=\"{{ternary request_info.priority.name request_info.priority.name '-'}}\" rel=\"uitooltip-track-table\">: {{ternary request_info.priority.name request_info.priority.name '-'}}</span>\n\t\t\t\t\t\t\t</div>\n\t\t\t\t\t\t<!-- <span class=\"status-badge pt3 pb3 mr5 disp-ib success off\"><span class=\"sb\">{{h_i18n \"sdp.requests.common.priority\"}}</span> : {{ternary request_info.priority.name request_info.priority.name '-'}}</span> ");
// Warning for a pending cancellation request. A reason longer than 100 characters is shown cut
// down to 80 through the trimString helper, with a link to reveal the full text.
out.write(" -->\n\t\t\t\t\t\t\n\t\t\t\t\t</div>\n\t\t\t\t</div>\n\t\t\t</div>\n\t\t{{/if}}\n\t</div><!--/.title-holder-->\n</script>\n<script id=\"static-warning-msg-template\" type=\"text/x-handlebars-template\">\n\t\t{{#if request_info.cancel_requested_is_pending }}\n\t\t\t\t<div class=\"alert alert-warning icon \" role=\"alert\" data-id=\"cr-alertwarn\">\n\t\t\t\t\t<span class=\"msg\">\n\t\t\t\t\t\t<span class=\"disp-b mb5\">\n\t\t\t\t\t\t\t<span class=\"font-medium mr10 text-color7\">{{h_i18n 'sdp.request.requested.for.cancel.title'}}</span> \t");
out.write("\n\t\t\t\t\t\t\t<span class=\"mr10\"><span class=\"text-muted\">{{h_i18n 'sdp.purchase.history.by'}}: </span><span id=\"cancel_requested_by\">{{ request_info.cancel_requested_by.name}}</span></span>\t");
out.write("\n\t\t\t\t\t\t\t<span class=\"mr10\"><span class=\"text-muted\">{{h_i18n 'sdp.condition.13'}}:</span> <span id=\"cancel_requested_time\">{{request_info.cancel_requested_time.display_value}}</span></span>\t");
out.write("\n\t\t\t\t\t\t\t{{#if (compare links.revoke_cancel.put '&&' (compare links.cancel_request '==' undefined))}}\n\t\t\t\t\t\t\t\t<span class=\"text-color5 mr10\">|</span>\n\t\t\t\t\t\t\t\t<a class=\"text-link\" href=\"javascript:void(0);\" id=\"revoke_cancel_requested_link\" onclick=\"cancel_request.showRevokeCancellationPopup({{request_info.id}});\" title='{{h_i18n \"request.revoke.cancel.action.info\"}}' >{{h_i18n 'sdp.revoke.cancel'}}</a>\t");
out.write("\n\t\t\t\t\t\t\t{{/if}}\n\t\t\t\t\t\t</span><!-- /.disp-b -->\n\t\t\t\t\t\t<span class=\"disp-b\">\n\t\t\t\t\t\t\t<span class=\"font-small mr3 sb text-color7\">{{h_i18n 'sdp.request.cancel.requesting.reason'}}:</span> \t");
out.write("\n\t\t\t\t\t\t\t{{#if (compare request_info.reason_for_cancel.length '>' 100) }}\n\t\t\t\t\t\t\t\t<span id=\"cancel_reason\" class=\"mr5 hide\">{{request_info.reason_for_cancel}}</span>\n\t\t\t\t\t\t\t\t<span id=\"cancel_reason_trimmed\" class=\"text-color3 mr5\">{{trimString request_info.reason_for_cancel 80}}</span>\n\t\t\t\t\t\t\t\t<a id=\"cancel_reason_more\" class=\"text-link\" href=\"javascript:cancel_request.showCancelRequestedMoreInfo();\">{{h_i18n 'common.more.details.label'}}</a>\t");
out.write("\n\t\t\t\t\t\t\t{{else}}\n\t\t\t\t\t\t\t\t<span class=\"mr5\" id=\"cancel_reason\">{{request_info.reason_for_cancel}}</span>\n\t\t\t\t\t\t\t{{/if}}\n\t\t\t\t\t\t\t</span><!-- /.disp-b -->\n\t\t\t\t\t\t{{#if links.cancel_request.put}}\n\t\t\t\t\t\t\t<span class=\"disp-b mt10\">\n\t\t\t\t\t\t\t\t<span class=\"font-small mr5 sb text-color7\">{{h_i18n 'sdp.request.want.to.cancel.request'}}</span> \t");
out.write("\n\t\t\t\t\t\t\t\t<button class=\"btn btn-primary mr10\" role=\"button\" id=\"cancel_request_accept_btn\" data-cs-field=\"cancel_request\" onclick=\"cancel_request.showCancelRequestPopup({{{request_info.id}}});\">{{h_i18n 'sdp.admin.settings.yes'}}</button>\t");
out.write("\n\t\t\t\t\t\t\t\t<button class=\"btn btn-default\" role=\"button\" id=\"cancel_request_reject_btn\" data-cs-field=\"revoke_cancel\"  onclick=\"cancel_request.showRevokeCancellationPopup({{{request_info.id}}});\">{{h_i18n 'sdp.admin.settings.no'}}</button>\t\t");
out.write("\n\t\t\t\t\t\t\t</span><!-- /.disp-b -->\n\t\t\t\t\t\t{{/if}}\n\t\t\t\t    </span>\n\t\t\t\t</div>\n\t\t{{/if}}\n</script>\n");
// The contract template exists only for MSP or SCP installs, which matches the placeholder
// condition above apart from the SCP module check.
if(ServiceDeskUtil.isMSPOrSCP()) {
out.write('\n');
out.write('\t');
out.write("\n\n\n\n<!-- MSP Account Contract Info starts -->\n<script id=\"msp-req-header-det-template\" type=\"text/x-handlebars-template\">\n\t{{#if (compare request_info.accountcontract '!=' null) }}\n\t\t<div class=\"clearfix\"></div>\n\t\t<div id=\"BillingContractDetails_DIV\">\n\t\t\t<label class=\"text-muted\">{{h_i18n 'sdp.header.contract'}}:</label>&nbsp;\t");
out.write("\n\t\t\t");
// The contract name is a clickable link only when the billing contract may be changed inside a
// request. Otherwise it is plain text.
if(MSPBillingUtil.getInstance().allowBillingContractChangeInRequest()){
out.write("\n\t\t\t\t\t<a href=\"javascript:void(0);\" onClick=\"associateRequestContractClick()\" class=\"badge badge-warning sb font-base\">{{request_info.accountcontract.contractname}}</a>\n\t\t\t\t");
}else{
out.write("\n\t\t\t\t\t<span class=\"badge badge-warning sb font-base\">{{request_info.accountcontract.contractname}}</span>\n\t\t\t");
}out.write("\n\t\t\t&nbsp;\n\t\t\t{{#if request_info.accountcontract.isactivecontract}}\n\t\t\t\t<span class=\"text-success\">({{h_i18n 'sdp.msp.contract.status.active'}})</span>\t");
out.write("\n\t\t\t{{else}}\n\t\t\t\t<span class=\"text-danger\">({{h_i18n 'sdp.msp.contract.status.inactive'}})</span>\t");
out.write("\n\t\t\t{{/if}}\n\t\t\t{{#if (compare request_info.billingstatus.billingstatusname '==' \"Billed\")}}\t");
out.write("\n\t\t\t\t&nbsp;&nbsp;|&nbsp;&nbsp;\n\t\t\t\t<span class=\"Billed\">{{h_i18n 'msp.billing.status.billed'}}</span>\t");
out.write("\n\t\t\t{{else}}\n\t\t\t\t{{#unless (compare contract_info.serviceplan.plantype '==' \"Fixed Charge\")}} ");
out.write("\n\t\t\t\t\t<span class=\"sb ml10 mr5\">{{h_i18n 'sdp.msp.billable'}} :</span>");
out.write("\n\t\t\t\t\t<span class=\"text-muted\">\n\t\t\t\t\t\t{{#if request_info.is_billable}}\n\t\t\t\t\t\t\t{{h_i18n 'sdp.admin.settings.yes'}}\t");
out.write("\n\t\t\t\t\t\t{{else}}\n\t\t\t\t\t\t\t{{h_i18n 'sdp.admin.settings.no'}}\t");
out.write("\n\t\t\t\t\t\t{{/if}}\n\t\t\t\t\t</span>\n\t\t\t\t{{/unless}}\t\n\t\t\t{{/if}}\n\t\t</div>\n\t{{/if}}\n</script>\n<!-- MSP Account Contract Info ends -->");
out.write('\n');
}

// Informational alerts for a recommended template update, another user editing, pending
// dependencies, and requests whose requester id is 1.
out.write("\n\n<script id=\"static-msg-template\" type=\"text/x-handlebars-template\">\n\n\t<div class=\"alert alert-info tc mb0 pb0\" role=\"alert\" style=\"color:#333;\">\n\t\t{{#if request_info.recommend_template}}\n\t\t\t<div class=\"pb10\">\n\t\t\t\t<span class=\"cspr icon-sm info mr5\"></span>\n\t\t\t\t<span class=\"msg-content\">\n\t\t\t\t\t{{h_i18n 'sdp.request.recommend.template.update.info'}}\t");
out.write("\n\t\t\t\t</span>\n\t\t\t</div>\n\t\t{{/if}}\n\t\t{{!-- Editor's information --}}\n\t\t{{#if (compare (compare (compare request_info.is_editing_completed '==' false) '&&' request_info.editor) '&&' (compare request_info.is_trashed '!=' true))}}\n\t\t\t<div class=\"pb10\">\n\t\t\t\t<span class=\"cspr icon-sm info mr5\"></span>\n\t\t\t\t<span class=\"msg-content\">\n\t\t\t\t\t{{#if (compare request_info.editor.id '==' sdp_user.LOGGEDIN_USERID)}}\n\t\t\t\t\t\t{{h_i18n 'common.update.waiting' (h_i18n 'sdp.common.you')}}\t");
out.write("\n\t\t\t\t\t{{else}}\n\t\t\t\t\t\t{{h_i18n 'common.update.waiting' (ehtml request_info.editor.name)}}\t");
out.write("\n\t\t\t\t\t{{/if}}\n\t\t\t\t</span>\n\t\t\t</div>\n\t\t{{/if}}\n\n\t\t{{!-- Alert for pending dependency requests --}}\n\t\t{{#if (compare request_info.has_pending_dependency '&&' (compare request_info.is_trashed '!=' true))}}\n\t\t\t<div class=\"pb10\">\n\t\t\t\t<span class=\"cspr icon-sm info mr5\"></span><span class=\"text-color1 msg-content\">{{h_i18n 'sdp.requests.viewrequest.pendingdependency'}} ");
out.write("\n\t\t\t\t{{#if externalframe}}\n\t\t\t\t\t<a target=\"_blank\" href=\"/WorkOrder.do?woMode=viewWO&woID={{request_info.id}}#dependency\" >{{h_i18n \"sdp.common.clickhere\"}}</a> ");
out.write("\n\t\t\t\t{{else}}\n\t\t\t\t\t<a href=\"javascript:void(0)\" onclick=\"$req.details.changeTab('dependency');\">{{h_i18n \"sdp.common.clickhere\"}}</a> ");
out.write("\n\t\t\t\t{{/if}}\n\t\t\t\t{{h_i18n \"sdp.requests.viewrequest.dependency.detailsview\"}}</span>\t");
out.write("\n\t\t\t</div>\n\t\t{{/if}}\n\n\t\t{{!-- System as requester in case the ticket is created by unknown mail sender alert --}}\n\t\t{{#if (compare request_info.requester.id '1')}}\n\t\t\t<div class=\"pb10\">\n\t\t\t\t<span class=\"cspr icon-sm info mr5\"></span>\n\t\t\t\t<span class=\"text-color1 msg-content\">{{h_i18n \"request.createdby.unknownemail\"}}</span>\t");
out.write("\n\t\t\t</div>\n\t\t{{/if}}\n\t</div>\n</script>\n\n<script>\n\t// \"From\" attribute details\n\tvar FromStr =  \"");
// showLinkDet turns off requester links for list, merge and approval views. PrintView also hides
// details. On this page FromStr is "approval", so only the links go away.
out.print(XSSEncoder.getInstance().encodeJS(FromStr));
// trimString shortens only strings longer than the limit. For example, a 120-character reason with
// limit 80 is truncated, while a 60-character one is returned unchanged.
out.write("\";\n\tvar showLinkDet = true;\n\tvar showDetails = true;\n\tif(FromStr != null && (FromStr == \"ListRequest\" || FromStr == \"MergeRequest\" || FromStr == \"approval\")) {\n\t  showLinkDet = false;\n\t}\n\tif(FromStr != null && (FromStr == \"PrintView\")) {\n\t  showLinkDet = false;\n\t  showDetails = false;\n\t}\n\n\t$req.details.renderWOHeaderDetails();\n\tHandlebars.registerHelper('trimString', function(str, length) {\t//NO I18N\n\t\tif(str.length > length) {\n\t\t\treturn str.truncate(length);\n\t\t}\n\t\treturn str;\n\t});\n</script>\n");
out.write("\n</div>\n\n\n<div class=\"bg-blue nm-info\" style=\"height:calc(100vh - 120px)\">\n<div class=\"right-panel\">\n<div id=\"right-scroll-content\" class=\"right-scroll-content\" style=\"height: ");
 // The scroll area gives up 40 px more height when the pending-clarification banner is visible:
 // 255 px subtracted instead of 215 px.
 if(pending_count > 0 ){ 
out.write("calc(100vh - 255px)");
 } else{ 
out.write("calc(100vh - 215px)");
} 
out.write(" \"> ");
out.write("\n<div class=\"disp-t nmi-panel-ow\">\n");
// The zia_bot source skips the cancel notice, the mandatory-comment setup and the approvals
// history scripts.
if(!"zia_bot".equals(from)){
out.write("\n<div id=\"request_cancel_div\" class=\"hide\"></div>\n\n");
// When comments are mandatory, the approval heading gets an asterisk and the client flags are set.
// A specific action, meaning any value other than "all", also gets an info icon with an
// explanatory tooltip.
if(mandateApprovalComments){
out.write("\n<script type=\"text/javascript\">\n\tjQuery(\"#CurrentApprovalDetails\").append(\"<span class='mandatory'>*</span>\");\n\tmandateApprovalComments = true;\n\tactionForMandateComments='");
out.print(xssEncoder.encodeJS(actionForMandateComments));
out.write("';\n\tif(\"all\"!=actionForMandateComments){\n\t\tjQuery(\"#CurrentApprovalDetails\").append(\"<span id='mandateCommentsInfo' aria-hidden='true' class='cspr icon-sm info ml5' rel='uitooltip-track' title=></span>\");\n\t\tjQuery('#mandateCommentsInfo').attr('title',getMessageForKey(\"approval.empty.comment.info\"));\t\n\t}\n</script>\n");
}

// History is shown when either setting is on. Logged-in users are matched by their own id and
// anonymous visitors by the approver resolved from the key. An empty list hides the history box on
// document ready.
if( ServiceDeskUtil.getInstance().getGlobalConfigParamValueAsBooleanLiteral( "RequestFeatures", "ShowPreviousApprovals" )||ServiceDeskUtil.getInstance().getGlobalConfigParamValueAsBooleanLiteral( "ApprovalPreview", "SHOW_PENDING_APPROVALS" )) {
	
	JSONArray approvalsList;
	if( loggedInUserId != null ) {
		approvalsList = RequestMLAUtil.getInstance().getApprovalsListForActionPage(Long.parseLong(itemId), loggedInUserId);
	}
	else{
		approvalsList = RequestMLAUtil.getInstance().getApprovalsListForActionPage(Long.parseLong(itemId), RequestMLAUtil.getInstance().getApproverId(key));
	}

out.write("\n         <script src=\"/scripts/approval.js?");
out.print(buildNum);
out.write("\"></script>\n\t\t\t<script src=\"/scripts/hbs-template-approval.js?");
out.print(buildNum);
out.write("\"></script>\n            <script type=\"text/javascript\">\n\t\t\tvar approvalsArr=JSON.parse('");
out.print(xssEncoder.encodeJS(String.valueOf(approvalsList)));
out.write("');\n\t\t\tjQuery(document).ready(function(){\n\t\t\t\tif (approvalsArr.length > 0) {\n\t\t\t\t\tprev_approval.initTC(approvalsArr);\n\t\t\t\t} else {\n\t\t\t\t\tjQuery(\"#previousApprovalsDiv\").hide();\n\t\t\t\t}\n\t\t\t});\n\t\t\t</script>\n            ");

}
}

//Model object setup starts here

Long userid = ServiceDeskUtil.getInstance().getUserId();
// requesterId stays null unless the anonymous path below finds it in the API response. It is then
// sent to the preview include as the text "null".
Long requesterId = null;
if(userid == null){
	//Must be approval key
	HashMap parent = new HashMap();
	// Anonymous visits have no session data, so the request details are fetched through an
	// internal API call. Its input is a two-step chain: the requests entity with this id, then
	// request_detail.
	parent.put("entity","requests");
	parent.put("id",new Long(itemId));

	LinkedList inputLinkedList = new LinkedList(); //NO I18N
	inputLinkedList.add(parent);

	parent = new HashMap();
	parent.put("entity","request_detail");
	inputLinkedList.add(parent);

	JSONArray includeParam = new JSONArray();
	includeParam.put("metainfo");
	includeParam.put("conversations"); //NO I18N
	includeParam.put("request_template"); //NO I18N
	includeParam.put("requester_detail");

	// The includes ask for meta info, conversations, the template and requester details. The
	// approval key travels with them so the call can be authorized without a login.
	JSONObject includeJSON = new JSONObject(); //NO I18N
	includeJSON.put("includes", includeParam);
	includeJSON.put("approvalKey", key);

	JSONObject output =  SDPAPIV2Util.getInstance().makeInternalAPIV3Call("GET", inputLinkedList, includeJSON, request);
	// Each nesting level is checked before it is read, so a response without requester data leaves
	// requesterId null instead of throwing.
	if(output.has("request_detail") && output.getJSONObject("request_detail").has("request") && output.getJSONObject("request_detail").getJSONObject("request").has("requester") && output.getJSONObject("request_detail").getJSONObject("request").getJSONObject("requester").has("id")){ //NO I18N
		requesterId = output.getJSONObject("request_detail").getJSONObject("request").getJSONObject("requester").getLong("id");
	}

// The whole response is handed to scripts as reqDataFromApprove, escaped for a single-quoted
// string and parsed in the browser.
out.write("\n\t\t<script type=\"text/javascript\">\n\t\t\tvar reqDataFromApprove=JSON.parse('");
out.print(xssEncoder.encodeJS(String.valueOf(output)));
out.write("');\n\t\t</script>\n    ");

}
else{
	// A logged-in user who names a portal they cannot access gets a warning, and the page stops
	// before any request data is loaded.
	if(portalId!=null && !MDHSettings.getInstance().hasUserAccessToThisPortal(portalId)){

out.write("\n    \t<div class=\"alert alert-warning icon\" role=\"alert\">\n    \t\t<span class=\"msg\">");
out.print(bnd.getString("approval.request.no.access.portal.info"));
out.write("</span>\n    \t</div>\n    \t");

    	return;
    }
}
			// Loads the request's form values onto the request. The WOProp and nonViewableFields
			// attributes are read from the request right after this call.
			WorkOrderUtil.getInstance().setRequestFormValues(new Long(itemId), request);

       
       		TreeSet nonViewSet = (TreeSet)request.getAttribute("nonViewableFields");
       		Hashtable woProp = (Hashtable)request.getAttribute("WOProp");
       		Long woId = new Long(itemId);
       		if(woProp!=null)
       		{
       			Long tmpId = (Long)woProp.get("TEMPLATEID");
       			
       			// Only service requests get catalog resources and cost data. WOProp must be
       			// present to obtain the template id.
       			if (HdServiceDeskUtil.getInstance().isServiceRequest(new Long(itemId))) {
       				JSONObject workorderResJSON= ServiceCatalogUtil.getInstance().getWorkOrderResources(tmpId,woId, true);
       				if (workorderResJSON != null) {
       					request.setAttribute("SERVICE_RESOURCES", workorderResJSON);
       				}
       				//for service request
       				//cost will hide if all condition false and will show if any one conditioin true
       				Double requestServiceCost = ServiceTemplateUtil.getInstance().getWorkorderServiceCost(woId);
       				String userToViewCostInfo = GlobalConfigUtil.getInstance().getGlobalConfigValue("UserTypesToView","ServiceCost");
       				// Cost is shown when a service cost exists and either the visibility setting
       				// is not "None" or the logged-in user is a technician.
       				if (requestServiceCost != null && (!"None".equals(userToViewCostInfo) || (loggedInUserId != null && ServiceDeskUtil.getInstance().isTechnicianCheck(loggedInUserId)))) {
       					ArrayList costDetails = ServiceTemplateUtil.getInstance().getTemplateCostDetails(tmpId);
       					// An empty cost list becomes [cost, ""]. A non-empty one keeps its other
       					// entries and has its first entry replaced by the request's own cost. For
       					// example, [10.0, "note"] with cost 25.0 becomes [25.0, "note"].
       					if (costDetails.isEmpty()) {
       						costDetails.add(requestServiceCost);
       						costDetails.add("");
       					} else {
       						costDetails.set(0, requestServiceCost);
       					}
       					request.setAttribute("templateCostInfo", costDetails);
       				}
       			}
       			// The default preview view from the ApprovalPreview config is passed to the
       			// include as trimmed_details.
       			String trimmed_details = GlobalConfigUtil.getInstance().getGlobalConfigValue("DEFAULT_VIEW","ApprovalPreview");

// The zia_bot source gets a plain wrapper without the fixed-height scrolling container.
if(!"zia_bot".equals(from)){
out.write("\n\t\t\n\t\t<div style=\"width:100%;display:block;vertical-align:bottom;height: calc(100vh - 250px);overflow: auto;\" class=\"request-approve-details\">\n\t\t");

}
else{

out.write("\n\t\t\t<div style=\"display:block;vertical-align:bottom;\">\n\t\t");


}

out.write("\n\t\t\t<table width=\"100%\" cellpadding=\"3\" cellspacing=\"0\" border=\"0\">\n\t\t\t\t");
// Includes the print preview without flushing first. Each value is HTML-attribute-encoded and then
// URL-encoded with the request's character encoding, and requester_id is sent as its string form.
org.apache.jasper.runtime.JspRuntimeLibrary.include(request, response, "../workorder/WOPrintPreview.jsp?" + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode("trimmed_details", request.getCharacterEncoding())+ "=" + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode(String.valueOf(xssEncoder.encodeHTMLAttribute(trimmed_details)), request.getCharacterEncoding())+ "&" + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode("approval_key", request.getCharacterEncoding())+ "=" + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode(String.valueOf(xssEncoder.encodeHTMLAttribute(key)), request.getCharacterEncoding())+ "&" + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode("requester_id", request.getCharacterEncoding())+ "=" + org.apache.jasper.runtime.JspRuntimeLibrary.URLEncode(String.valueOf(requesterId), request.getCharacterEncoding()), out, false);
// The history box is filled on the client by prev_approval.initTC from approvalsArr, or hidden
// when that list is empty.
out.write("\n\t\t\t</table>\n\t\t\t<iframe name=\"RequestFrame\" class='hide' src='/framework/html/blank.html'></iframe>\n\t\t</div>\n\t\t</div>\n\t\t\n\t\t\n\t\t<div class=\"whitebg m10 mb0 mt0\">\n\t\t\t\t<div id=\"previousApprovalsDiv\" style=\"border: 1px solid #e1e6fa;\">\n\t\t\t\t\t<div>\n\t\t\t\t\t\t<h4 class=\"m0 p10\">");
out.print(bnd.getString("sdp.itil.common.service.approvaldetails"));
out.write("</h4>\n\t\t\t\t\t\t<hr class=\"m0\">\n\t\t\t\t\t</div>\n\t\t\t\t\t<div class=\"p20\">\n\t\t\t\t\t\t<div class=\"listview p0 brdtop0\">\n\t\t\t\t\t\t\t<div class=\"tablelist\" id=\"previous_approvals_div\" style=\"max-height: 200px; overflow: auto;\"></div>\n\t\t\t\t\t\t</div>\n\t\t\t\t\t</div>\n\t\t\t\t</div>\n\t\t</div>\n\n\t\t<div class=\"accordion-log conv-stage p10\">\n\t\t\t<div class=\"whitebg p15\">\n\t\t\t\t\n\t\t\t\t\t");
out.write("\n\n\n\n\n\n\n\t<div id=\"approval-conversations-wrap\" class=\"pos-rel\" style=\"display: none;\"></div>\n\n<!-- COMMON SVG SPRITE DEFINITION -->\n<div id=\"common-svg-code\" class=\"hide\"></div>\n<!--/ COMMON SVG SPRITE DEFINITION -->\n\n");
 
// Decides whether the approval conversation shows approver features. It passes null as the second
// argument.
boolean isApprover = RequestMLAUtil.getInstance().isApproverOfRequest( request_id, null );

out.write("\n\n<script type=\"text/javascript\">\t\n\tvar isApprover = ");
out.print(isApprover);
out.write(";\n\tvar requester_id =  ");
out.print(requester_id);
out.write(";\n\n\t$req.appr_convos.init();\n\n\tjQuery(document).ready(function(){\n\t  jQuery(\"#common-svg-code\").load('/images/shadow/ui-common-shadow.html'); //NO I18N\n\t});\n</script>");
// The form posts to action1 and carries the key, USERID, BY and woID as hidden fields. The Action
// field is left empty for the client to fill, and the CSRF pair comes from the server, so the post
// validates without the client helpers.
out.write("\n\t\t\t\t\n\t\t\t</div>\n\t\t</div>\n\n\t\t</div>\n\n\t\t<div class='nminfo-footer bgblue-br whitebg radius-bottom scroll-shadow'>\n\t\t\t\t<form action=\"");
out.print(action1);
out.write("\" name=\"ApproveReq\"  method=\"POST\">\n\t\t\t\t\t<input type=\"hidden\" name=\"KEY\" value=\"");
out.print(xssEncoder.encodeHTMLAttribute(key));
out.write("\"/>\n\t\t\t\t\t<input type=\"hidden\" name=\"USERID\" value=\"");
out.print(xssEncoder.encodeHTMLAttribute(userId));
out.write("\"/>\n\t\t\t\t\t<input type=\"hidden\" name=\"BY\" value=\"");
out.print(xssEncoder.encodeHTMLAttribute(by));
out.write("\"/>\n\t\t\t\t\t<input type=\"hidden\" name=\"ITEMID\" value=\"");
out.print(xssEncoder.encodeHTMLAttribute(itemId));
out.write("\"/>\n\t\t\t\t\t<input type=\"hidden\" name=\"Action\" id=\"action\" class=\"hide\">\n\t\t\t\t\t<input type=\"hidden\" name=\"");
out.print(SecurityUtil.getInstance().getCSRFParamName(request));
out.write("\" value=\"");
out.print(SecurityUtil.getInstance().getCSRFParamValue(request));
// Comments are limited to 500 characters. The warning under the box appears once the length
// reaches 500.
out.write("\" />\n\t\t\t\t\t<div class=\"disp-b pos-rel\"> \n\n\t\t\t\t\t\t<div id=\"ConfirmAlert\" class=\"pos-abs left0\" role=\"alert\" style=\"top: -50px; display: none;\">\n\t\t\t\t\t\t<div class=\"pt0\">\n\t\t\t\t\t        <div class=\"p10 rounded5 bg-warning nmi-warning\" id=\"warningText\">\n\t\t\t\t\t            <span class=\"msg\" id=\"cmt-txt\"><p class=\"mb0\"></p></span>\n\t\t\t\t\t        </div>\n\t\t\t\t\t    </div>\n\t\t\t\t\t</div>\n\t\t\t\t\t\t<textarea maxlength=\"500\" class=\"form-control apprtxtarea\" autofocus=\"true\" placeholder=\"");
out.print(bnd.getString("sdp.project.gantt.actionattribute.addcomments"));
out.write("\" spellcheck=\"false\" name=\"COMMENTS\"></textarea>\n\t\t\t\t\t\t<span id=\"maxlen-error\" class=\"text-danger alert-danger font-small p5 right0 pos-abs hide\" style=\"top: 60px;\">");
out.print(bnd.getString("form.character.maximumlength.alert", new Object[]{Integer.valueOf(500)}));
// Both buttons call the same validator. The boolean picks approve or reject, and the
// mandatory-comment flags decide whether an empty comment is refused.
out.write("</span>\n\t\t\t\t\t</div>\n\t\t\t\t\t<div class=\"disp-b mt10\">\n\t\t\t\t\t\t<input type=\"button\" id=\"approve\"  onclick=\"return validateApprovalForm(this.form, true,mandateApprovalComments,actionForMandateComments);\"value=\"");
out.print(bnd.getString("sdp.approve.action"));
out.write("\" class=\"btn btn-success rounded3 mr10 pl15 pr15\">\n\t\t\t\t\t\t<input type=\"button\" id=\"reject\"  onclick=\"return validateApprovalForm(this.form, false,mandateApprovalComments,actionForMandateComments);\"value=\"");
out.print(bnd.getString("sdp.approve.reject"));
out.write("\" class=\"btn btn-danger rounded3 mr10 pl15 pr15\">\n\n\t\t\t\t\t\t");
// The clarification button is left out when the requester is the approver, since the request would
// be asking itself.
if( !requester_id.equals( approverId ) ){
out.write("\n\t\t\t\t\t\t<input type=\"button\"approval-act-btn=true class=\"btn btn-theme-default rounded3 pl15 pr15\"  id=\"nmi-submit\" onclick=\"return $req.appr_convos.addOrEditClarification(false,this.form);\"value=\"");
out.print(bnd.getString("sdp.approve.needclarification"));
out.write("\"></input>\n\t\t\t\t\t\t");
}
// Shows a cancellation notice when cancellation was requested and the status is not Cancelled.
// Reasons over 100 characters are truncated to 100 with a link to the full text, and names and
// reasons are HTML-escaped before insertion.
out.write("\n\t\t\t\t\t</div>\n\t\t\t\t</form>\n\t\t</div>\n\n\t\t</div>\n\t\t</div>\n\t\t<script>\n\t\t\tfunction checkForCancelRequestedInfo(){\n\t\t\t\tif($req.details.request_info.cancel_requested && ($req.details.request_info.status.internal_name != 'Cancelled')){\n\t\t\t\t\tvar content = '<div class=\"alert alert-warning icon \" role=\"alert\" data-id=\"cr-alertwarn\"><span class=\"msg\"> <span class=\"disp-b mb5\"><span class=\"font-medium mr10 text-color7\">';\n\t\t\t\t\tcontent += getMessageForKey(\"sdp.request.requested.for.cancel.title\") + '</span><span class=\"text-color5 mr10\">' + getMessageForKey(\"sdp.purchase.history.by\")+': <b>' + e_html($req.details.request_info.cancel_requested_by.name) +'</b></span><span class=\"text-color5 mr10\">';\n\t\t\t\t\tcontent += getMessageForKey(\"sdp.condition.13\") + ': <b>' + $req.details.request_info.cancel_requested_time.display_value + '</b></span><span class=\"text-color5 mr10\"></span></span><span class=\"disp-b\">';\n\t\t\t\t\tcontent += '<span class=\"font-small mr3 sb text-color7\">' + getMessageForKey(\"sdp.request.cancel.requesting.reason\") +':</span>';\n");
out.write("\t\t\t\t\tif($req.details.request_info.reason_for_cancel.length > 100) {\n\t\t\t\t\t\tcontent += '<span id=\"cancel_reason\" class=\"text-color3 mr5 hide\">' + e_html($req.details.request_info.reason_for_cancel ) +'</span>';\n\t\t\t\t\t\tcontent += '<span id=\"cancel_reason_trimmed\" class=\"text-color3 mr5\">' + e_html($req.details.request_info.reason_for_cancel.truncate(100)) +'</span> <a id=\"cancel_reason_more\" class=\"text-link\" href=\"javascript:cancel_request.showCancelRequestedMoreInfo();\">' + getMessageForKey(\"common.more.details.label\") +'...</a>';\n\t\t\t\t\t}else {\n\t\t\t\t\t\tcontent += '<span class=\"text-color3 mr5\" id=\"cancel_reason\">' + e_html($req.details.request_info.reason_for_cancel) +'</span>';\n\t\t\t\t\t}\n\t\t\t\t\tcontent += '</span></span></div>';\n\t\t\t\t\tjQuery(\"#request_cancel_div\").removeClass('hide').html(content);\n\t\t\t\t}\n\t\t\t}\n\t\t\tcheckForCancelRequestedInfo();\n\t\t\t</script>\n\t");
}
// Buttons marked approval-act-btn are disabled while the comment box is empty. With action
// "reject", only reject and the clarification button are affected. With "all", approve is affected
// too. Without mandatory comments, only the clarification button is.
out.write("\n</body>\n<script>\njQuery(document).ready(function() {\n\t if(mandateApprovalComments)\n    {\n    \tif(actionForMandateComments == \"reject\")\n    \t{\n    \t\tjQuery(\"#reject\").attr(\"approval-act-btn\",true);\n    \t}\n    \telse if(actionForMandateComments == \"all\")\n    \t{\n    \t\tjQuery(\"#approve,#reject\").attr(\"approval-act-btn\",true);\n    \t}\n    }\n\n    jQuery('[name=\"COMMENTS\"]').off('input').on('input',function(e) // No I18N\n\t {\n\t   toggleInfoAlert();\n\t   var len = e.target.value.length;\n\t   var isDisable = len ? false : true;\n\t   jQuery('[approval-act-btn=true]').attr(\"disabled\",isDisable);\n\t   if(len>=500){\n\t\t   jQuery(\"#maxlen-error\").removeClass(\"hide\");// No I18N\n\t   }\n\t   else{\n\t\t   jQuery(\"#maxlen-error\").addClass(\"hide\");// No I18N\n\t   }\n\t });\n\t \n    /* for non login page, the inline request call within 30 sec of page load.\n     * Other wise the inline image would broken, so we need to expand the conversation full on the approval page\n     */\n     if($req.details.conv)\n     {\n    var afterLoadConversations = $req.details.conv.config.afterLoadConversations;\n");
// Wraps the conversation loader so the original callback runs first. 101 ms later, the
// conversations heading is clicked to expand the thread on this page.
out.write("    $req.details.conv.config.afterLoadConversations = function() {\n        afterLoadConversations();\n        // After the WODetails's setTimeout triggered, we need to call our trigger\n        setTimeout(function() {\n            jQuery(\"#conversations-content .panel-heading\").trigger(\"click\");\n        }, 101);\n    };\n     }\n});\n</script>\n</div>");
}
        } catch (java.lang.Throwable t) {
            // SkipPageException ends the page quietly. For any other error, partial output is
            // flushed if already committed, or cleared otherwise, before the page context handles
            // the error. Without a context, the error is wrapped in a ServletException.
            if (!(t instanceof javax.servlet.jsp.SkipPageException)){
                out = _jspx_out;
                if (out != null && out.getBufferSize() != 0)
                    try {
                        if (response.isCommitted()) {
                            out.flush();
                        } else {
                            out.clearBuffer();
                        }
                    } catch (java.io.IOException e) {}
                if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
                else throw new ServletException(t);
            }
        } finally {
            // Always returns the page context to the factory, including after early returns and
            // errors.
            _jspxFactory.releasePageContext(_jspx_page_context);
        }
    }
}
