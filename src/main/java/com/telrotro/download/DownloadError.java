/*
 * Mutable holder for a failed or interrupted download. Each setter stores its argument as given,
 * and unset fields keep Java defaults: null, false or 0. Headers is a raw Map, so any key and
 * value types can be stored.
 */
package com.telrotro.download;

import java.util.Map;

/**
 * Carries failure details plus paused and completed flags. Message, exception and response code
 * have getters; the other fields are write-only.
 */
public class DownloadError {
   private String message;
   private boolean paused;
   private boolean completed;
   private Throwable exception;
   private Map headers;
   /**
    * Stays 0 until setResponseCode runs, so 0 means unset rather than a real status.
    */
   private int responseCode;

   public Throwable getException() {
      return this.exception;
   }

   public String getMessage() {
      return this.message;
   }

   public void setMessage(String message) {
      this.message = message;
   }

   public void setPaused(boolean paused) {
      this.paused = paused;
   }

   public void setException(Throwable exception) {
      this.exception = exception;
   }

   public void setHeaders(Map headers) {
      this.headers = headers;
   }

   public int getResponseCode() {
      return this.responseCode;
   }

   public void setResponseCode(int responseCode) {
      this.responseCode = responseCode;
   }

   public void setCompleted(boolean completed) {
      this.completed = completed;
   }
}
