/*
 * Mutable pair of lower and upper Anchor references, both null at first.
 */
package ranges;

import compose.state.Anchor;

public final class BoundPair {
    public Anchor lower;
    public Anchor upper;
}
