/*
 * Callback that receives a router, a provider and a collection of routes.
 */
package support.compat;

import java.util.Collection;

public interface RouteListener
{
    void onRoutesChanged(MediaRouterRef mediaRouter, RouteProviderInfo routeProvider, Collection routes);
}
