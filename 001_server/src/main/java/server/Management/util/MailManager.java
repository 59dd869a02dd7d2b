/*
 * Sends a plain-text notification mail through an SMTP relay configured in the ConfigLoader
 * properties. send builds a mail session, with password authentication only when the configuration
 * asks for it, addresses the message and hands it to Transport. The nested authenticator reads its
 * username and password from the same properties. Any failure is logged and swallowed, so callers
 * never see an exception.
 */
package server.Management.util;

import at.ixdavan.genome.usermanagement.server.config.ConfigLoader;

import java.util.Date;
import java.util.Properties;

import javax.mail.Authenticator;
import javax.mail.Message;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import org.apache.log4j.Category;

public class MailManager {

	// logging Object
	static Category logger_ = Category.getInstance(MailManager.class.getName());

	public static void send(String to, String message) {
		try {
			Properties props = ConfigLoader.getInstance().getProperties();
			// The relay comes from the mailrelay property; it is written into the same Properties
			// object that the session is built from.
			props.put("mail.smtp.host", props.getProperty("mailrelay"));
			logger_.info("will send mail over " + props.getProperty("mailrelay"));
			logger_.info("will send mail to : " + to);
			logger_.info("will send mail with sender: " + props.getProperty("from"));
			Session session = null;
			String usePasswordAuthentication = ConfigLoader.getInstance().getProperties().getProperty("usePasswordAuthentication");
			// Only true or yes, in any letter case, turn on authentication; a missing or other
			// value sends without it.
			if ((usePasswordAuthentication != null) && (usePasswordAuthentication.equalsIgnoreCase("true") || usePasswordAuthentication.equalsIgnoreCase("yes"))) {
				Authenticator auth = new SMTPAuthenticator();
				// getDefaultInstance returns the shared default session, so settings given on its
				// first creation are the ones later calls reuse.
				session = Session.getDefaultInstance(props, auth);
			} else {
				session = Session.getDefaultInstance(props, null);
			}
			Message msg = new MimeMessage(session);
			msg.setFrom(new InternetAddress(props.getProperty("from")));
			// Non-strict parsing accepts a comma-separated list, so one call can address several
			// recipients.
			msg.setRecipients(Message.RecipientType.TO, InternetAddress.parse(to, false));
			msg.setSubject("Genome UserManagement System Information");
			msg.setText(message);
			msg.setHeader("X-Mailer", "Email");
			msg.setSentDate(new Date());
			Transport.send(msg);
			logger_.info("Message sent OK.");
		} catch (Exception ex) {
			// Errors end here at fatal level and are not rethrown, leaving the caller unaware the
			// mail failed.
			logger_.fatal("could not send Mail: " + ex.toString());
		}
	}

	//used for E-Mail
	private static class SMTPAuthenticator extends Authenticator {
		/**
		 * Field initializers run before the constructor body, so both values are read before they
		 * are checked.
		 */
		private String username_ = ConfigLoader.getInstance().getProperties().getProperty("mailUsername");
		private String password_ = ConfigLoader.getInstance().getProperties().getProperty("mailPassword");

		/**
		 * A missing or empty mailUsername or mailPassword throws here; send catches and logs this,
		 * and no mail is sent.
		 */
		public SMTPAuthenticator() throws Exception {
			super();
			if (username_ == null || username_.length() < 1) {
				throw new Exception("You must specifiy a \"mailUsername\" when you set \"usePasswordAuthentication\"!");
			}
			if (password_ == null || password_.length() < 1) {
				throw new Exception("You must specifiy a \"mailPassword\" when you set \"usePasswordAuthentication\"!");
			}
			logger_.info("Mailusername: " + username_);
			// The password itself is never logged; at this point it is non-null, so only the mask
			// is written.
			logger_.info("Mailpsws: " + (password_ != null ? "****" : null));
		}

		public PasswordAuthentication getPasswordAuthentication() {
			return new PasswordAuthentication(username_, password_);
		}
	}
}
