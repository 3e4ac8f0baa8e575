/*
 * Keeps two ordered lists of interceptors and runs them over HTTP messages. process with a request
 * calls each request interceptor in list order with the shared context, and process with a
 * response does the same for response interceptors. The lists are built with the add, insert and
 * append methods, which skip null, and are read back by index. clone gives a new chain with its
 * own lists that hold the same interceptor objects.
 */
package app.http.processor;

import app.http.ProtocolException;
import app.http.HttpRequest;
import app.http.RequestInterceptor;
import app.http.HttpResponse;
import app.http.ResponseInterceptor;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public final class InterceptorChain implements HttpProcessor, Cloneable {

    /**
     * List order is execution order, and the same interceptor may appear more than once.
     */
    protected final List<RequestInterceptor> requestInterceptors;
    protected final List<ResponseInterceptor> responseInterceptors;

    public InterceptorChain() {
        super();
        this.requestInterceptors = new ArrayList<>();
        this.responseInterceptors = new ArrayList<>();
    }

    public int getRequestInterceptorCount() {
        return this.requestInterceptors.size();
    }

    /**
     * Returns null rather than throwing for an index outside 0 to count - 1.
     */
    public RequestInterceptor getRequestInterceptor(final int index) {
        if (index < 0 || index >= this.requestInterceptors.size()) {
            return null;
        }
        return this.requestInterceptors.get(index);
    }

    /**
     * Replaces the target's lists with this chain's entries; the interceptor objects themselves
     * are shared, not copied.
     */
    protected void copyInto(final InterceptorChain target) {
        target.requestInterceptors.clear();
        target.requestInterceptors.addAll(this.requestInterceptors);
        target.responseInterceptors.clear();
        target.responseInterceptors.addAll(this.responseInterceptors);
    }

    @Override
    public void process(final HttpRequest request, final HttpContext context)
            throws ProtocolException {
        // An exception from one interceptor ends the loop, so later interceptors never see the
        // request.
        for (final RequestInterceptor interceptor : this.requestInterceptors) {
            interceptor.process(request, context);
        }
    }

    public void addRequestInterceptor(final RequestInterceptor interceptor) {
        if (interceptor == null) {
            return;
        }
        this.requestInterceptors.add(interceptor);
    }

    public void insertRequestInterceptor(final RequestInterceptor interceptor, final int index) {
        if (interceptor == null) {
            return;
        }
        // An index below 0 or above the current count makes List.add throw
        // IndexOutOfBoundsException; an index equal to the count appends.
        this.requestInterceptors.add(index, interceptor);
    }

    @Override
    public void process(final HttpResponse response, final HttpContext context) {
        for (final ResponseInterceptor interceptor : this.responseInterceptors) {
            interceptor.process(response, context);
        }
    }

    public void addResponseInterceptor(final ResponseInterceptor interceptor) {
        if (interceptor == null) {
            return;
        }
        this.responseInterceptors.add(interceptor);
    }

    public int getResponseInterceptorCount() {
        return this.responseInterceptors.size();
    }

    public ResponseInterceptor getResponseInterceptor(final int index) {
        if (index < 0 || index >= this.responseInterceptors.size()) {
            return null;
        }
        return this.responseInterceptors.get(index);
    }

    public final void appendRequestInterceptor(final RequestInterceptor interceptor) {
        this.addRequestInterceptor(interceptor);
    }

    public final void addRequestInterceptorAt(final RequestInterceptor interceptor, final int index) {
        this.insertRequestInterceptor(interceptor, index);
    }

    public final void appendResponseInterceptor(final ResponseInterceptor interceptor) {
        this.addResponseInterceptor(interceptor);
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        final InterceptorChain clone = new InterceptorChain();
        copyInto(clone);
        return clone;
    }

}
