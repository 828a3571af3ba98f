// Stand-in for Firebase Remote Config (not served here): a Remote Config error (never raised here).
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigException extends Exception {

    public FirebaseRemoteConfigException(String message) {
        super(message);
    }
}
