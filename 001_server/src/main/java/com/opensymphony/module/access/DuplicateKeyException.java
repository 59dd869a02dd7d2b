package com.opensymphony.module.access;

/**
 * Thrown when a resource or access level exists already.
 */
public class DuplicateKeyException extends Exception {

	public DuplicateKeyException(String msg) {
		super(msg);
	}
}
