// Stand-in for the Confluence host type: which users watch which content, held in memory.
package com.atlassian.confluence.mail.notification;

import com.atlassian.confluence.core.ContentEntityObject;
import com.atlassian.user.User;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class NotificationManager {
    /** User names by content id. */
    private final Map<Long, Set<String>> watchers = new ConcurrentHashMap<>();

    /** Makes the user watch the content; a missing user or content is ignored. */
    public void addContentNotification(User user, ContentEntityObject content) {
        if (user != null && content != null) {
            watchers.computeIfAbsent(content.getId(), id -> ConcurrentHashMap.newKeySet()).add(user.getName());
        }
    }

    public boolean isWatchingContent(User user, ContentEntityObject content) {
        return watchers.getOrDefault(content.getId(), Set.of()).contains(user.getName());
    }
}
