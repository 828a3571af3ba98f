package com.telrotro.cookie;

import com.telrotro.cookiespec.EditableCookie;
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

}
