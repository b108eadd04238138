/*
 * Holds the product's DateFormat setting, read once when the class loads.
 */
package com.adventnet.servicedesk.asset.util;

import com.adventnet.servicedesk.utils.GlobalConfigUtil;

public class AssetUtil {

    public static String date_format = GlobalConfigUtil.getInstance().getGlobalConfigValue("DateFormat", "Product");
}
