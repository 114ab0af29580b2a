package com.selvizo.android.models.enums;

/**
 * Codes are sparse: 3, 4, 9, 10, 12 and 13 have no constant.
 */
public enum ContentTypes
{
    Episode(1),
    Trailer(2),
    SerieContainer(5),
    MovieContainer(6),
    LiveChannel(7),
    Sport(8),
    LiveEvent(11),
    Text(14),
    SportContainer(15),
    SportVideo(16),
    ;

    private final int value;

    ContentTypes(int value) {
        this.value = value;
    }

    public int getInt() {
        return value;
    }

    // Returns the constant name for the given id, or an empty string if none matches.
    public static String findContentTypeById(int id) {
        // Linear scan over all constants, e.g. 7 gives "LiveChannel" and 3 gives "".
        for (ContentTypes contentType : ContentTypes.values()) {
            if (contentType.value == id) {
                return contentType.toString();
            }
        }
        return "";
    }
}
