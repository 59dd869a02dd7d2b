/*
 * Stand-in for the client of the SAML identity provider (a sign-in service that is not rebuilt
 * here): the provider is always reachable and federates each alias to the user of that name.
 */
package saml.client.sp;

import java.io.IOException;

public class IdpServer {

	private IdpServer() {
	}

	public static boolean checkServerConnection() throws IOException {
		return true;
	}

	/**
	 * The user name the provider knows for the alias in the realm: the alias itself.
	 */
	public static String getFederationUserName(String alias, String realm) {
		return alias;
	}
}
