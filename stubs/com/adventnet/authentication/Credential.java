/*
 * Stand-in for the sign-in service's credential (stubs/, not the real sign-in): the id of the
 * user that the sign-in stand-in signed in.
 */
package com.adventnet.authentication;

import java.io.Serializable;

public class Credential implements Serializable {

    private final Long userId;

    public Credential(Long userId) {
        this.userId = userId;
    }

    public Long getUserId() {
        return userId;
    }
}
