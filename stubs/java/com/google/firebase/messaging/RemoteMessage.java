// Stand-in for Firebase Cloud Messaging's message: its data, and a notification part when the data has a title or body.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
    private final Map<String, String> data = new HashMap<>();

    public RemoteMessage(Bundle bundle) {
        for (String key : bundle.keySet()) {
            data.put(key, String.valueOf(bundle.get(key)));
        }
    }

    public Map<String, String> getData() {
        return data;
    }

    public Notification getNotification() {
        // Derived from data keys here; the library builds it from a separate notification payload.
        return data.containsKey("title") || data.containsKey("body") ? new Notification() : null;
    }

    public class Notification {
        public String getTitle() {
            return data.get("title");
        }

        public String getBody() {
            return data.get("body");
        }

        public String getClickAction() {
            return data.get("click_action");
        }
    }
}
