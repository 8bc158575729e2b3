package app.cast.media;

import android.os.IBinder;

import com.google.android.gms.internal.cast.a_2;

/**
 * Passes the binder, descriptor and code straight to the base class and adds nothing else.
 */
public final class RemoteQueueStub extends a_2 {
    public RemoteQueueStub(IBinder binder, String descriptor, int code) {
        super(binder, descriptor, code);
    }
}
