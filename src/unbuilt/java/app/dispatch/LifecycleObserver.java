/*
 * Lifecycle callbacks with empty default bodies, so implementers override only the ones they need.
 */
package app.dispatch;

public interface LifecycleObserver {
    default void onStart() {
    }

    default void onStop() {
    }
}
