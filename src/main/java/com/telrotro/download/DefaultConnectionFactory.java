/*
 * Returns the connection unconnected; the download task sends the request when it asks for the
 * response code.
 */
package com.telrotro.download;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain HttpURLConnection GET with the config's timeouts, following redirects.
 */
public class DefaultConnectionFactory implements ConnectionFactory {
   @Override
   public HttpURLConnection open(String url, DownloadConfig config) throws IOException {
      HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
      // setConnectTimeout and setReadTimeout take milliseconds, and 0 means wait without limit.
      connection.setConnectTimeout(config.getConnectTimeout());
      connection.setReadTimeout(config.getReadTimeout());
      connection.setInstanceFollowRedirects(true);
      return connection;
   }
}
