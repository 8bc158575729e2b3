/*
 * Contract for a measurable layout node that knows its root, parent and coordinator, tracks a
 * dirty flag, can be invalidated or relaid out, and accepts commit actions.
 */
package app.dispatch;

import kotlin.jvm.functions.Function1;
import layout.Measurable;

public interface LayoutNodeOwner extends Measurable {
    void onMeasureComplete();

    RootNode getRoot();
    LayoutNodeOwner getParent();
    Coordinator getCoordinator();

    boolean isDirty();
    void invalidate();
    void requestLayout();
    void registerAction(Function1 onCommit);
}
