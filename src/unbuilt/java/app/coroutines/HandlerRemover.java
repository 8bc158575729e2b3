/*
 * Turns a scheduled DelayedTask into a Disposable. dispose removes that task from the owning
 * HandlerDispatcher's handler, so a run that is still pending does not happen.
 */
package app.coroutines;

import app.tasks.DelayedTask;
import app.tasks.Disposable;

public final class HandlerRemover implements Disposable {
    public final DelayedTask callback;
    public final HandlerDispatcher owner;

    public HandlerRemover(HandlerDispatcher owner, DelayedTask runnable) {
        this.owner = owner;
        this.callback = runnable;
    }

    @Override
    public final void dispose() {
        Runnable runnable = this.callback;
        this.owner.handler.removeCallbacks(runnable);
    }
}
