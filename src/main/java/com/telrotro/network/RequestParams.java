package com.telrotro.network;

import java.util.LinkedHashMap;

/** Query parameters that AsyncHttpClient.get appends to the url. */
public class RequestParams extends LinkedHashMap<String, String> {
}
