/*
 * Joins the string forms of iterated elements with a fixed separator.
 */
package app.profile;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class Joiner {
    public final String separator;

    public Joiner(String str) {
        // Throws NullPointerException on a null separator at construction rather than at the first
        // join.
        str.getClass();
        this.separator = str;
    }

    /**
     * Writes the first element bare and puts the separator before each later one; for a, b, c with
     * separator ", " the output is "a, b, c". An empty iterator appends nothing.
     */
    public final void appendTo(StringBuilder sb, Iterator it) {
        try {
            if (it.hasNext()) {
                ((Appendable) sb).append(toString(it.next()));
                while (it.hasNext()) {
                    ((Appendable) sb).append((CharSequence) separator);
                    ((Appendable) sb).append(toString(it.next()));
                }
            }
        } catch (IOException e) {
            // StringBuilder's append does not throw IOException, so this path is not expected to
            // run.
            throw new AssertionError(e);
        }
    }

    private CharSequence toString(Object object) {
        // A null element stops the join with NullPointerException, and the parts already appended
        // stay in sb.
        Objects.requireNonNull(object);
        return object instanceof CharSequence ? (CharSequence) object : object.toString();
    }

    public final String join(List list) {
        Iterator it = list.iterator();
        StringBuilder sb = new StringBuilder();
        appendTo(sb, it);
        return sb.toString();
    }
}
