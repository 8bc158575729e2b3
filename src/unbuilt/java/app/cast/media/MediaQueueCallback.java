/*
 * Base callback for queue and media events; each method is an empty default, so a subclass
 * overrides only the events it needs.
 */
package app.cast.media;

import com.google.android.gms.cast.MediaError;
import com.google.android.gms.cast.MediaQueueItem;

import java.util.List;

/**
 * Has no abstract methods, so a subclass that overrides nothing still compiles and treats every
 * event as a no-op.
 */
public abstract class MediaQueueCallback {
    public void onItemsRemoved(int[] itemIds) {
    }

    public void onItemsReordered(int[] itemIds, int index) {
    }

    public void onItemsInserted(MediaQueueItem[] items) {
    }

    public void onItemsUpdated(int[] itemIds) {
    }

    /**
     * Receives the id list, the item list and an index together.
     */
    public void onQueueChanged(List itemIds, List items, int index) {
    }

    public void onItemsPreloaded(int[] itemIds) {
    }

    public void onQueueCleared() {
    }

    public void onAdBreakStatusUpdated() {
    }

    public void onMediaError(MediaError mediaError) {
    }

    public void onMessageReceived(String id, long time, int type, long start, long end) {
    }

    public void onMetadataUpdated() {
    }

    public void onPreloadStatusUpdated() {
    }

    public void onQueueStatusUpdated() {
    }

    public void onSendingRemoteMediaRequest() {
    }

    public void onStatusUpdated() {
    }
}
