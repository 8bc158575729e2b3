/*
 * Holds an ArrayVector of DispatchNode slots with an initial size of 16. EMPTY, ACTIVE and PENDING
 * are three distinct instances.
 */
package app.ui.state;

import app.collection.ArrayVector;
import app.dispatch.DispatchNode;

public final class ActionSet {
    public final ArrayVector items = new ArrayVector(new DispatchNode[16]);
    public static final ActionSet EMPTY = new ActionSet();
    public static final ActionSet ACTIVE = new ActionSet();
    public static final ActionSet PENDING = new ActionSet();

}
