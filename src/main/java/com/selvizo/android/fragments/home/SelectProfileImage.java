/*
 * Shows an avatar picker. It fetches profile image URLs from the static API into a list that backs
 * a three-column RecyclerView grid. A tap stores the chosen URL, switched to https, on AppManager,
 * asks whichever profile fragment is registered there to reload its image, and goes back. The
 * loading indicator is shown during the fetch and hidden after a successful response and on each
 * resume.
 */
package com.selvizo.android.fragments.home;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvizo.android.R;
import com.selvizo.android.models.selvizoStatic.ProfileImagesResponse;

import utils.RtlUtils;

import adapters.ProfileImageAdapter;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import api.StaticApiClient;

import managers.AppManager;

public class SelectProfileImage extends Fragment {

    public View rootView;
    public RecyclerView recyclerView;
    public ArrayList<String> imageUrls = new ArrayList<>();
    public ProfileImageAdapter adapter;
    public int spanCount = 3;

    public TextView titleText;
    public ImageView backButton;

    public AppManager mainController;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // The view and the image request are made only on first creation; later calls reuse the
        // cached view and list.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_select_profile_image, container, false);

            initViews();
            mainController.showLoading();
            StaticApiClient.getInstance().getService().getProfileImages().enqueue(new Callback<ProfileImagesResponse>() {
                @Override
                public void onFailure(Call<ProfileImagesResponse> call, Throwable throwable) {
                    Log.e("Static_GetProfileImages", String.valueOf(throwable.getMessage()));
                }

                @Override
                public void onResponse(Call<ProfileImagesResponse> call, Response<ProfileImagesResponse> response) {
                    // After a failure, an unsuccessful response or an empty body, the list stays
                    // as it was and the indicator is not hidden in this callback.
                    if (response.isSuccessful()) {
                        if(response.body() != null){
                            imageUrls.clear();
                            // Copies only the URL of each picture, in response order, so adapter
                            // positions match the picture list.
                            for (int i = 0; i < response.body().getProfilePictures().size(); i++) {
                                imageUrls.add(response.body().getProfilePictures().get(i).getUrl());
                            }
                            adapter.notifyDataSetChanged();

                            mainController.hideLoading();
                        }
                    }
                }
            });
        }

        return rootView;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Clears any indicator still showing when this screen resumes, including one left by a
        // fetch that failed.
        mainController.hideLoading();
    }

    public final void initViews() {
        mainController = AppManager.getInstance();
        recyclerView = rootView.findViewById(R.id.rec_profile_images);
        backButton = rootView.findViewById(R.id.imgv_back);
        titleText = rootView.findViewById(R.id.txt_choose_your_avatar);
        rotateBackIcon();
        titleText.setText(mainController.getLocalizedText("Profile_Create_Avatar_Title"));
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), spanCount));

        adapter = new ProfileImageAdapter(getActivity(), imageUrls);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener((url, position) -> onImageSelected(url, position));

        backButton.setOnClickListener(v -> onBackClicked(v));
    }

    public final void rotateBackIcon()
    {
        // Right-to-left languages get the back arrow turned 180 degrees so it points the other
        // way.
        if (RtlUtils.isRtl(mainController.language))
            backButton.setRotation(180);
    }

    @Override
    public void onStop()
    {
        super.onStop();
    }


    private void onImageSelected(String url, int position) {


        mainController.showLoading();
        mainController.selectedPictureUrl = url.replace("http://", "https://");

        // The user profile fragment takes precedence. If neither fragment is registered, only the
        // URL is stored before going back.
        if (mainController.userProfileFragment != null)
            mainController.userProfileFragment.loadProfileImage();
        else if (mainController.createProfileSettingsFragment != null)
            mainController.createProfileSettingsFragment.loadProfileImage();

        getActivity().onBackPressed();
    }


    private void onBackClicked(View view) {

        getActivity().onBackPressed();
    }




}
