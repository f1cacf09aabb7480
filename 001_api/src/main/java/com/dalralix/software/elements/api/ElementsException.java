package com.dalralix.software.elements.api;

/**
 * Checked exception thrown by the Elements services and builders, for example when an issue or
 * panel does not exist or on plugin errors.
 */
public class ElementsException extends Exception {

    public ElementsException(String message) {
        super(message);
    }

    /**
     * The cause is kept so the underlying failure stays in the stack trace.
     */
    public ElementsException(String message, Throwable cause) {
        super(message, cause);
    }

}
