/*
 * Caches up to 20 queue items keyed by Integer item id. Each key evicted for space or by evictAll
 * is appended to the owning queue's items list.
 */
package app.cast.media;

import android.util.LruCache;

import com.google.android.gms.cast.MediaQueueItem;

import common.Preconditions;

import java.util.ArrayList;

public final class QueueItemCache extends LruCache {
    public final MediaQueue queue;

    public QueueItemCache(MediaQueue mediaQueue) {
        super(20);
        this.queue = mediaQueue;
    }

    @Override  // android.util.LruCache
    public final void entryRemoved(boolean evicted, Object key, Object oldValue, Object newValue) {
        Integer itemId = (Integer)key;
        MediaQueueItem oldItem = (MediaQueueItem)oldValue;
        MediaQueueItem newItem = (MediaQueueItem)newValue;
        // Explicit removals and replacements pass evicted=false and leave items untouched.
        if(evicted) {
            ArrayList items = this.queue.items;
            Preconditions.checkNotNull(items);
            items.add(itemId);
        }
    }
}
