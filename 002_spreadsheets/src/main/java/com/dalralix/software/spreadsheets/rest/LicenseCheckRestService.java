/*
 * Exposes GET /license/valid, which answers with a JSON object whose valid flag comes from the
 * shared license check: true in dev mode or when the license reports no error.
 */
package com.dalralix.software.spreadsheets.rest;

import com.atlassian.upm.api.license.PluginLicenseManager;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

@Path("/license")
public class LicenseCheckRestService extends AbstractSpreadsheetRestService {

    public LicenseCheckRestService(final PluginLicenseManager pluginLicenseManager) {
        super(pluginLicenseManager);
    }

    @GET
    @Produces({ MediaType.APPLICATION_JSON })
    @Path("/valid")
    public Response checkLicenceValidity() {
        final String response = "{\"valid\": " + this.isLicenseValid() + "}";
        return Response.ok(response).build();
    }
}
