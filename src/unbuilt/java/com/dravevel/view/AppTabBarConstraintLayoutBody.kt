/*
 * Builds the tab bar's three children inside a ConstraintLayout scope: a back button, the page
 * title text and a share button, each tied to a reference from createRefs. The button constraint
 * lambdas read the visibility states, the text reads the title state, and the title constraints
 * anchor the row that both buttons align to. When nothing changed and the composer is skipping,
 * the whole body is skipped.
 */
package com.dravevel.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope

class AppTabBarConstraintLayoutBody(
    private val contentTracker: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onHelpersChanged: () -> Unit,
    private val showBackBtnDelegate: State<Boolean>,
    private val showShareBtnDelegate: State<Boolean>,
    private val pageTitleDelegate: State<String>,
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        out: Int
    ) {
        // The low two bits of out equal 2 only when no input changed. For example, out = 6 gives 6
        // and 3 = 2, so the body is skipped if the composer allows it, while out = 1 gives 1 and
        // the body runs.
        if ((out and 3) != 2 || !composer.skipping) {
            contentTracker.value = Unit
            // Clearing the scope first lets createRefs hand out the same three references on every
            // run.
            scope.reset()
            with(scope) {
                val (back, title, share) = createRefs()
                IconButton(
                    onClick = remember { {} },
                    modifier = Modifier
                        .background(color = Color(0xFFFFFFFF))
                        .constrainAs(
                            back,
                            remember(title, showBackBtnDelegate) {
                                AppTabBarBackButtonConstraints(title, showBackBtnDelegate)
                            }
                        ),
                    content = `ComposableSingletons$CommonViewKt`.`lambda$1598974580`,
                )
                Text(
                    text = pageTitleDelegate.value,
                    modifier = Modifier
                        .padding(
                            bottom = (8).dp,
                        ).constrainAs(title, remember { AppTabBarTitleConstraints }),
                    fontSize = (18).sp,
                    fontWeight = b2.x_2.g,
                )
                IconButton(
                    onClick = remember { AppTabBarShareClickAction },
                    modifier = Modifier
                        .background(color = Color(0xFFFFFFFF))
                        .constrainAs(
                            share,
                            remember(title, showShareBtnDelegate) {
                                AppTabBarShareButtonConstraints(title, showShareBtnDelegate)
                            }
                        ),
                    content = `ComposableSingletons$CommonViewKt`.`lambda$1994648989`,
                )
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
