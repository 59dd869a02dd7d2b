/*
 * Stand-in for the host's transaction template: runs a callback in one transaction and returns
 * its result.
 */
package com.atlassian.sal.api.transaction;

public interface TransactionTemplate {

	<T> T execute(TransactionCallback<T> callback);
}
