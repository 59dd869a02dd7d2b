/*
 * Stand-in for the host's exception of a macro that fails.
 */
package com.atlassian.confluence.macro;

public class MacroExecutionException extends Exception {
}
