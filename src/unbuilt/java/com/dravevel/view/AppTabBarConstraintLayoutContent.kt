/*
 * Holds what a constraint-layout content lambda shares with its companions: the scope, the start
 * and end constraint sets, the channel for new sets and the three tab bar states. When the low two
 * bits of out are 2 and the composer is skipping, it skips its group. Otherwise it first writes
 * the content tracker.
 */
package com.dravevel.view

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.node.Ref
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.ConstraintSet
import kotlinx.coroutines.channels.Channel

class AppTabBarConstraintLayoutContent(
    private val contentTracker: MutableState<Unit>,
    compositionSource: Ref<*>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<ConstraintSet>,
    private val start: MutableState<ConstraintSet?>,
    private val end: MutableState<ConstraintSet?>,
    private val showBackBtnDelegate: State<Boolean>,
    private val showShareBtnDelegate: State<Boolean>,
    private val pageTitleDelegate: State<String>,
) : Function2<Composer, Int, Unit> {
    // Never assigned; stays null.
    private var compositionSource: Ref<*>? = null

    override fun invoke(
        composer: Composer,
        out: Int
    ) {
        if ((out and 3) != 2 || !composer.skipping) {
            contentTracker.value = Unit
            // This path is not expected to run.
            throw NullPointerException()
        } else {
            composer.skipToGroupEnd()
        }
    }
}
