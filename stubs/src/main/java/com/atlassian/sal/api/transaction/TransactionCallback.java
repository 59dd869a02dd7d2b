/*
 * Stand-in for the callback that the host's transaction template runs: no argument, one result.
 */
package com.atlassian.sal.api.transaction;

public interface TransactionCallback<T> {

	T run();
}
