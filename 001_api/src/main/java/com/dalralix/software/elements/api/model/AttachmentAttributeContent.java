/*
 * Entity content whose value is a list of Long values that resolve to a list of Jira attachments.
 */
package com.dalralix.software.elements.api.model;

import com.atlassian.jira.issue.attachment.Attachment;

import java.util.List;

public interface AttachmentAttributeContent extends EntityAttributeContent<List<Long>, List<Attachment>> {
    
}
