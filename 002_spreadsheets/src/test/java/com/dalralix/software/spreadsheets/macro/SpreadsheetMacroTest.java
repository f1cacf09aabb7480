/*
 * Runs the spreadsheets macro against the add-on wiring with various output types and parameters,
 * checking the HTML it returns. The constructor adds Team.ssc, one sheet "People" whose HTML holds
 * two user mentions and a checked checkbox, plus a user whose name contains $ and a backslash.
 * render sets the Welcome page and output type in a page context and passes the parameter pairs to
 * execute. "display" gives the interactive view with JSON parameters, while "pdf" and "word" give
 * export forms.
 */
package com.dalralix.software.spreadsheets.macro;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.atlassian.confluence.content.render.xhtml.DefaultConversionContext;
import com.atlassian.confluence.renderer.PageContext;
import com.atlassian.confluence.user.ConfluenceUser;
import com.dalralix.software.spreadsheets.AddOn;
import com.dalralix.software.spreadsheets.model.common.SpreadsheetDataModel;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class SpreadsheetMacroTest {

    private final AddOn addOn;

    public SpreadsheetMacroTest() throws Exception {
        addOn = new AddOn();
        SpreadsheetDataModel model = AddOn.workbook("Team", "People");
        // The mention keys match admin and the user added next.
        model.getHtmlContent().get(0).setHtml("<p>Lead: <usermention key=\"admin-key\" /> <input type=\"checkbox\" checked /></p>"
                + "<p>Payer: <usermention key=\"cash-key\" /></p>");
        // The display name holds "$1" and a backslash, which a regex replacement would read as a
        // group reference and an escape; the export test expects them literally.
        addOn.userAccessor.addUser(new ConfluenceUser("cash-key", "cash", "Cash $1 \\ Co"));
        addOn.attach(addOn.page, "Team.ssc", AddOn.ssc(model));
    }

    private String render(String outputType, String... parameters) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < parameters.length; i += 2) {
            map.put(parameters[i], parameters[i + 1]);
        }
        PageContext pageContext = new PageContext(addOn.page);
        pageContext.setOutputType(outputType);
        // The body argument is null; only the parameters and the page context drive the output.
        return addOn.macro.execute(map, null, new DefaultConversionContext(pageContext));
    }

    @Test
    public void pageViewGivesViewParametersAndTheVisibleSheets() {
        // Container and document are given separately, and only sheet id "1", Plan, is listed as
        // visible.
        String html = render("display", "documentId", "Budget.ssc", "containerId", addOn.page.getIdAsString(),
                "containerType", "page", "tableDisplayMode", "SELECTED-SHEETS", "visibleSheetsIds", "[\"1\"]");

        // The view parameters are serialized JSON; an unset display mode and ratio appear as TABLE
        // and FIXED-WIDTH.
        assertTrue(html, html.contains("\"isLicenseValid\":false,\"canEdit\":true,\"displayActionButtons\":true,"
                + "\"tableDisplayMode\":\"SELECTED-SHEETS\",\"macroDisplayMode\":\"TABLE\",\"displayRatio\":\"FIXED-WIDTH\","
                + "\"visibleSheetIds\":[\"1\"],\"storageData\":{\"containerId\":\"1\",\"containerType\":\"page\","
                + "\"documentId\":\"Budget.ssc\",\"isNew\":false}"));
        assertTrue(html, html.contains("<td>Plan data</td>"));
        assertFalse(html, html.contains("Costs data"));
    }

    @Test
    public void exportViewGivesSheetNamesAndHtmlWithMentionsAndCheckboxesResolved() {
        // storageId names a document of the page that renders the macro
        String html = render("pdf", "storageId", "Team.ssc");

        assertTrue(html, html.contains("<li>People</li>"));
        // A mention becomes a span with the user's full name, and a checked checkbox becomes
        // "[x]".
        assertTrue(html, html.contains("<p>Lead: <span>Administrator</span> <span>[x]</span></p>"));
        assertTrue(html, html.contains("<p>Payer: <span>Cash $1 \\ Co</span></p>"));
    }

    @Test
    public void iconModeShowsOnlyTheTitle() {
        // In ICON mode, even word output shows only the workbook title, none of its sheets.
        String html = render("word", "storageId", "Budget.ssc", "displayMode", "ICON");

        assertTrue(html, html.contains("<span class=\"spreadsheets-title\">Budget</span>"));
        assertFalse(html, html.contains("Costs"));
    }

    @Test
    public void loadErrorGivesTheErrorTemplate() {
        String html = render("pdf", "storageId", "Gone.ssc");

        // A missing attachment yields the error template, whose message sits in an element of
        // class spreadsheets-error.
        assertTrue(html, html.contains("spreadsheets-error\">attachment '") && html.contains("Gone.ssc)' not found</div>"));
    }

    @Test
    public void editorShowsThePlaceholderImageOfThePlugin() {
        // Serialized with Gson to read the URL; the next line checks the image really is on the
        // classpath.
        String placeholder = new Gson().toJson(addOn.macro.getImagePlaceholder(new HashMap<>(), null));

        assertTrue(placeholder, placeholder.contains("\"url\":\"/download/resources/com.dalralix.spreadsheets/images/macro_picture.png\""));
        assertNotNull(getClass().getResource("/images/macro_picture.png"));
    }
}
