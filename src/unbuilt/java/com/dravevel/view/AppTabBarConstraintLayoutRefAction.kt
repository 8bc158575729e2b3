/*
 * Snapshots the scope's current constraints into a RawConstraintSet and hands it on. Until both
 * start and end hold a set, the snapshot becomes both of them. After that, each snapshot goes
 * through the channel.
 */
package com.dravevel.view

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.ConstraintSet
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

class AppTabBarConstraintLayoutRefAction(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<ConstraintSet?>,
    private val end: MutableState<ConstraintSet?>,
    private val channel: Channel<ConstraintSet>,
) : kotlin.jvm.functions.Function0<Unit> {
    override fun invoke() {
        // Cloning keeps the snapshot apart from later edits to the scope's container.
        val ref = RawConstraintSet(scope.containerObject.clone())
        if (start.value == null || end.value == null) {
            start.value = ref
            end.value = start.value
        } else {
            channel.trySend(ref)
        }
    }
}
