/*
 * Modifier node that prints as <tail>; its attached flag is set by onAttach and cleared by
 * onDetach.
 */
package app.dispatch;

import modifier.ModifierNode;

public final class TailNode extends ModifierNode {
    public boolean attached;

    @Override public final void onAttach() { attached = true; }

    @Override public final void onDetach() { attached = false; }

    @Override
    public final String toString() {
        return "<tail>";
    }
}
