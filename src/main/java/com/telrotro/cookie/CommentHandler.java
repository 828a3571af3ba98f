/*
 * Stores a cookie's comment attribute. It accepts every cookie from any origin, validates nothing,
 * and passes the raw value only to cookies that support extended attributes.
 */
package com.telrotro.cookie;

import com.telrotro.cookiespec.AttributeHandler;
import com.telrotro.cookiespec.CookieInfo;
import com.telrotro.cookiespec.CookieSource;
import com.telrotro.cookiespec.EditableCookie;
import com.telrotro.cookiespec.ExtendedCookie;

public class CommentHandler implements AttributeHandler {

  public CommentHandler() {
    super();
  }

  @Override
  public boolean matches(final CookieInfo cookie, final CookieSource origin) {
    // Always accept!!!
    return true;
  }

  @Override
  public void validate(final CookieInfo cookie, final CookieSource origin) {
    // Do nothing
  }

  @Override
  public void parse(final EditableCookie cookie, final String value) {
    // Other cookie types drop the value silently, and a null value is stored as given.
    if (cookie instanceof ExtendedCookie) {
      ((ExtendedCookie) cookie).setComment(value);
    }
  }

}
