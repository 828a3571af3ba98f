/*
 * The download task gets its connection through the config's factory, so the config decides which
 * implementation opens requests.
 */
package com.telrotro.download;

import java.io.IOException;
import java.net.HttpURLConnection;

/**
 * Opens the connection a download reads from.
 */
public interface ConnectionFactory {
   HttpURLConnection open(String url, DownloadConfig config) throws IOException;
}
