package com.opensymphony.module.user.provider.ejb.util;

/**
 * Base64 encoding of digests, as stored in the password columns.
 */
public class Base64 {

	private Base64() {
	}

	public static byte[] encode(byte[] data) {
		return java.util.Base64.getEncoder().encode(data);
	}
}
