/*
 * Marks a cookie as discarded. Matching and validation accept everything, and parse sets the
 * discard flag on extended cookies, which then count as expired.
 */
package com.telrotro.cookie;

import com.telrotro.cookiespec.AttributeHandler;
import com.telrotro.cookiespec.CookieInfo;
import com.telrotro.cookiespec.CookieSource;
import com.telrotro.cookiespec.EditableCookie;
import com.telrotro.cookiespec.ExtendedCookie;

public class DiscardHandler implements AttributeHandler {

    public DiscardHandler() {
        super();
    }

    @Override
    public boolean matches(final CookieInfo cookie, final CookieSource origin) {
        return true;
    }

    @Override
    public void validate(final CookieInfo cookie, final CookieSource origin) {
    }

    @Override
    public void parse(final EditableCookie cookie, final String value) {
        // The attribute value is ignored, because the attribute's presence alone sets discard;
        // other cookie types are left unchanged.
        if (cookie instanceof ExtendedCookie) {
            ((ExtendedCookie) cookie).setDiscard(true);
        }
    }

}
