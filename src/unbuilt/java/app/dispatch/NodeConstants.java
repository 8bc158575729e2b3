/*
 * Holds the shared HeadNode instance, with kindSet set to -1 so that every bit is on.
 */
package app.dispatch;

public abstract class NodeConstants {
    public static final HeadNode HEAD_NODE = new HeadNode();

    static {
        HEAD_NODE.kindSet = -1;
    }
}
