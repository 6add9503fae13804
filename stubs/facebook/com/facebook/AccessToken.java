package com.facebook;

/**
 * Stand-in for the Facebook sign-in SDK, which is not rebuilt here: nobody is ever signed in, so
 * the current token is always null.
 */
public final class AccessToken {
    private AccessToken() {
    }

    public static AccessToken getCurrentAccessToken() {
        return null;
    }
}
