package app.popup

import androidx.compose.ui.window.PopupLayout

/**
 * Usable as a (PopupLayout) -> Unit callback with no effect beyond the read.
 */
object PopupAttachedCheck : Function1<PopupLayout, Unit> {
    override fun invoke(layout: PopupLayout) {
        // Only reads the attachment state; the result is not used.
        layout.isAttachedToWindow
    }
}
