/*
 * Holds one process-wide set of list filter choices that screens read and replace through the
 * three public fields; clear() resets all of them together.
 */
package managers;

import com.selvizo.android.models.exxenapis.CustomValueItem;

/**
 * The filter and sort chosen for content lists: round, team and sort. Each starts as the option
 * that filters nothing.
 */
public class FilterSettings {
    private static FilterSettings instance;

    public CustomValueItem roundWeek;
    public CustomValueItem team;
    public CustomValueItem sort;

    private FilterSettings() {
        clear();
    }

    public static synchronized FilterSettings getInstance() {
        if (instance == null) {
            instance = new FilterSettings();
        }
        return instance;
    }

    /**
     * Assigns new objects instead of editing the current ones, so an item that a screen still
     * holds keeps its old value after a reset.
     */
    public void clear() {
        roundWeek = new CustomValueItem("", "");
        team = new CustomValueItem("", "");
        sort = new CustomValueItem("", "");
    }
}
