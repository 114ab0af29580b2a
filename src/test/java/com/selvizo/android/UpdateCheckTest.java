/*
 * Checks core.Version's comparison and the update dialog that MainActivity shows when it is
 * created. startWithConfiguredVersion clears the session, injects a config parsed from a minimal
 * JSON with only version_config, builds MainActivity, and returns the latest dialog, which is null
 * when none was shown. Because each call replaces AppManager's config directly, no server is
 * involved.
 */
package com.selvizo.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.TextView;

import com.google.gson.Gson;
import com.selvizo.android.models.exxenconfig.StaticAppConfig;

import core.Version;

import managers.AppManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The update dialog shows only when the installed version (1.0.0) is older than the configured
 * one, compared part by part as numbers.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {

    @Test
    public void versionsCompareByNumberAndMissingPartsCountAsZero() {
        // Parts compare as numbers, so 10 beats 9 even though "1.10.0" sorts before "1.9.9" as a
        // string.
        assertTrue(new Version("1.10.0").compareTo(new Version("1.9.9")) > 0);
        assertTrue(new Version("1.0.0").compareTo(new Version("1.0.1")) < 0);
        assertEquals(0, new Version("1.2").compareTo(new Version("1.2.0")));
        // A trailing suffix does not change the result: "2.3-beta" equals "2.3".
        assertEquals(0, new Version("2.3-beta").compareTo(new Version("2.3")));
    }

    private static AlertDialog startWithConfiguredVersion(String version) {
        AppManager.getInstance().clearSession();
        // is_force_update is given as the string "true", as the JSON carries it.
        AppManager.getInstance().config = new Gson().fromJson(
                "{\"version_config\":{\"app_version\":\"" + version + "\",\"is_force_update\":\"true\"}}", StaticAppConfig.class);
        Robolectric.buildActivity(MainActivity.class).setup();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void anOlderInstalledVersionGetsTheUpdateDialog() {
        AlertDialog dialog = startWithConfiguredVersion("1.0.10");
        // The description shows the key ForceUpdate_Message itself, and the manager records that
        // the dialog was shown.
        assertEquals("ForceUpdate_Message", ((TextView) dialog.findViewById(R.id.txt_description)).getText().toString());
        assertTrue(AppManager.getInstance().updateDialogShown);
    }

    @Test
    public void theSameOrANewerInstalledVersionGetsNone() {
        // "1.0" equals the installed version once the missing part counts as zero, and "0.9.9" is
        // older, so neither shows a dialog.
        assertNull(startWithConfiguredVersion("1.0"));
        assertNull(startWithConfiguredVersion("0.9.9"));
    }
}
