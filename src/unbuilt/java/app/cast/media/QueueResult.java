/*
 * Marks request results handled by QueueResultCallback; it adds nothing to Result.
 */
package app.cast.media;

import api.Result;

public interface QueueResult extends Result {
}
