/*
 * Serves the spreadsheet import and Excel export endpoints under /files. Imports come from a
 * stored document, a raw PUT body or a multipart form, and all of them reach processFileImport.
 * That method checks the extension, runs the import service and returns an Either whose left side
 * is the model and whose right side is an error. Upload results live in a per-session
 * UploadSessionData: the upload endpoints answer with an id in a small HTML body, and the status
 * endpoint looks that id up in the same session data. Exports take two calls: createExcelExport
 * writes a temp file and returns its name, and getExcelExport serves that file once and deletes
 * it.
 */
package com.dalralix.software.spreadsheets.rest;

import com.atlassian.confluence.user.UserAccessor;
import com.atlassian.confluence.util.GeneralUtil;
import io.atlassian.fugue.Either;
import io.atlassian.fugue.Option;
import com.atlassian.upm.api.license.PluginLicenseManager;
import com.google.common.collect.Lists;
import com.dalralix.software.spreadsheets.SpreadsheetException;
import com.dalralix.software.spreadsheets.model.common.SpreadsheetDataModel;
import com.dalralix.software.spreadsheets.rest.model.ErrorModel;
import com.dalralix.software.spreadsheets.rest.model.SpreadsheetContentModel;
import com.dalralix.software.spreadsheets.rest.model.UploadSessionData;
import com.dalralix.software.spreadsheets.rest.model.file.ExistingFile;
import com.dalralix.software.spreadsheets.rest.model.file.ImportFileResult;
import com.dalralix.software.spreadsheets.rest.model.file.StartPageConfiguration;
import com.dalralix.software.spreadsheets.rest.model.file.UploadStatus;
import com.dalralix.software.spreadsheets.rest.model.message.Message;
import com.dalralix.software.spreadsheets.rest.model.message.MessageType;
import com.dalralix.software.spreadsheets.service.ContainerContext;
import com.dalralix.software.spreadsheets.service.ContainerContext.ContainerType;
import com.dalralix.software.spreadsheets.service.JsonSerializerService;
import com.dalralix.software.spreadsheets.service.StorageReference;
import com.dalralix.software.spreadsheets.service.UserKeyResolver;
import com.dalralix.software.spreadsheets.service.error.ErrorType;
import com.dalralix.software.spreadsheets.service.error.SpreadsheetError;
import com.dalralix.software.spreadsheets.service.persist.DocumentStoreService;
import com.dalralix.software.spreadsheets.service.persist.Storage;
import com.dalralix.software.spreadsheets.utils.ContentFormatType;
import com.dalralix.software.spreadsheets.utils.ExportException;
import com.dalralix.software.spreadsheets.utils.FileExtensions;
import com.dalralix.software.spreadsheets.utils.ImportException;
import com.dalralix.software.spreadsheets.utils.ModelExportService;
import com.dalralix.software.spreadsheets.utils.ModelImportResult;
import com.dalralix.software.spreadsheets.utils.ModelImportService;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.HeaderParam;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.Status;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.FileUploadException;
import org.apache.commons.fileupload.RequestContext;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;
import org.apache.commons.fileupload.servlet.ServletFileUpload;
import org.apache.log4j.Logger;

@Path("/files")
public class FileRestService extends AbstractSpreadsheetRestService {

    /**
     * Byte limit applied only to files detected as Excel: 1,000,000 bytes is accepted and
     * 1,000,001 is rejected.
     */
    public static final long                    FILE_SIZE_LIMIT                 = 1_000_000;

    private static final Logger                 LOGGER                          = Logger.getLogger(FileRestService.class);
    /**
     * Session attribute that holds the per-session upload data; getUploadSessionData reads it and
     * creates it when it is absent.
     */
    private static final String                 FILE_UPLOAD_SESSION_DATA_KEY    = "FILE_UPLOAD_SESSION_DATA_KEY";
    private static final String                 ERROR_WHILE_UPLOADING_FILE      = "Error while uploading file: ";
    private static final String                 AN_ERROR_OCCURRED_DURING_FILE_UPLOAD = "An error occurred during file upload: ";
    /**
     * Prefix and suffix of export temp files. getExcelExport also requires them on every requested
     * name, so only names shaped like createExcelExport output are served.
     */
    private static final String                 EXPORT_FILE_PREFIX              = "SpreadsheetsExport";
    private static final String                 EXPORT_FILE_SUFFIX              = ".xlsx";

    private final DocumentStoreService          documentStoreService;
    private final ModelImportService            modelImportService;
    private final ModelExportService            modelExportService;
    private final JsonSerializerService         jsonSerializerService;
    private final UserAccessor                  userAccessor;

    public FileRestService(final PluginLicenseManager pluginLicenseManager, final DocumentStoreService documentStoreService,
                           final JsonSerializerService jsonSerializerService, final UserAccessor userAccessor) {
        super(pluginLicenseManager);
        this.documentStoreService = documentStoreService;
        this.jsonSerializerService = jsonSerializerService;
        // The import and export services are built here rather than injected, one instance of each
        // per resource instance.
        this.modelImportService = new ModelImportService();
        this.modelExportService = new ModelExportService();
        this.userAccessor = userAccessor;
    }

    /**
     * Copies a stored document's id, name, type, size and container fields into the model listed
     * on the start page.
     */
    private ExistingFile convert(final Storage storage) {
        final ExistingFile file = new ExistingFile();
        file.setId(storage.getId());
        file.setName(storage.getFileName().getName());
        file.setType(storage.getFileName().getFileType());
        file.setIsNew(storage.getContainerContext().isNew());
        file.setContainerId(storage.getContainerContext().getContainerId());
        file.setContainerType(storage.getContainerContext().getContainerType().getValue());
        file.setSize(storage.getSize());
        return file;
    }

    /**
     * Generate the first page configuration with the list of the latest file used.
     *
     * @param containerType The container (page, blog, etc) where the document should be stored.
     * @param mode The mode of the page where the document should be stored.
     * @param contentId The id of the container
     *
     * @return The Response
     */
    @GET
    @Produces({ MediaType.APPLICATION_JSON })
    @Path("/start/{containerType}/{mode}/{id}")
    public Response getStartPageConfigurationFromPage(@PathParam("containerType") final String containerType,
                                                      @PathParam("mode") final String mode, @PathParam("id") final String contentId) {
        // The mode "create" marks the container as new; any other value, including null, marks it
        // as existing.
        final ContainerContext containerContext = new ContainerContext();
        containerContext.setContainerType(ContainerType.fromValue(containerType));
        containerContext.setNew("create".equals(mode));
        containerContext.setContainerId(contentId);

        // Each allowed file type may carry several extensions. They are flattened into a set, so
        // an extension shared by two types appears only once, and the order is not defined.
        final Set<String> extensions = this.modelImportService.getAllowedFileExtensions().stream().map(FileExtensions::getExtensions)
                .flatMap(Collection::stream).collect(Collectors.toSet());

        final StartPageConfiguration config = new StartPageConfiguration(Lists.newArrayList(extensions));

        try {
            // Recent documents are filtered by the same allowed types that supplied the extension
            // list.
            final List<Storage> recentStorage = this.documentStoreService.getRecentStorage(containerContext,
                    this.modelImportService.getAllowedFileExtensions());
            final List<ExistingFile> existingFiles = Lists.newArrayList();
            for (final Storage storage : recentStorage) {
                existingFiles.add(convert(storage));
            }
            config.setExistingFiles(existingFiles);
        } catch (final SpreadsheetException e) {
            // The configuration is returned without the recent files
        }
        return Response.ok(config).build();
    }

    /**
     * Import a local existing document
     *
     * @param containerType The container (page, blog, etc) where the document should be stored.
     * @param mode The mode of the page where the document should be stored.
     * @param containerId The id of the container.
     * @param documentId The id of the document to import.
     *
     * @return The Response
     */
    @GET
    @Produces({ MediaType.APPLICATION_JSON })
    @Path("/import/existing/{containerType}/{mode}/{containerId}/{documentId}")
    public Response importLocalDocument(@PathParam("containerType") final String containerType,
                                        @PathParam("mode") final String mode, @PathParam("containerId") final String containerId,
                                        @PathParam("documentId") final String documentId) {
        final ContainerContext containerContext = new ContainerContext();
        containerContext.setContainerType(ContainerType.fromValue(containerType));
        containerContext.setNew("create".equals(mode));
        containerContext.setContainerId(containerId);

        final StorageReference storageReference = new StorageReference();
        storageReference.setContainerContext(containerContext);
        storageReference.setDocumentId(documentId);

        // The Either convention used throughout: left holds the imported model and detected type,
        // right holds the error to show.
        Either<ImportResultData, ErrorModel> importResult;
        // Built outside the upload session, so this result is returned directly in the response
        // instead of being polled.
        final ImportFileResult importFileResult = new ImportFileResult(null);
        try {
            final Option<Storage> storageOption = this.documentStoreService
                    .getStorage(storageReference);
            // An unknown document id ends with a 404 before any import work is done.
            if (storageOption.isEmpty()) {
                return this.toResponse(new SpreadsheetError(ErrorType.MISSING_DATA, "Missing document with id " + documentId));
            }
            importResult = processUploadedFile(storageOption.get());
            // The status is DONE whenever processing returned, whether it produced a model or an
            // error. An IOException skips this line and leaves the status as constructed.
            importFileResult.setStatus(UploadStatus.DONE);
            if (importResult.isLeft()) {
                final ImportResultData resultData = importResult.left().get();
                importFileResult.setModel(resultData.getModel());
                importFileResult.setSource(resultData.getFileType());
            } else {
                importFileResult.setError(importResult.right().get());
            }
        } catch (final IOException e) {
            LOGGER.warn(FileRestService.ERROR_WHILE_UPLOADING_FILE + e.getMessage());
            importFileResult.setError(new ErrorModel(FileRestService.AN_ERROR_OCCURRED_DURING_FILE_UPLOAD + e.getMessage()));
        } catch (final SpreadsheetException e) {
            // Lookup failures keep their own error type, so toResponse picks the HTTP status.
            // IOExceptions instead come back as 200 with the error inside the body.
            return this.toResponse(e.getSpreadsheetError());
        }
        // The body is the serializer's output rather than an entity converted by a JAX-RS
        // provider.
        return Response.ok(this.jsonSerializerService.serialize(importFileResult)).build();
    }

    /**
     * Upload a file with a raw PUT request.
     *
     * @param inputStream The file content.
     * @param fileName The file name.
     * @param request The raw HTTP request.
     *
     * @return The response with the uploaded file ID.
     */
    @PUT
    @Consumes({ MediaType.APPLICATION_OCTET_STREAM })
    @Path("/import/upload")
    public Response directUploadFile(final InputStream inputStream, @QueryParam("name") final String fileName,
                                     @Context final HttpServletRequest request) {

        // Fetching the session data creates the HTTP session if needed, so a later status call
        // from the same client reads the same data.
        final UploadSessionData uploadSessionData = this.getUploadSessionData(request);

        // The result is created before the import runs, and the import then fills it in place.
        final ImportFileResult importFileResult = uploadSessionData.createImportFileResult();
        try {
            // The file type is judged only from the name given in the query string, not from the
            // content.
            final Either<ImportResultData, ErrorModel> result = processFileImport(fileName, inputStream);
            if (result.isLeft()) {
                final ImportResultData resultData = result.left().get();
                importFileResult.setModel(resultData.getModel());
                importFileResult.setSource(resultData.getFileType());
            } else {
                importFileResult.setError(result.right().get());
            }
        } catch (final IOException e) {
            LOGGER.warn(FileRestService.ERROR_WHILE_UPLOADING_FILE + e.getMessage());
            importFileResult.setError(new ErrorModel(FileRestService.AN_ERROR_OCCURRED_DURING_FILE_UPLOAD + e.getMessage()));
        }

        // Errors are not signalled in the status code: every outcome returns 200 with the id, and
        // the actual outcome is read through the status endpoint.
        return Response.ok("<html><body>" + importFileResult.getId() + "</body></html>").build();
    }

    /**
     * Upload a file with a multi part form POST request.
     *
     * @param fileContentType The content type of the file.
     * @param inputStream The HTTP request stream.
     * @param request The HTTP request.
     *
     * @return The response with the uploaded file ID.
     */
    @POST
    @Consumes({ MediaType.MULTIPART_FORM_DATA })
    @Produces(MediaType.TEXT_HTML)
    @Path("/import/upload")
    public Response formUploadFile(@HeaderParam("Content-type") final String fileContentType, final InputStream inputStream,
                                   @Context final HttpServletRequest request) {
        final UploadSessionData uploadSessionData = this.getUploadSessionData(request);
        final ImportFileResult importFileResult = uploadSessionData.createImportFileResult();
        try {
            // The content-type header carries the multipart boundary, which the parser needs to
            // split the stream into parts.
            final Either<FileItem, ErrorModel> fileItemResult = getFileItem(fileContentType, inputStream);
            if (fileItemResult.isRight()) {
                importFileResult.setError(fileItemResult.right().get());
            } else {
                // Unlike the raw PUT, this path goes through processUploadedFile, so the Excel
                // size limit applies here.
                final Either<ImportResultData, ErrorModel> result = processUploadedFile(fileItemResult.left().get());
                if (result.isLeft()) {
                    final ImportResultData resultData = result.left().get();
                    importFileResult.setModel(resultData.getModel());
                    importFileResult.setSource(resultData.getFileType());
                } else {
                    importFileResult.setError(result.right().get());
                }
            }
        } catch (final IOException e) {
            LOGGER.warn(FileRestService.ERROR_WHILE_UPLOADING_FILE + e.getMessage());
            importFileResult.setError(new ErrorModel(FileRestService.AN_ERROR_OCCURRED_DURING_FILE_UPLOAD + e.getMessage()));
        }
        return Response.ok("<html><body>" + importFileResult.getId() + "</body></html>").build();
    }

    /**
     * Generate an Excel file from a spreadsheet model.
     *
     * @param fileContentType The content type
     * @param request The http request: the spreadsheet model must be present in the payload.
     * @param response The http response.
     *
     * @return The response with the name of the temporary file.
     */
    @POST
    @Consumes({ MediaType.APPLICATION_JSON })
    @Produces({ MediaType.APPLICATION_JSON })
    @Path("/exports")
    public Response createExcelExport(@HeaderParam("Content-type") final String fileContentType,
                                      @Context final HttpServletRequest request, @Context final HttpServletResponse response) {
        try {
            final SpreadsheetDataModel model;
            // The JSON body is decoded with the request's charset, or UTF-8 when none is declared.
            // The reader is closed before the export starts.
            try (final InputStreamReader reader = new InputStreamReader(request.getInputStream(), getCharset(request))) {
                model = this.jsonSerializerService.deserialize(reader, SpreadsheetDataModel.class);
            }

            // createTempFile adds a generated part between the prefix and suffix, for example
            // SpreadsheetsExport12345.xlsx, in the JVM temp directory. deleteOnExit removes the
            // file at JVM shutdown if it is never downloaded.
            final File file = File.createTempFile(EXPORT_FILE_PREFIX, EXPORT_FILE_SUFFIX);
            file.deleteOnExit();

            try (final OutputStream os = new BufferedOutputStream(new FileOutputStream(file))) {
                // The output stream is closed, and therefore flushed, before the name is returned,
                // so a following download reads the whole file.
                this.modelExportService.exportModel(model, ContentFormatType.EXCEL, os,
                        new UserKeyResolver(userAccessor));
            }
            // Only the bare file name is returned; the download endpoint rebuilds the path from
            // the temp directory.
            return Response.ok("{\"fileName\" : \"" + file.getName() + "\"}").build();
        } catch (final ExportException e) {
            LOGGER.error("Excel export error", e);
            return Response.status(Status.INTERNAL_SERVER_ERROR).entity(new ErrorModel("Error during export")).build();
        } catch (final IOException e) {
            LOGGER.error("Excel export error", e);
            return Response.status(Status.INTERNAL_SERVER_ERROR).entity(new ErrorModel("Error during file writing")).build();
        }
    }

    /**
     * Get an Excel file generated from a spreadsheet model. The file name is the response of the call to
     * {@link #createExcelExport(String, HttpServletRequest, HttpServletResponse)}
     *
     * @param fileName The name of the file to load.
     *
     * @return The http response with the Excel file.
     */
    @GET
    @Produces({ "application/vnd.ms-excel", MediaType.APPLICATION_OCTET_STREAM })
    @Path("/exports/{fileName}")
    public Response getExcelExport(@PathParam("fileName") final String fileName) {
        try {
            // The temp directory is found by creating a throwaway file there and taking its
            // parent. The marker file is deleted straight away.
            final File markerFile = File.createTempFile("marker", ".marker");

            final File temporaryFilesDirectory = markerFile.getParentFile();
            Files.delete(Paths.get(markerFile.getAbsolutePath()));
            final File excelFile = new File(temporaryFilesDirectory, fileName);
            // Only export files directly inside the temporary directory may be served
            if (!temporaryFilesDirectory.getCanonicalFile().equals(excelFile.getCanonicalFile().getParentFile())
                    || !fileName.startsWith(EXPORT_FILE_PREFIX) || !fileName.endsWith(EXPORT_FILE_SUFFIX)
                    || !excelFile.exists()) {
                return Response.status(Status.NOT_FOUND).type(MediaType.APPLICATION_JSON).entity(new ErrorModel("No file found")).build();
            }
            // The whole file is read into memory and then deleted, so each export can be
            // downloaded once and a second request gets 404.
            final byte[] bytes = Files.readAllBytes(excelFile.toPath());
            Files.delete(Paths.get(excelFile.getAbsolutePath()));
            // Content-Disposition marks the response as an attachment named after the temp file.
            return Response.ok(bytes, "application/vnd.ms-excel")
                    .header("Content-Disposition", "attachment; filename=" + excelFile.getName()).build();
        } catch (final IOException e) {
            return Response.status(Status.INTERNAL_SERVER_ERROR).type(MediaType.APPLICATION_JSON).entity(new ErrorModel("Error during file writing")).build();
        }
    }

    /**
     * Parses a multipart stream with Commons FileUpload and returns the first part that is a file,
     * ignoring form fields and any later files.
     */
    private Either<FileItem, ErrorModel> getFileItem(final String contentType, final InputStream inputStream) {
        final DiskFileItemFactory factory = new DiskFileItemFactory();
        // Configure a repository in the local temp directory
        factory.setRepository(GeneralUtil.getLocalTempDirectory());
        final ServletFileUpload upload = new ServletFileUpload(factory);
        // Part headers, file names included, are decoded as UTF-8.
        upload.setHeaderEncoding("UTF-8");
        // Parse the request
        try {
            final List<FileItem> items = upload.parseRequest(new LocalRequestContext(contentType, inputStream));
            // Process the uploaded items
            final Iterator<FileItem> iter = items.iterator();
            while (iter.hasNext()) {
                final FileItem item = iter.next();

                if (item != null && !item.isFormField()) {
                    return Either.left(item);
                }
            }
            // Also reached when the request had only form fields or no parts at all.
            return Either.right(new ErrorModel("Cannot find file in upload"));
        } catch (final FileUploadException e) {
            LOGGER.warn(FileRestService.ERROR_WHILE_UPLOADING_FILE + e.getMessage());
            return Either.right(new ErrorModel(FileRestService.AN_ERROR_OCCURRED_DURING_FILE_UPLOAD + e.getMessage()));
        }
    }

    /**
     * Get the given file upload status.
     *
     * @param id The file Id.
     * @param request The http request.
     *
     * @return The current file status.
     */
    @GET
    @Produces({ MediaType.APPLICATION_JSON })
    @Path("/import/upload/status/{id}")
    public Response getUploadStatus(@PathParam("id") final Long id, @Context final HttpServletRequest request) {

        // The result is looked up by id in this session's upload data, the same object the upload
        // endpoints filled.
        final ImportFileResult importFileResult = this.getUploadSessionData(request).getImportFileResult(id);
        return Response.ok(this.jsonSerializerService.serialize(importFileResult)).build();
    }

    /**
     * Applies the Excel size limit to the part size reported by Commons FileUpload, then imports
     * from the part's stream. For example, a 2,000,000-byte .xlsx part is refused with
     * INVALID_REQUEST, while a part of another known type at that size goes on to import.
     */
    private Either<ImportResultData, ErrorModel> processUploadedFile(final FileItem item) throws IOException {
        final Optional<FileExtensions> fileType = FileExtensions
                .findFileType(this.getFileExtension(item.getName()));
        final boolean isExcelFile = fileType.isPresent() && fileType.get().equals(FileExtensions.EXCEL);
        if (isExcelFile && item.getSize() > FILE_SIZE_LIMIT) {
            return Either
                    .right(this.toErrorModel(SpreadsheetError.build(ErrorType.INVALID_REQUEST,
                            "The imported Excel file is too large, it must be smaller than 1Mb")));
        }
        return processFileImport(item.getName(), item.getInputStream());
    }

    /**
     * The same check for a stored document, using its recorded size. The content stream is fetched
     * only after the check passes, so an oversized document is never opened.
     */
    private Either<ImportResultData, ErrorModel> processUploadedFile(final Storage storage)
            throws IOException, SpreadsheetException {
        final Optional<FileExtensions> fileType = FileExtensions
                .findFileType(this.getFileExtension(storage.getFileName().getName()));
        final boolean isExcelFile = fileType.isPresent() && fileType.get().equals(FileExtensions.EXCEL);
        if (isExcelFile && storage.getSize() > FILE_SIZE_LIMIT) {
            return Either
                    .right(this.toErrorModel(SpreadsheetError.build(ErrorType.INVALID_REQUEST,
                            "The imported Excel file is too large, it must be smaller than 1Mb")));
        }
        return processFileImport(storage.getFileName().getName(), this.documentStoreService.getStorageInputStream(storage));
    }

    /**
     * Shared import step. It closes the stream on every path: early when the type is unknown,
     * otherwise in the finally block.
     */
    private Either<ImportResultData, ErrorModel> processFileImport(final String fileName,
                    final InputStream inputStream) throws IOException {
        final Optional<FileExtensions> fileType = FileExtensions
                .findFileType(this.getFileExtension(fileName));

        // An unknown or missing extension is rejected before the stream is read.
        if (!fileType.isPresent()) {
            inputStream.close();
            return Either.right(this.toErrorModel(SpreadsheetError.build(ErrorType.INVALID_REQUEST,
                    "Unrecognised file type")));
        }
        ModelImportResult modelImportResult;
        try {
            // The file name is passed along with the stream to the import service.
            modelImportResult = this.modelImportService.importModel(inputStream, fileName);
        } catch (final ImportException e) {
            return Either.right(this.toErrorModel(SpreadsheetError.build(ErrorType.DATA_CONVERSION_ERROR, e.getMessage())));
        } catch (final IOException e) {
            LOGGER.error("Exception while importing " + fileName + ": " + e.getMessage(), e);
            return Either.right(this.toErrorModel(SpreadsheetError.build(ErrorType.INTERNAL_ERROR, e.getMessage())));
        } finally {
            inputStream.close();
        }

        // The content model carries the current license check result alongside the imported data
        // and the importer's messages, each tagged INFO.
        final SpreadsheetContentModel model = new SpreadsheetContentModel(modelImportResult.getModel(),
                this.isLicenseValid(), this.toMessage(modelImportResult.getMessages(), MessageType.INFO));
        return Either.left(new ImportResultData(model, fileType.orElse(null)));
    }

    /**
     * Returns the text after the last dot, or null when the name is null or has no dot; for
     * example, "budget.v2.xlsx" gives "xlsx".
     */
    private String getFileExtension(final String fileName) {
        if (fileName == null) {
            return null;
        }
        final int index = fileName.lastIndexOf('.');

        if (index == -1) {
            return null;
        }
        return fileName.substring(index + 1);
    }

    /**
     * A null message list yields an empty list.
     */
    private List<Message> toMessage(final List<String> messages, final MessageType type) {
        final List<Message> result = Lists.newArrayList();
        if (messages != null) {
            for (final String message : messages) {
                result.add(new Message(message, type));
            }
        }
        return result;
    }

    /**
     * Get the upload data stored in the session, creating it when missing.
     *
     * @param request The http servlet request
     *
     * @return The SessionData.
     */
    public UploadSessionData getUploadSessionData(final HttpServletRequest request) {

        // getSession() creates a session when none exists, so the upload data always has somewhere
        // to live.
        final HttpSession session = request.getSession();
        final Object attribute = session.getAttribute(FILE_UPLOAD_SESSION_DATA_KEY);
        UploadSessionData data = null;
        // Anything else stored under the key, or nothing at all, is replaced by fresh upload data.
        if (attribute instanceof UploadSessionData) {
            data = (UploadSessionData) attribute;
        }

        if (data == null) {
            data = new UploadSessionData();
            session.setAttribute(FILE_UPLOAD_SESSION_DATA_KEY, data);
        }

        return data;
    }

    /**
     * Adapts a header content type and a raw stream to the interface that Commons FileUpload
     * parses, because getFileItem receives the body as a stream rather than as the servlet
     * request.
     */
    private static class LocalRequestContext implements RequestContext {
        private final String          contentType;
        private final InputStream     inputStream;

        public LocalRequestContext(final String contentType, final InputStream inputStream) {
            this.contentType = contentType;
            this.inputStream = inputStream;
        }

        /**
         * No encoding is offered here; header decoding relies on the UTF-8 set on the upload.
         */
        @Override
        public String getCharacterEncoding() {
            return null;
        }

        @Override
        public String getContentType() {
            return this.contentType;
        }

        @Override
        public int getContentLength() {
            // Returns -1, so no length is reported to the parser.
            return -1;
        }

        @Override
        public InputStream getInputStream() {
            return this.inputStream;
        }
    }

    /**
     * Pairs the imported content model with the detected file type, which the endpoints copy into
     * the result as its source.
     */
    private static class ImportResultData {
        private SpreadsheetContentModel model;
        private FileExtensions          fileType;

        public ImportResultData(final SpreadsheetContentModel model, final FileExtensions fileType) {
            this.model = model;
            this.fileType = fileType;
        }

        public SpreadsheetContentModel getModel() {
            return this.model;
        }

        public void setModel(final SpreadsheetContentModel model) {
            this.model = model;
        }

        public FileExtensions getFileType() {
            return this.fileType;
        }
    }
}
