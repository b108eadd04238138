package com.manageengine.servicedesk.security;

import org.owasp.encoder.Encode;

/** Encodes values for the place in the page where they are printed. */
public class XSSEncoder {

    private static final XSSEncoder INSTANCE = new XSSEncoder();

    public static XSSEncoder getInstance() {
        return INSTANCE;
    }

    public String encodeJS(String value) {
        return Encode.forJavaScript(value);
    }

    public String encodeURL(String value) {
        return Encode.forUriComponent(value);
    }

    public String encodeHTMLAttribute(String value) {
        return Encode.forHtmlAttribute(value);
    }
}
