package app.ui.state;

import app.dispatch.LifecycleObserver;

/**
 * A lifecycle observer that receives the Toggleable it works with through attach.
 */
public interface ToggleAware extends LifecycleObserver {

    /**
     * @param toggleable the toggle element
     */
    void attach(Toggleable toggleable);
}
