package com.selvizo.android;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Plays a content (EXTRA_CONTENT, a ContentItem) that AppManager.playContent hands it.
 */
public class VodPlayerActivity extends AppCompatActivity {
    public static final String EXTRA_CONTENT = "CONTENT";
}
