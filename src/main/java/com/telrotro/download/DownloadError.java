package com.telrotro.download;

import java.util.Map;

/**
 * Carries failure details plus paused and completed flags. Only message and exception have getters
 * here; the other fields are write-only.
 */
public class DownloadError {
   private String message;
   private boolean paused;
   private boolean completed;
   private Throwable exception;
   private Map headers;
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

   public void setResponseCode(int responseCode) {
      this.responseCode = responseCode;
   }

   public void setCompleted(boolean completed) {
      this.completed = completed;
   }
}
