package tv.accedo.xdk.app.media3exo.api;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Kept at runtime, and marks the middleware one of the two HttpClient values.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface MiddlewareHttpClient {
}
