/*
 * Shows the download preferences screen: a Wi‑Fi‑only switch, labels for the current quality and
 * storage location, the disk space used by this profile's downloads, and a delete-all action.
 * onCreateView wires the views through initViews and then fills them from stored settings in
 * refreshSettingValues, so the labels are read again each time the view is created, including on
 * return from the quality and location sub-screens. Delete-all sends one removal request per
 * download to the download service and raises needsRefresh. The fragment listens to the app's
 * ListenerHub only between onStart and onStop, and its onSessionRefresh recomputes the size and
 * hides the loader once that flag is set.
 */
package com.selvizo.android.fragments.home;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;

import com.selvizo.android.R;
import com.selvizo.android.services.SelvizoDownloadService;

import utils.RtlUtils;

import java.util.List;

import com.google.android.exoplayer2.offline.DownloadService;

import listeners.ConfirmDialogListener;
import listeners.ListenerEvent;
import listeners.ListenerHub;

import managers.AppManager;
import managers.DownloadManager;

public class DownloadSettingsFragment extends Fragment implements ListenerHub.Listener {

    /**
     * Kept across view recreations, so coming back from a sub-screen reuses the layout that was
     * already inflated instead of building a new one.
     */
    public View rootView;
    public AppManager settingsManager;

    /**
     * Set only by the delete-all confirmation and cleared by onSessionRefresh, so session
     * refreshes at any other time leave the size text and the loader alone.
     */
    public boolean needsRefresh = false;

    // Toolbar
    public ImageView backButton;

    // Switch row
    public ConstraintLayout wifiOnlyRow;
    public TextView wifiLabel;
    public SwitchCompat wifiSwitch;

    // Download quality row
    public ConstraintLayout qualityRow;
    public TextView qualityTitle;
    public TextView qualityValue;
    public ImageView qualityArrow;

    // Download location row
    public ConstraintLayout locationRow;
    public TextView locationTitle;
    public TextView locationValue;
    public ImageView locationArrow;

    // Delete all downloads row
    public ConstraintLayout deleteAllRow;
    public TextView deleteAllLabel;
    public ImageView deleteArrow;

    // Disk usage
    public TextView downloadedSizeText;

    // Title
    public TextView titleText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Only the first call inflates; later calls still run initViews and refreshSettingValues,
        // so listeners are attached again and the labels show settings changed on the sub-screens.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_download_settings, container, false);
        }
        initViews();
        refreshSettingValues();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        settingsManager.hideLoading();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration follows onStart/onStop, so hub callbacks reach the fragment only while it
        // is started; when the hub is null, no registration happens.
        if (settingsManager.listenerHub != null) {
            settingsManager.listenerHub.addListener(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (settingsManager.listenerHub != null) {
            settingsManager.listenerHub.removeListener(this);
        }
    }

    public final void initViews() {
        // The singleton is fetched first because the label binding and the RTL check below read
        // its language and localized text.
        settingsManager = AppManager.getInstance();

        // Toolbar
        backButton = rootView.findViewById(R.id.imgv_back);

        // Rows
        wifiOnlyRow = rootView.findViewById(R.id.lyt_wifi_only);
        qualityRow = rootView.findViewById(R.id.lyt_download_quality);
        locationRow = rootView.findViewById(R.id.lyt_download_location);
        deleteAllRow = rootView.findViewById(R.id.lyt_delete_all_downloads);

        // Title
        titleText = rootView.findViewById(R.id.txt_download_settings);

        // Labels
        wifiLabel = rootView.findViewById(R.id.txt_wifi_only);
        qualityTitle = rootView.findViewById(R.id.txt_download_quality_title);
        qualityValue = rootView.findViewById(R.id.txt_download_quality);
        locationTitle = rootView.findViewById(R.id.txt_download_location_title);
        locationValue = rootView.findViewById(R.id.txt_download_location);
        deleteAllLabel = rootView.findViewById(R.id.txt_delete_all_downloads);
        downloadedSizeText = rootView.findViewById(R.id.txt_downloaded_size);

        // Switch
        wifiSwitch = rootView.findViewById(R.id.switch_wifi);

        // Arrows
        qualityArrow = rootView.findViewById(R.id.img_arrow_download_quality);
        locationArrow = rootView.findViewById(R.id.img_arrow_download_location);
        deleteArrow = rootView.findViewById(R.id.img_arrow_delete);

        // Apply labels and RTL arrow rotation
        bindLabels();
        applyRtlArrows();

        // Toolbar back
        backButton.setOnClickListener(this::onBackClicked);

        // Wi‑Fi only toggle
        wifiSwitch.setOnCheckedChangeListener(this::onWifiToggled);

        // Download quality → opens sub-screen
        qualityRow.setOnClickListener(v -> openQualitySettings(v));

        // Download location → opens sub-screen
        locationRow.setOnClickListener(v -> openLocationSettings(v));

        // Delete all downloads → opens dialog
        deleteAllRow.setOnClickListener(this::showDeleteAllDialog);
    }

    public final void applyRtlArrows() {
        // In right-to-left languages the back button and the three row arrows are turned 180
        // degrees so they point the other way.
        if (RtlUtils.isRtl(settingsManager.language)) {
            backButton.setRotation(180f);
            qualityArrow.setRotation(180f);
            locationArrow.setRotation(180f);
            deleteArrow.setRotation(180f);
        }
    }

    public final void bindLabels() {
        titleText.setText(settingsManager.getLocalizedText("Account_Settings_Dlnp_Title"));
        wifiLabel.setText(settingsManager.getLocalizedText("Account_Dlnp_Wifi"));
        qualityTitle.setText(settingsManager.getLocalizedText("Account_Dlnp_Quality"));
        locationTitle.setText(settingsManager.getLocalizedText("Account_Dlnp_Location"));
        deleteAllLabel.setText(settingsManager.getLocalizedText("Account_Dlnp_Delete_All"));
    }

    // ── Listeners ────────────────────────────────────────────────────────────

    private void onBackClicked(View view) {
        getActivity().onBackPressed();
    }

    private void onWifiToggled(CompoundButton buttonView, boolean isChecked) {
        // Stored as the string "true" or "false"; refreshSettingValues reads it back with a
        // case-insensitive comparison.
        settingsManager.savePreference(getActivity(), "wifi_only", isChecked ? "true" : "false");
    }

    public static void openQualitySettings(View view) {
        // This method is static, so it finds the NavController from the clicked row view instead
        // of rootView; both views sit in this fragment's hierarchy and reach the same controller.
        Navigation.findNavController(view).navigate(R.id.action_downloadSettingsFragment_to_downloadQualitySettingsFragment);
    }

    private void openLocationSettings(View view) {
        Navigation.findNavController(rootView).navigate(R.id.action_downloadSettingsFragment_to_downloadLocationSettingsFragment);
    }

    private void showDeleteAllDialog(View view) {
        settingsManager.showConfirmDialog(getActivity(),
                settingsManager.getLocalizedText("Account_Dlnp_Delete_Title"),
                settingsManager.getLocalizedText("Account_Dlnp_Delete_Text"),
                settingsManager.getLocalizedText("Account_Dlnp_Delete_Confirm_AB"),
                settingsManager.getLocalizedText("Account_Dlnp_Delete_Cancel_AB"),
                new ConfirmDialogListener() {
                    @Override
                    public void onNegativeClick(AlertDialog dialog, View view) {
                        dialog.dismiss();
                    }

                    // The loader is not hidden here. onSessionRefresh hides it once needsRefresh
                    // is seen, so the flag must be set before the removals start.
                    @Override
                    public void onPositiveClick(AlertDialog dialog, View view) {
                        settingsManager.showLoading();
                        needsRefresh = true;
                        // Each stored id gets its own removal request through ExoPlayer's
                        // DownloadService, and the final false asks the service not to run in the
                        // foreground. With an empty id list, no request is sent and the loader
                        // stays until the next session refresh.
                        List<String> ids = DownloadManager.getAllIds();
                        for (String id : ids) {
                            DownloadService.sendRemoveDownload(getContext(), SelvizoDownloadService.class, id, false);
                        }
                        dialog.dismiss();
                    }
                });
    }

    // ── Settings refresh ─────────────────────────────────────────────────────

    public final void refreshSettingValues() {
        // Wi-Fi only switch
        if (settingsManager.getSetting(getContext(), "wifi_only").equalsIgnoreCase("true")) {
            // Any stored value other than "true", in any letter case, leaves the switch off. The
            // change listener is already attached, so a state change here calls onWifiToggled,
            // which writes the same value back.
            wifiSwitch.setChecked(true);
        } else {
            wifiSwitch.setChecked(false);
        }

        // Download quality label
        if (settingsManager.getSetting(getContext(), "video_quality").equalsIgnoreCase("always_ask")) {
            // Each branch fetches video_quality again and compares it ignoring case, so "HIGH"
            // shows the High label. A value outside the five known ones leaves the label text as
            // it was.
            qualityValue.setText(settingsManager.getLocalizedText("Account_Dlnp_Quality_AlwaysAsk"));
        } else if (settingsManager.getSetting(getContext(), "video_quality").equalsIgnoreCase("low")) {
            qualityValue.setText(settingsManager.getLocalizedText("Account_Dlnp_Quality_Low"));
        } else if (settingsManager.getSetting(getContext(), "video_quality").equalsIgnoreCase("medium")) {
            qualityValue.setText(settingsManager.getLocalizedText("Account_Dlnp_Quality_Medium"));
        } else if (settingsManager.getSetting(getContext(), "video_quality").equalsIgnoreCase("high")) {
            qualityValue.setText(settingsManager.getLocalizedText("Account_Dlnp_Quality_High"));
        } else if (settingsManager.getSetting(getContext(), "video_quality").equalsIgnoreCase("highest")) {
            qualityValue.setText(settingsManager.getLocalizedText("Account_Dlnp_Quality_Highest"));
        }

        // Download location label
        if (settingsManager.getSetting(getContext(), "location").equalsIgnoreCase("internal_storage")) {
            // Only internal_storage and sd_card are mapped; any other value keeps the previous
            // location text.
            locationValue.setText(settingsManager.getLocalizedText("Account_Dlnp_Location_Internal"));
        } else if (settingsManager.getSetting(getContext(), "location").equalsIgnoreCase("sd_card")) {
            locationValue.setText(settingsManager.getLocalizedText("Account_Dlnp_Location_SD"));
        }

        // Disk usage
        updateDownloadedSize();
    }

    public final void updateDownloadedSize() {
        // The per-user total is divided by 1048576 (1024 × 1024), which gives mebibytes when the
        // total is in bytes.
        double downloadedSize = DownloadManager.getDownloadedSize(settingsManager.profileItem.getUserId()) / 1048576.0;
        String formattedSize;

        // Above 1024 MB the value is shown in GB, and both branches floor to two decimals instead
        // of rounding. Example: 1,610,612,736 → 1536.0 MB → 1.5 GB; 5,000,000 → 4.768… MB →
        // floor(476.8)/100 = 4.76 MB. Exactly 1024 MB stays "1024.0 MB". The double is
        // concatenated directly, so trailing zeros drop and 1.5 is shown rather than 1.50.
        if (downloadedSize > 1024.0) {
            formattedSize = ((Math.floor(downloadedSize / 1024.0 * 100.0) / 100.0) + " GB");
        } else {
            formattedSize = ((Math.floor(downloadedSize * 100.0) / 100.0) + " MB");
        }

        downloadedSizeText.setText(formattedSize);
    }

    // ── ListenerHub callbacks ────────────────────────────────────────────────

    @Override
    public void onSessionRefresh() {
        // Hub refreshes that do not follow a delete-all are ignored. After one, the size is
        // recomputed once and the flag is cleared, so later refreshes do nothing until the next
        // delete-all.
        if (needsRefresh) {
            updateDownloadedSize();
            needsRefresh = false;
            settingsManager.hideLoading();
        }
    }

    @Override
    public void onEventReceived(ListenerEvent event) {
        // No-op
    }

    @Override
    public void onEventUpdated(ListenerEvent event) {
        // No-op
    }
}
