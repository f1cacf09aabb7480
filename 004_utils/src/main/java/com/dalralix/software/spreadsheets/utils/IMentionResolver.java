package com.dalralix.software.spreadsheets.utils;

import com.dalralix.software.spreadsheets.model.common.SpreadsheetDataModel;

/**
 * Resolve a user mention object to a username
 */
public interface IMentionResolver {

    /**
     * Provide the model to the mention resolver service so that it prepares to resolve mentions. The service is allowed
     * to perform cell browsing to retrieve mentions then use it to fetch user names
     *
     * @param model the model to be processed
     */
    void prepare(SpreadsheetDataModel model);

    /**
     * Resolve the username corresponding to the user mention object
     * @param userMentionKey the user object
     * @return the associated username or null if it could not be resolved or there is no such user
     */
    String resolveUserMention(String userMentionKey);
}
