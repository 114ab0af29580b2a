/*
 * Builds the account screen for the signed-in user: identity fields, the parental-control level,
 * profile details, active subscriptions and links to settings, help pages and sign-out.
 * onCreateView inflates the view only once and caches it in rootView. It then calls initViews to
 * bind views, localize texts, mirror arrows for right-to-left languages, wire click handlers and
 * set up the subscription list, and fills the fields from app.loginResponse. onViewCreated
 * connects the AccountViewModel error and subscription streams to the dialog and list handlers.
 * Sign-out either finishes at once or, when the listener hub has queued items, waits until
 * downloads are cleared and onSessionRefresh sees signOutConfirmed.
 */
package com.selvizo.android.fragments.home;

import android.app.AlertDialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.selvizo.android.R;
import com.selvizo.android.models.enums.SubscriptionState;
import com.selvizo.android.models.exxencrmapis.ChildProtection;
import com.selvizo.android.models.exxencrmapis.ProtectWithPin;
import com.selvizo.android.models.exxencrmapis.SubscriptionResponse;
import com.selvizo.android.models.exxencrmapis.SubscriptionResult;
import com.selvizo.android.models.exxencrmapis.UserDataParental;

import utils.RtlUtils;

import adapters.SubscriptionAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import listeners.ConfirmDialogListener;

import managers.AppManager;
import managers.DownloadManager;
import core.PurchaseEvent;

import listeners.ListenerEvent;
import listeners.ListenerHub;

import viewmodels.AccountViewModel;

/**
 * Implementing ListenerHub.Listener lets the hub call this fragment back, but only while it is
 * registered, which is between onStart and onStop.
 */
public class FragmentAccountInformation extends Fragment implements ListenerHub.Listener{

    /**
     * Set from the singleton in onCreateView; onStart, onStop and onResume dereference it without
     * a check, so they rely on onCreateView having run first.
     */
    public AppManager app;
    public ConstraintLayout accountPageLayout, myProfileLayout, changeProfileLayout, emailWrapper, phoneNumberWrapper, nameSurnameWrapper, passwordWrapper, linkedAccountsWrapper, parentalSettingsWrapper, downloadSettingsWrapper, helpWrapper, contactWrapper, faqWrapper, aboutWrapper, signOutLayout;
    public LinearLayout profileTitleLayout, profileOptionsLayout, profileNameLayout, accountTitleLayout, accountOptionsLayout, subscriptionTitleLayout, settingsTitleLayout, downloadOptionsLayout, otherOptionsTitleLayout, otherOptionsLayout, signOutWrapper;
    public TextView title, profileTitle, myProfileTitle, profileName, changeProfileText, accountTitle, emailTitle, email, phoneNumberTitle, phoneNumber, nameSurnameTitle, nameSurname, passwordTitle, password, linkedAccountsTitle, linkedAccounts, parentalControlsTitle, parentalControls ,downloadSettings, settingsTitle, helpTitle, contactUsTitle, faqTitle, aboutAppTitle, signOutTitle, signOutEmail, appVersion, subscriptionTitle;
    public ImageView profilePicture, profileArrow, passwordArrow, linkedAccountsArrow, parentalArrow, downloadSettingsArrow, helpArrow, contactArrow, faqArrow, aboutArrow;
    public Handler handler = new Handler();
    /**
     * Caches the inflated layout so that later onCreateView calls on the same fragment instance
     * return it without inflating or binding again.
     */
    public View rootView;
    /**
     * Becomes true only after the user agrees to abort queued downloads; onSessionRefresh reads it
     * to decide whether to finish the sign-out.
     */
    public boolean signOutConfirmed = false;
    /**
     * Given to the adapter in initViews and later refilled in place by onSubscriptionsLoaded
     * rather than replaced, so the adapter keeps working on the same list.
     */
    public List<SubscriptionResult> subscriptionResults = new ArrayList<>();
    public SubscriptionAdapter subscriptionAdapter;
    public RecyclerView subscriptionOptions;


    /**
     * Created in initViews; it stays null when the no-connection layout is shown, and
     * onViewCreated checks that before observing.
     */
    public AccountViewModel viewModel;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Everything below runs only on the first inflation; a reused view keeps the texts and
        // values it was given then.
        if (rootView == null) {
            app = AppManager.getInstance();
            // With no connection, a small placeholder layout is returned early, so initViews never
            // runs and every view field and viewModel remain null for this instance, because
            // rootView is now non-null.
            if(AppManager.noConnection){
                rootView = inflater.inflate(R.layout.layout_no_connection, container, false);
                TextView noConnectionTitle = rootView.findViewById(R.id.txt_no_connection_title);
                TextView noConnectionText = rootView.findViewById(R.id.txt_no_connection_text);
                noConnectionTitle.setText(app.getLocalizedText("No_Connection_Title"));
                noConnectionText.setText(app.getLocalizedText("No_Connection_Text"));
                return rootView;
            }
            rootView = inflater.inflate(R.layout.fragment_fragment_account_information, container, false);

            initViews();

            // getResult() and getInfo() are dereferenced without checks here; only loginResponse
            // and the user object are guarded.
            if (app.loginResponse != null && app.loginResponse.getResult().getInfo().getUser() != null) {
                if(app.loginResponse.getResult().getInfo().getUser().getEmail() != null){
                    email.setText(app.loginResponse.getResult().getInfo().getUser().getEmail());
                    signOutEmail.setText(app.loginResponse.getResult().getInfo().getUser().getEmail());
                }
                // Shown only when a name exists. The surname, when present, follows after a single space.
                if (app.loginResponse.getResult().getInfo().getUser().getName() != null)
                    nameSurname.setText(app.loginResponse.getResult().getInfo().getUser().getSurname() != null ? app.loginResponse.getResult().getInfo().getUser().getName().concat(" ").concat(app.loginResponse.getResult().getInfo().getUser().getSurname()) : app.loginResponse.getResult().getInfo().getUser().getName());
                // The mobile number also fills the sign-out caption, but only when no email was
                // written there, e.g. a user with a mobile number and no email sees the number
                // under the sign-out row.
                if(app.loginResponse.getResult().getInfo().getUser().getMobile() != null) {
                    phoneNumber.setText(app.loginResponse.getResult().getInfo().getUser().getMobile().getNumber());
                    if(signOutEmail.getText() == null || signOutEmail.getText().length() < 1)
                        signOutEmail.setText(app.loginResponse.getResult().getInfo().getUser().getMobile().getNumber());
                }
                // A fixed mask is shown; the real password is never read here.
                password.setText("********");
            }

            if(!app.isDownloadEnabled())
                downloadSettingsWrapper.setVisibility(View.GONE);

            // Null when there is no login or user, which sends the code below to the Off level.
            UserDataParental userData = (app.loginResponse != null && app.loginResponse.getResult().getInfo().getUser() != null) ? app.loginResponse.getResult().getInfo().getUser().getUserData() : null;
            String parentalControlsText;

            // Parental protection counts only when its overall status is "on", compared without
            // regard to case; otherwise the level shown is Off.
            if(userData != null && userData.getChildProtection() != null && "on".equalsIgnoreCase(userData.getChildProtection().getStatus())) {
                ChildProtection childProtection = userData.getChildProtection();
                // Maps each protection's smart-sign key to its status; if a key appears twice, the
                // later item overwrites the earlier one.
                Map<String, String> protections = new HashMap<>();
                for (ProtectWithPin item : childProtection.getProtectWithPin()) {
                    protections.put(item.getSmartSigns(), item.getStatus());
                }

                // Keys are checked in a fixed order and the first with status "on" decides the
                // text, e.g. if both the first and third keys are on, Level_All is shown. A
                // missing key yields null, which equalsIgnoreCase treats as not equal, so it falls
                // through to the next check.
                if ("on".equalsIgnoreCase(protections.get("genel-izleyici-kitlesi"))) {
                    parentalControlsText = app.getLocalizedText("Account_Settings_PControl_Level_All");
                } else if ("on".equalsIgnoreCase(protections.get("7-yas-ve-uzeri-icin"))) {
                    parentalControlsText = app.getLocalizedText("Account_Settings_PControl_Level_7");
                } else if ("on".equalsIgnoreCase(protections.get("13-yas-ve-uzeri-icin"))) {
                    parentalControlsText = app.getLocalizedText("Account_Settings_PControl_Level_13");
                } else if ("on".equalsIgnoreCase(protections.get("18-yas-ve-uzeri-icin"))) {
                    parentalControlsText = app.getLocalizedText("Account_Settings_PControl_Level_18");
                } else {
                    parentalControlsText = app.getLocalizedText("Account_Settings_PControl_Level_Off");
                }
            }else{
                parentalControlsText = app.getLocalizedText("Account_Settings_PControl_Level_Off");
            }
            parentalControls.setText(parentalControlsText);

            // Runs after initViews because it writes to views bound there.
            updateProfile();

        }

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // With no profile selected, the app-wide bottom navigation is hidden while this screen
        // starts.
        if(app.profileItem == null){
            app.navigationView.setVisibility(View.GONE);
        }
        // Registration is paired with removal in onStop, so hub events arrive only while the
        // fragment is started.
        if(app.listenerHub != null){
            app.listenerHub.addListener(this);
        }
    }

    @Override
    public void onEventReceived(ListenerEvent event) {
    }

    @Override
    public void onEventUpdated(ListenerEvent event) {
        Log.d("Settings_DnP", String.valueOf(event.state));
    }

    @Override
    public void onSessionRefresh() {
        // Acts only after the user has agreed to abort downloads. Both download flags are set
        // before app.signOut so that the sign-out sees a pending, in-progress state.
        if(signOutConfirmed){
            DownloadManager.pendingSignOut = true;
            DownloadManager.setSigningOut(true);
            app.hideLoading();
            app.signOut(getActivity(), getContext(), true);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // viewModel is null on the no-connection path, so no observers are attached there.
        if(viewModel == null)
            return;
        // Observers are bound to the view lifecycle, so they detach when the view is destroyed and
        // are attached again if onViewCreated runs for a reused view.
        viewModel.getErrorEvent().observe(getViewLifecycleOwner(), this::showErrorDialog);
        viewModel.getSubscriptions().observe(getViewLifecycleOwner(), this::onSubscriptionsLoaded);
    }

    @Override
    public void onStop() {
        super.onStop();
        if(app.listenerHub != null){
            app.listenerHub.removeListener(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears any loading indicator left over from the screen that opened this one or from a
        // sign-out that was started and then interrupted.
        app.hideLoading();
    }

    public final void initViews() {

        // Scoped to this fragment, so the same view model instance is returned as long as the
        // fragment itself is not destroyed.
        viewModel = new ViewModelProvider(this).get(AccountViewModel.class);

        accountPageLayout = rootView.findViewById(R.id.account_page_layout);
        profileTitleLayout = rootView.findViewById(R.id.lyt_profile_title);
        profileOptionsLayout = rootView.findViewById(R.id.lyt_profile_options);
        profileNameLayout = rootView.findViewById(R.id.lyt_profile_name);
        accountTitleLayout = rootView.findViewById(R.id.lyt_account_title);
        accountOptionsLayout = rootView.findViewById(R.id.lyt_account_options);
        subscriptionTitleLayout = rootView.findViewById(R.id.lyt_subscription_title);
        settingsTitleLayout = rootView.findViewById(R.id.lyt_settings_title);
        downloadOptionsLayout = rootView.findViewById(R.id.lyt_download_options);
        otherOptionsTitleLayout = rootView.findViewById(R.id.lyt_other_options_title);
        otherOptionsLayout = rootView.findViewById(R.id.lyt_other_options);
        signOutWrapper = rootView.findViewById(R.id.lyt_sign_out_wrapper);

        myProfileLayout = rootView.findViewById(R.id.lyt_my_profile);
        changeProfileLayout = rootView.findViewById(R.id.lyt_change_profile);
        emailWrapper = rootView.findViewById(R.id.lyt_email_wrapper);
        phoneNumberWrapper = rootView.findViewById(R.id.lyt_phone_number_wrapper);
        nameSurnameWrapper = rootView.findViewById(R.id.lyt_name_surname_wrapper);
        passwordWrapper = rootView.findViewById(R.id.lyt_password_wrapper);
        linkedAccountsWrapper = rootView.findViewById(R.id.lyt_linked_accounts_wrapper);
        parentalSettingsWrapper = rootView.findViewById(R.id.lyt_parental_settings_wrapper);
        downloadSettingsWrapper = rootView.findViewById(R.id.lyt_download_settings_wrapper);
        helpWrapper = rootView.findViewById(R.id.lyt_help_wrapper);
        contactWrapper = rootView.findViewById(R.id.lyt_contact_wrapper);
        faqWrapper = rootView.findViewById(R.id.lyt_faq_wrapper);
        aboutWrapper = rootView.findViewById(R.id.lyt_about_wrapper);
        signOutLayout = rootView.findViewById(R.id.lyt_sign_out);

        profilePicture = rootView.findViewById(R.id.img_profile_picture);
        profileArrow = rootView.findViewById(R.id.img_arrow_profile);
        passwordArrow = rootView.findViewById(R.id.img_arrow_password);
        linkedAccountsArrow = rootView.findViewById(R.id.img_arrow_linked_acc);
        parentalArrow = rootView.findViewById(R.id.img_arrow_parental_opt);
        downloadSettingsArrow = rootView.findViewById(R.id.img_arrow_download_settings);
        helpArrow = rootView.findViewById(R.id.img_arrow_help);
        contactArrow = rootView.findViewById(R.id.img_arrow_contact);
        faqArrow = rootView.findViewById(R.id.img_arrow_faq);
        aboutArrow = rootView.findViewById(R.id.img_arrow_about);

        title = rootView.findViewById(R.id.txt_title);
        profileTitle = rootView.findViewById(R.id.txt_profile_title);
        myProfileTitle = rootView.findViewById(R.id.txt_my_profile_title);
        profileName = rootView.findViewById(R.id.txt_profile_name);
        changeProfileText = rootView.findViewById(R.id.txt_change_profile);
        accountTitle = rootView.findViewById(R.id.txt_account_title);
        emailTitle = rootView.findViewById(R.id.txt_email_title);
        email = rootView.findViewById(R.id.txt_email);
        phoneNumberTitle = rootView.findViewById(R.id.txt_phone_number_title);
        phoneNumber = rootView.findViewById(R.id.txt_phone_number);
        nameSurnameTitle = rootView.findViewById(R.id.txt_name_surname_title);
        nameSurname = rootView.findViewById(R.id.txt_name_surname);
        passwordTitle = rootView.findViewById(R.id.txt_password_title);
        password = rootView.findViewById(R.id.txt_password);
        linkedAccountsTitle = rootView.findViewById(R.id.txt_linked_accounts_title);
        linkedAccounts = rootView.findViewById(R.id.txt_linked_accounts);
        parentalControlsTitle = rootView.findViewById(R.id.txt_parental_controls_title);
        parentalControls = rootView.findViewById(R.id.txt_parental_controls);
        subscriptionTitle = rootView.findViewById(R.id.txt_subscription_title);
        subscriptionOptions = rootView.findViewById(R.id.rec_subscription_options);
        downloadSettings = rootView.findViewById(R.id.txt_download_settings);
        settingsTitle = rootView.findViewById(R.id.txt_settings_title);
        helpTitle = rootView.findViewById(R.id.txt_help);
        contactUsTitle = rootView.findViewById(R.id.txt_contact_us);
        faqTitle = rootView.findViewById(R.id.txt_faq);
        aboutAppTitle = rootView.findViewById(R.id.txt_about_app);
        signOutTitle = rootView.findViewById(R.id.txt_sign_out);
        signOutEmail = rootView.findViewById(R.id.txt_sign_out_email);
        appVersion = rootView.findViewById(R.id.txt_app_version);

        // Both calls need the views found above and app, so they must come after binding.
        applyTexts();
        rotateArrows();

        //listeners
        myProfileLayout.setOnClickListener(this::openUserProfile);
        changeProfileLayout.setOnClickListener(this::openProfileChooser);
        passwordWrapper.setOnClickListener(this::openChangePassword);
        // The linked-accounts row is given a handler with an empty body, so taps on it lead
        // nowhere.
        linkedAccountsWrapper.setOnClickListener(FragmentAccountInformation::doNothing);
        parentalSettingsWrapper.setOnClickListener(this::openParentalSettings);
        // This static reference finds the NavController from the clicked view, since a static
        // method has no rootView to use.
        downloadSettingsWrapper.setOnClickListener(FragmentAccountInformation::openDownloadSettings);
        helpWrapper.setOnClickListener(this::openHelp);
        contactWrapper.setOnClickListener(this::openContactUs);
        faqWrapper.setOnClickListener(this::openFaq);
        aboutWrapper.setOnClickListener(this::openAboutApp);
        signOutLayout.setOnClickListener(this::showSignOutDialog);

        // Builds the version label, e.g. app name "Demo" and versionName "2.1" give "Demo v 2.1".
        // If the package lookup throws, the stack trace is printed and the label keeps its layout
        // text.
        PackageInfo pInfo = null;
        try {
            pInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
            String version = pInfo.versionName;
            String appName = getString(R.string.app_name);
            appVersion.setText(appName + " v " + version);
        } catch (PackageManager.NameNotFoundException e) {e.printStackTrace();}

        // The adapter starts empty and is filled later by onSubscriptionsLoaded; the layout
        // manager stacks the rows vertically.
        subscriptionAdapter = new SubscriptionAdapter(subscriptionResults);
        subscriptionOptions.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        subscriptionOptions.setAdapter(subscriptionAdapter);
    }

    public final void updateProfile(){
        // With a profile selected, it shows the profile name and loads its picture into the round
        // image view.
        if(app.profileItem != null){
            profileName.setText(app.profileItem.getName());
            String image;
            if(app.profileItem.getPicture() != null){
                image = app.profileItem.getPicture();
                if(image.contains("http://")){
                    image = image.replace("http://", "https://");
                }
            }else{
                // Without a picture, a default avatar path is appended to
                // AppManager.assetsBaseUrl.
                image = AppManager.assetsBaseUrl.concat("config/image/profile_avatar/1.png");
            }
            // DiskCacheStrategy.ALL stores both the downloaded image and its circle-cropped result
            // on disk, so a later load of the same URL can skip the network.
            Glide
                    .with(getContext())
                    .load(image)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .circleCrop()
                    .into(profilePicture);
        }else{
            // With no profile, the bottom margin of the page layout is set to 0 through a cloned
            // ConstraintSet, and the profile and settings sections are hidden.
            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone(accountPageLayout);
            constraintSet.setMargin(R.id.account_page_layout, ConstraintSet.BOTTOM, 0);
            constraintSet.applyTo(accountPageLayout);

            profileOptionsLayout.setVisibility(View.GONE);
            profileTitleLayout.setVisibility(View.GONE);

            settingsTitleLayout.setVisibility(View.GONE);
            downloadOptionsLayout.setVisibility(View.GONE);
        }
    }

    public final void applyTexts() {
        // Without loaded translations, every title keeps the text from the layout.
        if (app.translations == null)
            return;
        title.setText(app.getLocalizedText("Bottom_Tab_Menu_Account"));
        profileTitle.setText(app.getLocalizedText("Account_Section_Profile_Title"));
        myProfileTitle.setText(app.getLocalizedText("Account_Profile_Title"));
        changeProfileText.setText(app.getLocalizedText("Account_Profile_Change"));
        accountTitle.setText(app.getLocalizedText("Account_Section_Account_title"));
        emailTitle.setText(app.getLocalizedText("Account_My_Email_Title"));
        phoneNumberTitle.setText(app.getLocalizedText("Account_My_Phone_Title"));
        nameSurnameTitle.setText(app.getLocalizedText("Account_My_Name_Title"));
        passwordTitle.setText(app.getLocalizedText("Account_My_Password_Title"));
        subscriptionTitle.setText(app.getLocalizedText("Account_Section_Subscription_Title"));
        settingsTitle.setText(app.getLocalizedText("Account_Section_Settings_Title"));
        parentalControlsTitle.setText(app.getLocalizedText("Account_Settings_Parental_Control_Title"));
        downloadSettings.setText(app.getLocalizedText("Account_Settings_Dlnp_Title"));
        helpTitle.setText(app.getLocalizedText("Account_Help_Title"));
        aboutAppTitle.setText(app.getLocalizedText("Account_About App_Title"));
        contactUsTitle.setText(app.getLocalizedText("Account_Contact_Us_Title"));
        faqTitle.setText(app.getLocalizedText("Account_Faq_Title"));
        signOutTitle.setText(app.getLocalizedText("Account_Sign_Out_Title"));
    }

    private void showErrorDialog(PurchaseEvent event){
        // Only FAILED events show a dialog; every other status is ignored.
        if(event.getStatus() == PurchaseEvent.Status.FAILED){
            if(event.getErrorCode() != null && !event.getErrorCode().isEmpty()){
                String code = event.getErrorCode();
                // The localized message key is built from the error code, e.g. code "E12" gives
                // "Error_CRM_Popup_Text_ErrorCode_E12". A result equal to that key counts as
                // having no translation, and the text then comes from app.getErrorMessage instead.
                String error = app.getLocalizedText("Error_CRM_Popup_Text_ErrorCode_".concat(code));
                if(error.equals("Error_CRM_Popup_Text_ErrorCode_".concat(code))){
                    error = app.getErrorMessage(event.getErrorCode());
                }
                app.showAlertDialog(getActivity(), app.getLocalizedText("Error_CRM_Popup_Title_Default"), error, app.getLocalizedText("Error_CRM_Popup_Button_Default"), app.dialogStyle);
            }else{
                // A FAILED event with a null or empty code gets the default message text.
                app.showAlertDialog(getActivity(), app.getLocalizedText("Error_CRM_Popup_Title_Default"), app.getLocalizedText("Error_CRM_Popup_Text_Default"), app.getLocalizedText("Error_CRM_Popup_Button_Default"), app.dialogStyle);
            }
        }
    }

    private void onSubscriptionsLoaded(SubscriptionResponse response) {
        // Null, failed or empty-body responses change nothing, so the list and its title stay as
        // they were.
        if (response != null && response.getSubscriptionResults() != null && response.isSuccess()) {
            // Clearing first keeps repeated emissions from the view model from adding the same
            // entries twice.
            subscriptionResults.clear();

            List<SubscriptionResult> activeSubscriptions = response.getSubscriptionResults().stream()
                    .filter(FragmentAccountInformation::isActiveSubscription)
                    .collect(Collectors.toList());

            // Only active entries are kept; if none are active, the subscription section title is
            // hidden.
            if (!activeSubscriptions.isEmpty()) {
                subscriptionResults.addAll(activeSubscriptions);
                subscriptionAdapter.notifyDataSetChanged();
            }else{
                subscriptionTitleLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A subscription is active only when its state is a string of digits above 0 that is not the
     * PaymentFailed value, e.g. "0" is inactive, while "-1" and "abc" fail the digit test. A digit
     * string beyond the int range passes the regex, and parseInt then throws
     * NumberFormatException.
     */
    public static boolean isActiveSubscription(SubscriptionResult result) {
        return result.getSubscription() != null && result.getSubscription().getState() != null
                && !result.getSubscription().getState().isEmpty()
                && result.getSubscription().getState().matches("[0-9]+")
                && Integer.parseInt(result.getSubscription().getState()) > 0
                && Integer.parseInt(result.getSubscription().getState()) != SubscriptionState.PaymentFailed.getInt();
    }

    public final void rotateArrows(){
        // For right-to-left languages, each row arrow is turned 180 degrees so it points the other
        // way.
        if(RtlUtils.isRtl(app.language)){
            aboutArrow.setRotation(180);
            contactArrow.setRotation(180);
            downloadSettingsArrow.setRotation(180);
            faqArrow.setRotation(180);
            helpArrow.setRotation(180);
            linkedAccountsArrow.setRotation(180);
            parentalArrow.setRotation(180);
            passwordArrow.setRotation(180);
            profileArrow.setRotation(180);
        }
    }

    public static void doNothing(View view){}

    /**
     * Looks up the NavController from rootView; the handlers that use the clicked view instead
     * reach the same controller, because that view sits inside rootView.
     */
    private void openUserProfile(View view){
        NavController navController = Navigation.findNavController(rootView);
        navController.navigate(R.id.action_fragmentAccountInformation2_to_fragmentUserProfile);
    }

    private void openProfileChooser(View view){
        NavController navController = Navigation.findNavController(rootView);
        navController.navigate(R.id.action_menu_item_account_to_profileChooserFragment);
    }

    private void openChangePassword(View view){
        NavController navController = Navigation.findNavController(rootView);
        navController.navigate(R.id.action_fragmentAccountInformation2_to_changePassword);
    }

    private void openParentalSettings(View view){
        NavController navController = Navigation.findNavController(rootView);
        navController.navigate(R.id.action_menu_item_account_to_parentalSettings);
    }

    public static void openDownloadSettings(View view){
        NavController navController = Navigation.findNavController(view);
        navController.navigate(R.id.action_fragmentAccountInformation2_to_downloadSettingsFragment);
    }

    /**
     * Help, contact and FAQ all open the same web view destination and differ only in the URL and
     * TITLE arguments taken from app.config and the translations.
     */
    private void openHelp(View view){
        Bundle bundle = new Bundle();
        bundle.putString("URL", app.config.getServices().getHelpPage());
        bundle.putString("TITLE", app.getLocalizedText("Account_Help_Title"));
        NavController navController = Navigation.findNavController(view);
        navController.navigate(R.id.action_menu_item_account_to_webViewFragment2, bundle);
    }

    private void openContactUs(View view){
        Bundle bundle = new Bundle();
        bundle.putString("URL", app.config.getServices().getContactUsPage());
        bundle.putString("TITLE", app.getLocalizedText("Account_Contact_Us_Title"));
        NavController navController = Navigation.findNavController(view);
        navController.navigate(R.id.action_menu_item_account_to_webViewFragment2, bundle);
    }

    private void openFaq(View view){
        Bundle bundle = new Bundle();
        bundle.putString("URL", app.config.getServices().getFaqPage());
        bundle.putString("TITLE", app.getLocalizedText("Account_Faq_Title"));
        NavController navController = Navigation.findNavController(view);
        navController.navigate(R.id.action_menu_item_account_to_webViewFragment2, bundle);
    }

    private void openAboutApp(View view){
        NavController navController = Navigation.findNavController(rootView);
        navController.navigate(R.id.action_fragmentAccountInformation2_to_aboutAppFragment);
    }

    /**
     * First asks the user to confirm. If the listener hub holds queued items, a second dialog asks
     * before aborting them; otherwise app.signOut runs at once.
     */
    private void showSignOutDialog(View view) {
        app.showConfirmDialog(getActivity(), app.getLocalizedText("Account_Sign_Out_Popup_Title"), app.getLocalizedText("Account_Sign_Out_Popup_Text"), app.getLocalizedText("Account_Sign_Out_Popup_Confirm_AB"), app.getLocalizedText("Account_Sign_Out_Popup_Cancel_AB"), new ConfirmDialogListener() {
            @Override
            public void onNegativeClick(AlertDialog alertDialog, View v) {
                alertDialog.dismiss();
            }

            @Override
            public void onPositiveClick(AlertDialog alertDialog, View v) {
                alertDialog.dismiss();
                // Check offline asset queue
                int queueSize = 0;
                // If the hub is null, the queue is not checked and sign-out goes straight ahead.
                if (app.listenerHub != null) {
                    queueSize = app.listenerHub.getQueue().size();
                    if (queueSize > 0)
                    {
                        // On yes, a loading indicator is shown, downloads are cleared and
                        // signOutConfirmed is set. The sign-out itself happens later, in
                        // onSessionRefresh. On no, only the dialog closes.
                        app.showConfirmDialog(getActivity(), app.getLocalizedText("DNP_SignOut_Abort_Warning_Title"), app.getLocalizedText("DNP_SignOut_Abort_Warning_Message"), app.getLocalizedText("DNP_SignOut_Abort_Warning_Button_Yes"), app.getLocalizedText("DNP_SignOut_Abort_Warning_Button_No"), new ConfirmDialogListener() {
                            @Override
                            public void onNegativeClick(AlertDialog alertDialog, View v) {
                                alertDialog.dismiss();
                            }

                            @Override
                            public void onPositiveClick(AlertDialog alertDialog, View v) {
                                alertDialog.dismiss();
                                app.showLoading();
                                DownloadManager.clearDownloads(getContext());
                                signOutConfirmed = true;
                            }
                        });

                        // Returning here keeps app.signOut from running while downloads are still
                        // being cleared.
                        return;
                    } else {
                        // With an empty queue, the signing-out flag is cleared before the direct
                        // sign-out below.
                        DownloadManager.setSigningOut(false);
                    }
                }

                // Reached when the hub is null or its queue is empty; the fragment is still
                // registered as a listener, so onSessionRefresh may run afterwards, but it does
                // nothing unless signOutConfirmed is set.
                app.signOut(getActivity(), getContext(), true);
            }
        });
    }

}
