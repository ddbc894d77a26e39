// Stand-in for Firebase Cloud Messaging, which is not available here: enough for the app's services to be created and handed a message.
package com.google.firebase.messaging;

import java.util.Map;

/** A received push message: its data pairs and the body of its notification part. */
public class RemoteMessage {
    private final Map<String, String> data;
    private final Notification notification;

    /** A null body makes a data-only message, which has no notification part. */
    public RemoteMessage(Map<String, String> data, String body) {
        this.data = data;
        this.notification = body == null ? null : new Notification(body);
    }

    public Map<String, String> getData() {
        return data;
    }

    public Notification getNotification() {
        return notification;
    }

    public static class Notification {
        private final String body;

        Notification(String body) {
            this.body = body;
        }

        public String getBody() {
            return body;
        }
    }
}
