/*
 * Handles completion of the queue's two fetch requests, with resultType choosing which one: 0 for
 * item ids, any other value for items. A non-zero status value is logged as a warning, but the
 * rest runs either way. The matching pending-request field on the queue is cleared so a new fetch
 * can start, and while removals remain queued the refresh task is rescheduled.
 */
package app.cast.media;

import android.os.Handler;
import android.util.Log;

import com.google.android.gms.common.api.Status;

import logging.CastLogger;

import api.Result;
import api.ResultCallback;

public final class QueueResultCallback implements ResultCallback {
    public final int resultType;
    public final MediaQueue queue;

    public QueueResultCallback(MediaQueue queue, int resultType) {
        this.resultType = resultType;
        this.queue = queue;
    }

    @Override
    public final void onResult(Result result) {
        switch(this.resultType) {
            case 0: {
                // A Result that is not a QueueResult throws ClassCastException here.
                Status status = ((QueueResult)result).getStatus();
                if (status.a != 0) {
                    int statusCode = status.a;
                    CastLogger logger = this.queue.logger;
                    Log.w(logger.tag,
                            logger.format("Error fetching queue item ids, statusCode=" + statusCode + ", statusMessage=" + status.b,
                                    new Object[0]));
                }
                // Clearing this field lets requestQueueItems issue the next item-id fetch, since
                // it does nothing while the field is set.
                this.queue.pendingItemIdsRequest = null;
                if (!this.queue.pendingRemovals.isEmpty()) {
                    Handler handler = this.queue.handler;
                    QueueRefreshTask refreshTask = this.queue.refreshTask;
                    // Removing before posting keeps at most one refresh pending, and each
                    // completion pushes it back to 500 ms after the latest one.
                    handler.removeCallbacks(refreshTask);
                    handler.postDelayed(refreshTask, 500L);
                }
                break;
            }
            default: {
                Status status = ((QueueResult)result).getStatus();
                if (status.a != 0) {
                    int statusCode = status.a;
                    CastLogger logger = this.queue.logger;
                    Log.w(logger.tag,
                            logger.format("Error fetching queue items, statusCode=" + statusCode + ", statusMessage=" + status.b,
                                    new Object[0]));
                }
                this.queue.pendingItemsRequest = null;
                if (!this.queue.pendingRemovals.isEmpty()) {
                    Handler handler = this.queue.handler;
                    QueueRefreshTask refreshTask = this.queue.refreshTask;
                    handler.removeCallbacks(refreshTask);
                    handler.postDelayed(refreshTask, 500L);
                }
                break;
            }
        }
    }
}
