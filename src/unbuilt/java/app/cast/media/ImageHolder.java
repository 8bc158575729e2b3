/*
 * Pairs a web image's URI with a bitmap slot that starts null and is filled later. A null WebImage
 * gives a null URI, and both type branches read the same field.
 */
package app.cast.media;

import android.graphics.Bitmap;
import android.net.Uri;

import com.google.android.gms.common.images.WebImage;

public final class ImageHolder {
    public final Uri uri;
    public Bitmap image;

    public ImageHolder(WebImage webImage, int type) {
        switch(type) {
            case 1: {
                this.uri = webImage == null ? null : webImage.b;
                break;
            }
            default: {
                this.uri = webImage == null ? null : webImage.b;
            }
        }
    }
}
