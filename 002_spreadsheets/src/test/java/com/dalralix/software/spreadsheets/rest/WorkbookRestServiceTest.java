/*
 * Calls the workbook REST endpoints against the fixture page holding Budget.ssc with sheets Costs
 * and Plan. It covers fetching a workbook along with the licence state, listing its tabs from a
 * JSON document reference, and refusing a save while the licence is invalid.
 */
package com.dalralix.software.spreadsheets.rest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalralix.software.spreadsheets.AddOn;

import java.nio.charset.StandardCharsets;

import javax.ws.rs.core.Response;

import org.junit.Test;

public class WorkbookRestServiceTest {

    private final AddOn addOn;
    private final String pageId;

    public WorkbookRestServiceTest() throws Exception {
        addOn = new AddOn();
        pageId = addOn.page.getIdAsString();
    }

    @Test
    public void getGivesTheWorkbookWithTheLicenceState() {
        Response response = addOn.workbookRest.get(pageId, "Budget.ssc", "page", null);

        String json = (String) response.getEntity();
        assertEquals(200, response.getStatus());
        assertTrue(json, json.startsWith("{\"isLicenseValid\":false,\"spreadsheet\":{\"workbook\":{\"title\":\"Budget\""));
        assertTrue(json, json.contains("\"name\":\"Plan\""));
    }

    @Test
    public void tabsListTheSheetsOfTheReferencedDocument() {
        // The same context serves as both the document's and the local context, so the document is
        // read from the page it is shown on.
        String context = "{\"containerId\":\"" + pageId + "\",\"containerType\":\"page\",\"isNew\":false}";
        Response response = addOn.workbookRest.getTabs(
                "{\"documentId\":\"Budget.ssc\",\"documentContext\":" + context + ",\"localContext\":" + context + "}");

        assertEquals(200, response.getStatus());
        // Tab ids are the sheets' positions as strings, in order: Costs is 0 and Plan is 1.
        assertEquals("[{\"id\":\"0\",\"name\":\"Costs\"},{\"id\":\"1\",\"name\":\"Plan\"}]", response.getEntity());
    }

    @Test
    public void saveIsRefusedWithoutALicence() {
        Response response = addOn.workbookRest.put(pageId, "Budget.ssc", "page", false,
                addOn.request("{}".getBytes(StandardCharsets.UTF_8)));

        // A save without a valid licence gets 401 and a message, and the licence endpoint reports
        // the same invalid state.
        assertEquals(401, response.getStatus());
        assertEquals("{\"message\":\"Your license for Spreadsheets is not valid: the workbook cannot be saved.\"}",
                addOn.json.serialize(response.getEntity()));
        assertEquals("{\"valid\": false}", addOn.licenseRest.checkLicenceValidity().getEntity());
    }
}
