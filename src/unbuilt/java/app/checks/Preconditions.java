/*
 * Holds a static fail helper that never returns normally: it always throws
 * IllegalArgumentException with the given message.
 */
package app.checks;

public abstract class Preconditions {

    public static final void fail(String str) {
        throw new IllegalArgumentException(str);
    }

}
