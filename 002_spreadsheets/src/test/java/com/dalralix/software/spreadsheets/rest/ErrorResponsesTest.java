/*
 * Causes real failures through the REST services and workbook access, then checks the HTTP status
 * and error body of each. assertError compares the serialized JSON of an expected ErrorModel with
 * the response entity. save calls saveWorkbook directly, skipping the REST licence check, maps its
 * SpreadsheetException through toResponse, and fails the test if the save succeeds.
 */
package com.dalralix.software.spreadsheets.rest;

import static com.dalralix.software.spreadsheets.AddOn.context;
import static com.dalralix.software.spreadsheets.AddOn.workbook;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.atlassian.confluence.user.AuthenticatedUserThreadLocal;
import com.dalralix.software.spreadsheets.AddOn;
import com.dalralix.software.spreadsheets.SpreadsheetException;
import com.dalralix.software.spreadsheets.rest.model.ErrorModel;
import com.dalralix.software.spreadsheets.service.ContainerContext;
import com.dalralix.software.spreadsheets.service.StorageReference;

import javax.ws.rs.core.Response;

import org.junit.Test;

/** The statuses AbstractSpreadsheetRestService.toResponse gives the errors of real calls. */
public class ErrorResponsesTest {

    private final AddOn addOn;
    private final String pageId;

    public ErrorResponsesTest() throws Exception {
        addOn = new AddOn();
        pageId = addOn.page.getIdAsString();
    }

    private void assertError(int status, String message, Response response) {
        assertEquals(status, response.getStatus());
        // Compared in serialized form because ErrorModel defines no equals; the status alone would
        // miss a wrong message.
        assertEquals(addOn.json.serialize(new ErrorModel(message)), addOn.json.serialize(response.getEntity()));
    }

    /** The save behind the licence check, its error mapped as the REST layer maps it. */
    private Response save(ContainerContext context) {
        try {
            addOn.workbookAccessService.saveWorkbook(new StorageReference(null, context), workbook("Plan"));
        } catch (SpreadsheetException e) {
            return addOn.workbookRest.toResponse(e.getSpreadsheetError());
        }
        fail("saved");
        return null;
    }

    @Test
    public void missingContainerTypeIsABadRequest() {
        // A null container type is refused as a bad request before any lookup.
        assertError(400, "Missing or invalid container type 'null'", addOn.workbookRest.get(pageId, "Budget.ssc", null, null));
    }

    @Test
    public void unknownContentAndAnonymousEditAreForbidden() {
        // An unknown content id gives 403, not 404.
        assertEquals(403, addOn.workbookRest.get("999", "Budget.ssc", "page", false).getStatus());

        // With no current user, the save runs anonymously and is refused.
        AuthenticatedUserThreadLocal.set(null);
        assertEquals(403, save(context(ContainerContext.ContainerType.PAGE, pageId, false)).getStatus());
    }

    @Test
    public void missingDocumentIsNotFound() {
        assertEquals(404, addOn.workbookRest.get(pageId, "Gone.ssc", "page", false).getStatus());
        // The file service reports the same missing document with its own message and status 404.
        assertError(404, "Missing document with id Gone.ssc", addOn.fileRest.importLocalDocument("page", "view", pageId, "Gone.ssc"));
    }

    @Test
    public void blueprintDocumentWithoutContainerIdIsAnInternalError() {
        // A new blueprint context with an empty id fails with 500 and a name / container ID
        // message.
        assertError(500, "Missing name / container ID", save(context(ContainerContext.ContainerType.BLUEPRINT, "", true)));
    }
}
