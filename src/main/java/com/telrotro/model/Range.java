/*
 * A Serializable pair of public, mutable long bounds; start is not checked against end.
 */
package com.telrotro.model;

import java.io.Serializable;

public class Range implements Serializable {
   public long start;
   public long end;

   public Range(long s, long e) {
      this.start = s;
      this.end = e;
   }
}
