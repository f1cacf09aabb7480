// Stand-in for the Confluence host type: anyone may view, only a signed-in user may edit.
package com.atlassian.confluence.security;

import com.atlassian.user.User;

public class PermissionManager {

    /**
     * Ignores the target, unlike Confluence.
     */
    public boolean hasPermission(User user, Permission permission, Object target) {
        switch (permission) {
            case VIEW:
                return true;
            case EDIT:
                return user != null;
            default:
                return false;
        }
    }
}
