/*
 * Stand-in for the host's marker of a REST method that callers may use without logging in.
 */
package com.atlassian.plugins.rest.common.security;

public @interface AnonymousAllowed {
}
