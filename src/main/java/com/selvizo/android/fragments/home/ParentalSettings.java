/*
 * Lets the user choose a parental-control level and PIN, then passes the edited settings to a
 * shared view model and moves on to an access-check screen. onCreateView builds the views once
 * through initViews. It copies the logged-in user's child protection settings, or parses
 * defaultChildProtectionJson when there are none, into childProtection. It then turns the first
 * sign found "on" into a level from 0 to 4 in the adapter. Picking a row calls applyLevel, which
 * rewrites each sign's status and the overall status. The update button checks the PIN before
 * saveAndNavigate publishes childProtection. initViews must run before the settings are read,
 * because it creates levelAdapter and pinEntryLayout, which that code uses.
 */
package com.selvizo.android.fragments.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import com.alimuzaffar.lib.pin.PinEntryEditText;
import com.selvizo.android.R;
import com.selvizo.android.models.exxencrmapis.ChildProtection;
import com.selvizo.android.models.exxencrmapis.ProtectWithPin;

import utils.RtlUtils;

import adapters.LevelAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import managers.AppManager;

import viewmodels.ChildProtectionViewModel;

public class ParentalSettings extends Fragment {
    public AppManager appState;
    public ImageView backButton;
    public TextView titleText, descriptionText, pinLabelText;
    public RecyclerView optionsList;
    public View rootView;
    /**
     * Row positions double as level numbers: 0 off, 1 to 4 for the entries added in initViews.
     * applyLevel and onCreateView both rely on that order.
     */
    public LevelAdapter levelAdapter;
    public Button updateButton;
    public PinEntryEditText pinInput;
    public LinearLayout pinEntryLayout;
    /**
     * Working copy that applyLevel edits and saveAndNavigate publishes. When no stored settings
     * exist, it is replaced by a fresh object parsed from the default JSON.
     */
    public ChildProtection childProtection = new ChildProtection();
    // Fallback used when the user has no stored child protection settings
    public String defaultChildProtectionJson = "{\n" +
            "\"status\":\"on\",\n" +
            "\"pin\":\"\",\n" +
            "\"protect_with_pin\":[\n" +
            "{\n" +
            "\"smart_signs\": \"7-yas-ve-uzeri-icin\",\n" +
            "\"status\":\"off\"\n" +
            "},\n" +
            "{\n" +
            "\"smart_signs\": \"13-yas-ve-uzeri-icin\",\n" +
            "\"status\":\"off\"\n" +
            "},\n" +
            "{\n" +
            "\"smart_signs\": \"18-yas-ve-uzeri-icin\",\n" +
            "\"status\":\"off\"\n" +
            "},\n" +
            "{\n" +
            "\"smart_signs\": \"genel-izleyici-kitlesi\",\n" +
            "\"status\":\"off\"\n" +
            "}\n" +
            "]\n" +
            "}";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated and filled only on the first call. Coming back to this fragment
        // reuses rootView, so edits not yet saved stay and nothing is reloaded from loginResponse.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_parental_settings, container, false);
            initViews();
            // Only userData and its child protection are null-checked; the loginResponse, result,
            // info and user links before them must exist.
            if(appState.loginResponse.getResult().getInfo().getUser().getUserData() != null && appState.loginResponse.getResult().getInfo().getUser().getUserData().getChildProtection() != null) {
                ChildProtection crmProtection = appState.loginResponse.getResult().getInfo().getUser().getUserData().getChildProtection();
                childProtection.setPin(crmProtection.getPin());
                ArrayList<ProtectWithPin> protectWithPins = new ArrayList<ProtectWithPin>();
                // Each entry is rebuilt as a new ProtectWithPin, so changing statuses here leaves
                // the entries held by appState.loginResponse untouched.
                for (ProtectWithPin protectWithPin : crmProtection.getProtectWithPin()) {
                    ProtectWithPin newProtectPin = new ProtectWithPin();
                    newProtectPin.setStatus(protectWithPin.getStatus());
                    newProtectPin.setSmartSigns(protectWithPin.getSmartSigns());
                    protectWithPins.add(newProtectPin);
                }
                childProtection.setProtectWithPin(protectWithPins);
                childProtection.setStatus(crmProtection.getStatus());
            }
            else {
                // The default parses to status "on", an empty pin and all four signs "off". The
                // code below therefore sets parentalControlEnabled to true while the level
                // resolves to 0 and the PIN entry is hidden.
                childProtection = new Gson().fromJson(defaultChildProtectionJson, ChildProtection.class);
            }
            // Only a status equal to "on", ignoring case, enables parental control; a null status
            // counts as off.
            appState.parentalControlEnabled = childProtection != null && childProtection.getStatus() != null && childProtection.getStatus().equalsIgnoreCase("on");
            // Lookup from sign to status. If a sign appears twice, the later entry's status wins,
            // because HashMap.put overwrites.
            Map<String, String> childProtectionStatus = new HashMap<>();
            if (childProtection.getProtectWithPin() != null) {
                for (ProtectWithPin protectWithPin : childProtection.getProtectWithPin()) {
                    childProtectionStatus.put(protectWithPin.getSmartSigns(), protectWithPin.getStatus());
                }
                // The checks run from the broadest restriction down, and the first sign that is
                // "on" picks the level. For example, if "7-yas-ve-uzeri-icin" and
                // "18-yas-ve-uzeri-icin" are both on and "genel-izleyici-kitlesi" is off, the
                // level is 3. Any level above 0 shows the PIN entry.
                if ("on".equalsIgnoreCase(childProtectionStatus.get("genel-izleyici-kitlesi"))) {
                    levelAdapter.setLevel(4);
                    pinEntryLayout.setVisibility(View.VISIBLE);
                } else if ("on".equalsIgnoreCase(childProtectionStatus.get("7-yas-ve-uzeri-icin"))) {
                    levelAdapter.setLevel(3);
                    pinEntryLayout.setVisibility(View.VISIBLE);
                } else if ("on".equalsIgnoreCase(childProtectionStatus.get("13-yas-ve-uzeri-icin"))) {
                    levelAdapter.setLevel(2);
                    pinEntryLayout.setVisibility(View.VISIBLE);
                } else if ("on".equalsIgnoreCase(childProtectionStatus.get("18-yas-ve-uzeri-icin"))) {
                    levelAdapter.setLevel(1);
                    pinEntryLayout.setVisibility(View.VISIBLE);
                } else {
                    levelAdapter.setLevel(0);
                    pinEntryLayout.setVisibility(View.GONE);
                }
            } else {
                levelAdapter.setLevel(0);
                pinEntryLayout.setVisibility(View.GONE);
            }

            updateButton.setOnClickListener(this::onUpdateClicked);
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the loading indicator each time the fragment resumes, including after returning
        // from the screen saveAndNavigate opens with the indicator shown.
        appState.hideLoading();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Sets the status on every entry whose sign matches signValue, ignoring case; a sign with no
     * match changes nothing. The protectWithPin list and each entry's sign must be non-null, or
     * the loop throws.
     */
    public final void setSmartSignStatus(String signValue, String status) {
        if (childProtection == null)
            return;
        for (int counter = 0; counter < childProtection.getProtectWithPin().size(); counter++) {
            if (childProtection.getProtectWithPin().get(counter).getSmartSigns().equalsIgnoreCase(signValue)) {
                childProtection.getProtectWithPin().get(counter).setStatus(status);
            }
        }
    }

    /**
     * True for any non-empty pin. The pin must be non-null here, and its length is not checked
     * against four.
     */
    public final boolean isPinValid() {
        return childProtection.getPin().length() > 0;
    }

    /**
     * appState must be assigned first, because applyLocalizedTexts and rotateBackIconIfRtl read
     * it. The adapter is created here, so onCreateView can set its level only after this call.
     */
    public final void initViews() {
        appState = AppManager.getInstance();
        appState.hideLoading();
        backButton = rootView.findViewById(R.id.imgv_back);
        titleText = rootView.findViewById(R.id.txt_parental_control);
        descriptionText = rootView.findViewById(R.id.txt_parental_descr);
        pinLabelText = rootView.findViewById(R.id.txt_set_four_digit_pin);
        optionsList = rootView.findViewById(R.id.recycler_parental_options);
        pinEntryLayout = rootView.findViewById(R.id.lyt_pin_entry);
        pinInput = rootView.findViewById(R.id.edt_pin_entry);
        updateButton = rootView.findViewById(R.id.btn_update);
        applyLocalizedTexts();
        rotateBackIconIfRtl();
        // The index of each text is the level number that applyLevel and onCreateView use, so
        // changing this order changes what each level means.
        ArrayList<String> levelList = new ArrayList<>();
        levelList.add(0, appState.getLocalizedText("Account_Settings_PControl_Level_Off"));
        levelList.add(1, appState.getLocalizedText("Account_Settings_PControl_Level_18"));
        levelList.add(2, appState.getLocalizedText("Account_Settings_PControl_Level_13"));
        levelList.add(3, appState.getLocalizedText("Account_Settings_PControl_Level_7"));
        levelList.add(4, appState.getLocalizedText("Account_Settings_PControl_Level_All"));
        levelAdapter = new LevelAdapter(getContext(), levelList);
        optionsList.setLayoutManager(new LinearLayoutManager(getContext()));
        optionsList.setAdapter(levelAdapter);
        // Tapping a row passes that row's position to applyLevel as the level.
        levelAdapter.setOnLevelSelected(this::applyLevel);
        backButton.setOnClickListener(this::onBackClicked);
    }

    /**
     * Levels add up: level n turns on the first n signs in the order 18, 13, 7, genel and turns
     * the rest off. For example, level 2 turns on the 18 and 13 signs and leaves 7 and genel off.
     * Level 0 also sets the overall status to off and clears the pin. A value outside 0 to 4 only
     * moves the adapter's selection.
     */
    private void applyLevel(int level) {
        levelAdapter.setLevel(level);
        if (level == 0) {
            setSmartSignStatus("18-yas-ve-uzeri-icin", "off");
            setSmartSignStatus("13-yas-ve-uzeri-icin", "off");
            setSmartSignStatus("7-yas-ve-uzeri-icin", "off");
            setSmartSignStatus("genel-izleyici-kitlesi", "off");
            childProtection.setStatus("off");
            // Clearing the pin means turning protection off saves no stale PIN.
            childProtection.setPin("");
            pinEntryLayout.setVisibility(View.GONE);
        } else if (level == 1) {
            setSmartSignStatus("18-yas-ve-uzeri-icin", "on");
            setSmartSignStatus("13-yas-ve-uzeri-icin", "off");
            setSmartSignStatus("7-yas-ve-uzeri-icin", "off");
            setSmartSignStatus("genel-izleyici-kitlesi", "off");
            childProtection.setStatus("on");
            // Every non-zero level needs a PIN, so the entry field is shown if it was hidden.
            if (pinEntryLayout.getVisibility() == View.GONE) {
                pinEntryLayout.setVisibility(View.VISIBLE);
            }
        } else if (level == 2) {
            setSmartSignStatus("18-yas-ve-uzeri-icin", "on");
            setSmartSignStatus("13-yas-ve-uzeri-icin", "on");
            setSmartSignStatus("7-yas-ve-uzeri-icin", "off");
            setSmartSignStatus("genel-izleyici-kitlesi", "off");
            childProtection.setStatus("on");
            if (pinEntryLayout.getVisibility() == View.GONE) {
                pinEntryLayout.setVisibility(View.VISIBLE);
            }
        } else if (level == 3) {
            setSmartSignStatus("18-yas-ve-uzeri-icin", "on");
            setSmartSignStatus("13-yas-ve-uzeri-icin", "on");
            setSmartSignStatus("7-yas-ve-uzeri-icin", "on");
            setSmartSignStatus("genel-izleyici-kitlesi", "off");
            childProtection.setStatus("on");
            if (pinEntryLayout.getVisibility() == View.GONE) {
                pinEntryLayout.setVisibility(View.VISIBLE);
            }
        } else if (level == 4) {
            setSmartSignStatus("18-yas-ve-uzeri-icin", "on");
            setSmartSignStatus("13-yas-ve-uzeri-icin", "on");
            setSmartSignStatus("7-yas-ve-uzeri-icin", "on");
            setSmartSignStatus("genel-izleyici-kitlesi", "on");
            childProtection.setStatus("on");
            if (pinEntryLayout.getVisibility() == View.GONE) {
                pinEntryLayout.setVisibility(View.VISIBLE);
            }
        }
        // Redraws the list so the highlighted row follows the new level.
        levelAdapter.notifyDataSetChanged();
    }

    private void onBackClicked(View view) {
        getActivity().onBackPressed();
    }

    /**
     * With the status "on" and a non-zero level, the PIN must have exactly four characters, or an
     * error dialog appears and nothing is saved. Otherwise the typed text becomes the pin, and an
     * empty pin stops without any message. For example, the default settings (status "on", level
     * 0) with nothing typed return here silently. With the status off, the settings are saved
     * straight away.
     */
    private void onUpdateClicked(View view) {
        if ("on".equalsIgnoreCase(childProtection.getStatus())) {
            if (levelAdapter.getLevel() != 0 && pinInput.length() != 4) {
                appState.showAlertDialog(getActivity(), appState.getLocalizedText("Account_Settings_PControl_Error_Title"), appState.getLocalizedText("Account_Settings_PControl_Error_Text"),
                        appState.getLocalizedText("Account_Settings_PControl_Error_OK"), appState.dialogStyle);
                return;
            } else {
                childProtection.setPin(pinInput.getText().toString());
                if (!isPinValid()) {
                    return;
                }
            }
        }
        saveAndNavigate();
    }


    /**
     * Puts childProtection into the activity-scoped ChildProtectionViewModel so the next screen
     * can read it. It then navigates with TYPE set to "SaveUserData". The loading indicator is
     * shown first, and onResume hides it again.
     */
    public final void saveAndNavigate() {
        appState.showLoading();
        new ViewModelProvider(requireActivity())
                .get(ChildProtectionViewModel.class)
                .getChildProtection().setValue(childProtection);
        Bundle data = new Bundle();
        data.putString("TYPE", "SaveUserData");
        NavController navController = Navigation.findNavController(rootView);
        navController.navigate(R.id.action_parentalSettings_to_checkAccessFragment, data);
    }

    public final void rotateBackIconIfRtl() {
        // Turning the back arrow by 180 degrees mirrors it for right-to-left languages.
        if (RtlUtils.isRtl(appState.language))
            backButton.setRotation(180);
    }

    // LANGUAGE
    public final void applyLocalizedTexts() {
        // Without loaded translations, the texts from the layout stay in place.
        if (appState.translations == null) {
            return;
        }

        titleText.setText(appState.getLocalizedText("Account_Settings_Parental_Control_Title"));
        descriptionText.setText(appState.getLocalizedText("Account_Settings_Parental_Control_Text"));

        pinLabelText.setText(appState.getLocalizedText("Account_Settings_PControl_PIN"));

        updateButton.setText(appState.getLocalizedText("Account_Settings_PControl_AB"));
    }
}
