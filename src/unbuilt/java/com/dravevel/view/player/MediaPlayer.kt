/*
 * Extends the standard video player with its own layout and a DLNA button. After the parent's
 * init, it moves the button from the root layout into the bottom controller bar. It then gives the
 * bar's second child a zero width with weight 1, so that child takes the width left over by the
 * others.
 */
package com.dravevel.view.player

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.dravevel.R
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer

class MediaPlayer : StandardGSYVideoPlayer {

    constructor(context: Context, fullFlag: Boolean) : super(context, fullFlag)
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    lateinit var dlnaBtn: Button

    override fun getLayoutId(): Int {
        return R.layout.view_media_player
    }

    override fun init(context: Context) {
        super.init(context)
        dlnaBtn = findViewById(R.id.dlna_btn)

        // Move the DLNA button into the bottom controller bar
        val mediaPlayer = findViewById<RelativeLayout>(R.id.media_player)
        // Relies on the layout order: the sixth child of R.id.player must be a LinearLayout, or
        // the cast throws.
        val controllerLayout = findViewById<RelativeLayout>(R.id.player).getChildAt(5) as LinearLayout
        // A view can have only one parent, so it must be removed before addView.
        mediaPlayer.removeView(dlnaBtn)
        controllerLayout.addView(dlnaBtn)
        // The second child takes all remaining width
        for (i in 0 until controllerLayout.childCount) {
            val view = controllerLayout.getChildAt(i)
            if (i == 1) {
                (view.layoutParams as LinearLayout.LayoutParams).apply {
                    // With a zero width, the weight alone sizes this child.
                    width = 0
                    weight = 1F
                }
            }
        }
    }

}
