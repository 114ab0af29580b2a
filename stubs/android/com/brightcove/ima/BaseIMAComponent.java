/*
 * Stand-in for the Brightcove IMA plugin (README, "Stand-ins"): its log tag.
 */
package com.brightcove.ima;

public class BaseIMAComponent {
    public static final String TAG = "BaseIMAComponent";
}
