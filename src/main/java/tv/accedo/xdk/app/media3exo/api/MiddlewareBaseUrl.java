package tv.accedo.xdk.app.media3exo.api;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Kept at runtime, and names the string value used as the middleware base URL.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface MiddlewareBaseUrl {
}
