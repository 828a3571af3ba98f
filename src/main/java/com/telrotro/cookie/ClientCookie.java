/*
 * Extends the base cookie with comment, discard and port attributes, which handlers fill in during
 * parsing. Discard makes the cookie count as expired, and clone copies the port array so the copy
 * does not share it.
 */
package com.telrotro.cookie;

import java.util.Date;

import com.telrotro.cookiespec.ExtendedCookie;

public class ClientCookie extends BaseCookie implements ExtendedCookie {

  private static final long serialVersionUID = -7744598295706617057L;

  /**
   * Comment attribute.
   */
  private String comment;

  /**
   * Discard attribute.
   */
  private boolean discard;

  /**
   * Ports attribute.
   */
  private int[] ports;

  public ClientCookie(final String name, final String value) {
    super(name, value);
  }

  @Override
  public Object clone() throws CloneNotSupportedException {
      final ClientCookie clone = (ClientCookie) super.clone();
      if (this.ports != null) {
          clone.ports = this.ports.clone();
      }
      return clone;
  }

    @Override
    public int[] getPorts() {
    // Returns the stored array itself, so edits by the caller change this cookie; it is null until
    // setPorts is called.
    return this.ports;
  }

  @Override
  public void setDiscard(final boolean discard) {
    this.discard = discard;
  }

  @Override
  public void setComment(final String comment) {
    this.comment = comment;
  }

  @Override
  public boolean isExpired(final Date date) {
      // A discarded cookie is expired for every date; otherwise the base cookie's rule decides.
      return discard || super.isExpired(date);
  }

  @Override
  public void setPorts(final int[] ports) {
    this.ports = ports;
  }
}
