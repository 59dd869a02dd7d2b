package com.opensymphony.module.access;

/**
 * Thrown when a user or group cannot be created, changed or removed in the store.
 */
public class ImmutableException extends Exception {

	public ImmutableException(String msg) {
		super(msg);
	}
}
