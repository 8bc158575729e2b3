/*
 * Singleton toggle whose state lives in one static Boolean shared by every instance. It starts
 * null, so isEnabled throws the error built by StringBuilderFactory.illegalState until setEnabled
 * has run once.
 */
package app.dispatch;

import app.ui.state.Toggleable;
import util.StringBuilderFactory;

public final class FocusState implements Toggleable {
    public static Boolean canFocusValue;

    public static final FocusState INSTANCE = new FocusState();

    @Override
    public final void setEnabled(boolean b) {
        canFocusValue = b;
    }

    @Override
    public final boolean isEnabled() {
        final Boolean v = canFocusValue;
        if (v != null) {
            return v.booleanValue();
        }
        throw StringBuilderFactory.illegalState("canFocus is read before it is written");
    }
}
