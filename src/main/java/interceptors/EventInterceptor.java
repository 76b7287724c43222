/*
 * Marker interface with no methods; AppMeasurementCore holds one as eventInterceptor.
 */
package interceptors;

public interface EventInterceptor {
}
