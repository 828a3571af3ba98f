/*
 * Gives attribute handlers permissive defaults, under which every cookie matches any origin and
 * validation accepts everything, so subclasses such as DomainHandler override only the checks they
 * need.
 */
package com.telrotro.cookie;

import com.telrotro.cookiespec.AttributeHandler;
import com.telrotro.cookiespec.CookieInfo;
import com.telrotro.cookiespec.CookieSource;
import com.telrotro.cookiespec.InvalidCookieException;

public abstract class AbstractCookieHandler implements AttributeHandler {

  @Override
  public boolean matches(
    final CookieInfo cookie,
    final CookieSource origin) {
    return true;
  }

  @Override
  public void validate(
    final CookieInfo cookie,
    final CookieSource origin) throws InvalidCookieException {
  }

}
