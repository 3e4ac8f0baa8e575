/*
 * One step run on a request; throwing ProtocolException stops the steps after it.
 */
package app.http;

import app.http.processor.HttpContext;

public interface RequestInterceptor {

    void process(HttpRequest request, HttpContext context) throws ProtocolException;
}
