package server.Management.util;

/**
 * Values of the password change periode, as the clients send them and as they are stored.
 */
public class ServerConstants {
	public static final String PERIODE_NEVER = "never";
	public static final String PERIODE_WEEKLY = "weekly";
	public static final String PERIODE_MONTHLY = "monthly";
	public static final String PERIODE_BI_YEARLY = "biyearly";
	public static final String PERIODE_YEARLY = "yearly";
}
