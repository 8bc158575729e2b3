@file:OptIn(InternalResourceApi::class)

package webapp.composeapp.generated.resources

import org.jetbrains.compose.resources.FontResource
import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem

/**
 * The app's Compose resources, as the Compose resources plugin generates them: each file lives in
 * the assets under composeResources/webapp.composeapp.generated.resources/.
 */
object Res {
    object font
}

/**
 * The empty qualifier set means this one file serves every locale, density and theme. The path
 * must match the asset's location exactly.
 */
val Res.font.icon_font: FontResource
    get() = FontResource(
        "font:icon_font",
        setOf(ResourceItem(setOf(), "composeResources/webapp.composeapp.generated.resources/font/icon_font.ttf", -1, -1))
    )
