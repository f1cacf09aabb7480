/*
 * Drives the file REST endpoints through an AddOn fixture whose page already holds Budget.ssc. It
 * checks the start-page configuration, the import of a stored document, and uploads whose results
 * are read back by id from the request's session. It also checks that the upload results and
 * session-held documents do not survive a Java serialization round trip of the session.
 */
package com.dalralix.software.spreadsheets.rest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.atlassian.confluence.pages.Page;
import com.dalralix.software.spreadsheets.AddOn;
import com.dalralix.software.spreadsheets.service.ContainerContext.ContainerType;
import com.dalralix.software.spreadsheets.service.StorageReference;
import com.dalralix.software.spreadsheets.service.error.ErrorType;
import com.dalralix.software.spreadsheets.utils.ContentFormatType;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import javax.servlet.http.HttpSession;
import javax.ws.rs.core.Response;

import org.junit.Test;

public class FileRestServiceTest {

    private final AddOn addOn;
    private final String pageId;

    /**
     * JUnit 4 builds a new instance for every test method, so each test gets its own fixture,
     * session and upload ids starting at 0.
     */
    public FileRestServiceTest() throws Exception {
        addOn = new AddOn();
        pageId = addOn.page.getIdAsString();
    }

    @Test
    public void startPageListsAllowedExtensionsAndRecentFilesOfOtherPagesToo() throws Exception {
        // A second page with one spreadsheet file and one text file, so recent files are shown to
        // reach beyond the page the start page is opened from.
        Page other = new Page();
        addOn.pageManager.saveContentEntity(other, null);
        addOn.attach(other, "Sales.xlsx", AddOn.export(AddOn.workbook("Sales", "Q1"), ContentFormatType.EXCEL));
        addOn.attach(other, "notes.txt", new byte[] {1});

        // The entity is turned into JSON text so the assertions below can match fragments of it.
        String json = addOn.json.serialize(addOn.fileRest.getStartPageConfigurationFromPage("page", "edit", pageId).getEntity());

        assertTrue(json, json.contains("\"ssc\"") && json.contains("\"xls\"") && json.contains("\"xlsx\""));
        // The fixture page's own document is listed with type SPREADSHEETS.
        assertTrue(json, json.contains("\"name\":\"Budget.ssc\",\"type\":\"SPREADSHEETS\""));
        // The other page's file carries that page's id as containerId and isNew false.
        assertTrue(json, json.contains("\"name\":\"Sales.xlsx\",\"type\":\"EXCEL\",\"isNew\":false,\"containerId\":\"" + other.getIdAsString() + "\""));
        // A file whose extension is not in the allowed list is left out.
        assertFalse(json, json.contains("notes.txt"));
    }

    @Test
    public void storedFileIsImported() {
        Response response = addOn.fileRest.importLocalDocument("page", "edit", pageId, "Budget.ssc");

        // The import answers with a ready-made JSON string rather than an object.
        String json = (String) response.getEntity();
        assertTrue(json, json.startsWith("{\"status\":\"DONE\",\"model\":{\"isLicenseValid\":false,\"spreadsheet\":"));
        assertTrue(json, json.contains("\"name\":\"Costs\"") && json.endsWith("},\"source\":\"SPREADSHEETS\"}"));
    }

    @Test
    public void uploadIsImportedAndItsStatusReadOnceFromTheSameSession() throws Exception {
        byte[] xlsx = AddOn.export(AddOn.workbook("Sales", "Q1"), ContentFormatType.EXCEL);

        // Both uploads share one request, so their results land in the same session under ids
        // handed out in order: 0, then 1.
        Response upload = addOn.fileRest.directUploadFile(new ByteArrayInputStream(xlsx), "sales.xlsx", addOn.request);
        Response refused = addOn.fileRest.directUploadFile(new ByteArrayInputStream(xlsx), "sales.pdf", addOn.request);

        // The upload response wraps only the id in an HTML body.
        assertEquals("<html><body>0</body></html>", upload.getEntity());
        String done = (String) addOn.fileRest.getUploadStatus(0L, addOn.request).getEntity();
        assertTrue(done, done.startsWith("{\"status\":\"DONE\"") && done.contains("\"name\":\"Q1\"") && done.endsWith("\"source\":\"EXCEL\"}"));
        // A second poll of the same id finds nothing, so a result is dropped once it has been
        // read.
        assertEquals("{\"status\":\"NOT_FOUND\",\"id\":0}", addOn.fileRest.getUploadStatus(0L, addOn.request).getEntity());
        // An unaccepted extension still gets an id; the refusal is reported only through its
        // status.
        assertEquals("<html><body>1</body></html>", refused.getEntity());
        assertEquals("{\"status\":\"ERROR\",\"error\":{\"message\":\"Unrecognised file type\"},\"id\":1}",
                addOn.fileRest.getUploadStatus(1L, addOn.request).getEntity());
    }

    @Test
    public void sessionDataRestoredFromSerializationStartsEmpty() throws Exception {
        // An upload and a save into a blueprint context put data into the two session attributes
        // that the loop below round-trips.
        addOn.fileRest.directUploadFile(new ByteArrayInputStream(new byte[0]), "notes.pdf", addOn.request);
        StorageReference saved = addOn.workbookAccessService.saveWorkbook(
                new StorageReference(null, AddOn.context(ContainerType.BLUEPRINT, "blueprint-1", false)), AddOn.workbook("Q1", "Costs"));
        HttpSession session = addOn.request.getSession();
        // Each attribute is written with ObjectOutputStream, read back with ObjectInputStream and
        // set again, as a session store would when it persists a session.
        for (String key : new String[] {"FILE_UPLOAD_SESSION_DATA_KEY", "SpreadsheetSessionDocuments"}) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
                out.writeObject(session.getAttribute(key));
            }
            session.setAttribute(key, new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject());
        }

        // After the round trip, neither the upload result nor the saved workbook can be found.
        assertEquals("{\"status\":\"NOT_FOUND\",\"id\":0}", addOn.fileRest.getUploadStatus(0L, addOn.request).getEntity());
        assertEquals(ErrorType.MISSING_DATA, addOn.workbookAccessService.loadWorkbook(saved).getError().getType());
    }
}
