/*
 * Unchecked exception that carries the server's status alongside its message.
 */
package app.net.service;

/**
 * A response whose status is not "200"; the message is the server's.
 */
public class ApiException extends RuntimeException {
    public final String status;

    public ApiException(String status, String message) {
        super(message);
        this.status = status;
    }
}
