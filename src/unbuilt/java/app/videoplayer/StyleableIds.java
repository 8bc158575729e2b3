/*
 * Holds attribute arrays for the download and play views, together with index constants. Each
 * index gives the slot of one attribute within its own array.
 */
package app.videoplayer;

public final class StyleableIds {
    public static int[] download = {2130969001, 2130969002, 2130969003, 2130969004, 2130969005, 2130969006};
    /**
     * Left at the default 0, so it indexes the first entry of download.
     */
    public static int download_download_bg_line_color;
    public static int download_download_bg_line_width = 1;
    public static int download_download_line_color = 2;
    public static int download_download_line_width = 3;
    public static int download_download_text_color = 4;
    public static int download_download_text_size = 5;
    public static int[] play = {2130969533, 2130969534, 2130969536, 2130969537};
    /**
     * Left at the default 0, so it indexes the first entry of play.
     */
    public static int play_play_bg_line_color;
    public static int play_play_bg_line_width = 1;
    public static int play_play_line_color = 2;
    public static int play_play_line_width = 3;

    private StyleableIds() {
    }
}
