package com.telrotro.cookie;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import com.telrotro.cookiespec.AttributeHandler;
import com.telrotro.cookiespec.CookieRules;
import com.telrotro.util.ArgumentChecks;

public abstract class HandlerRegistry implements CookieRules {

  private final Map<String, AttributeHandler> handlerMap;

  public HandlerRegistry() {
    super();
    // Initial capacity 10; the map grows as more handlers are registered.
    this.handlerMap = new HashMap<>(10);
  }

  /**
   * Return the appropriate cookie attribute handler
   *
   * @param name cookie attribute name
   * @return cookie attribute handler or <code>null</code> if there is no
   * handler registered for the given attribute name.
   */
  protected AttributeHandler getHandler(final String name) {
    // Lookup is an exact, case-sensitive match on the registered name.
    return this.handlerMap.get(name);
  }

  protected Collection<AttributeHandler> getHandlers() {
    // HashMap.values() is a live view, so later registrations show up in it, and iteration order
    // is unspecified.
    return this.handlerMap.values();
  }

  public void registerHandler(final String name, final AttributeHandler handler) {
    ArgumentChecks.notNull(name, "Attribute name");
    ArgumentChecks.notNull(handler, "Attribute handler");
    // Registering the same name again replaces the earlier handler.
    this.handlerMap.put(name, handler);
  }

}
