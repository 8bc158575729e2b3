/*
 * Groups the dispatcher, config and provider of a piece of UI state with two new RootNode queues,
 * one pending and one completed. The constructor only stores its arguments and builds these
 * objects. initialized starts false, and nothing here changes it.
 */
package app.ui.state;

import java.util.ArrayList;

import app.config.StateConfig;
import app.extras.StateExtra;
import app.nodes.RootNode;
import app.nodes.RootNodeDefaults;
import app.providers.StateProvider;
import app.scheduling.StateDispatcher;

public final class StateHolder {
    public boolean initialized;
    public final StateDispatcher dispatcher;
    public final StateConfig config;
    public final StateProvider provider;
    public final RootNode pendingQueue;
    public final RootNode completedQueue;

    public StateHolder(StateDispatcher dispatcher, StateConfig config, StateExtra extra, StateProvider provider) {
        this.dispatcher = dispatcher;
        this.config = config;
        this.provider = provider;
        int defaultValue = RootNodeDefaults.DEFAULT;
        this.pendingQueue = new RootNode();
        this.completedQueue = new RootNode();
        new ArrayList();
        new ArrayList();
        new ArrayList();
        new ArrayList();
    }
}
