/*
 * Serves the /workbook REST resource: listing a workbook's sheet tabs, loading a whole workbook,
 * and saving one. Each handler first builds a DocumentReference, from a JSON query parameter in
 * getTabs and from path and query parameters elsewhere. The storage reference resolver then maps
 * it to the real StorageReference for the current thread's user, with READ or WRITE access, and
 * only after that is the workbook access service called. Results go out as JSON through the
 * serializer service, while a SpreadsheetException or an error inside an ImportResult becomes a
 * response through the inherited toResponse. Saving is refused outright without a valid license,
 * while loading only reports the license state in its payload.
 */
package com.dalralix.software.spreadsheets.rest;

import com.atlassian.confluence.user.AuthenticatedUserThreadLocal;
import com.atlassian.plugins.rest.common.security.AnonymousAllowed;
import com.atlassian.sal.api.message.I18nResolver;
import com.atlassian.upm.api.license.PluginLicenseManager;
import com.google.common.collect.Lists;
import com.dalralix.software.spreadsheets.SpreadsheetException;
import com.dalralix.software.spreadsheets.model.common.SpreadsheetDataModel;
import com.dalralix.software.spreadsheets.model.common.Worksheet;
import com.dalralix.software.spreadsheets.rest.model.DocumentReferenceJsonModel;
import com.dalralix.software.spreadsheets.rest.model.ErrorModel;
import com.dalralix.software.spreadsheets.rest.model.SheetTab;
import com.dalralix.software.spreadsheets.rest.model.SpreadsheetContentModel;
import com.dalralix.software.spreadsheets.rest.model.message.MessageType;
import com.dalralix.software.spreadsheets.service.ContainerContext;
import com.dalralix.software.spreadsheets.service.DocumentReference;
import com.dalralix.software.spreadsheets.service.ImportResult;
import com.dalralix.software.spreadsheets.service.JsonSerializerService;
import com.dalralix.software.spreadsheets.service.StorageReference;
import com.dalralix.software.spreadsheets.service.WatchContentService;
import com.dalralix.software.spreadsheets.service.WorkbookAccessService;
import com.dalralix.software.spreadsheets.service.error.ErrorType;
import com.dalralix.software.spreadsheets.service.persist.StorageReferenceResolver;
import com.dalralix.software.spreadsheets.service.rest.JsonModelConversionService;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.GET;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.Status;

/**
 * Collaborators arrive through the constructor and are held in final fields, so the resource keeps
 * no per-request state; each request brings its own parameters and takes the user from the
 * thread-local.
 */
@Path("/workbook")
public class WorkbookRestService extends AbstractSpreadsheetRestService {

    private final WorkbookAccessService workbookAccessService;
    private final JsonModelConversionService jsonModelConversionService;
    private final StorageReferenceResolver storageReferenceResolver;
    private final I18nResolver i18n;
    private final JsonSerializerService jsonSerializerService;

    private final WatchContentService watchContentService;

    public WorkbookRestService(PluginLicenseManager pluginLicenseManager, WorkbookAccessService workbookAccessService,
        JsonModelConversionService jsonModelConversionService,
        StorageReferenceResolver storageReferenceResolver,
        I18nResolver i18n, JsonSerializerService jsonSerializerService, WatchContentService watchContentService) {
        // The license manager goes to the base class; isLicenseValid, which get and put call, is
        // inherited from it and not declared here.
        super(pluginLicenseManager);
        this.workbookAccessService = workbookAccessService;
        this.jsonModelConversionService = jsonModelConversionService;
        this.storageReferenceResolver = storageReferenceResolver;
        this.i18n = i18n;
        this.jsonSerializerService = jsonSerializerService;
        this.watchContentService = watchContentService;
    }

    /**
     * Turns raw request strings into a DocumentReference whose context and storage reference share
     * one ContainerContext instance. The type string goes through ContainerType.fromValue, and a
     * missing isNew counts as false because Boolean.TRUE.equals(null) is false: a request without
     * ?isNew= gives a context with the new flag off. documentId is null when called from the put
     * without a document id.
     */
    private static DocumentReference getDocumentReference(String containerId, String documentId, String containerType,
        Boolean isNew) {

        ContainerContext containerContext = new ContainerContext(
            containerId,
            ContainerContext.ContainerType.fromValue(containerType),
            Boolean.TRUE.equals(isNew));
        StorageReference storageReference = new StorageReference(documentId, containerContext);
        return new DocumentReference(containerContext, storageReference);
    }

    /*
     * Get the list of tabs for a document defined in body.
     */
    @GET
    @AnonymousAllowed
    @Produces(MediaType.APPLICATION_JSON)
    @Path("/tabs/")
    public Response getTabs(@QueryParam("body") String body) {
        try {
            // The body arrives as a query parameter holding JSON, so it is deserialized into the
            // JSON model first and only then converted into the service-level DocumentReference.
            DocumentReferenceJsonModel documentReferenceJson = jsonSerializerService.deserialize(body, DocumentReferenceJsonModel.class);
            DocumentReference documentReference = this.jsonModelConversionService.toDataModel(documentReferenceJson);

            // get references
            checkStorageReference(documentReference.getStorageReference());
            // Validation runs on the reference as sent, but the StorageReference returned by the
            // resolver is the one actually loaded.
            StorageReference storageReference = this.storageReferenceResolver.resolveRealReference(documentReference,
                StorageReferenceResolver.AccessMode.READ, AuthenticatedUserThreadLocal.get());

            // load workbook
            ImportResult result = this.workbookAccessService.loadWorkbook(storageReference);
            // Load failures come back inside the result rather than as exceptions, so they are
            // answered here before the model is read.
            if (result.getError() != null) {
                return toResponse(result.getError());
            }

            // Only each sheet's id and name are returned, in the order getSheets gives them, so
            // listing tabs sends no cell data.
            List<SheetTab> tabs = this.extractTab(result.getModel().getSheets());
            return Response.ok(this.jsonSerializerService.serialize(tabs)).build();
        } catch (SpreadsheetException e) {
            return this.toResponse(e.getSpreadsheetError());
        }
    }

    /**
     * Maps worksheets one-to-one to tabs; an empty sheet list yields an empty tab list.
     */
    private List<SheetTab> extractTab(List<Worksheet> worksheets) {
        List<SheetTab> tabs = Lists.newArrayList();
        for (Worksheet worksheet : worksheets) {
            SheetTab tab = new SheetTab(worksheet.getId(), worksheet.getName());
            tabs.add(tab);
        }
        return tabs;
    }

    @GET
    @AnonymousAllowed
    @Produces(MediaType.APPLICATION_JSON)
    @Path("/{containerId}/{documentId}")
    public Response get(@PathParam("containerId") String containerId, @PathParam("documentId") String documentId,
        @QueryParam("containerType") String containerType, @QueryParam("isNew") Boolean isNew) {

        try {
            // Same steps as getTabs, but the reference comes straight from the URL path and query
            // parameters, not from a JSON body.
            DocumentReference documentReference = getDocumentReference(containerId, documentId, containerType, isNew);

            // get references
            checkStorageReference(documentReference.getStorageReference());
            StorageReference storageReference = this.storageReferenceResolver.resolveRealReference(documentReference,
                StorageReferenceResolver.AccessMode.READ, AuthenticatedUserThreadLocal.get());

            // load workbook
            ImportResult result = this.workbookAccessService.loadWorkbook(storageReference);
            if (result.getError() != null) {
                return toResponse(result.getError());
            }
            // The license is checked only after a successful load and does not block reading; its
            // state travels in the payload for the client to act on.
            boolean isLicenseValid = isLicenseValid();

            // Every import message is reported with INFO type, alongside the full model.
            return Response
                .ok(this.jsonSerializerService.serialize(new SpreadsheetContentModel(
                    result.getModel(), isLicenseValid,
                    this.jsonModelConversionService.toMessageList(result.getMessages(), MessageType.INFO))))
                .build();
        } catch (SpreadsheetException e) {
            return this.toResponse(e.getSpreadsheetError());
        }
    }

    /**
     * Rejects, with INVALID_REQUEST, a reference whose context has no container type or no
     * container id; both read endpoints call it before the resolver is asked.
     */
    private void checkStorageReference(StorageReference storageReference) throws SpreadsheetException {
        if (storageReference.getContainerContext().getContainerType() == null) {
            throw new SpreadsheetException(ErrorType.INVALID_REQUEST, "Missing or invalid container type '"
                + storageReference.getContainerContext().getContainerType() + "'");
        }
        if (storageReference.getContainerContext().getContainerId() == null) {
            throw new SpreadsheetException(ErrorType.INVALID_REQUEST, "Missing container container id");
        }
    }

    /**
     * Save without a document id: delegates to the two-id put with documentId null, so the license
     * check, body reading and error handling are the same.
     */
    @PUT
    @Produces(MediaType.APPLICATION_JSON)
    @Path("/{containerId}")
    public Response put(@PathParam("containerId") String containerId,
        @QueryParam("containerType") String containerType, @QueryParam("isNew") Boolean isNew,
        @Context HttpServletRequest request) {
        return this.put(containerId, null, containerType, isNew, request);
    }

    @PUT
    @Produces(MediaType.APPLICATION_JSON)
    @Path("/{containerId}/{documentId}")
    public Response put(@PathParam("containerId") String containerId, @PathParam("documentId") String documentId,
        @QueryParam("containerType") String containerType, @QueryParam("isNew") Boolean isNew,
        @Context HttpServletRequest request) {
        // The license is checked before the body is read, so an unlicensed request gets a 401 with
        // a localized message and nothing is deserialized or written.
        if (!this.isLicenseValid()) {
            return Response.status(Status.UNAUTHORIZED)
                .entity(new ErrorModel(this.i18n.getText("spreadsheets.runtime.messages.invalid-license"))).build();
        }
        try {
            // Decodes the body with the request's charset; the reader is closed even if deserialize
            // throws.
            SpreadsheetDataModel model;
            try (InputStreamReader reader = new InputStreamReader(request.getInputStream(), this.getCharset(request))) {
                model = this.jsonSerializerService.deserialize(reader, SpreadsheetDataModel.class);
            }

            DocumentReference documentReference = getDocumentReference(containerId, documentId, containerType, isNew);
            // WRITE access is requested here, where the read endpoints ask for READ.
            StorageReference storageReference = this.storageReferenceResolver.resolveRealReference(documentReference,
                StorageReferenceResolver.AccessMode.WRITE, AuthenticatedUserThreadLocal.get());

            // saveWorkbook returns the reference the workbook was stored under; the watch step and
            // the reply both use it instead of the reference resolved from the request.
            StorageReference updatedStorageReference = this.workbookAccessService.saveWorkbook(storageReference, model);
            // Users mentioned in the workbook's HTML watch the content it is saved in (pages and
            // blog posts; templates and blueprints are no content to watch).
            ContainerContext savedContext = updatedStorageReference.getContainerContext();
            if (!savedContext.isTemplate() && !savedContext.isBlueprint() && model.getHtmlContent() != null) {
                this.watchContentService.handleUsersWatchingNotification(model, savedContext.getContainerId());
            }
            // The reply body is the serialized updated StorageReference, not the model.
            return Response.ok(this.jsonSerializerService.serialize(updatedStorageReference)).build();
        } catch (SpreadsheetException e) {
            return this.toResponse(e.getSpreadsheetError());
        } catch (IOException e) {
            // An I/O failure while reading the request stream gets a bare 500 with no entity,
            // unlike SpreadsheetException, which goes through toResponse.
            return Response.serverError().build();
        }
    }
}
