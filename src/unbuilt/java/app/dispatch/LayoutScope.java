/*
 * Marker interface: a lifecycle observer with no members of its own.
 */
package app.dispatch;

public interface LayoutScope extends LifecycleObserver {
}
