package com.opensymphony.module.user.provider.ejb.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * One-way digest of passwords, stored Base64-encoded by its callers.
 */
public class PasswordDigester {

	private PasswordDigester() {
	}

	/**
	 * SHA-1 digest of the given bytes.
	 */
	public static byte[] digest(byte[] data) {
		try {
			return MessageDigest.getInstance("SHA-1").digest(data);
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e.toString());
		}
	}
}
