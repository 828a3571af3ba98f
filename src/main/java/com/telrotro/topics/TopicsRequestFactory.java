/*
 * Returns a fresh, unconfigured GetTopicsRequest.Builder for the Android topics API on each call.
 */
package com.telrotro.topics;

import android.adservices.topics.GetTopicsRequest;

public abstract class TopicsRequestFactory {
   public static GetTopicsRequest.Builder newTopicsRequestBuilder() {
      return new GetTopicsRequest.Builder();
   }
}
