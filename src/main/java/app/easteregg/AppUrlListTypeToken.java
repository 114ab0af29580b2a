/*
 * Gson type token that captures List<AppUrlData> as a full generic type for conversion to and from
 * JSON.
 */
package app.easteregg;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class AppUrlListTypeToken extends TypeToken<List<AppUrlData>> {
}
