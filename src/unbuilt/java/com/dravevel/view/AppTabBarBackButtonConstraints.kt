/*
 * Constrains the back button beside the title: its top and bottom link to the title's, which
 * centres it on the title's height, and its start sits 16dp from the parent's start.
 */
package com.dravevel.view

import androidx.compose.runtime.State
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Visibility

internal class AppTabBarBackButtonConstraints(
    private val titleRef: ConstrainedLayoutReference,
    private val showBackBtnDelegate: State<Boolean>,
) : kotlin.jvm.functions.Function1<ConstrainScope, Unit> {
    override fun invoke(constraints: ConstrainScope) {
        constraints.apply {
            top.linkTo(titleRef.top)
            bottom.linkTo(titleRef.bottom)
            start.linkTo(parent.start, margin = 16.dp)
            // The state is read each time the constraints run, and Gone drops the button from
            // layout instead of keeping its space.
            visibility =
                if (showBackBtnDelegate.value) {
                    Visibility.Visible
                } else {
                    Visibility.Gone
                }
        }
    }
}
