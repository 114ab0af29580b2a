/*
 * Stand-in for the Brightcove Android SDK (README, "Stand-ins"): a caption track's format.
 */
package com.brightcove.player.captioning;

public class BrightcoveCaptionFormat {
    private final String type;
    private final String language;

    private BrightcoveCaptionFormat(String type, String language) {
        this.type = type;
        this.language = language;
    }

    public static BrightcoveCaptionFormat createCaptionFormat(String type, String language) {
        return new BrightcoveCaptionFormat(type, language);
    }

    public String type() {
        return type;
    }

    public String language() {
        return language;
    }
}
