/*
 * Size provider that always reports a packed size of 0 and a default size of 16.
 */
package app.dispatch;

import platform.SizeProvider;

public final class DefaultSize implements SizeProvider {
    @Override
    public final long getPackedSize() {
        return 0L;
    }

    @Override
    public final float getDefaultSize() {
        return 16.0f;
    }
}
