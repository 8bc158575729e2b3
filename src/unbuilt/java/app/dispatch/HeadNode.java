/*
 * Modifier node with no behaviour of its own beyond printing as <Head>.
 */
package app.dispatch;

import modifier.ModifierNode;

public final class HeadNode extends ModifierNode {
    @Override
    public final String toString() {
        return "<Head>";
    }
}
