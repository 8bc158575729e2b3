/*
 * Holds integer resource IDs for three style resources in a class that cannot be instantiated.
 */
package app.videoplayer;

public final class StyleIds {
    public static int video_popup_toast_anim = 2131887279;
    public static int video_style_dialog_progress = 2131887280;
    public static int video_vertical_progressBar = 2131887281;

    private StyleIds() {
    }
}
