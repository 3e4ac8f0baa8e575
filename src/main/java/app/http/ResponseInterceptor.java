/*
 * One step run on a response; unlike the request side it cannot throw ProtocolException.
 */
package app.http;

import app.http.processor.HttpContext;

public interface ResponseInterceptor {

    void process(HttpResponse response, HttpContext context);
}
