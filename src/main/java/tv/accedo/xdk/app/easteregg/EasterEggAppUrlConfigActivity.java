/*
 * Lets the user keep a list of named app URLs, stored as one Gson JSON string in shared
 * preferences under "appurl_list". onResume reads that string into urlListFlow, and onPause writes
 * the flow's current value back, so the list is reloaded each time the screen returns and saved
 * each time it leaves. In between, every value of urlListFlow goes to an AppListCollector along
 * with the list adapter, running in the activity's lifecycle scope. The add, reset and item-click
 * listeners receive the activity itself to work on.
 */
package tv.accedo.xdk.app.easteregg;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleOwnerKt;

import app.easteregg.AppItemClickListener;
import app.easteregg.AppListCollector;
import app.easteregg.AppUrlAdapter;
import app.easteregg.AppUrlConfigClickListener;
import app.easteregg.AppUrlData;
import app.easteregg.AppUrlListTypeToken;
import app.easteregg.EasterEggProvider;

import com.selvizo.android.R;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.Collection;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import tv.accedo.xdk.app.ExtensionsKt;

public final class EasterEggAppUrlConfigActivity extends AppCompatActivity {

    public static final int DEFAULT_INDEX = 0;

    public ListView appUrlsListView;
    public EditText appNameEditText;
    public EditText appUrlEditText;
    public Button addButton;
    public Button resetDataButton;
    public final Gson gson = new Gson();
    /**
     * Its value is cast to InputMethodManager in onCreate and used to close the soft keyboard.
     */
    public final Lazy appUrlsLazy;
    public final Lazy sharedPrefLazy;
    public final MutableStateFlow urlListFlow;

    public EasterEggAppUrlConfigActivity() {
        super(R.layout.url_configuration_layout);
        appUrlsLazy = LazyKt.lazy(new EasterEggProvider(this, 0));
        sharedPrefLazy = LazyKt.lazy(new EasterEggProvider(this, 1));
        // Starts empty; onResume always replaces it with a list holding at least one entry.
        urlListFlow = StateFlowKt.MutableStateFlow(CollectionsKt.emptyList());
    }

    public final SharedPreferences getSharedPref() {
        return (SharedPreferences) sharedPrefLazy.getValue();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUrlAdapter adapter = new AppUrlAdapter(this);

        appUrlsListView = findViewById(R.id.appUrlList);
        appUrlsListView.setAdapter(adapter);
        findViewById(R.id.changeUrlTitle);
        appNameEditText = findViewById(R.id.appNameEditText);
        appUrlEditText = findViewById(R.id.appUrlEditText);
        addButton = findViewById(R.id.add_button);
        resetDataButton = findViewById(R.id.resetToDefault);
        addButton.setText(getResources().getString(R.string.add));
        resetDataButton.setText(getResources().getString(R.string.resetToDefaults));
        addButton.setOnClickListener(new AppUrlConfigClickListener(this, 0));
        // The keyboard goes down once focus leaves the fields for the add button
        addButton.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                ((InputMethodManager) appUrlsLazy.getValue()).hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        });

        resetDataButton.setOnClickListener(new AppUrlConfigClickListener(this, 1));

        appUrlsListView.setOnItemClickListener(new AppItemClickListener(adapter, this));
        // launchIn ties collection to the lifecycle scope, so it ends when the activity is
        // destroyed; each emission, including the initial empty list, goes through
        // AppListCollector.
        FlowKt.launchIn(FlowKt.onEach(urlListFlow, new AppListCollector(adapter, this, null)), LifecycleOwnerKt.getLifecycleScope(this));
    }

    @Override
    public final void onPause() {
        super.onPause();
        // The same type token is used when reading in onResume, so the saved string parses back
        // into the same list type.
        Type itemType = new AppUrlListTypeToken().getType();
        String object = gson.toJson(urlListFlow.getValue(), itemType);
        SharedPreferences.Editor editor = getSharedPref().edit();
        editor.putString("appurl_list", object);
        // apply writes to disk asynchronously, but the in-memory preferences already hold the new
        // string for the next onResume.
        editor.apply();
    }


    @Override
    public final void onResume() {
        super.onResume();
        // The default entry is rebuilt on every resume from the base URL in the same preferences,
        // so it follows any change to that setting.
        String string1 = ExtensionsKt.getBaseUrl(getSharedPref());
        AppUrlData defaultUrlData = new AppUrlData("Main App Url", string1);
        // A missing key yields the empty default, which skips parsing and falls through to the
        // single default entry.
        String saved = getSharedPref().getString("appurl_list", "");
        if (saved == null) {
            saved = "";
        }
        List mutableList = null;
        if (saved.length() != 0) {
            try {
                Type itemType = new AppUrlListTypeToken().getType();
                Collection collection = (Collection) gson.fromJson(saved, itemType);
                // An empty stored list falls back to the main app url
                mutableList = (List) (collection.isEmpty() ? CollectionsKt.mutableListOf(defaultUrlData) : collection);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (mutableList == null) {
            mutableList = CollectionsKt.mutableListOf(defaultUrlData);
        }
        // Atomically replace the current list
        Object previous;
        // The loop repeats only if another writer changed the value between the read and the set,
        // and it always ends with the loaded list in the flow.
        do {
            previous = urlListFlow.getValue();
        } while (!urlListFlow.compareAndSet(previous, mutableList));
    }
}
