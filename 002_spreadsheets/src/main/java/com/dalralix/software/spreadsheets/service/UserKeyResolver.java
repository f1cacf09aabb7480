/*
 * Looks up Confluence users by key and caches each answer, found or not, for the life of the
 * instance; resolveUserMention turns a key into a full name or null.
 */
package com.dalralix.software.spreadsheets.service;

import com.atlassian.confluence.user.ConfluenceUser;
import com.atlassian.confluence.user.UserAccessor;
import com.atlassian.sal.api.user.UserKey;
import com.dalralix.software.spreadsheets.model.common.SpreadsheetDataModel;
import com.dalralix.software.spreadsheets.utils.IMentionResolver;

import java.util.HashMap;
import java.util.Map;

public class UserKeyResolver implements IMentionResolver {

    private final UserAccessor userAccessor;

    /**
     * Values wrap the user so that a missing user is cached too, since computeIfAbsent stores
     * nothing when the mapping function returns null.
     */
    private final Map<String, UserContainer> cachedUsers;

    public UserKeyResolver(UserAccessor userAccessor) {
        this.userAccessor = userAccessor;
        this.cachedUsers = new HashMap<>();
    }

    public ConfluenceUser getUser(String userKey) {
      // Each distinct key reaches the accessor at most once, and repeated mentions of one key
      // reuse the cached wrapper.
      cachedUsers.computeIfAbsent(userKey, k -> {
        ConfluenceUser user = userAccessor.getExistingUserByKey(new UserKey(userKey));
        return new UserContainer(user);
      });
      return cachedUsers.get(userKey).getUser();
    }

    @Override
    public void prepare(SpreadsheetDataModel model) {
        // nothing to do
    }

    @Override
    public String resolveUserMention(String userKey) {
        ConfluenceUser user = getUser(userKey);
        // A key with no matching user gives null rather than a placeholder name.
        if (user != null) {
            return user.getFullName();
        }
        return null;
    }

    private static final class UserContainer {
        private ConfluenceUser user;

        public UserContainer() {
            
        }

        public UserContainer(ConfluenceUser user) {
            this.user = user;
        }

        public ConfluenceUser getUser() {
            return user;
        }
    }
    
}
