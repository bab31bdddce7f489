package net.norterel.mozaikopos.integration.exception;

/**
 * Checked exception, so callers must catch or declare it.
 */
public final class IntegrationException extends Exception {
    public IntegrationException(String errorMessage) {
        super(errorMessage);
    }

    public IntegrationException(String msg, Throwable t) {
        super(msg, t);
    }

    public IntegrationException(Throwable t) {
        super(t);
    }
}
