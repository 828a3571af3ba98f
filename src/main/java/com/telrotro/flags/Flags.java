/*
 * Holds one process-wide boolean switch, false until some code sets it.
 */
package com.telrotro.flags;

public abstract class Flags {

  public static boolean enabled;

}
