/*
 * Answers a GET under the licence path with a JSON body whose single "licensed" field reads "yes"
 * or "no", depending on what the injected licence check service reports at the time of the call,
 * and anonymous callers may read it.
 */
package net.zennedex.confluence.rest;

import com.atlassian.plugin.spring.scanner.annotation.component.Scanned;
import com.atlassian.plugins.rest.common.security.AnonymousAllowed;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import net.zennedex.confluence.license.LicenseCheckService;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;

@Scanned
@Path("/licence")
public class LicenceRestResource {
    Logger logs = Logger.getLogger("net.zenneDex");

    private final LicenseCheckService licenseCheckService;

    @Autowired
    public LicenceRestResource(LicenseCheckService licenseCheckService) {
        this.licenseCheckService = licenseCheckService;
    }


    /**
     * Test REST point for licence testing
     */
    @GET // GET Method
    @Produces({MediaType.APPLICATION_JSON})
    @Path("/get") // Path for this point.
    @AnonymousAllowed // This method allows anonymous read access.
    public Response getTest() {
        logs.debug("REST POINT");
        // The check runs on every request, so a changed licence state shows on the next call; both
        // branches return status 200, and only the field value differs.
        if (licenseCheckService.isLicensed()) {
            return Response.ok(new Object() {
                public String licensed = "yes";
            }).build();
        }
        else {
            return Response.ok(new Object() {
                public String licensed = "no";
            }).build();
        }
    }



}
