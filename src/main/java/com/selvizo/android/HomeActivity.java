package com.selvizo.android;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The signed-in part of the app. AppManager.openFragment names the screen to open in
 * EXTRA_FRAGMENT.
 */
public class HomeActivity extends AppCompatActivity {
    public static final String EXTRA_FRAGMENT = "FRAGMENT";
}
