/*
 * Runtime-retained qualifier that separates one binding from others of the same type.
 */
package tv.accedo.xdk.app.media3exo.api;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface MiddlewareBaseUrl {
}
