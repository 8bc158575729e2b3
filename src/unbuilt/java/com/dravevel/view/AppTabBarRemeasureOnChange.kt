package com.dravevel.view

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

/**
 * Requests a new layout pass after constraint helpers change.
 */
class AppTabBarRemeasureOnChange(
    private val remeasureRequesterState: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl,
) : kotlin.jvm.functions.Function0<Unit> {
    override fun invoke() {
        // Flipping the state requests a remeasure; the constraint set is marked dirty.
        remeasureRequesterState.value = !remeasureRequesterState.value
        // Marking the set dirty makes the next measure rebuild constraints instead of reusing the
        // cached ones.
        constraintSet.knownDirty = true
    }
}
