/*
 * TreeSet whose element order comes entirely from the comparator passed to it.
 */
package app.dispatch;

import java.util.Comparator;
import java.util.TreeSet;

public final class OrderedSet extends TreeSet {
    public OrderedSet(Comparator comparator) {
        super(comparator);
    }
}
