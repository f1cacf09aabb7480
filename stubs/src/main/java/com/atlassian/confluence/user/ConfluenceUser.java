// Stand-in for the Confluence host type: a user with a key, a login name and a full name.
package com.atlassian.confluence.user;

import com.atlassian.sal.api.user.UserKey;
import com.atlassian.user.User;

public class ConfluenceUser implements User {
    private final UserKey key;
    private final String name;
    private final String fullName;

    public ConfluenceUser(String key, String name, String fullName) {
        this.key = new UserKey(key);
        this.name = name;
        this.fullName = fullName;
    }

    public UserKey getKey() {
        return key;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getFullName() {
        return fullName;
    }
}
