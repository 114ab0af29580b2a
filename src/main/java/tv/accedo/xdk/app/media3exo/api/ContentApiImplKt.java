/*
 * Holds three private string constants: a log tag and two values named as error codes.
 */
package tv.accedo.xdk.app.media3exo.api;

public final class ContentApiImplKt {
   private static final String LOG_TAG = "ContentApiImpl";
   private static final String GEOBLOCK_ERROR = "CLIENT_GEO";
   private static final String SUBSCRIPTION_ERROR = "TAGS";
}
