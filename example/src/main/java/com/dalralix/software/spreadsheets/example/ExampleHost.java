/*
 * Construction wires one set of host components into a PluginContainer, migrates the add-on's
 * entities, takes the spreadsheets macro and seeds data, then assembles Jetty. A sign-in filter
 * runs first on each request, Jersey serves the REST mapping, and HostActions takes every other
 * path. The filter binds the caller and the request for the length of one request, and the REST
 * resources and macro reach them through the same host components. Nothing listens until start(),
 * and port() reports the port actually bound.
 */
package com.dalralix.software.spreadsheets.example;

import com.atlassian.activeobjects.external.ActiveObjects;
import com.atlassian.confluence.content.render.xhtml.DefaultConversionContext;
import com.atlassian.confluence.content.render.xhtml.XhtmlException;
import com.atlassian.confluence.core.ContentEntityManager;
import com.atlassian.confluence.core.DefaultSaveContext;
import com.atlassian.confluence.event.events.content.page.PageCreateFromTemplateEvent;
import com.atlassian.confluence.event.events.content.page.PageCreateEvent;
import com.atlassian.confluence.event.events.template.TemplateRemoveEvent;
import com.atlassian.confluence.event.events.template.TemplateUpdateEvent;
import com.atlassian.confluence.macro.Macro;
import com.atlassian.confluence.mail.notification.NotificationManager;
import com.atlassian.confluence.pages.Attachment;
import com.atlassian.confluence.pages.AttachmentManager;
import com.atlassian.confluence.pages.DraftManager;
import com.atlassian.confluence.pages.Page;
import com.atlassian.confluence.pages.PageManager;
import com.atlassian.confluence.pages.templates.PageTemplate;
import com.atlassian.confluence.pages.templates.PageTemplateManager;
import com.atlassian.confluence.plugin.webresource.ConfluenceWebResourceManager;
import com.atlassian.confluence.renderer.PageContext;
import com.atlassian.confluence.search.service.PredefinedSearchBuilder;
import com.atlassian.confluence.search.v2.SearchManager;
import com.atlassian.confluence.security.PermissionManager;
import com.atlassian.confluence.user.AuthenticatedUserThreadLocal;
import com.atlassian.confluence.user.ConfluenceUser;
import com.atlassian.confluence.user.UserAccessor;
import com.atlassian.confluence.web.context.HttpContext;
import com.atlassian.confluence.xhtml.api.MacroDefinition;
import com.atlassian.confluence.xhtml.api.XhtmlContent;
import com.atlassian.event.api.EventPublisher;
import com.atlassian.sal.api.message.I18nResolver;
import com.atlassian.sal.api.transaction.TransactionTemplate;
import com.atlassian.upm.api.license.PluginLicenseManager;
import com.dalralix.software.spreadsheets.model.common.SheetHtml;
import com.dalralix.software.spreadsheets.model.common.SpreadsheetDataModel;
import com.dalralix.software.spreadsheets.model.common.Worksheet;
import com.dalralix.software.spreadsheets.utils.ContentFormatType;
import com.dalralix.software.spreadsheets.utils.ModelExportService;
import com.sun.jersey.api.core.DefaultResourceConfig;
import com.sun.jersey.api.core.ResourceConfig;
import com.sun.jersey.api.json.JSONConfiguration;
import com.sun.jersey.spi.container.servlet.ServletContainer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.EnumSet;
import java.util.List;

import javax.servlet.DispatcherType;
import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.io.IOUtils;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.FilterHolder;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;

/**
 * The example host: does Confluence's part for the add-on and no more. It builds the host
 * stand-ins, seeds one user and one page, creates the add-on as its descriptor declares it, serves
 * its REST resources under /rest/spreadsheets/1.0, renders a page's spreadsheets macros and
 * publishes the events of the host actions (create a template, create a page, remove a template).
 * Start with -Dport=8090 (the default); it listens on 127.0.0.1 only.
 */
public class ExampleHost {

    /**
     * The host keeps these components as fields because HostActions and SignIn use the same
     * instances that the plug-in receives, so pages, templates, users and events created by host
     * actions are the ones the add-on sees. PageManager and DraftManager share one
     * ContentEntityManager.
     */
    private final ContentEntityManager contentEntityManager = new ContentEntityManager();
    private final PageManager pageManager = new PageManager(contentEntityManager);
    private final PageTemplateManager pageTemplateManager = new PageTemplateManager();
    private final AttachmentManager attachmentManager = new AttachmentManager();
    private final UserAccessor userAccessor = new UserAccessor();
    private final XhtmlContent xhtmlContent = new XhtmlContent();
    private final EventPublisher eventPublisher = new EventPublisher();
    private final HttpContext httpContext = new HttpContext();
    private final PluginContainer plugin;
    private final Macro macro;
    private final Server server;

    public ExampleHost(int port) throws Exception {
        ActiveObjects activeObjects = new ActiveObjects();
        // Each component-import interface is matched to the first object in this list that
        // implements it, so the list must hold an instance of every imported type. activeObjects
        // stays in a local variable because migrateEntities needs it as well.
        plugin = new PluginContainer(List.of(new PluginLicenseManager(), new ConfluenceWebResourceManager(), userAccessor,
                new PermissionManager(), new I18nResolver("spreadsheets.properties"), new NotificationManager(),
                contentEntityManager, eventPublisher, new SearchManager(attachmentManager), attachmentManager,
                new PredefinedSearchBuilder(), httpContext, pageManager, new DraftManager(contentEntityManager),
                pageTemplateManager, xhtmlContent, new TransactionTemplate(), activeObjects));
        // The entity tables are created before the server starts, so no request reaches the
        // add-on's storage before its tables exist.
        plugin.migrateEntities(activeObjects);
        // One macro instance is created here and reused for every page render.
        macro = (Macro) plugin.macro("spreadsheets");
        // Seeding runs before the server is built, so the welcome page and its attachment exist by
        // the time the first request arrives.
        seed();

        DefaultResourceConfig rest = new DefaultResourceConfig();
        // The resources are registered as ready-made singletons, because PluginContainer already
        // built them with their constructor dependencies and Jersey could not satisfy those
        // itself.
        rest.getSingletons().addAll(plugin.restResources());
        // POJO mapping lets the resources take and return plain objects as JSON, and WADL
        // generation is switched off.
        rest.getFeatures().put(JSONConfiguration.FEATURE_POJO_MAPPING, true);
        rest.getFeatures().put(ResourceConfig.FEATURE_DISABLE_WADL, true);
        ServletContextHandler context = new ServletContextHandler(ServletContextHandler.SESSIONS);
        // The filter covers every path but only REQUEST dispatches, so error or forward dispatches
        // within a request do not set the user a second time.
        context.addFilter(new FilterHolder(new SignIn()), "/*", EnumSet.of(DispatcherType.REQUEST));
        context.addServlet(new ServletHolder(new ServletContainer(rest)), "/rest" + plugin.restPath() + "/*");
        // Every other path goes to HostActions, which answers 404 for any route it does not know.
        context.addServlet(new ServletHolder(new HostActions()), "/*");
        server = new Server(new java.net.InetSocketAddress("127.0.0.1", port));
        server.setHandler(context);
    }

    public static void main(String[] args) throws Exception {
        // Integer.getInteger reads the system property "port", not an environment variable, and
        // falls back to 8090 when the property is absent or not a number.
        ExampleHost host = new ExampleHost(Integer.getInteger("port", 8090));
        host.start();
        System.out.println("Example host on http://127.0.0.1:" + host.port() + "/pages/1 (user admin)");
        // join blocks the main thread until the server stops, which keeps the process alive.
        host.server.join();
    }

    public void start() throws Exception {
        server.start();
    }

    public void stop() throws Exception {
        server.stop();
    }

    public int port() {
        // Meant to be called after start(): the first connector is the one the
        // Server(InetSocketAddress) constructor created, and only once it is open does it report
        // the port bound, which matters when 0 is passed for an ephemeral port.
        return ((org.eclipse.jetty.server.ServerConnector) server.getConnectors()[0]).getLocalPort();
    }

    /** User admin, and page 1 with a spreadsheet attached and shown by a spreadsheets macro. */
    private void seed() throws IOException {
        ConfluenceUser admin = new ConfluenceUser("admin", "admin", "Administrator");
        userAccessor.addUser(admin);
        Page page = new Page();
        page.setTitle("Welcome");
        page.setCreator(admin);
        // The macro's containerId must equal the id pageManager gives this page, which main's
        // printed URL takes to be 1.
        page.setBodyAsString("<p>Budget</p>" + macro("1", "Budget.ssc"));
        pageManager.saveContentEntity(page, null);

        // The attachment is produced by exporting a model as v4 JSON, the same path
        // ModelExportTest shows importing back, so its bytes are a document the add-on's importer
        // accepts.
        SpreadsheetDataModel model = new SpreadsheetDataModel();
        model.getWorkbook().setTitle("Budget");
        model.getWorkbook().setModelVersion("4");
        Worksheet sheet = new Worksheet();
        sheet.setId("0");
        sheet.setName("Costs");
        model.getSheets().add(sheet);
        SheetHtml html = new SheetHtml();
        // Sheet id "0" ties this HTML to the Costs sheet, whose id is also "0".
        html.setSheetId("0");
        html.setHtml("<table><tr><td>Rent</td><td>1200</td></tr></table>");
        // Copied into an ArrayList because List.of returns an immutable list, and the model's HTML
        // list may need to change later.
        model.setHtmlContent(new ArrayList<>(List.of(html)));
        ByteArrayOutputStream document = new ByteArrayOutputStream();
        new ModelExportService().exportModel(model, ContentFormatType.SPREADSHEET_V4_JSON, document, null);
        Attachment attachment = new Attachment();
        attachment.setFileName("Budget.ssc");
        attachment.setMediaType("application/octet-stream");
        // The size is taken from the exported bytes, so it matches the stream saved below.
        attachment.setFileSize(document.size());
        attachment.setContainer(page);
        // The attachment is linked both ways, container on the attachment and attachment on the
        // page, before it is saved.
        page.addAttachment(attachment);
        attachment.setCreator(admin);
        attachmentManager.saveAttachment(attachment, null, new ByteArrayInputStream(document.toByteArray()));
    }

    /**
     * Produces the storage-format XML of a spreadsheets macro whose container is a page. The
     * values are inserted as they are, without XML escaping, so they must contain no markup
     * characters.
     */
    private static String macro(String containerId, String documentId) {
        return "<ac:structured-macro ac:name=\"spreadsheets\">"
                + "<ac:parameter ac:name=\"containerId\">" + containerId + "</ac:parameter>"
                + "<ac:parameter ac:name=\"containerType\">page</ac:parameter>"
                + "<ac:parameter ac:name=\"documentId\">" + documentId + "</ac:parameter></ac:structured-macro>";
    }

    /** HTTP basic auth names the user (no password check: sign-in is not rebuilt); no header, anonymous. */
    private class SignIn implements Filter {
        @Override
        public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException, ServletException {
            String authorization = ((HttpServletRequest) request).getHeader("Authorization");
            ConfluenceUser user = null;
            if (authorization != null && authorization.startsWith("Basic ")) {
                // substring(6) drops "Basic ". The decoded text has the form name:password, and
                // only the part before the first colon is looked up; for example "admin:x" gives
                // admin. An unknown name leaves the user null, and malformed Base64 makes decode
                // throw IllegalArgumentException before the chain runs.
                String credentials = new String(Base64.getDecoder().decode(authorization.substring(6)), StandardCharsets.UTF_8);
                user = userAccessor.getUserByName(credentials.split(":", 2)[0]);
            }
            // Both values are set before the chain, so REST resources and macro rendering further
            // down see this caller and this request.
            AuthenticatedUserThreadLocal.set(user);
            httpContext.setRequest((HttpServletRequest) request);
            try {
                chain.doFilter(request, response);
            } finally {
                // Cleared in finally, even when the chain throws, because Jetty reuses its threads
                // and a later request must not inherit this user or request.
                AuthenticatedUserThreadLocal.set(null);
                httpContext.setRequest(null);
            }
        }

        @Override
        public void init(FilterConfig filterConfig) {
        }

        @Override
        public void destroy() {
        }
    }

    /**
     * GET /pages/{id}[?outputType=pdf]: the page with its spreadsheets macros rendered.
     * POST /pages?title=..[&templateId=..] (body: storage format, or the template's): create a page.
     * POST /templates?title=.. (body: storage format): create a template.
     * DELETE /templates/{id}: remove a template.
     */
    private class HostActions extends HttpServlet {
        @Override
        protected void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException {
            // path yields the text after /pages/, so /pages/1 gives "1". A non-numeric id makes
            // parseLong throw NumberFormatException instead of producing a 404.
            String id = path(request, "/pages/");
            Page page = id == null ? null : pageManager.getPage(Long.parseLong(id));
            if (page == null) {
                response.sendError(HttpServletResponse.SC_NOT_FOUND);
                return;
            }
            PageContext pageContext = new PageContext(page);
            // The output type defaults to display. Any other value, such as pdf, reaches the macro
            // through the page context.
            pageContext.setOutputType(request.getParameter("outputType") == null ? "display" : request.getParameter("outputType"));
            StringBuilder html = new StringBuilder("<html><body><h1>" + page.getTitle() + "</h1>\n");
            List<MacroDefinition> macros = new ArrayList<>();
            try {
                // updateMacroDefinitions serves only to walk the body: the callback records each
                // definition and returns it unchanged, and the rewritten body it produces is
                // discarded.
                xhtmlContent.updateMacroDefinitions(page.getBodyAsString(), null, definition -> {
                    macros.add(definition);
                    return definition;
                });
            } catch (XhtmlException e) {
                // Wrapped because doGet is declared to throw only IOException, not XhtmlException.
                throw new IOException(e);
            }
            for (MacroDefinition definition : macros) {
                // Only spreadsheets macros are rendered. The page's other content and other macros
                // are left out of the reply, which holds just the title and macro output.
                if ("spreadsheets".equals(definition.getName())) {
                    // Each macro runs with its own parameters, no body, and a conversion context
                    // built on the page context, which carries the page and the output type.
                    html.append(macro.execute(definition.getParameters(), null, new DefaultConversionContext(pageContext))).append('\n');
                }
            }
            reply(response, "text/html", html.append("</body></html>").toString());
        }

        @Override
        protected void doPost(HttpServletRequest request, HttpServletResponse response) throws IOException {
            // The body is read before routing. When a page is created from a template, it is read
            // but not used.
            String body = IOUtils.toString(request.getInputStream(), StandardCharsets.UTF_8);
            ConfluenceUser user = AuthenticatedUserThreadLocal.get();
            // The URI is matched exactly (the query string is not part of it), so /templates/ with
            // a trailing slash gets a 404.
            if (request.getRequestURI().equals("/templates")) {
                PageTemplate template = new PageTemplate();
                template.setTitle(request.getParameter("title"));
                template.setContent(body);
                template.setCreator(user);
                pageTemplateManager.savePageTemplate(template, null);
                // The event is published after saving, so listeners receive the template once the
                // save has given it its id.
                eventPublisher.publish(new TemplateUpdateEvent(null, template));
                reply(response, "application/json", "{\"id\":" + template.getId() + "}");
            } else if (request.getRequestURI().equals("/pages")) {
                String templateId = request.getParameter("templateId");
                // When the lookup yields null, the request body becomes the page content and a
                // plain PageCreateEvent is published instead of PageCreateFromTemplateEvent.
                PageTemplate template = templateId == null ? null : pageTemplateManager.getPageTemplate(Long.parseLong(templateId));
                Page page = new Page();
                page.setTitle(request.getParameter("title"));
                page.setBodyAsString(template == null ? body : template.getContent());
                page.setCreator(user);
                // The page is saved before the event is published and before the reply, so both
                // refer to the id the save assigns.
                pageManager.saveContentEntity(page, new DefaultSaveContext.Builder().build());
                eventPublisher.publish(template == null ? new PageCreateEvent(page) : new PageCreateFromTemplateEvent(page));
                reply(response, "application/json", "{\"id\":" + page.getId() + "}");
            } else {
                response.sendError(HttpServletResponse.SC_NOT_FOUND);
            }
        }

        @Override
        protected void doDelete(HttpServletRequest request, HttpServletResponse response) throws IOException {
            String id = path(request, "/templates/");
            PageTemplate template = id == null ? null : pageTemplateManager.getPageTemplate(Long.parseLong(id));
            if (template == null) {
                response.sendError(HttpServletResponse.SC_NOT_FOUND);
                return;
            }
            // The template is removed first, and the removal event then carries the removed
            // template; the reply is 204 with no body.
            pageTemplateManager.removePageTemplate(template);
            eventPublisher.publish(new TemplateRemoveEvent(template));
            response.setStatus(HttpServletResponse.SC_NO_CONTENT);
        }

        private String path(HttpServletRequest request, String prefix) {
            String uri = request.getRequestURI();
            // At least one character must follow the prefix, so /pages/ alone yields null and a
            // 404. Everything after the prefix is returned whole: /pages/1/x gives "1/x", which
            // parseLong rejects.
            return uri.startsWith(prefix) && uri.length() > prefix.length() ? uri.substring(prefix.length()) : null;
        }

        private void reply(HttpServletResponse response, String type, String text) throws IOException {
            // The charset sets the writer's encoding, which only works because the content type is
            // set before getWriter is called.
            response.setContentType(type + ";charset=UTF-8");
            response.getWriter().write(text);
        }
    }
}
