/*
 * Lifecycle observer that exposes one value through getValue.
 */
package app.dispatch;

public interface ValueHolder extends LifecycleObserver {

    public Object getValue();
}
