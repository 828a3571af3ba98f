/*
 * Immutable download settings built through the nested builder; the private constructor copies the
 * builder's current values, so build() is the only way to get one. Each build() call yields a new
 * config, and later builder changes leave earlier configs untouched.
 */
package com.telrotro.download;

public class DownloadConfig {
   private int connectTimeout;
   private int readTimeout;
   private String tag;
   private ConnectionFactory connectionFactory;
   private boolean debug;

   private DownloadConfig(DownloadConfigBuilder builder) {
      this.connectTimeout = builder.connectTimeout;
      this.readTimeout = builder.readTimeout;
      this.tag = builder.tag;
      this.connectionFactory = builder.connectionFactory;
      this.debug = builder.debug;
   }

   public static DownloadConfigBuilder builder() {
      return new DownloadConfigBuilder();
   }

   public int getReadTimeout() {
      return this.readTimeout;
   }

   public ConnectionFactory getConnectionFactory() {
      return this.connectionFactory;
   }

   public int getConnectTimeout() {
      return this.connectTimeout;
   }

   public String getTag() {
      return this.tag;
   }

   public boolean isDebug() {
      return this.debug;
   }

   public static class DownloadConfigBuilder {
      /**
       * Both timeouts default to 20000. The builder has a setter only for debug, so the other
       * fields always keep these defaults.
       */
      int connectTimeout = 20000;
      int readTimeout = 20000;
      String tag = "PRDownloader";
      /**
       * One factory instance per builder, so every config built from the same builder shares it.
       */
      ConnectionFactory connectionFactory = new DefaultConnectionFactory();
      boolean debug = false;

      public DownloadConfig build() {
         return new DownloadConfig(this);
      }

      public DownloadConfigBuilder setDebug(boolean debug) {
         this.debug = debug;
         return this;
      }
   }
}
