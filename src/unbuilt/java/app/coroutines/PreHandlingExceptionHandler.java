/*
 * Passes a coroutine exception to the platform's uncaught-exception pre-handler on Android
 * versions below API 28. The class is a coroutine context element registered under
 * QueueRefreshTask.Key and supplies Coordinator's handleException. The static method
 * Thread.getUncaughtExceptionPreHandler is looked up by reflection on first use and the result is
 * cached in _preHandler. On API 28 and later, handleException does nothing.
 */
package app.coroutines;

import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import kotlin.coroutines.AbstractCoroutineContextElement;

import app.tasks.Coordinator;
import app.tasks.QueueRefreshTask;

public final class PreHandlingExceptionHandler extends AbstractCoroutineContextElement implements Coordinator {
    /**
     * Holds this object itself until the first lookup, and afterwards the found Method or null.
     * Comparing the field with this tells a lookup that has not run yet apart from a failed
     * lookup, which is stored as null.
     */
    private volatile Object _preHandler;

    public PreHandlingExceptionHandler() {
        super(QueueRefreshTask.Key);
        // Using this as the not-yet-looked-up marker frees null to mean the method is absent, so a
        // failed lookup is not tried again.
        this._preHandler = this;
    }

    @Override
    public final void handleException(Throwable error) throws IllegalAccessException, InvocationTargetException {
        Object preHandler;
        Method lookedUp;
        if (Build.VERSION.SDK_INT < 28) {
            // The reflective lookup of Thread.getUncaughtExceptionPreHandler() is done once and cached
            Object cached = this._preHandler;
            Method preHandlerGetter = null;
            if (cached != this) {
                preHandlerGetter = (Method) cached;
            } else {
                try {
                    lookedUp = Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler", new Class[0]);
                    // A method that is not both public and static is treated as absent, because
                    // the code below invokes it with a null receiver.
                    if (!Modifier.isPublic(lookedUp.getModifiers()) || !Modifier.isStatic(lookedUp.getModifiers())) {
                        lookedUp = null;
                    }
                } catch (Throwable ignored) {
                    lookedUp = null;
                }
                this._preHandler = lookedUp;
                preHandlerGetter = lookedUp;
            }
            if (preHandlerGetter != null) {
                // An exception thrown inside the getter reaches the caller wrapped in
                // InvocationTargetException, as the method signature declares.
                preHandler = preHandlerGetter.invoke(null, new Object[0]);
            } else {
                preHandler = null;
            }
            // instanceof is false for null, so when there is no getter or no pre-handler, the
            // method returns without passing the error on.
            if (preHandler instanceof Thread.UncaughtExceptionHandler) {
                Thread.UncaughtExceptionHandler uncaughtExceptionHandler = (Thread.UncaughtExceptionHandler) preHandler;
                if (uncaughtExceptionHandler != null) {
                    uncaughtExceptionHandler.uncaughtException(Thread.currentThread(), error);
                    return;
                }
                return;
            }
            return;
        }
    }
}
