/*
 * Loads the texts for the request's locale once, in the constructor, then looks keys up,
 * formatting arguments into them when given.
 */
package com.adventnet.servicedesk.utils;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.servlet.http.HttpServletRequest;

/** The texts of ApplicationResources.properties for the locale of the request. */
public class SDResourceBundle {

    private final ResourceBundle bundle;

    public SDResourceBundle(HttpServletRequest request) {
        bundle = ResourceBundle.getBundle("ApplicationResources", ResourcesUtil.getInstance().getLocale(request));
    }

    public String getString(String key) {
        return bundle.getString(key);
    }

    public String getString(String key, Object[] args) {
        // Formats with the bundle's locale, so {0}-style numbers and dates follow it; a missing
        // key throws MissingResourceException.
        return new MessageFormat(bundle.getString(key), bundle.getLocale()).format(args);
    }
}
