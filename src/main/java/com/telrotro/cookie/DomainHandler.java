package com.telrotro.cookie;

import com.telrotro.cookiespec.CookieInfo;
import com.telrotro.cookiespec.CookieSource;
import com.telrotro.cookiespec.EditableCookie;
import com.telrotro.cookiespec.InvalidCookieException;
import com.telrotro.util.ArgumentChecks;

public class DomainHandler extends AbstractCookieHandler {

  public DomainHandler() {
    super();
  }

  @Override
  public void parse(
      final EditableCookie cookie,
      final String value) {
    // The value is passed on unchanged, null included.
    ArgumentChecks.notNull(cookie, "Cookie");
    cookie.setDomain(value);
  }

  @Override
  public void validate(
      final CookieInfo cookie,
      final CookieSource origin) throws InvalidCookieException {
    // A cookie may only name the origin host or a domain that the host lies in.
    if (!matches(cookie, origin)) {
      throw new InvalidCookieException("Illegal domain attribute \"" + cookie.getDomain() + "\". Domain of origin: \"" + origin.getHost() + "\"");
    }
  }

  @Override
  public boolean matches(
      final CookieInfo cookie,
      final CookieSource origin) {
    // A leading dot is ignored; the host must equal the domain or end with "." and the domain.
    final String host = origin.getHost();
    final String domain = cookie.getDomain();
    if (domain == null) {
      return false;
    }
    final String bare = domain.startsWith(".") ? domain.substring(1) : domain;
    return host.equalsIgnoreCase(bare) || host.regionMatches(true, host.length() - bare.length() - 1, "." + bare, 0, bare.length() + 1);
  }

}
