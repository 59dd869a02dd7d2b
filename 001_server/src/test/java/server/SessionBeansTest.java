/*
 * Each session bean home is reached through remoteHome under its lookup name, a bean is created,
 * and one query is called on it, so every assertion proves the remote call reached the bean. The
 * expected values also fix what each bean answers for names that do not exist.
 */
package server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

import server.Management.acl.AclManagerHome;
import server.Management.application.ApplicationManagerHome;
import server.Management.group.GroupManagementHome;
import server.Management.institut.InstitutManagerHome;
import server.Management.resource.ResourceManagerHome;
import server.Management.rights.RightsManagementHome;
import server.Management.unixServer.UnixServerManagerHome;
import server.Management.user.UserManagementHome;
import server.security.AuthenticationManagerHome;

/** Every session bean answers a remote call under the name the code looks it up by. */
class SessionBeansTest extends ServerTestSupport {

	@Test
	void everySessionBeanAnswersRemotely() throws Exception {
		assertNotNull(remoteHome("UserManagement", UserManagementHome.class).create().getAllUsers());
		assertNotNull(remoteHome("ApplicationManager", ApplicationManagerHome.class).create().getAllApplications());
		assertNotNull(remoteHome("InstitutManager", InstitutManagerHome.class).create().getAll());
		assertNotNull(remoteHome("GroupManagement", GroupManagementHome.class).create().getAllGroups());
		// The ACL manager gives null, not an empty list, for a realm it does not know, so the
		// check is assertNull.
		assertNull(remoteHome("AclManager", AclManagerHome.class).create().getAllAclOfRealm("noRealm"));
		// An unknown user, realm and key must be refused read access rather than make the call
		// fail.
		assertFalse(remoteHome("RightsManagement", RightsManagementHome.class).create()
				.hasUserAccessLevel("nobody", "noRealm", "noKey", "read"));
		assertNotNull(remoteHome("ResourceManager", ResourceManagerHome.class).create().getAllResources());
		// the domain controller "pdc" that schema.sql seeds
		assertEquals(1, remoteHome("UnixServerManager", UnixServerManagerHome.class).create().getAllServers().size());
		// An unknown user in an unknown realm is not allowed into the application.
		assertFalse(remoteHome("AuthenticationManager", AuthenticationManagerHome.class).create()
				.isUserallowedInApplication("nobody", "noRealm"));
	}
}
