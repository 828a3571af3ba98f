/*
 * Mutable record of one download's three flags and its DownloadError. The flags start false and
 * response starts null. Setters overwrite values without checks, so paused and cancelled can both
 * be true at once.
 */
package com.telrotro.download;

public class DownloadState {
   private boolean started;
   private boolean paused;
   private DownloadError response;
   private boolean cancelled;

   public DownloadError getResponse() {
      return this.response;
   }

   public boolean isPaused() {
      return this.paused;
   }

   public boolean isCancelled() {
      return this.cancelled;
   }

   public boolean isStarted() {
      return this.started;
   }

   public void setPaused(boolean paused) {
      this.paused = paused;
   }

   public void setResponse(DownloadError response) {
      this.response = response;
   }

   public void setCancelled(boolean cancelled) {
      this.cancelled = cancelled;
   }

   public void setStarted(boolean started) {
      this.started = started;
   }
}
