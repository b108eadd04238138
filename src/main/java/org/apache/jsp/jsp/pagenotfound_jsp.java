/*
 * Serves the not-found error page. It sets the status, writes a title and a head whose content
 * depends on whether a user id is bound to the current thread, and then writes a fixed 404 body
 * with localized messages and back and home links. For a signed-in user it embeds the user,
 * application and feature-status JSON as parsed browser globals and loads license-specific and
 * direction-specific scripts and stylesheets. It also installs client hooks that keep the portal
 * and account cookies and request headers current and that add the CSRF parameter to forms and
 * write requests. For other visitors it links only static stylesheets, using right-to-left
 * variants for Arabic or Hebrew locales.
 */
package org.apache.jsp.jsp;

import com.adventnet.servicedesk.asset.util.AssetUtil;
import com.adventnet.servicedesk.cmdb.util.CMDBUtil;
import com.adventnet.servicedesk.server.utils.SDDataManager;
import com.adventnet.servicedesk.setup.util.UserAdminUtil;
import com.adventnet.servicedesk.utils.GlobalConfigUtil;
import com.adventnet.servicedesk.utils.HeaderAccount;
import com.adventnet.servicedesk.utils.I18NUtil;
import com.adventnet.servicedesk.utils.ResourcesUtil;
import com.adventnet.servicedesk.utils.SDResourceBundle;
import com.adventnet.servicedesk.utils.ServiceDeskUtil;
import com.manageengine.mdh.MDHSettings;
import com.manageengine.mdh.MDHThreadLocal;
import com.manageengine.servicedesk.framework.util.SDRequestWrapper;
import com.manageengine.servicedesk.security.SecurityUtil;
import com.manageengine.servicedesk.security.XSSEncoder;
import com.manageengine.servicedesk.utils.FeatureConfigurator;

import java.util.Locale;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletResponse;

import org.json.JSONObject;

public final class pagenotfound_jsp extends org.apache.jasper.runtime.HttpJspBase
    implements org.apache.jasper.runtime.JspSourceDependent,
                 org.apache.jasper.runtime.JspSourceImports {

  private static final javax.servlet.jsp.JspFactory _jspxFactory = javax.servlet.jsp.JspFactory.getDefaultFactory();

  /**
   * Maps each included fragment path to the Long that Jasper compares when deciding whether this
   * page is stale; getDependants hands the map out as is.
   */
  private static java.util.Map<java.lang.String,java.lang.Long> _jspx_dependants;

  /**
   * Package and class import sets that Jasper reads back through getPackageImports and
   * getClassImports, for example when resolving names in expressions.
   */
  private static final java.util.Set<java.lang.String> _jspx_imports_packages;

  private static final java.util.Set<java.lang.String> _jspx_imports_classes;

  static {
    _jspx_dependants = new java.util.HashMap<java.lang.String,java.lang.Long>(2);
    _jspx_dependants.put("/jsp/updateCurrentPortal.jspf", Long.valueOf(1687174273000L));
    _jspx_dependants.put("/jsp/SDPIncludes.jspf", Long.valueOf(1687174273000L));
  }

  static {
    _jspx_imports_packages = new java.util.HashSet<>();
    _jspx_imports_packages.add("javax.servlet");
    _jspx_imports_packages.add("com.adventnet.servicedesk.utils");
    _jspx_imports_packages.add("java.util");
    _jspx_imports_packages.add("com.adventnet.asset");
    _jspx_imports_packages.add("com.adventnet.ds.query");
    _jspx_imports_packages.add("javax.servlet.http");
    _jspx_imports_packages.add("java.io");
    _jspx_imports_packages.add("com.manageengine.servicedesk.security");
    _jspx_imports_packages.add("com.adventnet.persistence");
    _jspx_imports_packages.add("javax.servlet.jsp");
  }

  static {
    _jspx_imports_classes = new java.util.HashSet<>();
    _jspx_imports_classes.add("com.adventnet.servicedesk.utils.SDResourceBundle");
    _jspx_imports_classes.add("com.adventnet.servicedesk.common.StringUtil");
    _jspx_imports_classes.add("com.manageengine.servicedesk.setup.util.CSSUtil");
    _jspx_imports_classes.add("com.adventnet.servicedesk.setup.util.UserAdminUtil");
    _jspx_imports_classes.add("com.adventnet.servicedesk.cmdb.util.CMDBUtil");
    _jspx_imports_classes.add("com.adventnet.servicedesk.utils.GlobalConfigUtil");
    _jspx_imports_classes.add("com.manageengine.servicedesk.framework.util.SDRequestWrapper");
    _jspx_imports_classes.add("com.manageengine.mdh.MDHConstants");
    _jspx_imports_classes.add("com.manageengine.servicedesk.utils.FeatureConfigurator");
    _jspx_imports_classes.add("java.text.MessageFormat");
    _jspx_imports_classes.add("com.manageengine.mdh.MDHSettings");
    _jspx_imports_classes.add("com.manageengine.servicedesk.security.XSSEncoder");
    _jspx_imports_classes.add("com.adventnet.servicedesk.utils.ServiceDeskUtil");
    _jspx_imports_classes.add("org.json.JSONObject");
    _jspx_imports_classes.add("com.adventnet.servicedesk.server.utils.SDDataManager");
    _jspx_imports_classes.add("com.manageengine.servicedesk.utils.AccountThreadLocal");
    _jspx_imports_classes.add("com.manageengine.mdh.MDHThreadLocal");
    _jspx_imports_classes.add("com.adventnet.persistence.DataAccessException");
  }

  /**
   * Pool of Struts bean:define handlers; it is created in _jspInit, lent out for the homePageURL
   * definition and released in _jspDestroy.
   */
  private org.apache.jasper.runtime.TagHandlerPool _jspx_tagPool_bean_define_value_id_type;

  /**
   * Both lazily built helpers are volatile so the double-checked locking in their getters
   * publishes a fully built object to other request threads.
   */
  private volatile javax.el.ExpressionFactory _el_expressionfactory;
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
   * Builds the EL expression factory from the servlet context on first use; the second null check
   * inside the lock stops two racing threads from each creating one.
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
   * Same double-checked lazy pattern as the expression factory, obtaining the instance manager
   * used to release tag handlers that are not returned to the pool.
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

  /**
   * Runs once before any request, so the tag pool exists whenever _jspService borrows from it.
   */
  public void _jspInit() {
    _jspx_tagPool_bean_define_value_id_type = org.apache.jasper.runtime.TagHandlerPool.getTagHandlerPool(getServletConfig());
  }

  /**
   * Releases every pooled tag handler when the page is taken out of service; any request after
   * this would find no usable pool.
   */
  public void _jspDestroy() {
    _jspx_tagPool_bean_define_value_id_type.release();
  }

  /**
   * Renders the page in one pass into an 8192-byte auto-flushing buffer. The early returns after
   * SKIP_PAGE or a popup authentication, and any thrown error, all pass through the finally block
   * that releases the page context.
   */
  public void _jspService(final javax.servlet.http.HttpServletRequest request, final javax.servlet.http.HttpServletResponse response)
        throws java.io.IOException, javax.servlet.ServletException {

    final javax.servlet.jsp.PageContext pageContext;
    javax.servlet.http.HttpSession session = null;
    javax.servlet.jsp.JspWriter out = null;
    final java.lang.Object page = this;
    javax.servlet.jsp.JspWriter _jspx_out = null;
    javax.servlet.jsp.PageContext _jspx_page_context = null;

    // A throwable stored on the request means the page is handling an error rather than a missing
    // resource, so the status becomes 500 before anything is written.
    Throwable exception = org.apache.jasper.runtime.JspRuntimeLibrary.getThrowable(request);
    if(exception != null) {
        response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
    }

    try {
      response.setContentType("text/html; charset=UTF-8");
      // Arguments: no error page, a session is required (so session below is non-null), an
      // 8192-byte buffer and auto flush.
      pageContext = _jspxFactory.getPageContext(this, request, response, null, true, 8192, true);
      _jspx_page_context = pageContext;
      pageContext.getServletContext();
      pageContext.getServletConfig();
      session = pageContext.getSession();
      out = pageContext.getOut();
      _jspx_out = out;

out.write('\n');

// A forward, include or error dispatch keeps the status already chosen, for example 500 from the
// throwable check or the container's own 404. A browser hitting this URL directly gets 404.
if (javax.servlet.DispatcherType.REQUEST.equals(request.getDispatcherType())) //Only direct requests get the 404 status
{
    response.setStatus(HttpServletResponse.SC_NOT_FOUND);
}
out.write("\n\n\n<title>");
// The product name is written into the title unencoded and before any DOCTYPE, for both signed-in
// and anonymous visitors.
out.print(SDDataManager.getInstance().getProductName(request));
out.write("</title>\n\n\n\n");
  // The bean:define tag stores homePageURL as a page-scope String attribute, which is read back
  // below and printed in the home link at the bottom of the body.
  org.apache.struts.taglib.bean.DefineTag _jspx_th_bean_define_0 = (org.apache.struts.taglib.bean.DefineTag) _jspx_tagPool_bean_define_value_id_type.get(org.apache.struts.taglib.bean.DefineTag.class);
  boolean _jspx_th_bean_define_0_reused = false;
  try {
    _jspx_th_bean_define_0.setPageContext(_jspx_page_context);
    _jspx_th_bean_define_0.setParent(null);
    _jspx_th_bean_define_0.setId("homePageURL");
    // Asset-only builds link home to /AssetHomePage.do; every other build links to /HomePage.do.
    _jspx_th_bean_define_0.setValue(ServiceDeskUtil.getInstance().isAssetBuild()?"/AssetHomePage.do":"/HomePage.do");
    _jspx_th_bean_define_0.setType("java.lang.String");
    _jspx_th_bean_define_0.doStartTag();
    // SKIP_PAGE ends the request here; the finally below still returns or releases the handler.
    if (_jspx_th_bean_define_0.doEndTag() == javax.servlet.jsp.tagext.Tag.SKIP_PAGE) {
      return;
    }
    // The handler goes back to the pool only after a normal end; the reused flag tells releaseTag
    // not to destroy it a second time.
    _jspx_tagPool_bean_define_value_id_type.reuse(_jspx_th_bean_define_0);
    _jspx_th_bean_define_0_reused = true;
  } finally {
    org.apache.jasper.runtime.JspRuntimeLibrary.releaseTag(_jspx_th_bean_define_0, _jsp_getInstanceManager(), _jspx_th_bean_define_0_reused);
  }
  String homePageURL = null;
  // findAttribute searches page, request, session and application scopes in order, so the
  // page-scope value set by the tag is the one found.
  homePageURL = (java.lang.String) _jspx_page_context.findAttribute("homePageURL");
out.write("\n<meta http-equiv=\"X-UA-Compatible\" content=\"IE=Edge\">\n<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">\n<meta charset=\"utf-8\">\n");

// The bundle and build number are taken before the branch because both paths use them: the body
// text reads bnd_local, and the anonymous stylesheets use buildNum_local as a cache-busting query
// string.
SDResourceBundle bnd_local = new SDResourceBundle(request);
String buildNum_local = SDDataManager.getInstance().getBuildNumber();
// A non-null thread-bound user id selects the full signed-in head; otherwise only the static
// stylesheets in the else branch are written.
if( MDHThreadLocal.getUserId() != null )
{
	request.removeAttribute("JS_CSS_LOADED"); //Force the common scripts and styles to be written for this page
    out.write("\n    \t");
    // Only the signed-in path writes a DOCTYPE and opening html and head tags; the anonymous path
    // relies on the closing head written after both branches.
    out.write("<!DOCTYPE html>\n<html>\n<head>\n<meta http-equiv=\"X-UA-Compatible\" content=\"IE=Edge\">\n\n\n\n\n\n\n\n\n\n\n\n\n\n");


	// Common page setup for logged-in users: user, app and feature details plus shared scripts and styles
	boolean isMDHSetup = MDHSettings.getInstance().isMDHSetup() || MDHSettings.getInstance().getAccessiblePortals().size() > 1  ;

	// These three objects are later serialized into the page as parent.sdp_user, parent.sdp_app
	// and parent.sdp_feature_status, which the later scripts read.
	JSONObject sdp_user_obj = ServiceDeskUtil.getInstance().getSDPObject( request );
	JSONObject sdp_app_obj = ServiceDeskUtil.getInstance().getSDPDetails( request );
	JSONObject feature_status_obj = FeatureConfigurator.getInstance().getFeaturesStatus();
	// optBoolean yields false when IS_MSP is absent instead of throwing.
	boolean isMSPLicense = sdp_app_obj.optBoolean("IS_MSP");
	boolean isSCPLicense = ServiceDeskUtil.isSCPLicense();
	ServiceDeskUtil.isMSPOrSCP();

	XSSEncoder xssEncoder = XSSEncoder.getInstance(); //No I18N

	String loginname = null;
    Long userID = null;
	String utype = null;
    Long accountID = null;

    Long sdUserId = null;
	String sdUserType = null;
    String userType = null;
 	String isFirstLogin = (String)session.getAttribute("isFirstLogin");
	boolean externalframe = false;
	HeaderAccount mspHeaderAcc = null;
	// getLong and getString throw when a key is missing. A throw skips the remaining assignments,
	// leaving those fields null or false, and rendering continues.
	try
	{
		sdUserId = sdp_user_obj.getLong("LOGGEDIN_USERID");
		sdUserType = sdp_user_obj.getString("USERTYPE");
		loginname  = sdp_user_obj.getString("LOGINNAME");
		accountID  = sdp_user_obj.getLong("ACCOUNT_ID");
        userID=sdUserId;
        utype=sdUserType;
        userType=utype;
		// Only the exact lowercase string "true" counts; "TRUE", "1" or an absent parameter leave
		// externalframe false.
		externalframe = "true".equals(request.getParameter("externalframe"));
    }catch (Exception e){}
		// The comparison ignores case and fails on a null userType. Only technicians get
		// LICENSE_INFO, and it must be added here because sdp_app_obj is serialized into the page
		// further down.
		if ( "technician".equalsIgnoreCase(userType))
		{
		    sdp_app_obj.put("LICENSE_INFO", UserAdminUtil.getInstance().getLicenseDetailsJson());
		}
    new SDRequestWrapper(request);
    new SDResourceBundle(request);
    boolean isCMDBEnabled = CMDBUtil.getInstance().isCMDBEnabled(request); //Check & get the status of CMDB enabled
	// The build number is appended to each script and stylesheet URL so browsers fetch fresh
	// copies after an upgrade.
	String buildNum = SDDataManager.getInstance().getBuildNumber();   //returns build no. of service desk
	ServiceDeskUtil.getSDAuthorizationUtil();
	String tabNameForCss = (String)request.getAttribute("tabName");
	String isNewPage = (String)request.getAttribute("isNewPage");
	Boolean fromIframe = (Boolean)request.getAttribute("fromIframe");
	// Requires both a multi-portal setup and the SDOrgAdmin role; only then is forwardfrom "ESM",
	// which is written to the client as the forwardfrom variable.
	boolean isESMDirectory = MDHSettings.getInstance().isMDHSetup() && ServiceDeskUtil.getInstance().isUserContainsRole("SDOrgAdmin");
	String forwardfrom = "";
	if(isESMDirectory){
		forwardfrom = "ESM";
	}
	ResourcesUtil.getInstance().getLocale(request);
// A null userID prints as the JavaScript literal null.
out.write("\n <script>var userID = ");
out.print(userID);
out.write(" </script>\n ");


// Missing DIRECTION makes getString throw, which aborts the page into the catch handler below. The
// value is compared case-sensitively, so only "RTL" selects right-to-left styles.
String clientDirection = sdp_user_obj.getString("DIRECTION");

// The shared scripts, styles and embedded JSON are written once per request. The attribute is set
// at the end of this block, so any later inclusion of the same markup in this request skips it.
if (request.getAttribute("JS_CSS_LOADED") == null) {

	// MSP or SCP installs load three MSP script files and a direction-specific MSP stylesheet, and
	// expose two settings as globals. Other installs get fixed defaults: schedule mandatory true,
	// topic groups false.
	if (ServiceDeskUtil.isMSPOrSCP()) {
		Boolean topicGroupEnabled = ServiceDeskUtil.getInstance().getGlobalConfigParamValueAsBooleanLiteral("SOLUTION", "TOPICGROUP");
		Boolean onholdScheduleMandatory = ServiceDeskUtil.getInstance().isOnholdScheduleMandatory(); //NO I18N

out.write("\n        <script type=\"text/javascript\" src=\"/scripts/msputils.js?build=");
out.print(buildNum );
out.write("\"></script>  ");
out.write("\n        <script type=\"text/javascript\" src=\"/scripts/MSPBilling.js?build=");
out.print(buildNum );
out.write("\"></script>  ");
out.write("\n        <script type=\"text/javascript\" src=\"/scripts/msptagutils.js?build=");
out.print(buildNum );
out.write("\"></script>  ");
out.write("\n        ");

	if(clientDirection.equals("RTL")) {
		
out.write("\n        <link href=\"/style/sdmspstyle-rtl.css?build=");
out.print(buildNum );
out.write("\" rel=\"stylesheet\" type=\"text/css\" rev=\"1.0\">\n \t\t");

	}else{ 
		
out.write("\n        <link href=\"/style/sdmspstyle.css?build=");
out.print(buildNum );
out.write("\" rel=\"stylesheet\" type=\"text/css\" rev=\"1.0\">\n\t\t ");
 
	}
	
// A null Boolean from either lookup prints as the JavaScript literal null.
out.write("\n<script>\nvar isOnholdScheduleMandatory = ");
out.print(onholdScheduleMandatory);
out.write(";\nvar isTopicGroupEnabled = ");
out.print(topicGroupEnabled);
out.write(";\nvar parentOfExtFrame;\nparentOfExtFrame=parentOfExtFrame?parentOfExtFrame:parent;\nvar isMSPOrSCP = true; </script>\n    ");

    } else {
out.write("\n        <script>\n \t    var isOnholdScheduleMandatory = true;\n\t    var isTopicGroupEnabled = false;\n\t    var isMSPOrSCP = false;\n</script>\n    ");
 }
// Both flags default to false here and are flipped by the short scripts that follow only when the
// matching license holds.
out.write("\n    <script>var isSCP=false; var isMSP = false;</script>\n    ");
 // SCP installs add scputils.js and an SCP stylesheet, choosing the -rtl variant under the same
 // RTL rule as the MSP block.
 if( (isSCPLicense ) ){ 			//No I18N
out.write("\n      <script>isSCP= true;</script>\n      <script type=\"text/javascript\" src=\"/scripts/scputils.js?build=");
out.print(buildNum );
out.write("\"></script>\t");
out.write("\n\t  ");

	if(clientDirection.equals("RTL")) {
		
out.write("\n        <link href=\"/style/scpstyle-rtl.css?build=");
out.print(buildNum );
out.write("\" rel=\"stylesheet\" type=\"text/css\" rev=\"1.0\">\n \t\t");

	}else{ 
		
out.write("\n        <link href=\"/style/scpstyle.css?build=");
out.print(buildNum );
out.write("\" rel=\"stylesheet\" type=\"text/css\" rev=\"1.0\">\n\t\t ");
 
	}
	
out.write("\n    ");

    } 
out.write("\n    ");
 if( isMSPLicense ){	//No I18N
out.write("\n      <script>isMSP= true;</script>\n    ");
 }
// The theme is applied only when a body already exists and an isDark function was loaded earlier.
out.write("\n    <script>if(document.body != null){if(typeof isDark == 'function'){if(isDark()){document.body.setAttribute('theme','dark-mode');} else{ document.body.removeAttribute('theme');} darkMode();}}</script>\n    <script>\n    if(!window.externalframe) {\n      window.externalframe = ");
out.print(externalframe);
out.write(";\n    }\n    parent = externalframe ? window : parent;\n    window.date_format='");
// The date format goes into a single-quoted JavaScript string without encoding, as the inline
// marker notes.
out.print(AssetUtil.date_format); //NO I18N
out.write("'; //NO I18N <!-- NO OUTPUTENCODING -->\n    /***********************************************\n    * AnyLink Drop Down Menu- \ufffd Dynamic Drive (www.dynamicdrive.com)\n    * This notice MUST stay intact for legal use\n    * Visit http://www.dynamicdrive.com/ for full source code\n    ***********************************************/\n    if(!parent.fromIframe){\n        var fromIframe='false';\n    }\n    var isNewpage='");
// isNewPage comes from a request attribute and is JavaScript-encoded, so a null attribute yields
// whatever encodeJS returns for null.
out.print(xssEncoder.encodeJS(isNewPage));
out.write("';//No I18N\n    var enableEncoding = true;\n    if( '");
// The system property is printed twice into string literals. When it is unset it prints "null",
// which equals neither "false" nor "no", so enableEncoding stays true.
out.print(System.getProperty("disable.xss.encode"));
out.write("' == \"false\" || '");
out.print(System.getProperty("disable.xss.encode"));
out.write("' == \"no\" )\n    {\n  enableEncoding = false;\n    }\n\n    var fromIframeAttr = ");
// A null request attribute prints null, and the client check then leaves fromIframe as set above.
out.print(fromIframe);
out.write("\n\n    if(fromIframeAttr != null && fromIframeAttr == true) {\n    \tfromIframe = true;\n    }\n\n    function isNewUIPage(){\n        var newUIpage = false;\n        var pageURL=document.URL;\n        if((pageURL.indexOf('/BarcodeScanAction.do') > -1) || (isNewpage.indexOf('true') > -1) ){\n            newUIpage = true;\n        }\n        return newUIpage;\n    }\n    /**\n     * String.prototype.trim is used in SSPBuilder.js\n     * String.prototype.trim was overriden in TableHandling.js, Utils.js and newUtils.js which slows down loading the creator builder\n     * String.prototype.nativeTrim can be used to retreive the trim prototype\n    */\n   if (!String.prototype.nativeTrim) {\n     String.prototype.nativeTrim = String.prototype.trim;\n   }\n    </script>\n    <script type=\"text/javascript\" src=\"/scripts/IncludeSDPScripts.js?build=");
out.print(buildNum);
out.write("\"></script>\n    <script type=\"text/javascript\" src=\"/components/javascript/Utils.js?build=");
out.print(buildNum);
out.write("\"></script>\n    <script>\n    parent.sdp_user= JSON.parse('");
// Each object is turned into JSON text, JavaScript-encoded so it survives inside single quotes,
// and parsed back in the browser. The globals land on parent, which is the window itself when
// externalframe is true.
out.print(XSSEncoder.getInstance().encodeJS(String.valueOf(sdp_user_obj)));
out.write("');\n    parent.sdp_app= JSON.parse('");
out.print(XSSEncoder.getInstance().encodeJS(String.valueOf(sdp_app_obj)));
out.write("');\n    parent.sdp_feature_status= JSON.parse('");
out.print(XSSEncoder.getInstance().encodeJS(String.valueOf(feature_status_obj)));
out.write("');\n    var isCMDB = '");
out.print(isCMDBEnabled);
out.write("';\n    if(typeof Ember === \"undefined\"){\n      includeSDPStyle('");
// The style and script loaders run only when Ember is not already present; they take the context
// path and the locale, build and direction from the JSON just parsed.
out.print(request.getContextPath());
out.write("', parent.sdp_user.LOCALE, parent.sdp_app.BUILD_NUMBER, parent.sdp_user.DIRECTION);\n      includeSDPScripts('");
out.print(request.getContextPath());
out.write("', true, parent.sdp_app.BUILD_NUMBER, parent.sdp_user.LOCALE, parent.sdp_app.i18n_info);\n    }\n    </script>\n  ");

    request.setAttribute("JS_CSS_LOADED", "true"); //To check if it is already loaded.
}
// Reads parent.sdp_user and parent.sdp_app, so it depends on the JSON written by the block above,
// either in this pass or earlier in the request.
out.write("\n<script>\nif(parent.sdp_user.CLIENT_CONF && parent.sdp_user.CLIENT_CONF.userTheme != undefined && parent.sdp_app.themes.IS_USER_THEME_ENABLED){\n\t\n\tparent.sdp_user.CLIENT_CONF.userTheme.nightMode ? parent.document.body.setAttribute('theme','dark-mode') : parent.document.body.removeAttribute('theme'); //NO I18N \n}\nif(window.opener && window.opener.location.href.indexOf(\"SDPOutlookAddIn.jsp\")!=-1){\n  window.close();\n}\nif(window.jQuery)\n{\n  jQuery.fn.formToJSON = function()\n  {\n    var jsonObject = {};\n    var elementArray = this.serializeArray();\n    jQuery.each(elementArray, function()\n    {\n      if (jsonObject[this.name] !== undefined)\n      {\n        if (!jsonObject[this.name].push)\n        {\n                      jsonObject[this.name] = [jsonObject[this.name]];\n                  }\n                  jsonObject[this.name].push(this.value || '');\n      }\n      else\n      {\n                  jsonObject[this.name] = this.value || '';\n            }\n        });\n        return jsonObject;\n  };\n\n  jQuery.fn.sortSelectBox = function()\n");
out.write("  {\n    var defaultText = jQuery(\"#\" + this.attr('id')+ \" option[value='-1']\").text();//NO I18N\n    var siteText = jQuery(\"#\" + this.attr('id')+ \" option[value='']\").text();//NO I18N\n    if(defaultText != \"\")\n    {\n      jQuery(\"#\" + this.attr('id')+ \" option[value='-1']\").remove();//NO I18N\n    }\n    if(siteText != \"\")\n    {\n      jQuery(\"#\" + this.attr('id')+ \" option[value='']\").remove();//NO I18N\n    }\n        var sorted_options = jQuery(\"#\" + this.attr('id') + ' option');//NO I18N\n        // sort alphabetically\n    sorted_options.sort(function(a,b)\n    {\n      var aText = a.text.toLowerCase();\n      var bText = b.text.toLowerCase();\n      return aText > bText ? 1 : aText < bText ? -1 : 0;\n        })\n    jQuery(\"#\" + this.attr('id')).find('option').remove();//NO I18N\n    if(siteText != \"\")\n    {\n      jQuery(\"#\" + this.attr('id')).append('<option value=\"\">'+siteText+'</option>');//NO I18N\n    }\n    if(defaultText != \"\")\n    {\n      jQuery(\"#\" + this.attr('id')).append('<option value=\"-1\">'+defaultText+'</option>');//NO I18N\n");
out.write("    }\n    jQuery(this).append( sorted_options );\n    jQuery(\"#\" + this.attr('id')).val(jQuery(\"#\" + this.attr('id')+ \" option:first\").val());//NO I18N\n  }\n\n\n}\nvar forwardfrom = \"");
out.print(xssEncoder.encodeJS(forwardfrom));
out.write("\";//NO I18N\nvar isMDHSetup = \"");
out.print(isMDHSetup);
out.write("\";//NO I18N\nvar isIThelpdesk = \"");
// With no helpdesk bound to the thread this prints false without consulting the IT-helpdesk
// setting.
out.print(MDHThreadLocal.getHelpdesk() != null ? MDHSettings.getInstance().isITHelpdesk(): false);
out.write("\"; //NO I18N\nvar isDefaulthelpdesk = \"");
out.print(MDHSettings.getInstance().isDefaultHelpdesk(null) ); //No I18N
out.write("\"; //NO I18N\n\nfunction setBodyFont() {\n  //setting font - any changes made here should also be done in ember applicaiton/route.js\n  var font = parent.sdp_app.themes.FONT_FAMILY; //admin set font\n  if(parent.sdp_user.CLIENT_CONF) {\n    var userTheme = parent.sdp_user.CLIENT_CONF.userTheme;\n    if(parent.sdp_app.themes.IS_USER_THEME_ENABLED && userTheme && userTheme.fontFamily) {\n      font = userTheme.fontFamily; //user personalized font\n      parent.sdp_app.CLIENT_CONF.RTA.fontFamily = font; //setting for zeditor\n    }\n  }\n  //in iframes, body not not available so using delay\n  setTimeout(function() { \n    if(document.body) {\n      document.body.style.fontFamily = font;\n    }\n\tparent.darkMode();\n  }, 1);\n  return font;\n}\n\nfunction setOSType(){\n  /*Setting class name for mac os - window scroll changes*/\n  var OSType = navigator.platform;\n  if(OSType == 'MacIntel'){\n    var HtmlRootTag = document.getElementsByTagName( 'html' )[0]; \n        HtmlRootTag.className += ' mac-os';//NO I18N\n  }\n}\n\nsetOSType();\nsetBodyFont();\n");
out.write("</script>\n");
 // The dcIntegrationUtils.js script is added only when DC settings are enabled.
 if( ServiceDeskUtil.getInstance().isDCSettingsEnabled()  ) {	//No I18N	 
out.write("\n  <script type=\"text/javascript\" src=\"/scripts/dcIntegrationUtils.js?build=");
out.print(buildNum);
out.write("\"></script>\n  ");
 }
out.write("\n\n\n");

	// After authentication in a popup, notify Teams or reload the opener and close the popup
	if( session.getAttribute("popupAuth") == Boolean.TRUE){ //No I18N
		session.removeAttribute("popupAuth");
	    // Inside Teams, success is reported through the microsoftTeams library; a plain browser
	    // popup instead reloads its opener and closes itself.
	    if (session.getAttribute("inTeams") == Boolean.TRUE) { //No I18N
		    session.removeAttribute("inTeams");
out.write("\n        <script src=\"/scripts/MicrosoftTeams.min.js\"></script>\n        <script>\n            microsoftTeams.initialize(function () {\n                microsoftTeams.authentication.notifySuccess();\n            });\n        </script>\n");
	    } else {
out.write("\n        <script>\n            window.opener.location.reload();\n            window.close();\n        </script>\n");
       }
	   // Ends the page before the 404 body is written; the outer finally still releases the page
	   // context.
	   return;
	}
out.write('\n');
out.write(' ');
out.write("\n\n\n\n\n\n\n\n<script src=\"/scripts/sdp_security.js?");
// The build number is URL-encoded because it is used as the query string of the script URL. It is
// read from a fresh getSDPDetails call rather than the earlier object.
out.print(XSSEncoder.getInstance().encodeURL(ServiceDeskUtil.getInstance().getSDPDetails(request).getString("BUILD_NUMBER"))); // No I18N
out.write("\" type=\"text/javascript\"></script>\n<script>\nisListenerAdded = (typeof isListenerAdded != 'undefined')? isListenerAdded : false;//NO I18N\n\nPORTALID = (typeof PORTALID != 'undefined')? PORTALID :  ");
// A helpdesk value of null prints as null, which makes the PORTALID != null check below fail, so
// none of the listeners or overrides are installed.
out.print(MDHThreadLocal.getHelpdesk()); //NO I18N
out.write(";//NO I18N\n\nvar contextPath = '");
out.print(request.getContextPath());
out.write("';\nvar userLoggedIn = ");
out.print(ServiceDeskUtil.getInstance().getUserId() != null);
// isListenerAdded is checked and set on the window, so the cookie listeners and the XMLHttpRequest
// and form overrides wrap only once even if this markup is written again. Under the /mc context
// path a user must be logged in.
out.write(";\n\nif( ! isListenerAdded && ( contextPath !== '/mc' || userLoggedIn ) && typeof jQuery != 'undefined' && PORTALID!= null )\n{       \n       isListenerAdded = true;\n\n  \t");
// In non-asset builds, each focus of the window rewrites the PORTALID cookie and refreshes the
// CSRF field of every form on the page.
if(!MDHSettings.getInstance().isAssetBuild()){ //NO I18N
out.write("      \n\t       window.addEventListener('focus',function(event){\n\t\t\t//No need to encode same site since only allowed values will be return or null\n\t\t\tvar sameSite='");
// The scheme decides both cookie attributes: Secure is added for anything but http, and SameSite
// is added unless the lookup printed the string null.
out.print(SecurityUtil.getInstance().getSameSiteValue(request.getScheme().equalsIgnoreCase("http")));
out.write("'; \n\t\t\tvar needSecure = ");
out.print( !request.getScheme().equalsIgnoreCase("http"));
out.write(";\n\n\n\t\t\tdocument.cookie = \"");
out.print("PORTALID");
out.write("=\" + PORTALID +\"; path=/\" + ( needSecure ? '; Secure=true' : '' ) + ( sameSite != 'null' ? '; SameSite='+sameSite : '');    //No I18N\n\t\t\t");

             // MSP licenses also rewrite the ACCOUNTID cookie on focus, using the account chosen
             // by getAccountIDNeeded.
             if(ServiceDeskUtil.isMSPLicense()){
            
out.write("\n\t\t\tdocument.cookie = \"ACCOUNTID=\" + getAccountIDNeeded() +\"; path=/\";    //No I18N\n\t\t\t");
 } 
out.write("\n\t\t\tif( typeof jQuery != 'undefined' && jQuery('form').length > 0 && typeof getCSRFCookieName != 'undefined' && typeof getCSRFParamName != 'undefined' && typeof getCSRFParamValue != 'undefined' ) {\n\t\t\t\tvar cookieCSRFToken = getCookie(getCSRFCookieName());\n\t\t\t\tjQuery('form').each(function(){\n\t\t\t\t\tif( jQuery(this).find('input[name=sdpcsrfparam]').length == 0 ) {\n\t\t\t\t\t\tjQuery('<input>').attr({ type: 'hidden', name: getCSRFParamName()}).val(getCSRFParamValue()).appendTo(jQuery(this));\n\t\t\t\t\t} else {\n\t\t\t\t\t\tif( cookieCSRFToken != jQuery(this).find('input[name=sdpcsrfparam]').val() ) {\n\t\t\t\t\t\t\tjQuery(this).find('input[name=sdpcsrfparam]').val(cookieCSRFToken);\n\t\t\t\t\t\t}\n\t\t\t\t\t}\n\t\t\t\t});\n\t\t\t}\n\t\t   })\n\t");
}
// open is wrapped only to remember the method and URL on the request object, because send needs
// them to choose headers. Calls to /api/v3 are tagged with APICLIENT, and PUT, POST and DELETE
// carry the CSRF token header.
out.write("\n\n\t/** To append CSRF param in all forms (Except dynamically loading ones) **/\n        window.addEventListener('load',function(event){\n\n                if( typeof jQuery != 'undefined' &&  typeof getCSRFParamName != 'undefined' &&  typeof getCSRFParamValue != 'undefined' )\n                {\n                        jQuery('<input>').attr({ type: 'hidden', name: getCSRFParamName()}).val(getCSRFParamValue()).appendTo('form');\n                }\n        });\n\t/** For CSRF purpose **/\n\tvar xmlOpenOrig = XMLHttpRequest.prototype.open;\n\n\tXMLHttpRequest.prototype.open = function(method, url, async, user, password) {\n\n\t\tthis.request_method=method;\n\n\t\tthis.url = url;\n\n\t\txmlOpenOrig.apply(this, arguments);\n       \t};\n\n        /** overriding the XMLHttpRequest API's send method to add the request header PORTALID always in ajax calls */\n        var xmlSendOrig = XMLHttpRequest.prototype.send;\n\n        XMLHttpRequest.prototype.send = function() {\n\t\tif(this.url.startsWith(\"/api/v3\"))\n        {\n\t\t\tthis.setRequestHeader(\"APICLIENT\", \"sdp_web\");  //No I18N\n");
out.write("\t    }\t\n\t  if( typeof this.request_method != 'undefined' && ('PUT' ==  this.request_method || 'POST' ==  this.request_method||'DELETE' ==  this.request_method)\n\t\t   &&  typeof getCSRFParamName != 'undefined' &&  typeof getCSRFParamValue != 'undefined' )//NO I18N\n          {\n                                this.setRequestHeader(\"X-ZCSRF-TOKEN\", getCSRFParamName()+\"=\"+getCSRFParamValue());  //No I18N\n          }\n\t    ");
// The PORTALID header is added only for non-asset multi-portal setups outside the ESM directory,
// and only for relative URLs starting with a slash or URLs containing /STATE_ID/.
if(!MDHSettings.getInstance().isAssetBuild() && MDHSettings.getInstance().isMDHSetup() && !MDHThreadLocal.isESMDirectory()){ //NO I18N
out.write("\n\t\t    if( this.url.startsWith(\"/\") || this.url.indexOf(\"/STATE_ID/\") > -1 )\n\t            {\n          \t\t\tthis.setRequestHeader(\"PORTALID\", PORTALID);  //No I18N\n\t\t    }\n\t    ");
}
out.write("\n\t    ");
     // MSP licenses send the account id for the URL being called, which lets a page-specific
     // getCustomAccID override it.
     if((ServiceDeskUtil.isMSPLicense())){
out.write("\n\t\tthis.setRequestHeader(\"ACCOUNTID\", getAccountIDNeeded(this.url));  //No I18N\n\t    ");
}
out.write("  \n          xmlSendOrig.apply(this, arguments);\n        };\n\t       ");
out.write("\n\t       jQuery(function(){\n\t");
// In non-asset builds, a mousedown on any link, button or submit input rewrites the portal cookie,
// and the account cookie under MSP, just before the click navigates or submits.
if(!MDHSettings.getInstance().isAssetBuild()){ //NO I18N
out.write("\n\t\t   jQuery('body').on('mousedown','a,button,input[type=button],input[type=submit]',function(){\n\t\t\t\t//No need to encode same site since only allowed values will be return or null\n\t\t\t\tvar sameSite='");
out.print(SecurityUtil.getInstance().getSameSiteValue(request.getScheme().equalsIgnoreCase("http")));
out.write("';\n\t                        var needSecure = ");
out.print( !request.getScheme().equalsIgnoreCase("http"));
out.write(";\n\n\n\t\t\t\tdocument.cookie = \"");
out.print("PORTALID");
out.write("=\" + PORTALID +\"; path=/\"+ ( needSecure ? '; Secure=true' : '' ) + ( sameSite != 'null' ? '; SameSite='+sameSite : '');    //No I18N\n\t\t\t\t ");

             if(ServiceDeskUtil.isMSPLicense()){
            
out.write("\n\t\t\t\t\tdocument.cookie = \"ACCOUNTID=\" + getAccountIDNeeded(this.url) +\"; path=/\";    //No I18N\n\t    \t\t\t");
 }
out.write("\n\t\t\t   });\n\t");
}
// The setting is read as a string with default "false", and Boolean.valueOf accepts only a
// case-insensitive "true". When it is on, the first focus of each password field blocks pasting
// into it.
if(Boolean.valueOf(GlobalConfigUtil.getInstance().getGlobalConfigValue("disableClipboardContentOnPasswordFields","SECURITY_SETTINGS","false"))){ //No I18N
out.write("\n\tjQuery('body').on('focus','input[type=password]',function(){\n\t\tif(typeof this.disabledPaste == 'undefined' )\n\t\t{\n\t\t\tthis.disabledPaste = true;\n\t\t\tthis.onpaste= function(e){e.preventDefault()};\n\t\t}\n\t   });\n\t");
}
// Form submits get a hidden CSRF input when none exists, covering both submit events and direct
// calls to form.submit(), which fire no submit event. The original submit is kept as _submit and
// called afterwards.
out.write("\n\t       });\n\n\t// for forms submitted using submit button\n\tjQuery(document).on(\"submit\", \"form\", function(event) {\n\t  if(jQuery(event.target).find(\"input[name='\"+getCSRFParamName()+\"']\").length == 0) {\n\t    // for any POST call CSRF param is made mandatory in MSP\n\t    addHiddenInput(event.target, getCSRFParamName(), getCSRFParamValue());\n\t  }\n\t});\n\n\t// for forms submitted using form.submit() method\n\tHTMLFormElement.prototype._submit = HTMLFormElement.prototype.submit;\n\tHTMLFormElement.prototype.submit = function() {\n\t  if(jQuery(this).find(\"input[name='\"+getCSRFParamName()+\"']\").length == 0) {\n\t    // for any POST call CSRF param is made mandatory in MSP\n\t    addHiddenInput(this, getCSRFParamName(), getCSRFParamValue());\n\t  }\n\t  this._submit();\n\t}\n}\n\nfunction addHiddenInput(frm,name,value) {\n\tvar newElement = document.createElement(\"input\");\n\tnewElement.setAttribute(\"type\",\"hidden\");\n\tnewElement.setAttribute(\"name\",name);\n\tnewElement.setAttribute(\"value\",value);\n\tfrm.appendChild(newElement);\n}\n\n// In pages where Account ID set in request header is to be overridden, assign overriding method to getCustomAccID var\n");
// Requesters always get account id 0. For other users, 0 from the current page falls back to
// asking the opener window, and any error reaching the opener leaves 0.
out.write("// Better to reset to null when moving out of the page\nvar getCustomAccID = (typeof getCustomAccID === \"function\")?getCustomAccID:null; //No I18N\n\n/**\n * @param {string} url HTTP request URL being called\n * Gives the Account ID to be set in request header\n * If getCustomAccID var is defined, uses that method to get the Account ID to be set in request header\n * Else uses the default method which returns the Account ID from Account Combo\n */\nfunction getAccountIdForCurrentPage(url) {\n\tif(typeof getCustomAccID === \"function\") {\n\t\treturn getCustomAccID(url);\n\t}\n\treturn getAccountFromCombo();\n}\n\nfunction getAccountFromCombo()\n{\n\tif(typeof getAccountId == \"undefined\"){\n\t\taccid = 0;\n\t}else{\n\t\taccid = getAccountId();\n\t}\n\treturn accid;\n}\n\nfunction getAccountIDNeeded(url){\n\tvar accId = 0;\n\tif(typeof sdp_user === 'undefined' || sdp_user.USERTYPE !== 'Requester'){\n\t\taccId = getAccountIdForCurrentPage(url);\n\t\ttry{\n\t\tif(accId == 0 && window.opener != null && window.opener != window)\n\t\t{\t\n\t\t\taccId = window.opener.getAccountIDNeeded();\n");
out.write("\t\t}\n\t\t}catch(e){\n\t\t}\n\t}\n\treturn accId;\n}\n</script>\n");
out.write('\n');
out.write("\n<img src=\"/inlineimages/ze/images/spacer.gif\" style=\"display: none;\">\n");
out.write('\n');
out.write('\n');
out.write('\t');


} else {
        // The server-wide RTL flag is only a precondition. The locale string must also contain
        // "ar" or "iw", e.g. ar_SA gives the rtl stylesheets while en_US falls back to the plain
        // ones.
        boolean isRTLEnabled = I18NUtil.getInstance().isRTLEnabled(); //If RTL is not enabled, don't load style_ext2_rtl.css
        if(isRTLEnabled){
            isRTLEnabled = false;//RTL styles only for Arabic or Hebrew locales
            Locale loc = ResourcesUtil.getInstance().getLocale(request);
            if(loc.toString().indexOf("ar")>-1 || loc.toString().indexOf("iw")>-1 ) 
                isRTLEnabled = true;
        }
        if(isRTLEnabled){
            
out.write("\n\t\t\t<link type=\"text/css\" rel=\"stylesheet\" href=\"/style/style_ext2_rtl.css?");
out.print(buildNum_local);
out.write("\">\n\t\t\t<link type=\"text/css\" rel=\"stylesheet\" href=\"/style/style_ext_rtl.css?");
out.print(buildNum_local);
out.write("\">\n\t\t\t<link type=\"text/css\" rel=\"stylesheet\" href=\"/style/bootstrap-rtl.css?");
out.print(buildNum_local);
out.write("\">\n\t\t\t<link type=\"text/css\" rel=\"stylesheet\" href=\"/style/ui-fix_RTL.css?");
out.print(buildNum_local);
out.write("\">\n\t\t");

        } else {
            
out.write("\n\t\t\t<link type=\"text/css\" rel=\"stylesheet\" href=\"/style/style_ext2.css?");
out.print(buildNum_local);
out.write("\">\n\t\t\t<link type=\"text/css\" rel=\"stylesheet\" href=\"/style/style_ext.css?");
out.print(buildNum_local);
out.write("\">\n\t\t\t<link type=\"text/css\" rel=\"stylesheet\" href=\"/style/bootstrap.css?");
out.print(buildNum_local);
out.write("\">\n\t\t\t<link type=\"text/css\" rel=\"stylesheet\" href=\"/style/ui-fix.css?");
out.print(buildNum_local);
out.write("\">\n\t\t");

        }
        
// The template stylesheet is linked in both directions, after the base sheets.
out.write("\n\t\t<link type=\"text/css\" rel=\"stylesheet\" href=\"/custom/style/style_template.css?");
out.print(buildNum_local);
out.write("\">\n\t");

}

// The 404 body is shared by both branches; its messages come from the request-scoped bundle, and
// the home link uses homePageURL from the bean:define tag.
out.write("\n<style>\n*{\n\tmargin: 0;\n\tpadding: 0;\n\tfont-family: arial,sans-serif;\n}\n</style>\n</head>\n<body class=\"error-page bodybg\">\n<div class=\"table-wrap\">\n\t<div class=\"table-cell-wrap\">\n\t\t<div class=\"error-content\">\n\t\t\t<div class=\"error-text\">\n\t\t\t\t<p class=\"error-errorname\">404</p>\n\t\t\t\t<p class=\"error-request\">");
out.print(bnd_local.getString("sdp.vulnerability.pagenotfound.title"));
out.write("</p>\n\n\t\t\t\t<ul class=\"error-list\">\n\t\t\t\t\t<li>");
out.print(bnd_local.getString("sdp.vulnerability.pagenotfound.msg1"));
out.write("</li>\n\t\t\t\t\t<li>");
out.print(bnd_local.getString("sdp.vulnerability.pagenotfound.msg2"));
out.write("</li>\n\t\t\t\t\t<li>");
out.print(bnd_local.getString("sdp.vulnerability.pagenotfound.msg3"));
out.write("</li>\n\t\t\t\t</ul>\n\t\t\t</div>\n\t\t\t<div class=\"error-image\">\n\t\t\t\t<em></em>\n\t\t\t</div>\n\t\t\t<div class=\"error-bottomreturn\">\n\t\t\t\t<a href=\"javascript:history.back()\" class=\"error-returnback\">\n\t\t\t\t\t<em></em>");
out.print(bnd_local.getString("sdp.vulnerability.exceptionerror.goback"));
out.write("\n\t\t\t\t</a>\n\t\t\t\t<a href=\"");
out.print(homePageURL);
out.write("\" class=\"error-returnhome\"><!--NO OUTPUTENCODING-->\n\t\t\t\t\t<em></em>");
out.print(bnd_local.getString("sdp.vulnerability.exceptionerror.homepage"));
out.write("\n\t\t\t\t</a>\n\t\t\t</div>\n\t\t</div>\n\t</div>\n</div>\n</body>\n</html>\n");
  } catch (java.lang.Throwable t) {
    // SkipPageException is treated as a normal early end. For other errors, output already sent is
    // flushed so the response stays consistent; output not yet sent is discarded so the error page
    // starts clean.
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
      // Without a page context, i.e. when getPageContext itself failed, the error is rethrown
      // wrapped in ServletException.
      if (_jspx_page_context != null) _jspx_page_context.handlePageException(t);
      else throw new ServletException(t);
    }
  } finally {
    // Runs on every exit, including the early returns, so the page context is always returned to
    // the factory.
    _jspxFactory.releasePageContext(_jspx_page_context);
  }
}
}
