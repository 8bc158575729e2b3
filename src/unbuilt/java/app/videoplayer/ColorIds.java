/*
 * Holds integer resource IDs for two colors in mutable static fields.
 */
package app.videoplayer;

public final class ColorIds {
    public static int style_color = 2131100539;
    public static int bottom_container_bg = 2131099704;

    private ColorIds() {
    }
}
