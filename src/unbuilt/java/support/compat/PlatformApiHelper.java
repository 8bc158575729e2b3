/*
 * Static wrappers around platform media-routing and window-insets-animation APIs: some add a fixed
 * route feature string to a MediaRoute2Info.Builder, others build RouteDiscoveryPreference
 * builders or WindowInsetsAnimation objects from caller arguments. Nothing is stored between
 * calls, so the methods can run in any order.
 */
package support.compat;

import android.graphics.Insets;
import android.media.MediaRoute2Info;
import android.media.RouteDiscoveryPreference;
import android.view.WindowInsetsAnimation;
import android.view.animation.Interpolator;

import java.util.ArrayList;

public abstract class PlatformApiHelper
{
    // Intentionally empty.
    public static void noOpStub(){
    }
    // Intentionally empty.
    public static void noOp(){
    }
    public static void addRemoteVideoPlaybackFeature(final MediaRoute2Info.Builder builder){
        builder.addFeature("android.media.route.feature.REMOTE_VIDEO_PLAYBACK");
    }
    public static void addRemoteGroupPlaybackFeature(final MediaRoute2Info.Builder builder){
        builder.addFeature("android.media.route.feature.REMOTE_GROUP_PLAYBACK");
    }
    public static void addRemoteAudioPlaybackFeature(final MediaRoute2Info.Builder builder){
        builder.addFeature("android.media.route.feature.REMOTE_AUDIO_PLAYBACK");
    }
    /**
     * The boolean is passed through as the builder's active-scan flag, and the list becomes its
     * preferred features.
     */
    public static RouteDiscoveryPreference.Builder createDiscoveryPreferenceWithScan(final ArrayList<String> list, final boolean b){
        return new RouteDiscoveryPreference.Builder(list, b);
    }
    /**
     * Equivalent to the scanning variant called with active scan turned off.
     */
    public static RouteDiscoveryPreference.Builder createDiscoveryPreference(final ArrayList<String> list){
        return new RouteDiscoveryPreference.Builder(list, false);
    }

    public static void addEmptyFeature(final MediaRoute2Info.Builder builder){
        builder.addFeature("android.media.route.feature.EMPTY");
    }

    public static WindowInsetsAnimation.Bounds createInsetsBounds(
            Insets lowerBound, Insets upperBound) {
            return new WindowInsetsAnimation.Bounds(lowerBound, upperBound);
        }
    /**
     * Arguments go straight to the platform constructor, with the duration in milliseconds.
     */
    public static WindowInsetsAnimation createWindowInsetsAnimation(
            int typeMask,
            Interpolator interpolator,
            long durationMillis) {
        return new WindowInsetsAnimation(typeMask, interpolator, durationMillis);
    }

}
