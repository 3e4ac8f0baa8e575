/*
 * Unit tests for the HTTP helpers. They cover InterceptorChain order, null handling, index bounds,
 * cloning and stopping on ProtocolException; lookup through a parent in LayeredContext; and
 * encoding and decoding in Bytes. logging builds request interceptors that only append a name to
 * the shared log, so the log records which interceptors ran and in what order.
 */
package app.http;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import app.http.processor.HttpContext;
import app.http.processor.InterceptorChain;
import app.http.processor.LayeredContext;
import app.http.util.Bytes;

public class HttpLibraryTest {

    private final List<String> log = new ArrayList<>();

    private RequestInterceptor logging(String name) {
        return (request, context) -> log.add(name);
    }

    @Test
    public void chainRunsInterceptorsInOrderAndStopsOnAProtocolException() throws Exception {
        InterceptorChain chain = new InterceptorChain();
        chain.addRequestInterceptor(logging("b"));
        // A null interceptor is expected to be ignored, since the count checked below stays 2.
        chain.addRequestInterceptor(null);
        // Inserting at index 0 puts "a" before "b", which the log order confirms.
        chain.insertRequestInterceptor(logging("a"), 0);
        chain.addResponseInterceptor((response, context) -> log.add("response"));
        chain.process((HttpRequest) null, new LayeredContext());
        chain.process((HttpResponse) null, new LayeredContext());
        assertEquals(List.of("a", "b", "response"), log);
        assertEquals(2, chain.getRequestInterceptorCount());
        // Indexes out of range, 2 just past the end and -1, are expected to give null rather than
        // throw.
        assertNull(chain.getRequestInterceptor(2));
        assertNull(chain.getResponseInterceptor(-1));

        // The clone has lists of its own: adding to it leaves the original's count at 2.
        InterceptorChain clone = (InterceptorChain) chain.clone();
        clone.addRequestInterceptor((request, context) -> {
            throw new ProtocolException("refused");
        });
        clone.addRequestInterceptor(logging("never"));
        log.clear();
        // The throwing interceptor sits after a and b, so both log, it throws, and "never" does
        // not run.
        assertThrows(ProtocolException.class, () -> clone.process((HttpRequest) null, new LayeredContext()));
        assertEquals(List.of("a", "b"), log);
        assertEquals(2, chain.getRequestInterceptorCount());
    }

    @Test
    public void layeredContextReadsThroughToItsParent() {
        HttpContext parent = new LayeredContext();
        parent.setAttribute("user", "parent");
        HttpContext context = new LayeredContext(parent);
        assertEquals("parent", context.getAttribute("user"));
        context.setAttribute("user", "local");
        assertEquals("local", context.getAttribute("user"));
        assertEquals("parent", parent.getAttribute("user"));
        // Setting null removes the local value, so the parent's value shows through again.
        context.setAttribute("user", null);
        assertEquals("parent", context.getAttribute("user"));
        // A null name is rejected rather than looked up.
        assertThrows(IllegalArgumentException.class, () -> context.getAttribute(null));
    }

    @Test
    public void bytesEncodeAndDecode() {
        byte[] utf8 = Bytes.encodeUtf8("Ош");
        assertArrayEquals(new byte[]{(byte) 0xD0, (byte) 0x9E, (byte) 0xD1, (byte) 0x88}, utf8);
        assertEquals("Ош", Bytes.decodeUtf8(utf8));
        // Offset 2 with length 2 is expected to decode only the second letter.
        assertEquals("ш", Bytes.decodeUtf8(utf8, 2, 2));
        // An unknown charset name falls back to the platform default instead of failing; an empty
        // name throws instead.
        assertArrayEquals("Ош".getBytes(Charset.defaultCharset()), Bytes.encode("Ош", "no-such-charset"));
        assertArrayEquals(new byte[]{(byte) 0xCE, (byte) 0xF8}, Bytes.encode("Ош", "windows-1251"));
        assertThrows(IllegalArgumentException.class, () -> Bytes.encode("Ош", ""));
    }
}
