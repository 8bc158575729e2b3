/*
 * Renders the web view's top bar and its share sheet in Compose, driven by flows held in
 * WebViewViewModel.data. AppTabBar reads back and share visibility, top padding in pixels and the
 * page title. Its share button only sets showShareDialog to true; ShareMenu, composed right after
 * the bar, watches that flag and shows a bottom sheet, and dismissing the sheet sets the flag back
 * to false. The two WeChat actions send a trimmed copy of their item through the "WECHAT" adapter
 * of ApiService and report failures by toast, while the copy action puts the router url on the
 * clipboard.
 */
package com.dravevel.view

import com.dravevel.kit.StringKit.parseIconFont

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import com.dravevel.compatibility.Logger
import com.dravevel.data.dto.AppShareDTO
import com.dravevel.kit.StringKit
import com.dravevel.kit.copyToClipboard
import com.dravevel.kit.showToast
import com.dravevel.model.WebViewViewModel
import com.dravevel.service.api.ApiService
import com.dravevel.service.api.WechatService
import org.jetbrains.compose.resources.Font
import webapp.composeapp.generated.resources.Res
import webapp.composeapp.generated.resources.icon_font

/**
 * Holds no state of its own; every mutable value it reads lives in WebViewViewModel.data or
 * WebViewRouter.
 */
object CommonView {
    /**
     * WebViewRouter.url is read when the list is built, so a list built before navigating would
     * share the old page; ShareMenu rebuilds it whenever the dialog flag changes. The copy entry
     * has no url, and its action reads the router again when tapped.
     */
    private fun buildShareActions(): List<AppShareDTO> =
        listOf(
            AppShareDTO().apply {
                title = "微信好友"
                image = "&#xe700;"
                url = WebViewRouter.url
                channel = "WECHAT_FRIEND"
                imageType = "ICON_FONT"
                action = {
                    shareToWechatFriend(this)
                }
            },
            AppShareDTO().apply {
                title = "朋友圈"
                image = "&#xe84b;"
                url = WebViewRouter.url
                channel = "WECHAT_ZONE"
                imageType = "ICON_FONT"
                action = {
                    shareToWechatZone(this)
                }
            },
            AppShareDTO().apply {
                title = "复制链接"
                image = "&#xe767;"
                channel = "COPY_LINK"
                imageType = "ICON_FONT"
                action = {
                    copyShareLink()
                }
            },
        )

    /**
     * The share sent for a menu item: a copy, so the remembered item keeps its label and icon. The
     * icon-font glyph code is not copied, so it is not sent along as a share image; the shared card
     * carries no picture from this menu.
     */
    private fun shareOf(dto: AppShareDTO) =
        AppShareDTO().apply { url = dto.url; channel = dto.channel; imageType = dto.imageType }

    /**
     * The title is the current page title, or a fixed invitation text when that title is empty or
     * only spaces. Errors come two ways: an exception thrown while getting the adapter or starting
     * the share is caught by runCatching, and an error passed later to the callback goes through
     * logFriendShareError; both end in the same toast.
     */
    private fun shareToWechatFriend(dto: AppShareDTO) {
        val share = shareOf(dto)
        share.title =
            WebViewRouter.pageTitle
                .ifBlank { "你的好友邀请下载App" }
        runCatching {
            ApiService
                .getAdapter<WechatService>("WECHAT")
                .doShare(share) { _, e ->
                    logFriendShareError(e)
                }
        }.onFailure {
            showShareFailure(it)
        }
    }

    /**
     * A null error means there is nothing to report, so only a non-null one is logged under the
     * WebViewInject tag and shown to the user.
     */
    private fun logFriendShareError(e: Throwable?) {
        e?.let { Logger.e("WebViewInject", "微信分享失败：${it.message}", it) }
        e?.let { showShareFailure(it) }
    }

    /**
     * Works like the friend share but on the WECHAT_ZONE channel; the title fallback is written
     * out again here, so changing one copy leaves the other unchanged.
     */
    private fun shareToWechatZone(dto: AppShareDTO) {
        val share = shareOf(dto)
        share.title =
            WebViewRouter.pageTitle
                .ifBlank { "你的好友邀请下载App" }
        runCatching {
            ApiService
                .getAdapter<WechatService>("WECHAT")
                .doShare(share) { _, e ->
                    logZoneShareError(e)
                }
        }.onFailure {
            showShareFailure(it)
        }
    }

    /**
     * Uses the exception message when it has any non-blank text; for a null, empty or spaces-only
     * message the fixed failure text is shown instead.
     */
    private fun showShareFailure(e: Throwable) {
        showToast(e.message?.takeIf { m -> m.isNotBlank() } ?: "微信分享失败")
    }

    private fun logZoneShareError(e: Throwable?) {
        e?.let { Logger.e("WebViewInject", "微信分享失败：${it.message}", it) }
        e?.let { showShareFailure(it) }
    }

    /**
     * Copies the url as it is at tap time and always confirms with a toast, because the clipboard
     * call's result is not checked.
     */
    private fun copyShareLink() {
        copyToClipboard(WebViewRouter.url)
        showToast("复制成功")
    }

    // 分享 ===========================================================================================================
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    fun ShareMenu() {
        val visible by WebViewViewModel.data.showShareDialog.collectAsState()
        // Keyed on visible, so opening the sheet builds fresh actions that carry the current url.
        // Because remember runs before the early return, the list is also rebuilt when the sheet
        // closes.
        val shareActions =
            remember(visible) {
                buildShareActions()
            }

        // While hidden, the sheet is not composed and its state is dropped, so with
        // skipPartiallyExpanded it opens fully expanded again each time.
        if (!visible) return

        // Swiping down or tapping outside only clears the flag; the early return above then
        // removes the sheet on the next composition.
        ModalBottomSheet(
            onDismissRequest = { WebViewViewModel.data.showShareDialog.value = false },
            modifier = Modifier.padding(bottom = 0.dp),
            sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
            shape =
                RoundedCornerShape(
                    topStart = 16.dp,
                    topEnd = 16.dp,
                    bottomStart = 0.dp,
                    bottomEnd = 0.dp,
                ),
            containerColor = Color.White,
            dragHandle = { BottomSheetDefaults.DragHandle() },
        ) {
            ShareMenuContent(shareActions)(this)
        }
    }

    @Composable
    fun ShareItem(
        item: AppShareDTO,
        onClick: () -> Unit,
    ) {
        // Padding comes before clickable, so of the 96dp width only the inner 80dp area responds
        // to taps.
        Column(
            modifier =
                Modifier
                    .width(96.dp)
                    .padding(8.dp)
                    .clickable { onClick() },
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Only icon-font items get the round 48dp badge; for any other imageType the item
            // shows just the spacer and the label.
            if (item.imageType == "ICON_FONT") {
                // 图标以 iconfont 字体渲染
                Box(
                    modifier =
                        Modifier
                            .size(48.dp)
                            .background(MaterialTheme.colorScheme.surfaceContainerHigh, RoundedCornerShape(24.dp)),
                    contentAlignment = Alignment.Center,
                ) {
                    // A null image gives an empty glyph, but the badge background is still drawn.
                    Text(
                        text = item.image?.let { it.parseIconFont() } ?: "",
                        fontSize = 22.sp,
                        fontFamily = iconFont,
                    )
                }
            }
            Spacer(modifier = Modifier.height(8.dp))
            Text(
                text = item.title,
                modifier = Modifier.fillMaxWidth(),
                color = Color(0xFF333333),
                fontSize = 14.sp,
                textAlign = TextAlign.Center,
            )
        }
    }

    /**
     * Hosts ShareMenu as well, so the share button and the sheet it opens are always composed
     * together.
     */
    @Composable
    fun AppTabBar(modifier: Modifier = Modifier) {
        val showBack by WebViewViewModel.data.showBackBtn.collectAsState()
        val showShare by WebViewViewModel.data.showShareBtn.collectAsState()

        // topPadding 为像素值，换算成 dp
        val topPaddingPx by WebViewViewModel.data.topPadding.collectAsState()
        // For example, 72 pixels at a density of 3 gives 24dp of top padding.
        val topPadding = with(LocalDensity.current) { topPaddingPx.toDp() }
        val title by WebViewViewModel.data.pageTitle.collectAsState()

        ConstraintLayout(
            modifier =
                modifier
                    .padding(top = topPadding)
                    .wrapContentHeight()
                    .fillMaxWidth(),
        ) {
            Row(
                modifier =
                    Modifier
                        .background(Color.White)
                        .fillMaxWidth()
                        .height(48.dp)
                        .padding(horizontal = 8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // 返回按钮
                if (showBack) {
                    // Visibility follows showBackBtn from the view model, and the tap is handed to
                    // WebViewRouter, so this bar does not decide whether going back is possible.
                    Button(
                        onClick = { WebViewRouter.goBack() },
                        colors =
                            ButtonDefaults.buttonColors(
                                containerColor = Color.Transparent,
                                contentColor = Color.Transparent,
                            ),
                        modifier = Modifier,
                        contentPadding = PaddingValues(0.dp),
                    ) {
                        Icon(
                            imageVector = Icons.Default.ArrowBack,
                            contentDescription = "返回",
                            tint = Color.Blue,
                        )
                    }
                }

                // 中间标题区域
                Column(
                    modifier = Modifier.weight(1f),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // Weight 1f gives the title the space left by the optional buttons; with only
                    // one button shown, it is centred in that space rather than on the screen.
                    Text(
                        text = title,
                        fontSize = 16.sp,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                    )
                }

                // 右侧分享按钮
                if (showShare) {
                    // Tapping only sets the shared flag; ShareMenu, composed below, reacts to it
                    // and opens the sheet. The label has its own blue, like the back icon, over
                    // the transparent content colour.
                    Button(
                        onClick = { WebViewViewModel.data.showShareDialog.value = true },
                        colors =
                            ButtonDefaults.buttonColors(
                                containerColor = Color.Transparent,
                                contentColor = Color.Transparent,
                            ),
                        modifier = Modifier,
                        contentPadding = PaddingValues(0.dp),
                    ) {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Text("...", fontSize = 12.sp, color = Color.Blue)
                            // This 16dp spacer inside the button keeps the dots away from the
                            // right edge of the bar.
                            Spacer(modifier = Modifier.width(16.dp))
                        }
                    }
                }
            }
        }
        // Composed outside the ConstraintLayout, so it is present even when showShare is false; it
        // then stays closed unless other code sets showShareDialog.
        ShareMenu()
    }

    /**
     * Builds a new FontFamily on every read, and each icon badge reads it during composition; it
     * can only be read from composable code because the resource Font call is composable.
     */
    val iconFont: FontFamily
        @Composable get() = FontFamily(Font(Res.font.icon_font))
}
