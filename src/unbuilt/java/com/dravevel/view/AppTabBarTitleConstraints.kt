/*
 * Anchors the title to the parent's bottom and centres it horizontally by linking both its start
 * and its end to the parent's edges.
 */
package com.dravevel.view

import androidx.constraintlayout.compose.ConstrainScope

internal object AppTabBarTitleConstraints : kotlin.jvm.functions.Function1<ConstrainScope, Unit> {
    override fun invoke(constraints: ConstrainScope) {
        constraints.apply {
            bottom.linkTo(parent.bottom)
            start.linkTo(parent.start)
            end.linkTo(parent.end)
        }
    }
}
