/*
 * Checks that SecurityUtil.getSameSiteValue passes on Lax or Strict, passes None only when the
 * argument is false, and gives null for any other value, including a missing one.
 */
package com.manageengine.servicedesk.security;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.adventnet.servicedesk.ExampleData;

import org.junit.jupiter.api.Test;

class SecurityUtilTest extends ExampleData {

    private final SecurityUtil security = SecurityUtil.getInstance();

    @Test
    void sameSiteIsAnAllowedValueOrNull() throws Exception {
        // The shipped setting gives Lax.
        assertEquals("Lax", security.getSameSiteValue(true));
        setting("SECURITY_SETTINGS", "SameSite", "Strict");
        assertEquals("Strict", security.getSameSiteValue(true));
        setting("SECURITY_SETTINGS", "SameSite", "None");
        // Called with true, None is refused; with false it is allowed.
        assertNull(security.getSameSiteValue(true));
        assertEquals("None", security.getSameSiteValue(false));
        setting("SECURITY_SETTINGS", "SameSite", "lax; Secure");
        assertNull(security.getSameSiteValue(false));
        setting("SECURITY_SETTINGS", "SameSite", null);
        assertNull(security.getSameSiteValue(false));
    }
}
