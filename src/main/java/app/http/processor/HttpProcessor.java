package app.http.processor;

import app.http.RequestInterceptor;
import app.http.ResponseInterceptor;

/**
 * Processes a request and a response, each through its own interceptors.
 */
public interface HttpProcessor extends RequestInterceptor, ResponseInterceptor {
}
