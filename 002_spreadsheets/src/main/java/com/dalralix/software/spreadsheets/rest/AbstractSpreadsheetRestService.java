/*
 * Shared base for the REST resources. It holds the plugin license manager, decides whether the
 * add-on is licensed, and turns spreadsheet errors into JAX-RS responses that carry an ErrorModel
 * body. Subclasses call these helpers from their endpoint methods, and no state beyond the
 * injected manager is kept.
 */
package com.dalralix.software.spreadsheets.rest;

import com.atlassian.upm.api.license.PluginLicenseManager;
import com.atlassian.upm.api.license.entity.PluginLicense;
import com.dalralix.software.spreadsheets.rest.model.ErrorModel;
import com.dalralix.software.spreadsheets.service.error.ErrorType;
import com.dalralix.software.spreadsheets.service.error.SpreadsheetError;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.Status;

public abstract class AbstractSpreadsheetRestService {
    /**
     * System property read on every license check; when it parses as true, the license is not
     * consulted at all.
     */
    public static final String ATLASSIAN_DEV_MODE = "atlassian.dev.mode";

    private final PluginLicenseManager pluginLicenseManager;

    protected AbstractSpreadsheetRestService(final PluginLicenseManager pluginLicenseManager) {
        this.pluginLicenseManager = pluginLicenseManager;
    }

    /**
     * Returns true in dev mode. Otherwise a license must be present and must report no error, so
     * an absent license or one that reports any error yields false.
     */
    protected boolean isLicenseValid() {
        if (isDevMode()) {
            return true;
        }
        // get the license
        if (pluginLicenseManager.getLicense().isDefined()) {
            final PluginLicense license = pluginLicenseManager.getLicense().get();
            return !license.getError().isDefined();
        }
        return false;
    }

    private boolean isDevMode() {
        final String devMode = System.getProperty(ATLASSIAN_DEV_MODE);
        // Boolean.parseBoolean ignores case and maps null or any other text to false, so an unset
        // property means normal license checking.
        return Boolean.parseBoolean(devMode);
    }

    protected ErrorModel toErrorModel(final SpreadsheetError error) {
        return new ErrorModel(error.getMessage());
    }

    /**
     * Conversion errors and invalid requests give 400, forbidden gives 403, missing data gives
     * 404, and any other type, including null, falls through to 500.
     */
    protected Response toResponse(final SpreadsheetError error) {
        final ErrorType type = error.getType();
        if (type == ErrorType.DATA_CONVERSION_ERROR) {
            return Response.status(Status.BAD_REQUEST).entity(new ErrorModel(error.getMessage())).build();
        } else if (type == ErrorType.FORBIDDEN) {
            return Response.status(Status.FORBIDDEN).entity(new ErrorModel(error.getMessage())).build();
        } else if (type == ErrorType.MISSING_DATA) {
            return Response.status(Status.NOT_FOUND).entity(new ErrorModel(error.getMessage())).build();
        } else if (type == ErrorType.INVALID_REQUEST) {
            return Response.status(Status.BAD_REQUEST).entity(new ErrorModel(error.getMessage())).build();
        }
        return Response.status(Status.INTERNAL_SERVER_ERROR).entity(new ErrorModel(error.getMessage())).build();
    }

    /**
     * Falls back to UTF-8 when the request declares no encoding, so readers never get a null
     * charset name.
     */
    protected String getCharset(final HttpServletRequest request) {
        final String characterEncoding = request.getCharacterEncoding();
        if (characterEncoding == null) {
            return "UTF-8";
        }
        return characterEncoding;
    }
}
