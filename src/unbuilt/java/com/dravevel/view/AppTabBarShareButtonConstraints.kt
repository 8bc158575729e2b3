/*
 * Constrains the share button on the title's row: its top and bottom link to the title's, which
 * centres it on the title's height, and its end sits 16dp from the parent's end.
 */
package com.dravevel.view

import androidx.compose.runtime.State
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Visibility

internal class AppTabBarShareButtonConstraints(
    private val titleRef: ConstrainedLayoutReference,
    private val showShareBtnDelegate: State<Boolean>,
) : kotlin.jvm.functions.Function1<ConstrainScope, Unit> {
    override fun invoke(constraints: ConstrainScope) {
        constraints.apply {
            top.linkTo(titleRef.top)
            bottom.linkTo(titleRef.bottom)
            end.linkTo(parent.end, margin = 16.dp)
            // The state is read when the constraints run, and Gone removes the button from layout
            // rather than leaving an empty slot.
            visibility =
                if (showShareBtnDelegate.value) {
                    Visibility.Visible
                } else {
                    Visibility.Gone
                }
        }
    }
}
