/*
 * Implements Toggleable by keeping the enabled flag and the show and hide listeners in public
 * fields. The setters only assign, and isEnabled returns the stored flag. None of these methods
 * reads or writes the eight ActionSet fields.
 */
package app.ui.state;

import app.callbacks.StateCallback;

import kotlin.jvm.functions.Function1;

public final class ToggleableImpl implements Toggleable {
    public boolean enabled;
    public ActionSet stateIdle;
    public ActionSet statePlaying;
    public ActionSet statePaused;
    public ActionSet stateEnded;
    public ActionSet stateError;
    public ActionSet stateBuffering;
    public ActionSet stateSeeking;
    public ActionSet stateFinished;
    /**
     * Declared as Function1, so the StateCallback passed to setOnHide, like the one passed to
     * setOnShow, is stored through that type.
     */
    public Function1 onHide;
    public Function1 onShow;

    @Override
    public final void setOnShow(StateCallback listener) {
        this.onShow = listener;
    }

    @Override
    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public final void setOnHide(StateCallback listener) {
        this.onHide = listener;
    }

    @Override
    public final boolean isEnabled() {
        return this.enabled;
    }
}
