/*
 * Four Composable lambdas held as object fields: two draw an icon-font glyph at 16sp in
 * CommonView's icon font, one writes the cancel label, and one draws nothing.
 */
package com.dravevel.view

import com.dravevel.kit.StringKit.parseIconFont

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import com.dravevel.kit.StringKit

/**
 * Cache Composable fragments used by [CommonView] to keep lambda identities stable.
 */
internal object CommonViewComposables {
    internal val iconE6dbText = @Composable {
        Text(
            text = "&#xe6db;".parseIconFont(),
            fontSize = 16.sp,
            fontFamily = CommonView.iconFont
        )
    }

    internal val iconE6b2Text = @Composable {
        Text(
            text = "&#xe6b2;".parseIconFont(),
            fontSize = 16.sp,
            fontFamily = CommonView.iconFont
        )
    }

    /**
     * The RowScope receiver lets it fill a content slot that expects row content, such as a
     * Button's.
     */
    internal val cancelButtonText: @Composable RowScope.() -> Unit = {
        Text(text = "取消", fontSize = 16.sp)
    }

    internal val emptyContent = @Composable {
    }

}
