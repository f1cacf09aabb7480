// Stand-in for the Confluence host type: the users, held in memory by key.
package com.atlassian.confluence.user;

import com.atlassian.sal.api.user.UserKey;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class UserAccessor {
    private final Map<UserKey, ConfluenceUser> users = new ConcurrentHashMap<>();

    public void addUser(ConfluenceUser user) {
        users.put(user.getKey(), user);
    }

    /** Returns the user with this key, or null. */
    public ConfluenceUser getExistingUserByKey(UserKey key) {
        return key == null ? null : users.get(key);
    }

    /** Returns the user with this login name, or null. */
    public ConfluenceUser getUserByName(String name) {
        // Case-sensitive here; Confluence user names ignore case.
        return users.values().stream().filter(user -> user.getName().equals(name)).findFirst().orElse(null);
    }
}
