package com.telrotro.clock;

/**
 * Source of the current time in milliseconds, so callers can substitute it.
 */
public interface Clock {

  long currentTimeMillis();

} // interface Clock
