/*
 * Holds integer resource IDs for the player's string resources as static fields of a class that
 * cannot be instantiated.
 */
package app.videoplayer;

public final class StringIds {
    public static int jump_ad = 2131820753;
    public static int no_net = 2131820953;
    public static int no_url = 2131820954;
    public static int tips_not_wifi = 2131820994;
    public static int tips_not_wifi_cancel = 2131820995;
    public static int tips_not_wifi_confirm = 2131820996;

    private StringIds() {
    }
}
