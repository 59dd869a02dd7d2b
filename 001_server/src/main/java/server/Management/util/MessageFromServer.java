package server.Management.util;

import java.io.Serializable;

/**
 * A message of the server to the client, with an error flag.
 */
public class MessageFromServer implements Serializable {
	private boolean error_;
	private String message_;

	/**
	 * An empty message, no error.
	 */
	public MessageFromServer() {
		message_ = "";
	}

	public MessageFromServer(String message) {
		message_ = message;
	}

	public void setError(boolean error) {
		error_ = error;
	}

	public void setMessage(String message) {
		message_ = message;
	}

	/**
	 * Appends text to the message.
	 */
	public void concat(String message) {
		message_ = message_ + message;
	}

	public String toString() {
		return (error_ ? "error: " : "") + message_;
	}
}
