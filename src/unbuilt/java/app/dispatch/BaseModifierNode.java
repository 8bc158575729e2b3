/*
 * Abstract modifier base whose subclasses get and set one ModifierNode.
 */
package app.dispatch;

import modifier.Modifier2;
import modifier.ModifierNode;

public abstract class BaseModifierNode implements Modifier2 {
    public abstract ModifierNode getNode();

    public abstract void setNode(ModifierNode node);
}
