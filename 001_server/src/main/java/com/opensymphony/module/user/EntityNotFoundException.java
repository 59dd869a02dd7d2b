package com.opensymphony.module.user;

/**
 * Thrown when no user or group of that name exists.
 */
public class EntityNotFoundException extends Exception {

	public EntityNotFoundException(String msg) {
		super(msg);
	}
}
