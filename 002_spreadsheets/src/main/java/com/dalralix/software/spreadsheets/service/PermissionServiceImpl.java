/*
 * Answers read and edit questions for the current user by mapping a container context to its raw
 * content and asking the permission manager. Both context-based checks apply the same shortcuts
 * first, granting access to new templates and to any blueprint before any content lookup. Content
 * that cannot be found denies access. The overloads taking a content object go straight to the
 * permission manager.
 */
package com.dalralix.software.spreadsheets.service;

import com.atlassian.confluence.core.ContentEntityObject;
import com.atlassian.confluence.security.Permission;
import com.atlassian.confluence.security.PermissionManager;
import com.atlassian.confluence.user.AuthenticatedUserThreadLocal;
import com.dalralix.software.spreadsheets.SpreadsheetException;
import com.dalralix.software.spreadsheets.service.persist.ConfluenceContentService;

public class PermissionServiceImpl implements PermissionService {

    private final PermissionManager permissionManager;
    private final ConfluenceContentService confluenceContentService;

    public PermissionServiceImpl(PermissionManager permissionManager, ConfluenceContentService confluenceContentService) {
        this.permissionManager = permissionManager;
        this.confluenceContentService = confluenceContentService;
    }

    private boolean hasReadPermission(ContainerContext containerContext) throws SpreadsheetException {

        // Always able to access new templates and blueprints
        if (containerContext.isTemplate() && containerContext.isNew()) {
            return true;
        }
        // Blueprints pass whether new or not, while a template, global or plain, passes only when
        // new.
        if (containerContext.isBlueprint()) {
            return true;
        }

        // A template that is not new, a page or a blog post reaches this lookup; when it finds
        // nothing, the answer is false rather than an exception.
        Object content = confluenceContentService.getRawContent(containerContext);
        if (content != null) {
            return permissionManager.hasPermission(AuthenticatedUserThreadLocal.get(), Permission.VIEW, content);
        } else {
            return false;
        }
    }


    @Override
    public boolean hasReadPermission(StorageReference storageReference) throws SpreadsheetException {
       // Only the container context decides; the document id in the reference plays no part.
       return hasReadPermission(storageReference.getContainerContext());

    }

    @Override
    public boolean hasReadPermission(ContentEntityObject contentEntityObject) {
        return permissionManager.hasPermission(AuthenticatedUserThreadLocal.get(), Permission.VIEW, contentEntityObject);
    }

    @Override
    public boolean hasEditPermission(ContainerContext containerContext) throws SpreadsheetException {

        // Always able to select new templates and blueprints
        if (containerContext.isTemplate() && containerContext.isNew()) {
            return true;
        }
        if (containerContext.isBlueprint()) {
            return true;
        }

        Object content = confluenceContentService.getRawContent(containerContext);
        if (content != null) {
            // Follows the same flow as the read check with EDIT in place of VIEW, so a blueprint
            // context is always editable.
            return permissionManager.hasPermission(AuthenticatedUserThreadLocal.get(), Permission.EDIT, content);
        } else {
            return false;
        }
    }

    @Override
    public boolean hasEditPermission(ContentEntityObject contentEntityObject) {
        return permissionManager.hasPermission(AuthenticatedUserThreadLocal.get(), Permission.EDIT, contentEntityObject);
    }
}
