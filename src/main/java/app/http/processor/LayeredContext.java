/*
 * Holds attributes for an HTTP exchange and falls back to an optional parent context. Lookups
 * check the local map first, and writes touch only the local map.
 */
package app.http.processor;

import app.http.util.Validate;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class LayeredContext implements HttpContext {

    private final Map<String,Object> map;

    final private HttpContext parent;

    public LayeredContext(final HttpContext parent) {
        super();
        this.map = new ConcurrentHashMap<String, Object>();
        this.parent = parent;
    }

    public LayeredContext() {
        this(null);
    }

    @Override
    public Object getAttribute(final String id) {
        Validate.notNull(id, "Id");
        Object obj = this.map.get(id);
        // A local value hides the parent's; with no local value, the parent's value is returned,
        // or null if there is none.
        if (obj == null && this.parent != null) {
            obj = this.parent.getAttribute(id);
        }
        return obj;
    }

    @Override
    public void setAttribute(final String id, final Object obj) {
        Validate.notNull(id, "Id");
        // ConcurrentHashMap rejects null values, so null removes the local entry instead, which
        // makes a parent's value visible again.
        if (obj != null) {
            this.map.put(id, obj);
        } else {
            this.map.remove(id);
        }
    }

    @Override
    public String toString() {
        return this.map.toString();
    }

}
