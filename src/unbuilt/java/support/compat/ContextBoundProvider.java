/*
 * Abstract base that hands its Context and ProviderConfig straight to ContextHolderBase's
 * constructor.
 */
package support.compat;

import android.content.Context;

import support.config.ProviderConfig;

public abstract class ContextBoundProvider extends ContextHolderBase{
    public ContextBoundProvider(final Context context, final ProviderConfig passedConfig){
        super(context, passedConfig);
    }
}
