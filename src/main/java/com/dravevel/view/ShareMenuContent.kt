/*
 * Renders a share sheet body: a horizontally scrollable row with one item per entry in
 * shareActions, followed by a full-width cancel button. Tapping an item runs its action and then
 * hides the sheet by setting the shared showShareDialog flag in WebViewViewModel.data to false.
 * The cancel button only clears that flag. A failing action is logged, and the sheet stays open.
 */
package com.dravevel.view

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.dravevel.compatibility.Logger
import com.dravevel.data.dto.AppShareDTO
import com.dravevel.model.WebViewViewModel

/**
 * @Description: 分享菜单底部弹窗内容组件
 */
class ShareMenuContent(private val shareActions: List<AppShareDTO>) {
    /**
     * As an operator, it lets an instance be called like a function with the caller's ColumnScope,
     * which run then makes the receiver of the body.
     */
    @Composable
    operator fun invoke(columnScope: ColumnScope): Unit = columnScope.run {
        Column(
            modifier = Modifier.fillMaxWidth()
        ) {
            // Share targets in a horizontally scrollable row
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .padding(16.dp)
                    .horizontalScroll(rememberScrollState()),
                horizontalArrangement = Arrangement.SpaceEvenly
            ) {
                // Items keep list order, and an empty list leaves the row blank. Because of
                // SpaceEvenly, a short list is spread across the width.
                shareActions.forEach {
                    CommonView.ShareItem(it) {
                        runShareAction(it)
                    }
                }
            }
            Button(
                onClick = { closeShareDialog() },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(56.dp)
                    .padding(
                        start = 24.dp,
                        end = 24.dp,
                        bottom = 16.dp
                    ),
                shape = RoundedCornerShape(8.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = Color.White,
                    contentColor = Color(0xFF333333)
                )
            ) {
                Text("取消", fontSize = 16.sp)
            }
        }
    }

    companion object {
        /**
         * Shared by both the cancel button and a successful share tap, so every dismissal goes
         * through the same flag.
         */
        private fun closeShareDialog() {
            WebViewViewModel.data.showShareDialog.value = false
        }

        private fun runShareAction(item: AppShareDTO) {
            // With a null action, nothing runs but the sheet still closes. If the action throws,
            // closeShareDialog is skipped, so the sheet stays up and the exception is logged under
            // the shareMenu tag.
            runCatching {
                item.action?.invoke()
                closeShareDialog()
            }.onFailure {
                Logger.e("shareMenu", "click action failed: ${it.message}",it)
            }
        }

    }

}
