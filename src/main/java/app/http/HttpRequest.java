package app.http;

/**
 * A request that request interceptors process.
 */
public interface HttpRequest {
}
