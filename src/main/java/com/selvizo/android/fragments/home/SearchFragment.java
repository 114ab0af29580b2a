/*
 * Runs a search screen that fills one grid from the shared items list, which backs ItemAdapter.
 * With an empty query the list holds popular contents from SearchViewModel, and with a query it
 * holds search results. Typing two or more characters, or pressing the keyboard search action,
 * pushes a (query, sportContents) pair into the view model's search query. The observers
 * registered in onViewCreated then refill the list and switch the loading indicator. A tap sets
 * AppManager.isOpeningContent to block further taps, then fetches or routes the item by content
 * type to a detail screen, live event detail or playback.
 */
package com.selvizo.android.fragments.home;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;

import com.selvizo.android.R;
import com.selvizo.android.models.enums.ContentTypes;
import com.selvizo.android.models.exxenapis.ContentItem;
import com.selvizo.android.models.exxenapis.Item;
import com.selvizo.android.models.exxenapis.SearchItem;
import com.selvizo.android.models.exxenapis.SearchResponseObject;
import com.selvizo.android.models.exxenues.AddListBody;
import com.selvizo.android.models.exxenues.GetListRequestModel;
import com.selvizo.android.models.exxenues.GetListResponseModel;
import com.selvizo.android.models.exxenues.UesDefaultResponse;

import org.joda.time.DateTime;

import utils.ErrorLogger;

import adapters.ItemAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import network.ApiClient;
import api.ListApiProvider;

import managers.AppManager;

import viewmodels.DetailViewModel;
import viewmodels.SearchViewModel;
import viewmodels.SearchViewModelFactory;

public class SearchFragment extends Fragment{

    public View rootView;

    public GridView resultsGrid;

    public  ItemAdapter resultsAdapter;
    public SearchViewModel searchViewModel;
    public AutoCompleteTextView searchInput;
    public ImageView closeButton;
    public TextView mostSearchedTitle;
    public ArrayList<Item> items = new ArrayList<>();

    public boolean sportContents = false;

    public AppManager mainController;


    public SearchFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,final Bundle savedInstanceState) {
        // The view is inflated and wired only once and then cached in rootView. Later calls return
        // the same view with its listeners, and the view model already built is kept.
        if(rootView==null){
            rootView = inflater.inflate(R.layout.fragment_search, container,false);
            initViews();

            // This must come after initViews, because initViews reads sportContents from the
            // arguments and this factory needs it. The view model is scoped to this fragment.
            searchViewModel = new ViewModelProvider(this, new SearchViewModelFactory(
                            sportContents)
                    )
                    .get(SearchViewModel.class);
            mainController.hideLoading();
            searchInput.setOnEditorActionListener(this::submitSearch);
            searchInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) { }

                @Override
                public void afterTextChanged(Editable s) {
                    // A one-character text changes nothing, so the grid keeps its previous
                    // contents. For example, "a" sends no query, "ab" sends ("ab", sportContents),
                    // and clearing the field sends "" and shows the most-searched title again.
                    if (s.length() > 1) {
                        mostSearchedTitle.setVisibility(View.GONE);
                        searchViewModel.getSearchQuery().setValue(new Pair<>(
                                s.toString(),
                                sportContents)
                        );
                    } else if (s.length() == 0) {
                        mostSearchedTitle.setVisibility(View.VISIBLE);
                        searchViewModel.getSearchQuery().setValue(new Pair<>(
                                "",
                                sportContents)
                        );
                    }
                }
            });

        }
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the soft keyboard so it does not stay open over the next screen.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
    }

    /**
     * Consumes only the search action with non-empty text by returning true. Any other action
     * returns false and is left to the editor's default handling. The loading shown here is hidden
     * by setLoadingState when the view model reports loading as false.
     */
    private boolean submitSearch(TextView view, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH && searchInput.getText().toString().length() > 0) {
            InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
            mainController.showLoading();
            searchViewModel.getSearchQuery().setValue(new Pair<>(
                    searchInput.getText().toString(),
                    sportContents)
            );
            return true;
        }
        return false;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // All three observers are bound to the view lifecycle, so they stop delivering when the
        // view is destroyed.
        searchViewModel.getLoadingState().observe(getViewLifecycleOwner(), this::setLoadingState);
        searchViewModel.getPopularContents().observe(getViewLifecycleOwner(), this::setContentItems);
        searchViewModel.getSearchResponse().observe(getViewLifecycleOwner(), this::setSearchResults);
    }

    private void setLoadingState(Boolean loading) {
        if (loading) {
            mainController.showLoading();
        } else {
            mainController.hideLoading();
        }
    }

    /**
     * Shows at most the first 12 elements of the list. When logged in, each element is cast to
     * ContentItem and kept only if its available_profile metadata is not an empty string. When
     * logged out, each element is kept as an Item. For example, 20 elements of which 3 have an
     * empty available_profile show 9 when logged in and 12 when logged out.
     */
    private void setContentItems(List list) {
        if(list == null) return;
        items.clear();
        int length = list.size();
        if(length > 12) {
            length = 12;
        }
        for (int i = 0; i< length; i++)
        {
            if(mainController.loginResponse != null){
                ContentItem result = (ContentItem) list.get(i);
                String isAvailableProfile = mainController.getMetadataValue(result,"available_profile");
                if (!isAvailableProfile.equalsIgnoreCase("")) items.add(result);
            }
            else items.add((Item) list.get(i));
        }
        resultsAdapter.notifyDataSetChanged();
    }

    /**
     * Replaces the grid contents with every returned item, with no limit on the count.
     */
    private void setSearchResults(SearchResponseObject response) {
        if (response == null) return;
        items.clear();
        items.addAll(response.getItems());
        resultsAdapter.notifyDataSetChanged();
    }

    /**
     * Ignores taps while AppManager reports that a content is already opening. The flag is cleared
     * again on the error or playback paths below. The position indexes items directly, because the
     * same list backs the adapter.
     */
    private void onResultItemClick(AdapterView<?> parent, View view, final int position, long id) {
        if(mainController.isOpeningContent) return;
        final Item item = items.get(position);

        mainController.showLoading();
        mainController.isOpeningContent = true;

        if (item instanceof SearchItem)
            playSearchItem((SearchItem) item);
        else if (item instanceof ContentItem)
            openContentDetail((ContentItem) item);
    }

    private void onCloseClick(View view) {

        getActivity().onBackPressed();
    }

    /**
     * Routing is decided by the first entry of the content type list. Episodes and sport videos
     * are recorded in search results under their parent asset. The parent is looked up only when
     * parentcontainer is all digits and not "0": "123" calls getParentAssetId(123), while "0" or
     * "abc" records nothing. The lookup result is recorded only if it is also numeric, wrapped in
     * a ContentItem that carries just that asset id. Every other type records the item itself.
     */
    public final void openContentDetail(ContentItem item) {
        if ((item.getContentType().get(0).getId() == ContentTypes.Episode.getInt())||
                item.getContentType().get(0).getId() == ContentTypes.SportVideo.getInt())
        {
            String parentContainer = mainController.getMetadataValue(item,"parentcontainer");

            if (parentContainer != null && !parentContainer.isEmpty() && !"0".equalsIgnoreCase(parentContainer) && parentContainer.matches("[0-9]+")) {
                ApiClient.getInstance().getService().getParentAssetId(Integer.valueOf(parentContainer)).enqueue(new Callback<String>() {
                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        ErrorLogger.log(t, "GetAssetId");
                    }

                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        String assetID = response.body();

                        if (assetID != null && !assetID.isEmpty() && assetID.matches("[0-9]+")) {
                            ContentItem assetIdContentItem = new ContentItem();
                            assetIdContentItem.setAssetId(assetID);
                            addToSearchResults(item, assetIdContentItem);
                        }
                    }
                });
            }
        } else {
            addToSearchResults(item, item);
        }
        // Scoped to the activity, so the detail fragment reached by navigation reads the same
        // content.
        final DetailViewModel detailViewModel = new ViewModelProvider(requireActivity()).get(DetailViewModel.class);
        if (Objects.equals(item.getContentType().get(0).getId(), ContentTypes.SerieContainer.getInt())) {
            GetListRequestModel getListRequestModel = mainController.createGetListRequest("history", item.getAssetId());
            // Asks for bookmarks only when the item has no asset id.
            boolean need_bookmarks = item.getAssetId() == null;

            mainController.showLoading();
            ListApiProvider.getInstance().getService().getList(getListRequestModel,mainController.token, need_bookmarks).enqueue(new Callback<GetListResponseModel>() {
                @Override
                public void onFailure(Call<GetListResponseModel> call, Throwable t) {
                    mainController.hideLoading();
                    Log.e("get_list", String.valueOf(t.getMessage()));
                    t.printStackTrace();
                    // The fragment may have been detached before the callback arrives, and then it
                    // returns without navigating. On failure the series screen still opens, with a
                    // null list.
                    if (getActivity() == null || getContext() == null) return;
                    detailViewModel.setContent(item, null);

                    Navigation.findNavController(getActivity(), R.id.nav_host_fragment)
                            .navigate(R.id.serieItemDetailFragment);
                }

                @Override
                public void onResponse(Call<GetListResponseModel> call, Response<GetListResponseModel> response) {
                    mainController.hideLoading();

                    if (getActivity() == null || getContext() == null) return;
                    GetListResponseModel result = response.body();

                    detailViewModel.setContent(item, result);

                    Navigation.findNavController(getActivity(), R.id.nav_host_fragment)
                            .navigate(R.id.serieItemDetailFragment);
                }
            });
        }
        else if (Objects.equals(item.getContentType().get(0).getId(), ContentTypes.MovieContainer.getInt())) {
            mainController.hideLoading();
            if (getActivity() == null || getContext() == null) return;
            detailViewModel.setContent(item, null);
            Navigation.findNavController(getActivity(), R.id.nav_host_fragment).navigate(R.id.movieItemDetailFragment2,null, mainController.navOptions);
        }
        else if  (Objects.equals(item.getContentType().get(0).getId(), ContentTypes.LiveEvent.getInt())){
            // An event that is not live now opens its detail screen if it starts in the future or
            // has already ended. Otherwise the flag is cleared and loading is hidden without
            // opening anything. An event that is live now goes straight to playback.
            String begginingTime = mainController.getMetadataValue(item, "begining_time");
            String endingTime = mainController.getMetadataValue(item, "ending_time");
            if (!mainController.isLiveNow(begginingTime,endingTime)) {
                DateTime timeRangeBegginingTime = mainController.parseDate(begginingTime);
                DateTime timeRangeEndingTime = mainController.parseDate(endingTime);
                if (timeRangeBegginingTime.isAfterNow() || timeRangeEndingTime.isBeforeNow())
                {
                    mainController.openLiveEventDetail(getActivity(), detailViewModel, item);
                }
                else {
                    mainController.isOpeningContent = false;
                    mainController.hideLoading();
                    return;
                }
                return;
            }
            mainController.isOpeningContent = false;
            mainController.playContent(getActivity(), item);
        }
        else
        {
            // Any other content type plays immediately, and the flag is cleared first so later
            // taps are accepted.
            mainController.isOpeningContent = false;
            mainController.playContent(getActivity(), item);
        }
    }

    /**
     * Skipped until translations are loaded, so the texts from the layout stay in place.
     */
    public final void updateTitles(){
        if(mainController.translations == null) return;
        mostSearchedTitle.setText(mainController.getLocalizedText("Content_Search_Most_Popular_Title"));
        searchInput.setHint(mainController.getLocalizedText("Content_Search_Field_Info"));
    }

    /**
     * Does nothing when logged out. Otherwise it posts both items to the "search_results" list.
     * The response is ignored, and failures are only logged.
     */
    public final void addToSearchResults(ContentItem contentItem, ContentItem callbackContentItem)
    {
        if(mainController.loginResponse == null) return;

        AddListBody addListBody = mainController.createAddListBody("search_results", contentItem,callbackContentItem);
        ListApiProvider.getInstance().getService().addToList(addListBody, mainController.token).enqueue(new Callback<UesDefaultResponse>() {
            @Override
            public void onFailure(Call<UesDefaultResponse> call, Throwable t) {
                ErrorLogger.log(t, "add_to_list");
            }

            @Override
            public void onResponse(final Call<UesDefaultResponse> call, final Response<UesDefaultResponse> response) {}
        });
    }

    /**
     * Search hits carry only an asset id, so the full ContentItem is fetched in the lowercased app
     * language and then routed by openContentDetail. A failure or an empty body shows the
     * localized play-problem dialog and clears the opening flag, so taps work again.
     */
    public final void playSearchItem(final SearchItem searchItem) {
        ApiClient.getInstance().getService().getContent(searchItem.getAssetId(),mainController.language.toLowerCase()).enqueue(new Callback<ContentItem>() {
            @Override
            public void onFailure(Call<ContentItem> call, Throwable t) {
                mainController.showAlertDialog(getActivity(), mainController.getLocalizedText("Error_Info_PlayProblem_Title"), mainController.getLocalizedText("Error_Info_PlayProblem_Message"), mainController.getLocalizedText("Error_Info_PlayProblem_Button"),mainController.dialogStyle);
                mainController.isOpeningContent = false;
            }
            @Override
            public void onResponse(final Call<ContentItem> call, final Response<ContentItem> response) {
                if(response.body() != null){
                    ContentItem contentItem = response.body();
                    openContentDetail(contentItem);
                }
                else
                {
                    mainController.showAlertDialog(getActivity(), mainController.getLocalizedText("Error_Info_PlayProblem_Title"), mainController.getLocalizedText("Error_Info_PlayProblem_Message"), mainController.getLocalizedText("Error_Info_PlayProblem_Button"),mainController.dialogStyle);
                    mainController.isOpeningContent = false;
                }
            }
        });
    }


    /**
     * Must run after rootView is inflated and before the view model is created. The adapter wraps
     * the same items list that setContentItems and setSearchResults mutate. A missing
     * "is_sport_contents" argument leaves sportContents false.
     */
    public void initViews() {
        mainController = AppManager.getInstance();
        searchInput = rootView.findViewById(R.id.autocomplete_search);
        closeButton = rootView.findViewById(R.id.imgv_close_search);
        mostSearchedTitle = rootView.findViewById(R.id.txt_most_searched_title);
        resultsGrid = rootView.findViewById(R.id.grd_search_list);
        updateTitles();
        mainController.initLoadingIndicator(getActivity());
        resultsAdapter = new ItemAdapter(getActivity(),R.layout.main_movie_item, items);
        resultsGrid.setAdapter(resultsAdapter);
        resultsGrid.setOnItemClickListener((parent, view, id,l) ->onResultItemClick(parent, view, id,l));
        closeButton.setOnClickListener(this::onCloseClick);
        Bundle fragmentArgs = getArguments();
        if(fragmentArgs != null) {
            sportContents = fragmentArgs.getBoolean("is_sport_contents", false);
        }
    }

}
