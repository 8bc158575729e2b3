/*
 * Single-method callback that receives a focus flag.
 */
package app.dispatch;

public interface FocusListener {
    void setFocused(boolean focused);
}
