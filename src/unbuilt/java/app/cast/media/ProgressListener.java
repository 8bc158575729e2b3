/*
 * Callback that receives a current position and a stream duration, both as longs.
 */
package app.cast.media;

public interface ProgressListener
{
    void onProgressUpdated(long currentPosition, long streamDuration);
}
