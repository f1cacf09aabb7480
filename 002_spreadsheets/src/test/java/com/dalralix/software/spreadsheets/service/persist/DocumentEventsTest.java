/*
 * Publishes host events through the fixture's event publisher and checks how stored spreadsheets
 * and the macro parameters in page or template bodies follow. A template update moves session
 * documents into template rows, a page created from a template gets its own copy, a page created
 * from a draft points at itself, and a removed template loses only its own rows.
 */
package com.dalralix.software.spreadsheets.service.persist;

import static com.dalralix.software.spreadsheets.AddOn.context;
import static com.dalralix.software.spreadsheets.AddOn.macroXml;
import static com.dalralix.software.spreadsheets.AddOn.workbook;
import static com.dalralix.software.spreadsheets.service.ContainerContext.ContainerType.TEMPLATE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.atlassian.confluence.event.events.content.page.PageCreateEvent;
import com.atlassian.confluence.event.events.content.page.PageCreateFromTemplateEvent;
import com.atlassian.confluence.event.events.content.page.PageEvent;
import com.atlassian.confluence.event.events.template.TemplateRemoveEvent;
import com.atlassian.confluence.event.events.template.TemplateUpdateEvent;
import com.atlassian.confluence.pages.Draft;
import com.atlassian.confluence.pages.Page;
import com.atlassian.confluence.pages.templates.PageTemplate;
import com.dalralix.software.spreadsheets.AddOn;
import com.dalralix.software.spreadsheets.service.ContainerContext;
import com.dalralix.software.spreadsheets.service.StorageReference;

import org.junit.Test;

/** The host's events: template spreadsheets follow into new content, macro references are rewritten. */
public class DocumentEventsTest {

    private final AddOn addOn;

    public DocumentEventsTest() throws Exception {
        addOn = new AddOn();
    }

    /**
     * Creates a workbook titled "Report" with the sheet "Sums" in the given context and returns
     * its document id.
     */
    private String save(ContainerContext context) throws Exception {
        return addOn.workbookAccessService.saveWorkbook(new StorageReference(null, context), workbook("Report", "Sums")).getDocumentId();
    }

    /**
     * Saves a page created by the admin with the given storage body.
     */
    private Page page(String body) {
        Page page = new Page();
        page.setCreator(addOn.admin);
        page.setBodyAsString(body);
        addOn.pageManager.saveContentEntity(page, null);
        return page;
    }

    /** Asserts that the body holds this many macros referring to that document of that container. */
    private static void assertMacros(int count, String body, String documentId, String type, long containerId, boolean isNew) {
        // Parameter names and expected values alternate, so the loop steps by two.
        String[] values = {"documentId", documentId, "containerType", type, "containerId", Long.toString(containerId), "isNew", Boolean.toString(isNew)};
        for (int i = 0; i < values.length; i += 2) {
            String parameter = "<ac:parameter ac:name=\"" + values[i] + "\">" + values[i + 1] + "</ac:parameter>";
            // The limit -1 keeps trailing empty pieces, so the pieces minus one are the
            // occurrences: a body ending in the parameter twice splits into 3, giving 2. Each
            // parameter is counted on its own.
            assertEquals(body, count, body.split(parameter, -1).length - 1);
        }
    }

    @Test
    public void templateCreatedTakesItsSessionSpreadsheetsIntoTheTemplateTable() throws Exception {
        // Container id "0" with isNew true stands for a template not yet stored, whose document
        // lives in the session.
        String inSession = save(context(TEMPLATE, "0", true));
        PageTemplate template = addOn.template(macroXml("documentId", inSession, "containerId", "0", "containerType", "template", "isNew", "true"));

        addOn.eventPublisher.publish(new TemplateUpdateEvent(null, template));

        String row = Integer.toString(addOn.templateDao.getAll().get(0).getID());
        // The macro now names the new row's id, the template's real id, and isNew false.
        assertMacros(1, addOn.pageTemplateManager.getPageTemplate(template.getId()).getContent(), row, "template", template.getId(), false);
    }

    @Test
    public void pageFromTemplateGetsOneCopyOfTheTemplateSpreadsheet() throws Exception {
        PageTemplate template = addOn.template(null);
        String macro = macroXml("documentId", save(context(TEMPLATE, template.getId(), false)),
                "containerId", Long.toString(template.getId()), "containerType", "template");
        // Two macros point at the same template document around some text.
        Page page = page(macro + "<p>Totals</p>" + macro);

        addOn.eventPublisher.publish(new PageCreateFromTemplateEvent(page));

        String body = addOn.pageManager.getPage(page.getId()).getBodyAsString();
        // Both macros now point at Report.ssc on the page, and the single attachment shows they
        // share one copy.
        assertMacros(2, body, "Report.ssc", "page", page.getId(), false);
        assertTrue(body, body.contains("<p>Totals</p>"));
        assertEquals(1, page.getAttachments().size());
    }

    @Test
    public void pageCreatedFromADraftRefersToItselfInsteadOfTheDraft() throws Exception {
        Draft draft = new Draft();
        addOn.contentEntityManager.saveContentEntity(draft, null);
        // The macro points at Plan.ssc on the draft with isNew true.
        String body = macroXml("documentId", "Plan.ssc", "containerId", draft.getIdAsString(), "containerType", "page", "isNew", "true");
        Page page = page(body);

        // another page event, such as an update or a view, leaves the references alone
        addOn.eventPublisher.publish(new PageEvent(page));
        assertEquals(body, addOn.pageManager.getPage(page.getId()).getBodyAsString());
        // Only the creation event repoints the macro to the page's own id with isNew false.
        addOn.eventPublisher.publish(new PageCreateEvent(page));

        assertMacros(1, addOn.pageManager.getPage(page.getId()).getBodyAsString(), "Plan.ssc", "page", page.getId(), false);
    }

    @Test
    public void templateRemovedLosesItsRowsOnly() throws Exception {
        PageTemplate removed = addOn.template("");
        PageTemplate kept = addOn.template("");
        // One row belongs to each template.
        save(context(TEMPLATE, removed.getId(), false));
        save(context(TEMPLATE, kept.getId(), false));

        addOn.pageTemplateManager.removePageTemplate(removed);
        addOn.eventPublisher.publish(new TemplateRemoveEvent(removed));

        // Only the kept template's row remains.
        assertEquals(1, addOn.templateDao.count());
        assertEquals(Long.toString(kept.getId()), addOn.templateDao.getAll().get(0).getTemplateId());
    }
}
