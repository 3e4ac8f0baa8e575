package app.http;

/**
 * A response that response interceptors process.
 */
public interface HttpResponse {
}
