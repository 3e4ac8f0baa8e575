/*
 * Argument checks that throw IllegalArgumentException with the argument's name in the message, for
 * example "uri may not be null".
 */
package app.http.util;

public final class Validate {

    public static void notNull(final Object argument, final String name) {
        if (argument == null) {
            throw new IllegalArgumentException(name + " may not be null");
        }
    }

    public static void notEmpty(final CharSequence argument, final String name) {
        notNull(argument, name);
        // Reached only after notNull passed, so length() never runs on null; a zero-length value
        // gives "<name> may not be empty".
        if (argument.length() == 0) {
            throw new IllegalArgumentException(name + " may not be empty");
        }
    }
}
