/*
 * Exposes an enabled flag along with setters for show and hide listeners. By default those setters
 * ignore the listener they are given.
 */
package app.ui.state;

import app.callbacks.StateCallback;

public interface Toggleable {

    boolean isEnabled();

    default void setOnHide(StateCallback listener) {
    }

    void setEnabled(boolean enabled);

    default void setOnShow(StateCallback listener) {
    }

}
