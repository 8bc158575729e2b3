/*
 * Lifecycle observer that is attached to a layout node scope; visibility and enabled default to
 * false.
 */
package app.dispatch;

import semantics.LayoutNodeScope;

public interface FocusAware extends LifecycleObserver {
    default boolean isVisible() {
        return false;
    }

    default boolean isEnabled() {
        return false;
    }

    void attach(LayoutNodeScope node);
}
