// Stand-in for Firebase messaging's com.google.firebase.messaging.RemoteMessage (not served): a push
// message (data payload, optional notification part) made with its Builder.
package com.google.firebase.messaging;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

public final class RemoteMessage {

    private final String to;
    private final Map<String, String> data;
    private final String messageId;
    private final long sentTime;
    private final Notification notification;

    private RemoteMessage(Builder builder) {
        to = builder.to;
        data = new HashMap<>(builder.data);
        messageId = builder.messageId;
        sentTime = builder.sentTime;
        notification = builder.notification;
    }

    /** Sender, collapse key and type are not modelled: null. */
    public String getFrom() {
        return null;
    }

    public String getTo() {
        return to;
    }

    public Map<String, String> getData() {
        return data;
    }

    public String getCollapseKey() {
        return null;
    }

    public String getMessageId() {
        return messageId;
    }

    public String getMessageType() {
        return null;
    }

    public long getSentTime() {
        return sentTime;
    }

    /**
     * Always 0, unlike Firebase, whose builder has setTtl; this builder keeps no time to live.
     */
    public int getTtl() {
        return 0;
    }

    public Notification getNotification() {
        return notification;
    }

    public static final class Builder {
        private final String to;
        private final Map<String, String> data = new HashMap<>();
        private String messageId;
        private final long sentTime = System.currentTimeMillis();
        private Notification notification;

        /**
         * The recipient is not checked here; Firebase's builder throws IllegalArgumentException
         * for an empty one.
         */
        public Builder(String to) {
            this.to = to;
        }

        public Builder addData(String key, String value) {
            data.put(key, value);
            return this;
        }

        public Builder setData(Map<String, String> data) {
            this.data.clear();
            this.data.putAll(data);
            return this;
        }

        public Builder setMessageId(String messageId) {
            this.messageId = messageId;
            return this;
        }

        /** The notification part (title and body) that the console's "notification" messages carry. */
        public Builder setNotification(String title, String body) {
            notification = new Notification(title, body);
            return this;
        }

        public RemoteMessage build() {
            return new RemoteMessage(this);
        }
    }

    /** The notification part; only title and body are ever set here, the other fields are null. */
    public static final class Notification {
        private final String title;
        private final String body;

        Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String getTitle() {
            return title;
        }

        public String getTitleLocalizationKey() {
            return null;
        }

        public String[] getTitleLocalizationArgs() {
            return null;
        }

        public String getBody() {
            return body;
        }

        public String getBodyLocalizationKey() {
            return null;
        }

        public String[] getBodyLocalizationArgs() {
            return null;
        }

        public String getIcon() {
            return null;
        }

        public String getSound() {
            return null;
        }

        public String getTag() {
            return null;
        }

        public String getColor() {
            return null;
        }

        public String getClickAction() {
            return null;
        }

        public Uri getLink() {
            return null;
        }
    }
}
