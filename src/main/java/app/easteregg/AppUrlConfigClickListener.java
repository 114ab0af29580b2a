/*
 * One click listener shared by two buttons, with the action number fixed at construction deciding
 * what a click does. In both cases target is cast to the config activity. Adding reads the name
 * and URL fields, checks them and appends a new entry to the activity's URL list flow, or shows a
 * toast. Clearing wipes the activity's shared preferences, empties the flow and starts
 * MainActivity. Any other action number returns without effect.
 */
package app.easteregg;

import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Patterns;
import android.view.View;
import android.widget.Toast;

import java.net.URI;
import java.util.ArrayList;
import java.util.Collection;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import kotlinx.coroutines.flow.MutableStateFlow;

import tv.accedo.xdk.app.MainActivity;
import tv.accedo.xdk.app.easteregg.EasterEggAppUrlConfigActivity;

public final class AppUrlConfigClickListener implements View.OnClickListener {

    public final int action;
    public final Object target;

    public AppUrlConfigClickListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Action 0 adds an entry, 1 clears stored settings and relaunches MainActivity.
        int action = this.action;
        Object obj = target;
        switch (action) {
            case 0: {
                EasterEggAppUrlConfigActivity activity = (EasterEggAppUrlConfigActivity) obj;
                MutableStateFlow stateFlow = activity.urlListFlow; // list
                try {
                    // URI.create throws on malformed text, which reaches the catch and shows the
                    // format toast. Text that parses but fails the web URL pattern, or a blank
                    // name, gets the other toast instead.
                    String uriString = URI.create(activity.appUrlEditText.getText().toString()).toString();
                    if (Patterns.WEB_URL.matcher(uriString).matches() && !StringsKt.isBlank(activity.appNameEditText.getText())) {
                        String appName = activity.appNameEditText.getText().toString();
                        AppUrlData newEntry = new AppUrlData(appName, uriString);
                        // The new list is built from a copy, so the list object the flow holds is
                        // not changed in place.
                        Collection toList = (Collection) stateFlow.getValue();
                        ArrayList arrayList = new ArrayList(toList);
                        arrayList.add(newEntry);
                        Object value; //List
                        // The new list is installed through compareAndSet, and the swap is retried
                        // until the flow accepts it. The input fields are cleared only after the
                        // entry is stored.
                        do {
                            value = stateFlow.getValue();
                        } while (!stateFlow.compareAndSet(value, arrayList));

                        activity.appNameEditText.setText("");
                        activity.appUrlEditText.setText("");
                    } else {
                        Toast.makeText(activity, "App name or url is not correct", 1).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(activity, "Entered Url format is not correct", 1).show();
                }
                return;
            }
            case 1: {
                EasterEggAppUrlConfigActivity activity = (EasterEggAppUrlConfigActivity) obj;
                SharedPreferences sharedPreferences = activity.getSharedPref();
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.clear();
                // commit writes synchronously, so the cleared preferences are saved before
                // MainActivity starts.
                editor.commit();
                // Resets the in-memory list so that it matches the cleared preferences.
                activity.urlListFlow.setValue(CollectionsKt.emptyList());
                Intent intent = new Intent(activity, MainActivity.class);
                intent.setFlags(805339136);
                activity.startActivity(intent);
                return;
            }
            default:
                return;
        }
    }
}
