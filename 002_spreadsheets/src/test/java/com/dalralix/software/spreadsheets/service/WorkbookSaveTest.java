/*
 * Saves workbooks through workbookAccessService into page attachments, template table rows and
 * session-held blueprint documents. Each store is checked for create followed by update, name
 * sanitising and deletion. The last test checks that the resolver reads a new page's template
 * document in place and copies it to the page on the first write.
 */
package com.dalralix.software.spreadsheets.service;

import static com.dalralix.software.spreadsheets.AddOn.context;
import static com.dalralix.software.spreadsheets.AddOn.workbook;
import static com.dalralix.software.spreadsheets.service.ContainerContext.ContainerType.BLUEPRINT;
import static com.dalralix.software.spreadsheets.service.ContainerContext.ContainerType.PAGE;
import static com.dalralix.software.spreadsheets.service.ContainerContext.ContainerType.TEMPLATE;
import static com.dalralix.software.spreadsheets.service.persist.StorageReferenceResolver.AccessMode.READ;
import static com.dalralix.software.spreadsheets.service.persist.StorageReferenceResolver.AccessMode.WRITE;
import static org.junit.Assert.assertEquals;

import com.atlassian.confluence.pages.Draft;
import com.dalralix.software.spreadsheets.AddOn;
import com.dalralix.software.spreadsheets.service.error.ErrorType;

import javax.servlet.http.HttpServletRequest;

import org.junit.Test;

/** Saving behind the licence check: WorkbookAccessServiceImpl on each store. */
public class WorkbookSaveTest {

    private final AddOn addOn;

    public WorkbookSaveTest() throws Exception {
        addOn = new AddOn();
    }

    /** Creates "Q1/Q2" with one sheet, updates it with two and reads it back. */
    private StorageReference createThenUpdate(ContainerContext context) throws Exception {
        // A null document id asks for a new document; the title "Q1/Q2" holds one sheet.
        StorageReference created = addOn.workbookAccessService.saveWorkbook(new StorageReference(null, context), workbook("Q1/Q2", "Costs"));
        StorageReference updated = addOn.workbookAccessService.saveWorkbook(created, workbook("Q1/Q2", "Costs", "Plan"));

        // Saving with the returned reference updates that document and returns an equal reference.
        assertEquals(created, updated);
        // The slash is replaced by an underscore and .ssc is appended: "Q1/Q2" becomes
        // "Q1_Q2.ssc".
        assertEquals("Q1_Q2.ssc", updated.getDocumentName());
        assertEquals(2, addOn.workbookAccessService.loadWorkbook(updated).getModel().getSheets().size());
        return updated;
    }

    @Test
    public void pageAttachmentIsCreatedThenUpdatedAndNewOnesGetUniqueNames() throws Exception {
        ContainerContext page = context(PAGE, addOn.page.getId(), false);

        StorageReference saved = createThenUpdate(page);
        // "q1/q2" sanitises to "q1_q2.ssc", and the expected "q1_q2_0.ssc" shows that it clashes
        // with "Q1_Q2.ssc" despite the different case and so gets a suffix.
        StorageReference another = addOn.workbookAccessService.saveWorkbook(new StorageReference(null, page), workbook("q1/q2"));

        assertEquals("Q1_Q2.ssc", saved.getDocumentId());
        // The create and the update each add an attachment version, giving version 2.
        assertEquals(2, addOn.attachmentManager.getAttachment(addOn.page, "Q1_Q2.ssc").getVersion());
        assertEquals("q1_q2_0.ssc", another.getDocumentId());
    }

    @Test
    public void templateRowIsCreatedThenUpdatedAndDeletedOnlyThroughItsTemplate() throws Exception {
        long templateId = addOn.template("").getId();

        StorageReference saved = createThenUpdate(context(TEMPLATE, templateId, false));

        assertEquals(1, addOn.templateDao.count());
        // The document id is the template row's integer id, and that row records the owning
        // template's id.
        assertEquals(templateId, Long.parseLong(addOn.templateDao.findById(Integer.valueOf(saved.getDocumentId())).getTemplateId()));
        // The same row id under another template's context deletes nothing.
        addOn.documentStoreService.deleteDocument(new StorageReference(saved.getDocumentId(), context(TEMPLATE, addOn.template("").getId(), false)));
        assertEquals(1, addOn.templateDao.count());
        addOn.documentStoreService.deleteDocument(saved);
        assertEquals(0, addOn.templateDao.count());
    }

    @Test
    public void sessionDocumentIsCreatedUpdatedSeenOnlyInItsSessionAndDeleted() throws Exception {
        StorageReference saved = createThenUpdate(context(BLUEPRINT, "blueprint-1", false));
        HttpServletRequest first = addOn.request;

        // The new session does not see the document saved in the first one.
        addOn.newSession();
        assertEquals(ErrorType.MISSING_DATA, addOn.workbookAccessService.loadWorkbook(saved).getError().getType());
        // The first request is restored so the delete reaches the session that holds the document.
        addOn.httpContext.setRequest(first);
        addOn.documentStoreService.deleteDocument(saved);

        assertEquals(ErrorType.MISSING_DATA, addOn.workbookAccessService.loadWorkbook(saved).getError().getType());
        // No template row is left, so a blueprint document never went into the template table.
        assertEquals(0, addOn.templateDao.count());
    }

    @Test
    public void newPageReadsATemplateDocumentAndCopiesItOnFirstWrite() throws Exception {
        StorageReference inTemplate = addOn.workbookAccessService.saveWorkbook(
                new StorageReference(null, context(TEMPLATE, addOn.template("").getId(), false)), workbook("Report", "Sums"));
        Draft draft = new Draft();
        addOn.contentEntityManager.saveContentEntity(draft, null);
        // A reference from a new page's draft (isNew true) to the document stored in the template.
        DocumentReference reference = new DocumentReference(context(PAGE, draft.getId(), true), inTemplate);

        // Reading resolves to the template's own document, while writing resolves to a document of
        // the same name on the draft.
        StorageReference read = addOn.resolver.resolveRealReference(reference, READ, addOn.admin);
        StorageReference written = addOn.resolver.resolveRealReference(reference, WRITE, addOn.admin);

        assertEquals(inTemplate, read);
        assertEquals(new StorageReference("Report.ssc", context(PAGE, draft.getId(), true)), written);
        // A second write returns the same reference, and the draft has one attachment, so the copy
        // is made only once.
        assertEquals(written, addOn.resolver.resolveRealReference(reference, WRITE, addOn.admin));
        assertEquals(1, draft.getAttachments().size());
    }
}
