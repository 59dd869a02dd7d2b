package com.opensymphony.module.user;

/**
 * Thrown when a user or group of that name exists already.
 */
public class DuplicateEntityException extends Exception {

	public DuplicateEntityException(String msg) {
		super(msg);
	}
}
