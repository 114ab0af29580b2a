/*
 * Answers device questions from android.os.Build. It compares VERSION.SDK_INT against API levels
 * and matches MANUFACTURER or MODEL against fixed names, ignoring case. Callers reach it through
 * one shared INSTANCE, and it keeps no mutable state.
 */
package tv.accedo.xdk.ext.device.android.shared;

import android.os.Build;

import kotlin.text.StringsKt;

public final class Helpers {
    /**
     * Created once in the static initializer; the private constructor leaves this as the only
     * instance.
     */
    public static final Helpers INSTANCE;
    private static final String MANUFACTURER_AMAZON = "Amazon";
    private static final String MANUFACTURER_NVIDIA = "NVIDIA";
    private static final String MANUFACTURER_PHILIPS = "Philips";
    private static final String MANUFACTURER_SONY = "Sony";
    private static final String MANUFACTURER_XIAOMI = "Xiaomi";
    private static final String MODEL_FIRE_TV_STICK_1ST_GEN_2014 = "AFTM";
    
    static {
        INSTANCE = new Helpers();
    }
    
    private Helpers() {
        super();
    }
    
    /**
     * Android 7 spans two API levels, so both 24 and 25 count; for example, SDK_INT 25 returns
     * true.
     */
    public final boolean isAndroid7() {
        return (this.isApiLevelExactly(24) || this.isApiLevelExactly(25));
    }
    
    /**
     * Android 8 likewise covers API levels 26 and 27.
     */
    public final boolean isAndroid8() {
        return (this.isApiLevelExactly(26) || this.isApiLevelExactly(27));
    }
    
    public final boolean isAndroid9() {
        return this.isApiLevelExactly(28);
    }
    
    /**
     * Strict comparison: on SDK_INT 28, argument 28 gives false and 27 gives true.
     */
    public final boolean isApiLevelAboveExcluding(int apiLevel) {
        return (android.os.Build.VERSION.SDK_INT > apiLevel);
    }
    
    /**
     * Inclusive comparison: on SDK_INT 28, argument 28 gives true.
     */
    public final boolean isApiLevelAboveIncluding(int apiLevel) {
        return (android.os.Build.VERSION.SDK_INT >= apiLevel);
    }
    
    public final boolean isApiLevelBelowExcluding(int apiLevel) {
        return (android.os.Build.VERSION.SDK_INT < apiLevel);
    }
    
    public final boolean isApiLevelExactly(int apiLevel) {
        return (android.os.Build.VERSION.SDK_INT == apiLevel);
    }
    
    public final boolean isFireTvDevice() {
        // The third argument true makes the match ignore case, so "amazon" or "AMAZON" also match.
        return StringsKt.equals(android.os.Build.MANUFACTURER, "Amazon", true);
    }
    
    public final boolean isFireTvStick1stGen2014() {
        // Checks MODEL rather than MANUFACTURER, also ignoring case.
        return StringsKt.equals(android.os.Build.MODEL, "AFTM", true);
    }
    
    public final boolean isNvidiaDevice() {
        return StringsKt.equals(android.os.Build.MANUFACTURER, "NVIDIA", true);
    }
    
    public final boolean isPhilipsDevice() {
        return StringsKt.equals(android.os.Build.MANUFACTURER, "Philips", true);
    }
    
    public final boolean isSonyDevice() {
        return StringsKt.equals(android.os.Build.MANUFACTURER, "Sony", true);
    }
    
    public final boolean isXiaomiDevice() {
        return StringsKt.equals(android.os.Build.MANUFACTURER, "Xiaomi", true);
    }
}
