/*
 * Four priority levels; by declaration order their ordinals run from LOW at 0 to IMMEDIATE at 3.
 */
package com.telrotro.download;

public enum Priority {
   LOW,
   MEDIUM,
   HIGH,
   IMMEDIATE
}
