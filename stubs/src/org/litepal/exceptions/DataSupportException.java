/*
 * Stand-in for LitePal's DataSupportException (the LitePal library is not served by the registry).
 */
package org.litepal.exceptions;

public class DataSupportException extends RuntimeException {
    public DataSupportException(String message, Throwable cause) {
        super(message, cause);
    }
}
