/*
 * Lets the interceptors of one exchange store and read values by a string key.
 */
package app.http.processor;

/**
 * Named attributes shared by the interceptors of one exchange.
 */
public interface HttpContext {

    Object getAttribute(String id);

    void setAttribute(String id, Object obj);
}
