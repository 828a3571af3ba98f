/*
 * Passes each new token straight to the parent service's handler.
 */
package com.telrotro.service;

public class MyFirebaseInstanceIDService extends MyFirebaseMessagingService {

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
    }
}
