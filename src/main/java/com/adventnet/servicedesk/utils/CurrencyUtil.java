/*
 * Reads the product's base currency symbol, or null when no setting exists.
 */
package com.adventnet.servicedesk.utils;

public class CurrencyUtil {

    public String getBaseCurrencySymbol() {
        return GlobalConfigUtil.getInstance().getGlobalConfigValue("BaseCurrencySymbol", "Product");
    }
}
