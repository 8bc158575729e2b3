/*
 * Marker interface that extends LifecycleObserver and declares no members of its own.
 */
package app.ui.state;

import app.dispatch.LifecycleObserver;

public interface ObservableState extends LifecycleObserver {

}
