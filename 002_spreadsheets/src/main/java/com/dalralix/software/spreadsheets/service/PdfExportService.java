/*
 * Builds printable HTML for selected sheets of a workbook. It joins the stored HTML of those
 * sheets, swaps user mention tags for spans holding the user's full name, swaps checkbox inputs
 * for text markers and then sanitizes the result. The same mention pattern also serves
 * findUserMentions, which only collects the keys. The regex patterns are compiled once per
 * service, and each export makes a fresh user resolver, so user lookups are cached only within one
 * call.
 */
package com.dalralix.software.spreadsheets.service;

import com.atlassian.confluence.user.ConfluenceUser;
import com.atlassian.confluence.user.UserAccessor;
import com.atlassian.sal.api.message.I18nResolver;
import com.dalralix.software.spreadsheets.model.common.SheetHtml;
import com.dalralix.software.spreadsheets.model.common.SpreadsheetDataModel;

import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public class PdfExportService {

    /**
     * Group 1 captures the key attribute value, and the lazy middle stops at the first
     * self-closing end.
     */
    private static final String USER_MENTION_PATTERN_STRING = "<usermention\\skey=\"([^\"]*)\".*?/>";
    private final Pattern userMentionPattern;

    /**
     * Group 1 holds "checked" only when that word follows the type attribute directly, with at
     * most one whitespace character on each side.
     */
    private static final String CHECKBOX_PATTERN_STRING = "<input\\s+type=\"checkbox\"\\s?(checked)?\\s?[^<>/]*/>";
    private final Pattern checkboxPattern;

    private final HtmlSanitizer htmlSanitizer;
    private final UserAccessor userAccessor;
    private final I18nResolver i18n;

    public PdfExportService(HtmlSanitizer htmlSanitizer, UserAccessor userAccessor, I18nResolver i18n) {
        this.htmlSanitizer = htmlSanitizer;
        this.userAccessor = userAccessor;
        this.i18n = i18n;
        this.userMentionPattern = Pattern.compile(USER_MENTION_PATTERN_STRING);
        this.checkboxPattern = Pattern.compile(CHECKBOX_PATTERN_STRING);
    }

    /**
     * Exports the content of the sheet to HTML format
     * 
     * @param model spreadsheet model
     * @param sheetIds identifiers for the sheets (tabs) to export
     *
     * @return HTML based string
     */
    public String exportSheetHtml(SpreadsheetDataModel model, List<String> sheetIds) {
        String htmlContent = getSheetStoredHtml(model, sheetIds);

        // An empty join means no requested sheet had stored HTML, so nothing is processed.
        if (htmlContent == null || htmlContent.length() == 0) {
            return "";
        }

        // Mentions and checkboxes are rewritten before sanitizing, because the safelist would
        // otherwise strip the usermention and input tags outright.
        htmlContent = resolveUserMentions(htmlContent);
        htmlContent = replaceCheckboxInputs(htmlContent);

        return sanitizeHtml(htmlContent);
    }

    private String resolveUserMentions(String htmlContent) {

        UserKeyResolver resolver = new UserKeyResolver(userAccessor);

        Matcher matcher = userMentionPattern.matcher(htmlContent);
        StringBuffer sb = new StringBuffer();
        while (matcher.find()) {
            String userKey = matcher.group(1);
            // Names are quoted because a full name containing $ or a backslash would otherwise be
            // read as a group reference.
            matcher.appendReplacement(sb, Matcher.quoteReplacement(getUserMentionHtml(resolver.getUser(userKey))));
        }
        matcher.appendTail(sb);

        return sb.toString();
    }

    /**
     * Finds the user keys from the provided HTML content
     * 
     * @param htmlContent provided HTML content
     *
     * @return Set with the user keys from the HTML content
     */
    public Set<String> findUserMentions(String htmlContent) {
        Matcher matcher = userMentionPattern.matcher(htmlContent);
        Set<String> userKeys = new HashSet<>();
        int start = 0;
        // Collecting into a set drops repeats, so two mentions of one key yield one entry.
        while (matcher.find(start)) {
            userKeys.add(matcher.group(1));
            start = matcher.end();
        }
        return userKeys;
    }

    private String getUserMentionHtml(ConfluenceUser user) {
        // Users the accessor cannot find show as the localized unknown-user text.
        String mentionDisplay = user != null ? user.getFullName() : i18n.getText("mention.unknownUser");
        return "<span class=\"user-mention-span\">" + mentionDisplay + "</span>";
    }

    private String replaceCheckboxInputs(String htmlContent) {
        Matcher matcher = checkboxPattern.matcher(htmlContent);
        StringBuffer sb = new StringBuffer();
        while (matcher.find()) {
            boolean checked = Objects.equals(matcher.group(1), "checked");
            // For example, <input type="checkbox" checked /> becomes <span>[x]</span>, and an
            // input without the word becomes <span>[ ]</span>.
            matcher.appendReplacement(sb, "<span>" + (checked ? "[x]" : "[ ]") + "</span>");
        }
        matcher.appendTail(sb);
        return sb.toString();
    }

    public String getSheetStoredHtml(SpreadsheetDataModel model, List<String> sheetIds) {
        // Output follows the order of the model's stored HTML, not of sheetIds. With ids [s3, s1]
        // and stored HTML for s1, s2 and s3, the result is html1<br/>html3.
        return model.getHtmlContent().stream()
                .filter(it -> sheetIds.contains(it.getSheetId()))
                .map(SheetHtml::getHtml)
                .collect(Collectors.joining("<br/>"));
    }

    private String sanitizeHtml(String sheetHtml) {
        return htmlSanitizer.sanitizeHTMLFragment(sheetHtml);
    }

}
