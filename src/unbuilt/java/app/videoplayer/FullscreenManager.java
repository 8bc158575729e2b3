/*
 * Keeps one shared FullscreenManager and handles back presses while a player is shown full screen.
 * handleBackPress finds the activity behind the context and looks in its content area for a view
 * with the full-screen ID. If that view exists, it hides the navigation keys and tells the last
 * listener to leave full screen. getInstance creates the manager on its first call.
 */
package app.videoplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.shuyu.gsyvideoplayer.utils.CommonUtil;

public final class FullscreenManager extends BaseVideoManager{
    public static FullscreenManager instance;
    public static final int smallViewId = ViewIds.small_id;
    public static final int fullViewId = ViewIds.full_id;

    public static boolean handleBackPress(Context context) {
        ViewGroup vp = (CommonUtil.scanForActivity(context)).findViewById(Window.ID_ANDROID_CONTENT);
        View oldF = vp.findViewById(fullViewId);
        if (oldF != null) {
            CommonUtil.hideNavKey(context);
            if (getInstance().lastListener() != null) {
                getInstance().lastListener().onBackFullscreen();
            }
            // Returns true whenever the full-screen view is present, even when there is no
            // listener, to tell the caller the press was handled.
            return true;
        }
        return false;
    }

    //主线程handle回到主线程的队列，
    public static synchronized FullscreenManager getInstance() {
        // Because the method is synchronized, the null check and the creation happen as one step,
        // so callers that arrive together the first time all get the same instance.
        if (instance == null) {
            FullscreenManager manager = new FullscreenManager();
            manager.handler = new androidx.mediarouter.app.b_2(manager, Looper.getMainLooper(), 6);
            // A Handler built with no arguments uses the looper of whichever thread first calls
            // getInstance, and building it throws if that thread has no looper.
            manager.defaultHandler = new Handler();
            instance = manager;
        }
        return instance;
    }
}
