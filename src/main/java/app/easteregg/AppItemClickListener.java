/*
 * Handles a tap on a row of the URL list by saving that row's url in shared preferences under
 * "base_url" and then starting MainActivity with a fixed flag set. The row position that the
 * AdapterView reports is used as an index into the adapter's items list.
 */
package app.easteregg;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;

import tv.accedo.xdk.app.MainActivity;
import tv.accedo.xdk.app.easteregg.EasterEggAppUrlConfigActivity;

public final class AppItemClickListener implements AdapterView.OnItemClickListener {
    public final AppUrlAdapter arrayAdapter;
    public final EasterEggAppUrlConfigActivity activity;

    public AppItemClickListener(AppUrlAdapter arrayAdapter, EasterEggAppUrlConfigActivity activity) {
        this.arrayAdapter = arrayAdapter;
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        AppUrlAdapter adapter = this.arrayAdapter;
        EasterEggAppUrlConfigActivity easterEggAppUrlConfigActivity = this.activity;
        // The position indexes the adapter's backing list directly, so that list must still hold
        // the rows as shown when the tap arrives. The cast assumes every item in the list is an
        // AppUrlData.
        AppUrlData itemSelected = (AppUrlData) adapter.items.get(position);
        String itemSelect = itemSelected.url;
        SharedPreferences sharedPreferences = easterEggAppUrlConfigActivity.getSharedPref();
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("base_url", itemSelect);
        editor.apply();
        Intent intent = new Intent(easterEggAppUrlConfigActivity, MainActivity.class);
        intent.setFlags(805339136);
        easterEggAppUrlConfigActivity.startActivity(intent);
    }
}
