/*
 * Runtime-retained qualifier for telling same-typed bindings apart at injection points.
 */
package tv.accedo.xdk.app.media3exo.api;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface MiddlewareHttpClient {
}
