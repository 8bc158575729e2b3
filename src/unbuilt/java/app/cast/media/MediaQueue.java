/*
 * Keeps a local copy of a cast media queue on the main thread: item ids in order, an
 * id-to-position index, an LRU item cache, queued removals and two outstanding fetch requests. The
 * constructor registers a client listener, computes a position value from media status and starts
 * an item-id fetch when that value is nonzero. QueueResultCallback clears the matching request
 * field when a fetch completes. reset empties every structure, drops both requests and runs the
 * listener checks.
 */
package app.cast.media;

import android.os.Looper;
import android.util.SparseIntArray;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.common.api.internal.BasePendingResult;
import com.google.android.gms.internal.cast.o0_2;

import framework.MediaClientListener;

import logging.CastLogger;

import common.Preconditions;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public final class MediaQueue {
    public final MediaClient client;
    public final CastLogger logger;
    public final o0_2 handler;
    public final QueueRefreshTask refreshTask;
    public final Set listeners;
    public List itemIds;
    /**
     * Maps each item id to its index in itemIds, and is correct only after rebuildItemIndex runs
     * on the current list.
     */
    public final SparseIntArray itemIdToIndex;
    public final ArrayList items;
    public final ArrayDeque pendingRemovals;
    /**
     * Stays non-null while an item-id fetch is outstanding, which makes requestQueueItems do
     * nothing. QueueResultCallback sets it back to null.
     */
    public BasePendingResult pendingItemIdsRequest;
    public BasePendingResult pendingItemsRequest;
    public final QueueItemCache itemCache;
    /**
     * Holds the result of computeCurrentPosition; while it is zero, requestQueueItems starts no
     * fetch.
     */
    public long currentPosition;

    public MediaQueue(MediaClient mediaClient) {
        this.logger = new CastLogger("MediaQueue", null);
        this.handler = new o0_2(Looper.getMainLooper(), 0);
        this.refreshTask = new QueueRefreshTask(this, 1);
        // A synchronized set still needs its lock held while it is iterated, so each listener
        // check iterates inside synchronized(listeners).
        this.listeners = Collections.synchronizedSet(new HashSet());
        this.client = mediaClient;
        // Result unused.
        Math.max(20, 1);
        this.itemIds = new ArrayList();
        this.itemIdToIndex = new SparseIntArray();
        this.items = new ArrayList();
        this.pendingRemovals = new ArrayDeque(20);
        this.client.addListener(new MediaClientListener(this, 1));
        this.itemCache = new QueueItemCache(this);
        this.currentPosition = computeCurrentPosition();
        // Starts a fetch from the constructor, so the queue must be built on the main thread or
        // this precondition fails.
        requestQueueItems();
    }

    public final void requestQueueItems() {
        Preconditions.checkMainThread("Must be called from the main thread.");
        if(this.currentPosition != 0L) {
            // Allows one item-id fetch at a time; a call made while one is outstanding returns
            // without effect.
            if(this.pendingItemIdsRequest == null) {
                if(this.pendingItemIdsRequest != null) {
                    this.pendingItemIdsRequest.a();
                    this.pendingItemIdsRequest = null;
                }

                if(this.pendingItemsRequest != null) {
                    this.pendingItemsRequest.a();
                    this.pendingItemsRequest = null;
                }

                MediaClient mediaClient = client;
                Preconditions.checkMainThread("Must be called from the main thread.");
                BasePendingResult result;
                // Without an available channel, a result is created and nothing is sent; the same
                // callback is attached in either case.
                if(!mediaClient.isChannelAvailable()) {
                    result = MediaClient.createNoChannelResult();
                }
                else {
                    QueueItemsRequest request = new QueueItemsRequest(mediaClient);
                    result = request;
                    MediaClient.sendRequest(request);
                }
                this.pendingItemIdsRequest = result;
                result.f(new QueueResultCallback(this, 0));
            }
        }
    }

    public final void reset() {
        checkListenersOnClear();
        itemIds.clear();
        itemIdToIndex.clear();
        // evictAll reports every entry as evicted, so QueueItemCache appends their keys to items;
        // clearing items afterwards keeps those keys from surviving the reset.
        itemCache.evictAll();
        items.clear();
        handler.removeCallbacks(refreshTask);
        pendingRemovals.clear();
        if(pendingItemIdsRequest != null) {
            pendingItemIdsRequest.a();
            pendingItemIdsRequest = null;
        }
        if(pendingItemsRequest != null) {
            pendingItemsRequest.a();
            pendingItemsRequest = null;
        }
        checkListenersOnReset();
        checkListenersBeforeFetch();
    }

    /**
     * Returns normally only when no listener is registered; the first entry found makes it throw.
     */
    public final void checkListenersOnClear() {
        synchronized(listeners) {
            Iterator iterator = listeners.iterator();
            // Any registered entry fails the listener cast.
            if(iterator.hasNext()) {
                if(iterator.next() == null) {
                    throw null;
                }
                throw new ClassCastException();
            }
        }
    }

    public final void checkListenersBeforeFetch() {
        synchronized(listeners) {
            Iterator iterator = listeners.iterator();
            // Any registered entry fails the listener cast.
            if(iterator.hasNext()) {
                if(iterator.next() == null) {
                    throw null;
                }
                throw new ClassCastException();
            }
        }
    }

    public final void checkListenersOnReset() {
        synchronized(listeners) {
            Iterator iterator = listeners.iterator();
            // Any registered entry fails the listener cast.
            if(iterator.hasNext()) {
                if(iterator.next() == null) {
                    throw null;
                }
                throw new ClassCastException();
            }
        }
    }

    /**
     * Returns 0 without a status, and returns b when e is not 1. Otherwise f decides: f of 1 or 3
     * returns b unless l is 0, f of 2 returns b only for stream type 2, and any other f returns 0.
     * Example: e=1, f=2 and no MediaInfo gives stream type -1, so the result is 0.
     */
    public final long computeCurrentPosition() {
        MediaStatus mediaStatus = this.client.getMediaStatus();
        if(mediaStatus != null) {
            MediaInfo mediaInfo = mediaStatus.a;
            int streamType = mediaInfo == null ? -1 : mediaInfo.b;
            if(mediaStatus.e == 1) {
                if(mediaStatus.f != 1) {
                    if(mediaStatus.f == 2) {
                        if(streamType != 2) {
                            return 0L;
                        }
                        return mediaStatus.b;
                    }
                    if(mediaStatus.f != 3) {
                        return 0L;
                    }
                }
                if(mediaStatus.l == 0) {
                    return 0L;
                }
            }

            return mediaStatus.b;
        }

        return 0L;
    }

    public static void checkListenersAfterStatusChange(MediaQueue mediaQueue) {
        synchronized(mediaQueue.listeners) {
            Iterator iterator = mediaQueue.listeners.iterator();
            // Any registered entry fails the listener cast.
            if(iterator.hasNext()) {
                if(iterator.next() == null) {
                    throw null;
                }
                throw new ClassCastException();
            }
        }
    }

    /**
     * Refills the index in itemIds order; for example, ids [7, 3, 9] map 7→0, 3→1 and 9→2. A
     * repeated id keeps its last position, and a null entry throws on unboxing.
     */
    public static void rebuildItemIndex(MediaQueue mediaQueue) {
        mediaQueue.itemIdToIndex.clear();
        for(int index = 0; index < mediaQueue.itemIds.size(); ++index) {
            mediaQueue.itemIdToIndex.put(((int)(((Integer)mediaQueue.itemIds.get(index)))), index);
        }
    }
}
