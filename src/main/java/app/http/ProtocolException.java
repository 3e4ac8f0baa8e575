/*
 * A checked exception whose message tells why an interceptor refused to go on.
 */
package app.http;

/**
 * Thrown by an interceptor to stop the chain.
 */
public class ProtocolException extends Exception {

    public ProtocolException(final String message) {
        super(message);
    }
}
