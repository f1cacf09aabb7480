/*
 * Builds issue, panel and attribute references, read and write options, and render options that
 * carry a CSS class provider, then checks their printed forms and flags. It also sends one number
 * cell through a visitor. Each options chain ends in one configured object whose getters the
 * assertions read back, and the visitor shows how a caller branches on the content kind without
 * casting.
 */
package com.dalralix.software.elements.api;

import com.dalralix.software.elements.api.content.ReadOptions;
import com.dalralix.software.elements.api.content.WriteOptions;
import com.dalralix.software.elements.api.model.*;
import com.dalralix.software.elements.api.render.CssClassProvider;
import com.dalralix.software.elements.api.render.DefaultCssClassProvider;
import com.dalralix.software.elements.api.render.RenderOptions;
import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * What a caller does before handing the references and options to the served PanelContentService
 * and PanelRenderingService, and how it reads a cell of the panel it gets back.
 */
public class ApiExampleTest {

    /** Names the kind of each content; a caller would render or convert the value here. */
    static class KindVisitor implements AttributeContentVisitor<String> {
        /**
         * Each overload handles one content kind, and the content's accept call chooses the
         * overload. Date and multiline contents return a fixed word without their value.
         */
        public String visit(BooleanAttributeContent c) { return "boolean " + c.getValue(); }
        public String visit(NumberAttributeContent c) { return "number " + c.getValue(); }
        public String visit(DateAttributeContent c) { return "date"; }
        public String visit(TextAttributeContent c) { return "text " + c.getValue(); }
        public String visit(MultiLineTextAttributeContent c) { return "multiline"; }
        public String visit(UserAttributeContent c) { return "user " + c.getValue(); }
        public String visit(SelectListAttributeContent c) { return "select " + c.getValue(); }
        public String visit(VersionAttributeContent c) { return "version " + c.getValue(); }
        public String visit(ProjectComponentAttributeContent c) { return "component " + c.getValue(); }
        public String visit(AttachmentAttributeContent c) { return "attachments " + c.getValue(); }
        public String visit(IssueAttributeContent c) { return "issue " + c.getValue(); }
        public String visit(ErrorAttributeContent c) { return "error " + c.getValue(); }
    }

    @Test
    public void buildsReferencesAndOptionsAndVisitsAContent() {
        IssueRef issue = IssueRef.byKey("DEMO-1");
        PanelRef panel = PanelRef.byName("Costs");
        AttributeRef cost = AttributeRef.byName("Cost");
        // Asks for resolved entities, calculated values and a security override, so all three
        // flags read true below.
        ReadOptions read = new ReadOptions().withEntities().withCalculate().overrideSecurity();
        // Sets the default writer with overwrite and mandatory check on; the security override
        // stays off, as asserted below.
        WriteOptions write = new WriteOptions().withDefaultWriter().withOverwrite(true).withMandatoryCheck(true);

        // "aui" becomes the table class and the header row class is set separately; render options
        // hand this same provider back from getCssClassProvider.
        DefaultCssClassProvider provider = new DefaultCssClassProvider("aui");
        provider.setHeaderRowClass("costs-header");
        RenderOptions render = new RenderOptions().withFooter(false).withCssClassProvider(provider);
        CssClassProvider classes = render.getCssClassProvider();

        // A cell as the served PanelItem.getAttributeContent(cost) hands it back.
        NumberAttributeContent cell = new NumberAttributeContent() {
            // A fixed 12.5, which the visitor prints as "number 12.5".
            public Double getValue() { return 12.5; }
            // Passing this, typed as NumberAttributeContent, makes overload resolution pick the
            // number visit at compile time.
            public <T> T accept(AttributeContentVisitor<T> visitor) { return visitor.visit(this); }
        };

        // References print as "key=" or "name=" followed by their value, so the three joined by
        // spaces give "key=DEMO-1 name=Costs name=Cost".
        assertEquals("key=DEMO-1 name=Costs name=Cost", issue + " " + panel + " " + cost);
        assertEquals("true true true", read.isResolveEntities() + " " + read.isCalculate() + " " + read.isOverrideSecurity());
        assertEquals("true false", write.isOverwrite() + " " + write.isOverrideSecurity());
        assertEquals("aui costs-header", classes.getTableClass() + " " + classes.getHeaderRowClass());
        // Traced: accept calls visit(NumberAttributeContent), which returns "number " + 12.5,
        // giving "number 12.5".
        assertEquals("number 12.5", cell.accept(new KindVisitor()));
    }
}
