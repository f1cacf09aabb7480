/*
 * Shows that a user mentioned in a sheet's HTML rendering is made a watcher of the page, while the
 * admin, who is not mentioned, is not.
 */
package com.dalralix.software.spreadsheets.service;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.atlassian.confluence.user.ConfluenceUser;
import com.dalralix.software.spreadsheets.AddOn;
import com.dalralix.software.spreadsheets.model.common.SpreadsheetDataModel;

import org.junit.Test;

public class WatchContentServiceTest {

    @Test
    public void mentionedUserWatchesTheContent() throws Exception {
        AddOn addOn = new AddOn();
        ConfluenceUser bob = new ConfluenceUser("bob-key", "bob", "Bob");
        addOn.userAccessor.addUser(bob);
        SpreadsheetDataModel model = AddOn.workbook("Team", "People", "Notes");
        // The mention goes into the entry at index 1, so the lookup must scan beyond the first
        // rendering.
        model.getHtmlContent().get(1).setHtml("<p>Ask <usermention key=\"bob-key\" /></p>");

        addOn.watchContentService.handleUsersWatchingNotification(model, addOn.page.getIdAsString());

        assertTrue(addOn.notificationManager.isWatchingContent(bob, addOn.page));
        assertFalse(addOn.notificationManager.isWatchingContent(addOn.admin, addOn.page));
    }
}
