/*
 * Moves a page, found by its numeric id, under a parent in the space named by its key, and renames
 * it with the space name as a prefix. The parent is either the space home page or a page found
 * there by title. When the page or the parent can't be resolved, nothing changes and 404 is
 * returned; otherwise the rename and move run in one transaction and 200 comes back with an empty
 * body.
 */
package net.zennedex.confluence.rest;

import com.atlassian.confluence.pages.Page;
import com.atlassian.confluence.pages.PageManager;
import com.atlassian.confluence.spaces.Space;
import com.atlassian.confluence.spaces.SpaceManager;
import com.atlassian.plugin.spring.scanner.annotation.component.Scanned;
import com.atlassian.plugin.spring.scanner.annotation.imports.ComponentImport;
import com.atlassian.sal.api.transaction.TransactionTemplate;

import javax.inject.Named;
import javax.ws.rs.Consumes;
import javax.ws.rs.FormParam;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;

@Scanned
@Named
@Path("/move")
public class MovePageUtil {

    @ComponentImport
    private final TransactionTemplate transactionTemplate;

    @ComponentImport
    private final PageManager pageManager;

    @ComponentImport
    private final SpaceManager spaceManager;

    @Autowired
    public MovePageUtil(TransactionTemplate transactionTemplate, PageManager pageManager, SpaceManager spaceManager) {
        this.transactionTemplate = transactionTemplate;
        this.pageManager = pageManager;
        this.spaceManager = spaceManager;
    }


    @POST
    @Produces(MediaType.TEXT_PLAIN)
    @Consumes(MediaType.APPLICATION_FORM_URLENCODED)
    public Response movePage(@FormParam("pageId") final String pageIdString, @FormParam("newSpace") final String spaceKey, @FormParam("newParentPage") final String parentPage){

        // A non-numeric or empty id gives no page, which ends in the 404 below.
        Page originalPage = StringUtils.isNumeric(pageIdString) ? pageManager.getPage(Long.parseLong(pageIdString)) : null;
        Page newParentPage = null;

        Space space = spaceManager.getSpace(spaceKey);
        if (space != null) {
            // The marker value "dpt_toplevel" places the page directly under the space home page
            // instead of under a page looked up by title.
            if ("dpt_toplevel".equals(parentPage)) {
                newParentPage = space.getHomePage();
            } else {
                newParentPage = pageManager.getPage(space.getKey(), parentPage);
            }
        }

        String newTitle = null;
        if (space != null && originalPage != null) {
            // For space "Docs" and page "Setup", the first candidate is "Docs ⬝ Setup", and it is
            // checked against titles in the target space.
            newTitle = getNewTitle(space, space.getName() + " ⬝ " + originalPage.getTitle());
        }

        // These are effectively final copies, so the transaction lambda can capture them.
        String finalNewTitle = newTitle;
        Page finalNewParentPage = newParentPage;
        // an unknown page, space or parent page moves nothing
        if (originalPage == null || finalNewParentPage == null) {
            return Response.status(Response.Status.NOT_FOUND).build();
        }
        // The rename, the move and the parent's child-list update commit or fail together.
        transactionTemplate.execute(() -> {
            pageManager.saveNewVersion(originalPage, contentObject -> ((Page) contentObject).setTitle(finalNewTitle));
            pageManager.movePageAsChild(originalPage, finalNewParentPage);
            finalNewParentPage.addChild(originalPage);
            return originalPage;
        });


        return Response.ok("").build();
    }

    // Prefixes the space name until no page with that title exists in the space.
    public String getNewTitle(Space space, String title) {
        // If "Docs ⬝ Setup" exists, the next try is "Docs ⬝ Docs ⬝ Setup", and the recursion stops
        // at the first title not taken in the space.
        if (pageManager.getPage(space.getKey(), title) != null) {
            return getNewTitle(space, space.getName() + " ⬝ " + title);
        } else {
            return title;
        }
    }
}
