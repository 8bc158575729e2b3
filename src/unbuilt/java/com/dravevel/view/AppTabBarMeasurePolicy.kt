/*
 * Places the measured children using the frames the constraint solver produced. On first use it
 * fills the measurer's frame cache from the solver's root children. Then, for each measurable, it
 * finds a cached entry, by identity or by a matching non-null layoutId, and places that placeable
 * with the frame's transform.
 */
package com.dravevel.view

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.placeWithFrameTransform
import androidx.constraintlayout.core.state.WidgetFrame

class AppTabBarMeasurePolicy(
    private val measurer: Measurer,
    private val measurables: List<Measurable>,
) : Function1<Placeable.PlacementScope, Unit> {
    override fun invoke(scope: Placeable.PlacementScope) {
        with(measurer) {
            // The cache is filled only while it is empty, so frames stored earlier are reused.
            // Children whose companion widget is not a Measurable are left out.
            if (frameCache.isEmpty()) {
                for (child in root.children) {
                    val ref = child.companionWidget as? Measurable
                    if (ref != null) {
                        frameCache[ref] = WidgetFrame(child.frame.update())
                    }
                }
            }

            for (measurable in measurables) {
                val key =
                    // first check if the measurable is directly in the frame cache
                    if (measurable in frameCache) {
                        measurable
                    } else {
                        // if not, look for a cached measurable with the same layoutId
                        val layoutId = measurable.layoutId
                        frameCache.keys.find {
                            layoutId != null && layoutId == it.layoutId
                        }
                    } ?: continue

                // A missing frame or placeable ends the whole placement pass, so later measurables
                // are not placed.
                val constraints = frameCache[key] ?: return
                val measuredSize = placeables[key] ?: return
                val placeable =
                    if (measurable in frameCache) {
                        // the cached measurable was already measured
                        measuredSize
                    } else {
                        // a different instance with the same layoutId is measured at the cached size
                        val w = measuredSize.width
                        val h = measuredSize.height
                        // A negative size throws IllegalArgumentException.
                        require(w >= 0 && h >= 0) { "width and height must be >= 0" }
                        // Equal min and max pin the size: a cached 120x48 placeable yields
                        // Constraints(120, 120, 48, 48).
                        measurable.measure(Constraints(w, w, h, h))
                    }

                scope.placeWithFrameTransform(placeable, constraints)
            }
        }
    }
}
