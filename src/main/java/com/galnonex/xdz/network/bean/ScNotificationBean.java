/*
 * A notification's identity is its id. equals and hashCode both use only id, so two parses of the
 * same message are equal and count as one in sets and list lookups.
 */
package com.galnonex.xdz.network.bean;

import androidx.annotation.Nullable;

import java.io.Serializable;

/**
 * System notification message (message/noticeList).
 */
public class ScNotificationBean implements Serializable {

    private long id;
    private int type;
    private String title;
    private String content;
    private String createTime;

    @Override
    public boolean equals(@Nullable Object object) {
        if (object instanceof ScNotificationBean) {
            return getId() == ((ScNotificationBean) object).getId();
        }
        // For any other type this falls back to Object identity, which is false for null and for
        // any different object.
        return super.equals(object);
    }

    @Override
    public int hashCode() {
        // Folds the long the same way Long.hashCode does, XOR of the high and low 32 bits, so id 1
        // gives 1 and equal ids always give equal hashes.
        return (int) (id ^ (id >>> 32));
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }
}
