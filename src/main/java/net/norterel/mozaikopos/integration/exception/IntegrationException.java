/*
 * Checked exception for integration failures, built from a message, an underlying cause, or both.
 */
package net.norterel.mozaikopos.integration.exception;

public final class IntegrationException extends Exception {
    public IntegrationException(String errorMessage) {
        super(errorMessage);
    }

    public IntegrationException(String msg, Throwable cause) {
        super(msg, cause);
    }

    public IntegrationException(Throwable cause) {
        super(cause);
    }
}
