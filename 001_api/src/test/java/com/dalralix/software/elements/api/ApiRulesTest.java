/*
 * Pins the rules the API value types keep. IssueRef refuses null ids and keys. The read-options
 * security override turns off when a user is set and on again when requested, while the write
 * override does not depend on the writer. Render options have defaults, map a null provider and
 * copy their formatter list. Default class providers ignore row index and attribute.
 */
package com.dalralix.software.elements.api;

import com.atlassian.jira.user.ApplicationUser;
import com.dalralix.software.elements.api.content.ReadOptions;
import com.dalralix.software.elements.api.content.WriteOptions;
import com.dalralix.software.elements.api.model.IssueRef;
import com.dalralix.software.elements.api.render.CssClassProvider;
import com.dalralix.software.elements.api.render.DefaultCssClassProvider;
import com.dalralix.software.elements.api.render.RenderOptions;
import com.dalralix.software.elements.api.render.format.ContentFormatter;
import org.junit.Test;

import static org.junit.Assert.*;

public class ApiRulesTest {

    /**
     * Only passed as a non-null user; no method is called on it.
     */
    private final ApplicationUser user = new ApplicationUser() { };

    @Test
    public void issueRefRefusesNullAndPrintsIdOrKey() {
        assertEquals("id=10001", IssueRef.byId(10001L).toString());
        assertEquals("key=DEMO-1", IssueRef.byKey("DEMO-1").toString());
        assertThrows(IllegalArgumentException.class, () -> IssueRef.byId(null));
        assertThrows(IllegalArgumentException.class, () -> IssueRef.byKey(null));
    }

    @Test
    public void readOptionsOverrideIsClearedByUserAndBack() {
        // A new ReadOptions overrides security. withUser clears that flag, overrideSecurity sets
        // it again and drops the user, so getUser is null, and a second withUser clears the flag
        // once more.
        ReadOptions options = new ReadOptions();
        assertTrue(options.isOverrideSecurity());
        assertFalse(options.withUser(user).isOverrideSecurity());
        assertTrue(options.overrideSecurity().isOverrideSecurity());
        assertNull(options.getUser());
        assertFalse(options.withUser(user).isOverrideSecurity());
    }

    @Test
    public void writeOptionsOverrideIsIndependentOfWriter() {
        // With the default writer the override is off; an override set before withWriter survives
        // it, and overwrite, entity check and mandatory check all stay false.
        WriteOptions options = new WriteOptions().withDefaultWriter();
        assertFalse(options.isOverrideSecurity());
        assertTrue(options.withOverrideSecurity(true).withWriter(user).isOverrideSecurity());
        assertFalse(options.isOverwrite() || options.isEntityCheck() || options.isMandatoryCheck());
    }

    @Test
    public void renderOptionsDefaultsNullProviderAndFormatterCopy() {
        RenderOptions options = new RenderOptions();
        assertSame(CssClassProvider.AUI_TABLE, options.getCssClassProvider());
        assertTrue(options.isWithHeader() && options.isWithFooter() && options.isOverrideSecurity());
        // A null provider is replaced by NO_CLASSES, so getCssClassProvider never yields null
        // here.
        assertSame(CssClassProvider.NO_CLASSES, options.withCssClassProvider(null).getCssClassProvider());

        ContentFormatter<String, String> formatter = (value, info, showName, helper) -> value;
        // Clearing the returned list leaves the stored formatter, so the getter hands out a copy;
        // defaultFormatters then empties the stored list.
        options.withContentFormatter(formatter).getContentFormatters().clear();
        assertEquals(1, options.getContentFormatters().size());
        assertTrue(options.defaultFormatters().getContentFormatters().isEmpty());
        assertTrue(options.withUser(user).overrideSecurity().isOverrideSecurity());
    }

    @Test
    public void defaultCssClassProviderIgnoresRowAndAttribute() {
        assertEquals("aui", CssClassProvider.AUI_TABLE.getTableClass());
        assertNull(CssClassProvider.AUI_TABLE.getCellClass(null, 0));
        assertNull(CssClassProvider.NO_CLASSES.getTableClass());

        // The class for a body row does not depend on its index, and the cell class ignores both
        // the null attribute and index 7.
        DefaultCssClassProvider provider = new DefaultCssClassProvider();
        provider.setBodyRowClass("row");
        provider.setCellClass("cell");
        assertEquals(provider.getBodyRowClass(0), provider.getBodyRowClass(1));
        assertEquals("cell", provider.getCellClass(null, 7));
    }
}
