/*
 * Cleans HTML fragments with jsoup against a safelist built once in the constructor. The safelist
 * is the relaxed preset, plus class and style on table and div elements, plus a time tag with its
 * date attribute.
 */
package com.dalralix.software.spreadsheets.service;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.safety.Safelist;

public class HtmlSanitizer {

    private static final String TIME_TAG = "time";
    private static final String DATE_TIME_TAG_ATTRIBUTE = "dateTime";
    private static final String[] ALLOWED_STYLING_ATTRIBUTES = new String[]{"class", "style"};
    private static final String[] ALLOWED_STYLED_TAG_NAMES = new String[]{"table", "thead", "tfoot", "tr", "th", "td", "div"};

    private final Safelist whiteList;
    private final Document.OutputSettings output = new Document.OutputSettings();

    public HtmlSanitizer() {
        // Turning off pretty printing makes jsoup write the cleaned markup without added
        // indentation or line breaks.
        this.output.prettyPrint(false);

        whiteList = Safelist.relaxed();
        for (String allowedTagName : ALLOWED_STYLED_TAG_NAMES) {
            whiteList.addAttributes(allowedTagName, ALLOWED_STYLING_ATTRIBUTES);    
        }

        whiteList.addTags(TIME_TAG);
        whiteList.addAttributes(TIME_TAG, DATE_TIME_TAG_ATTRIBUTE);
    }

    /**
     * Only allow specific html tags and attributes (with some style attributes)
     *
     * @param dirtyHTMLFragment html to clean
     *
     * @return clean and safe HTML
     */
    public String sanitizeHTMLFragment(final String dirtyHTMLFragment) {
        // Anything outside the safelist is dropped, so tags such as input have to be rewritten
        // before this call if their meaning is to survive.
        return Jsoup.clean(dirtyHTMLFragment, "", whiteList, output);
    }
}
