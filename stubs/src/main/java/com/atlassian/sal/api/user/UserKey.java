// Stand-in for the SAL host type: the stable key of a user.
package com.atlassian.sal.api.user;

import java.util.Objects;

public final class UserKey {
    private final String userKey;

    public UserKey(String userKey) {
        this.userKey = userKey;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof UserKey && Objects.equals(userKey, ((UserKey) o).userKey);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(userKey);
    }

    @Override
    public String toString() {
        return userKey;
    }
}
