/*
 * Wires the whole add-on for tests. Host managers come first, then services built from them, then
 * the macro and three REST services on top; field initializers run in declaration order, so each
 * line may use the ones above it. The constructor creates the template schema, registers and signs
 * in admin, opens a session, saves page "Welcome" and attaches workbook Budget.ssc with sheets
 * Costs and Plan. Requests share one proxied session until newSession replaces it.
 */
package com.dalralix.software.spreadsheets;

import com.atlassian.activeobjects.external.ActiveObjects;
import com.atlassian.confluence.core.ContentEntityManager;
import com.atlassian.confluence.core.ContentEntityObject;
import com.atlassian.confluence.mail.notification.NotificationManager;
import com.atlassian.confluence.pages.Attachment;
import com.atlassian.confluence.pages.AttachmentManager;
import com.atlassian.confluence.pages.DraftManager;
import com.atlassian.confluence.pages.Page;
import com.atlassian.confluence.pages.PageManager;
import com.atlassian.confluence.pages.templates.PageTemplate;
import com.atlassian.confluence.pages.templates.PageTemplateManager;
import com.atlassian.confluence.plugin.webresource.ConfluenceWebResourceManager;
import com.atlassian.confluence.search.service.PredefinedSearchBuilder;
import com.atlassian.confluence.search.v2.SearchManager;
import com.atlassian.confluence.security.PermissionManager;
import com.atlassian.confluence.user.AuthenticatedUserThreadLocal;
import com.atlassian.confluence.user.ConfluenceUser;
import com.atlassian.confluence.user.UserAccessor;
import com.atlassian.confluence.web.context.HttpContext;
import com.atlassian.confluence.xhtml.api.XhtmlContent;
import com.atlassian.event.api.EventPublisher;
import com.atlassian.sal.api.message.I18nResolver;
import com.atlassian.sal.api.transaction.TransactionTemplate;
import com.atlassian.upm.api.license.PluginLicenseManager;
import com.dalralix.software.spreadsheets.macro.MacroParametersAccessor;
import com.dalralix.software.spreadsheets.macro.SpreadsheetMacro;
import com.dalralix.software.spreadsheets.model.common.SheetHtml;
import com.dalralix.software.spreadsheets.model.common.SpreadsheetDataModel;
import com.dalralix.software.spreadsheets.model.common.Worksheet;
import com.dalralix.software.spreadsheets.rest.FileRestService;
import com.dalralix.software.spreadsheets.rest.LicenseCheckRestService;
import com.dalralix.software.spreadsheets.rest.WorkbookRestService;
import com.dalralix.software.spreadsheets.service.ContainerContext;
import com.dalralix.software.spreadsheets.service.HtmlSanitizer;
import com.dalralix.software.spreadsheets.service.JsonSerializerService;
import com.dalralix.software.spreadsheets.service.PdfExportService;
import com.dalralix.software.spreadsheets.service.PermissionServiceImpl;
import com.dalralix.software.spreadsheets.service.WatchContentService;
import com.dalralix.software.spreadsheets.service.WorkbookAccessServiceImpl;
import com.dalralix.software.spreadsheets.service.persist.AttachmentStore;
import com.dalralix.software.spreadsheets.service.persist.ConfluenceContentService;
import com.dalralix.software.spreadsheets.service.persist.DocumentStoreServiceImpl;
import com.dalralix.software.spreadsheets.service.persist.SessionStore;
import com.dalralix.software.spreadsheets.service.persist.StorageReferenceResolver;
import com.dalralix.software.spreadsheets.service.persist.TemplateStore;
import com.dalralix.software.spreadsheets.service.persist.ao.TemplateDao;
import com.dalralix.software.spreadsheets.service.persist.ao.TemplateStoreSchema;
import com.dalralix.software.spreadsheets.service.rest.JsonModelConversionServiceImpl;
import com.dalralix.software.spreadsheets.utils.ContentFormatType;
import com.dalralix.software.spreadsheets.utils.ModelExportService;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.ReadListener;
import javax.servlet.ServletInputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * The add-on on the host stand-ins, its components created as atlassian-plugin.xml declares them;
 * user admin is signed in, in a request with a session, and page "Welcome" holds Budget.ssc.
 */
public class AddOn {
    /**
     * One instance shared by the page manager, the draft manager and the watch service.
     */
    public final ContentEntityManager contentEntityManager = new ContentEntityManager();
    public final PageManager pageManager = new PageManager(contentEntityManager);
    public final PageTemplateManager pageTemplateManager = new PageTemplateManager();
    public final AttachmentManager attachmentManager = new AttachmentManager();
    public final UserAccessor userAccessor = new UserAccessor();
    public final NotificationManager notificationManager = new NotificationManager();
    public final EventPublisher eventPublisher = new EventPublisher();
    /**
     * Read by the session store; newSession points it at the current request.
     */
    public final HttpContext httpContext = new HttpContext();
    public final ActiveObjects activeObjects = new ActiveObjects();
    /**
     * Private, so tests reach licensing only through the services that check it; the macro test
     * expects isLicenseValid false with this manager as built.
     */
    private final PluginLicenseManager licenseManager = new PluginLicenseManager();
    private final I18nResolver i18n = new I18nResolver("spreadsheets.properties");

    public final MacroParametersAccessor macroParametersAccessor = new MacroParametersAccessor();
    public final JsonSerializerService json = new JsonSerializerService();
    /**
     * Shared by the watch service and the macro.
     */
    public final PdfExportService pdfExportService = new PdfExportService(new HtmlSanitizer(), userAccessor, i18n);
    public final WatchContentService watchContentService = new WatchContentService(notificationManager, contentEntityManager, userAccessor, pdfExportService);
    public final ConfluenceContentService contentService = new ConfluenceContentService(pageManager, new DraftManager(contentEntityManager), pageTemplateManager);
    public final PermissionServiceImpl permissionService = new PermissionServiceImpl(new PermissionManager(), contentService);
    public final TemplateDao templateDao = new TemplateDao(activeObjects);
    /**
     * The document store combines attachment, template and session stores. The attachment store
     * checks access through the same permission service that workbook access and the macro use.
     */
    public final DocumentStoreServiceImpl documentStoreService = new DocumentStoreServiceImpl(eventPublisher,
            new AttachmentStore(new SearchManager(attachmentManager), attachmentManager, new PredefinedSearchBuilder(), permissionService, contentService),
            new TemplateStore(templateDao), new SessionStore(httpContext), new XhtmlContent(), pageTemplateManager,
            macroParametersAccessor, pageManager, new TransactionTemplate());
    /**
     * Resolves storage references through the document store; only the workbook REST service takes
     * it.
     */
    public final StorageReferenceResolver resolver = new StorageReferenceResolver(documentStoreService);
    public final WorkbookAccessServiceImpl workbookAccessService = new WorkbookAccessServiceImpl(documentStoreService, permissionService, userAccessor);

    public final SpreadsheetMacro macro = new SpreadsheetMacro(macroParametersAccessor, permissionService, workbookAccessService,
            new ConfluenceWebResourceManager(), licenseManager, pdfExportService);
    public final WorkbookRestService workbookRest = new WorkbookRestService(licenseManager, workbookAccessService,
            new JsonModelConversionServiceImpl(), resolver, i18n, json, watchContentService);
    public final FileRestService fileRest = new FileRestService(licenseManager, documentStoreService, json, userAccessor);
    public final LicenseCheckRestService licenseRest = new LicenseCheckRestService(licenseManager);

    /**
     * Key "admin-key" is the one the macro test's user mentions refer to.
     */
    public final ConfluenceUser admin = new ConfluenceUser("admin-key", "admin", "Administrator");
    /**
     * Once saved, its id is what tests pass as container id; the macro view prints it as "1".
     */
    public final Page page = new Page();
    /** The request of the current session; {@link #newSession()} starts another. */
    public HttpServletRequest request;

    public AddOn() throws Exception {
        // Creates the template table before the TemplateDao is used.
        activeObjects.migrate(TemplateStoreSchema.TemplateAttachmentAO.class);
        userAccessor.addUser(admin);
        // Sets admin as the current user of the thread; the error tests clear it to act
        // anonymously.
        AuthenticatedUserThreadLocal.set(admin);
        // Opened before anything is stored, so the session store already has a request.
        newSession();
        page.setTitle("Welcome");
        page.setCreator(admin);
        pageManager.saveContentEntity(page, null);
        // Budget.ssc holds sheets Costs (id "0") and Plan (id "1"), exported as V4 JSON.
        attach(page, "Budget.ssc", ssc(workbook("Budget", "Costs", "Plan")));
    }

    public void newSession() {
        // Nulled first so request builds a new session instead of taking the old one through
        // request.getSession.
        request = null;
        request = request(new byte[0]);
        httpContext.setRequest(request);
    }

    /** A request of the current session carrying the body (servlet API through proxies). */
    public HttpServletRequest request(byte[] body) {
        // Requests made between newSession calls take the current request's session, so they share
        // its attributes.
        HttpSession session = request == null ? session() : request.getSession();
        ByteArrayInputStream in = new ByteArrayInputStream(body);
        // Serves the body bytes; read returns -1 at the end, and isFinished turns true once
        // nothing is left to read.
        ServletInputStream stream = new ServletInputStream() {
            public int read() {
                return in.read();
            }

            public boolean isFinished() {
                return in.available() == 0;
            }

            public boolean isReady() {
                return true;
            }

            public void setReadListener(ReadListener listener) {
            }
        };
        // Only getSession and getInputStream are answered; every other request method returns
        // null.
        return (HttpServletRequest) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {HttpServletRequest.class},
                (proxy, method, args) -> method.getName().equals("getSession") ? session
                        : method.getName().equals("getInputStream") ? stream : null);
    }

    private HttpSession session() {
        Map<String, Object> attributes = new HashMap<>();
        // Attributes live in a plain map: setAttribute puts, getAttribute reads, and every other
        // method, removeAttribute included, returns null and changes nothing.
        return (HttpSession) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {HttpSession.class},
                (proxy, method, args) -> method.getName().equals("setAttribute") ? attributes.put((String) args[0], args[1])
                        : method.getName().equals("getAttribute") ? attributes.get(args[0]) : null);
    }

    /** A workbook whose sheets (ids 0, 1, ...) each hold an HTML table with "{name} data". */
    public static SpreadsheetDataModel workbook(String title, String... sheetNames) {
        SpreadsheetDataModel model = new SpreadsheetDataModel();
        model.getWorkbook().setTitle(title);
        // Version "4" matches the SPREADSHEET_V4_JSON format that ssc exports.
        model.getWorkbook().setModelVersion("4");
        model.setHtmlContent(new ArrayList<>());
        // Sheet ids are index strings, so workbook("Budget", "Costs", "Plan") gives Costs id "0"
        // and Plan id "1"; the macro test's visibleSheetsIds ["1"] therefore selects Plan.
        for (int i = 0; i < sheetNames.length; i++) {
            Worksheet sheet = new Worksheet();
            sheet.setId(Integer.toString(i));
            sheet.setName(sheetNames[i]);
            model.getSheets().add(sheet);
            SheetHtml html = new SheetHtml();
            html.setSheetId(sheet.getId());
            // Each sheet's HTML is linked to it by sheet id and holds one cell, for example
            // "<td>Plan data</td>".
            html.setHtml("<table><tr><td>" + sheetNames[i] + " data</td></tr></table>");
            model.getHtmlContent().add(html);
        }
        return model;
    }

    public static byte[] export(SpreadsheetDataModel model, ContentFormatType format) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Writes the model in the given format into memory; the last argument is passed as null.
        new ModelExportService().exportModel(model, format, out, null);
        return out.toByteArray();
    }

    public static byte[] ssc(SpreadsheetDataModel model) throws Exception {
        return export(model, ContentFormatType.SPREADSHEET_V4_JSON);
    }

    /**
     * Adds the attachment to the content's list before saving its bytes, with admin as creator.
     */
    public Attachment attach(ContentEntityObject content, String fileName, byte[] data) throws Exception {
        Attachment attachment = new Attachment();
        attachment.setFileName(fileName);
        attachment.setContainer(content);
        attachment.setCreator(admin);
        content.addAttachment(attachment);
        attachmentManager.saveAttachment(attachment, null, new ByteArrayInputStream(data));
        return attachment;
    }

    public PageTemplate template(String body) {
        PageTemplate template = new PageTemplate();
        template.setTitle("Report");
        template.setCreator(admin);
        template.setContent(body);
        // Saved with title "Report" and admin as creator before being returned.
        pageTemplateManager.savePageTemplate(template, null);
        return template;
    }

    public static ContainerContext context(ContainerContext.ContainerType type, Object id, boolean isNew) {
        // The id goes through String.valueOf, so a numeric page id or "" both work; the blueprint
        // error test passes "".
        return new ContainerContext(String.valueOf(id), type, isNew);
    }

    /** A spreadsheets macro in storage format with these parameters (name, value, ...). */
    public static String macroXml(String... parameters) {
        // Parameters come in name, value pairs and are appended unescaped. An odd count throws
        // ArrayIndexOutOfBoundsException. macroXml("storageId", "Budget.ssc") gives one
        // ac:parameter named storageId with body Budget.ssc.
        StringBuilder xml = new StringBuilder("<ac:structured-macro ac:name=\"spreadsheets\">");
        for (int i = 0; i < parameters.length; i += 2) {
            xml.append("<ac:parameter ac:name=\"").append(parameters[i]).append("\">").append(parameters[i + 1]).append("</ac:parameter>");
        }
        return xml.append("</ac:structured-macro>").toString();
    }
}
