/*
 * Empty abstract base type for the interceptors held by InterceptChain.
 */
package app.route.intercept;

public abstract class RouteInterceptor {

}
