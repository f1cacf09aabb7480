package com.dalralix.software.spreadsheets.service;

import com.atlassian.confluence.core.ContentEntityManager;
import com.atlassian.confluence.core.ContentEntityObject;
import com.atlassian.confluence.mail.notification.NotificationManager;
import com.atlassian.confluence.user.UserAccessor;
import com.atlassian.sal.api.user.UserKey;
import com.atlassian.user.User;
import com.dalralix.software.spreadsheets.model.common.SpreadsheetDataModel;
import com.dalralix.software.spreadsheets.model.common.Worksheet;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Qualifier;

/**
 * Subscribes mentioned users to notifications for the content that contains the workbook.
 */
public class WatchContentService {
    
    private final NotificationManager notificationManager;
    private final ContentEntityManager contentEntityManager;
    private final UserAccessor userAccessor;
    private final PdfExportService pdfExportService;

    public WatchContentService(NotificationManager notificationManager, @Qualifier("ContentEntityManager") ContentEntityManager contentEntityManager, UserAccessor userAccessor, PdfExportService pdfExportService) {
        this.notificationManager = notificationManager;
        this.contentEntityManager = contentEntityManager;
        this.userAccessor = userAccessor;
        this.pdfExportService = pdfExportService;
    }

    /**
     * Gets all users mentions on the provided spreadsheet model, and adds a watcher on those users so notifications are received
     * 
     * @param model workbook/spreadsheet model with the document contents
     * @param contentId content id of the document
     */
    public void handleUsersWatchingNotification(SpreadsheetDataModel model, String contentId) {
        String allHtmlContent = getAllSheetHtmlContent(model);

        // Mentions from every sheet are gathered into one set, so a user mentioned several times
        // gets only one watcher.
        Set<String> usersKey = pdfExportService.findUserMentions(allHtmlContent);
        
        usersKey.forEach(userKey -> addWatcherToContent(userKey, contentId));
    }

    /**
     * 
     * @param userKey user key for the user to add
     * @param contentId content id to allow this user to get notifications
     */
    public void addWatcherToContent(String userKey, String contentId) {
        // contentId must parse as a decimal long, or Long.parseLong throws NumberFormatException.
        // The looked-up user and content are passed to the notification manager as returned,
        // without null checks.
        User user = userAccessor.getExistingUserByKey(new UserKey(userKey));
        ContentEntityObject contentEntity = contentEntityManager.getById(Long.parseLong(contentId));
        notificationManager.addContentNotification(user, contentEntity);
    }

    private String getAllSheetHtmlContent(SpreadsheetDataModel model) {
        // Only HTML entries whose sheetId matches a sheet currently in the model are scanned for
        // mentions.
        List<String> sheetIds = model.getSheets().stream().map(Worksheet::getId).collect(Collectors.toList());
        return pdfExportService.getSheetStoredHtml(model, sheetIds);
    }
}
