/*
 * Predicate that holds only when every component predicate holds, with equality, hashing and
 * printed form all based on the component list.
 */
package app.profile;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

public final class AndPredicate implements Predicate, Serializable {
    private static final long serialVersionUID = 0;
    public final List components;

    public AndPredicate(List list) {
        this.components = list;
    }

    @Override
    public final boolean apply(Object obj) {
        // Stops at the first false component, so later ones are not evaluated; an empty list
        // returns true. An element that is not a Predicate throws ClassCastException.
        for (int i = 0; i < components.size(); i++) {
            if (!((Predicate) components.get(i)).apply(obj)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof AndPredicate)) {
            return false;
        }
        return components.equals(((AndPredicate) obj).components);
    }

    @Override
    public final int hashCode() {
        // Adds a fixed constant to the list's hash; this stays consistent with equals, which
        // compares the lists only.
        return components.hashCode() + 306654252;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Predicates.and(");
        Iterator it = components.iterator();
        boolean first = true;
        // Example: components p and q print as Predicates.and(p,q), with no space after the comma.
        while (it.hasNext()) {
            Object component = it.next();
            if (!first) {
                sb.append(',');
            }
            sb.append(component);
            first = false;
        }
        sb.append(')');
        return sb.toString();
    }
}
