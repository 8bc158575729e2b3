/*
 * Interface constant that gives implementers direct access to the shared Defaults singleton.
 */
package app.dispatch;

public interface DefaultsHolder {
    Defaults DEFAULTS = Defaults.INSTANCE;
}
