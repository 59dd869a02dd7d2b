package com.opensymphony.module.access;

/**
 * Thrown when a realm, user, group, resource or access level is not known.
 */
public class NotFoundException extends Exception {

	public NotFoundException(String msg) {
		super(msg);
	}
}
