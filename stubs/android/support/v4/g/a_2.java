// Stand-in for the support library's ArrayMap, under the shortened name the app calls: a plain map.
package android.support.v4.g;

import java.util.HashMap;

/**
 * Unlike ArrayMap, which keeps its entries in arrays, this stub is a HashMap.
 */
public class a_2<K, V> extends HashMap<K, V> {
}
