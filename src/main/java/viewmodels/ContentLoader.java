/*
 * Wraps blocking Retrofit calls for the home screens, so every method except page must run off the
 * main thread, and each throws IOException on a failed reply. body turns a non-2xx reply or an
 * empty body into that exception, and the loaders build on it. sliders and groups read a page's
 * AppConfig, group fetches either a static list's items or one page of a dynamic group's stored
 * filter, and userList and contents read the signed-in user's lists. Every content query carries
 * the same two country filters, built by countryFilter.
 */
package viewmodels;

import com.google.gson.Gson;
import com.selvizo.android.models.custom.CmsContentsModel;
import com.selvizo.android.models.custom.SliderModel;
import com.selvizo.android.models.enums.FilterModes;
import com.selvizo.android.models.exxenapis.BlockListItem;
import com.selvizo.android.models.exxenapis.ContentItem;
import com.selvizo.android.models.exxenapis.CustomFilter;
import com.selvizo.android.models.exxenapis.FilterItem;
import com.selvizo.android.models.exxenapis.GetListItemsFilter;
import com.selvizo.android.models.exxenapis.GetListItemsRequestBody;
import com.selvizo.android.models.exxenapis.ListGroupItem;
import com.selvizo.android.models.exxenconfig.AppConfig;
import com.selvizo.android.models.exxenues.GetListResponseModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import api.ListApiProvider;

import managers.AppManager;

import network.ApiClient;

import retrofit2.Response;

/**
 * The content calls that the home screens share, made on their own threads: a page's config, its
 * sliders, its content groups (a static group lists its items, a dynamic one is a filter whose
 * results come a page at a time), all limited to the user's country, and the user's lists.
 */
public final class ContentLoader {
    static final int PAGE_SIZE = 20;

    private ContentLoader() {
    }

    /**
     * The page config of this name, or null.
     */
    public static AppConfig page(String pageName) {
        // Matching ignores case and the first match wins. A null pageName throws, and no match
        // returns null.
        for (AppConfig config : AppManager.appConfigs) {
            if (pageName.equalsIgnoreCase(config.getPageName())) {
                return config;
            }
        }
        return null;
    }

    static <T> T body(Response<T> response) throws IOException {
        // A successful reply with an empty body also counts as a failure, so callers never get a
        // null result. For example, a 200 with no body throws "HTTP 200" followed by the request
        // URL.
        if (!response.isSuccessful() || response.body() == null) {
            throw new IOException("HTTP " + response.code() + " " + response.raw().request().url());
        }
        return response.body();
    }

    static List<BlockListItem> listItems(int listId) throws IOException {
        AppManager appManager = AppManager.getInstance();
        GetListItemsRequestBody request = new GetListItemsRequestBody();
        request.setListId(listId);
        request.setLanguage(appManager.language.toLowerCase());
        List<GetListItemsFilter> filters = new ArrayList<>();
        // The request carries an allowed-country filter in AND_WHEN_EXISTS mode and a
        // restricted-country filter in NOT mode, both keyed by the user's lower-cased country
        // code.
        filters.add(countryFilter(new GetListItemsFilter(), "allowed_countries", FilterModes.AND_WHEN_EXISTS));
        filters.add(countryFilter(new GetListItemsFilter(), "restricted_countries", FilterModes.NOT));
        request.setFilters(filters);
        return body(ApiClient.getInstance().getService().getListItemsByListId(request).execute());
    }

    /**
     * The bound on T lets one builder fill both CustomFilter and GetListItemsFilter, and it
     * returns the same object it was given.
     */
    private static <T extends CustomFilter> T countryFilter(T filter, String name, FilterModes mode) {
        filter.setName(name);
        filter.setShortname(AppManager.getInstance().countryCode.toLowerCase());
        filter.setFilterMode(mode.toString());
        return filter;
    }

    /**
     * The content sliders of the page, or else its custom sliders; neither when it has no slider.
     */
    static SliderModel sliders(AppConfig page) throws IOException {
        SliderModel sliders = new SliderModel();
        // The content slider id wins. The custom slider id is used only when that one is null, and
        // with neither id the model comes back empty.
        if (page.getContentsliderId() != null) {
            sliders.setContentSliders(listItems(page.getContentsliderId()));
        } else if (page.getCustomsliderId() != null) {
            sliders.setCustomSliders(body(ApiClient.getInstance().getService().getCustomSliders(page.getCustomsliderId()).execute()));
        }
        return sliders;
    }

    static List<CmsContentsModel> groups(AppConfig page) throws IOException {
        List<CmsContentsModel> contents = new ArrayList<>();
        if (page.getListGroupsId() != null) {
            // Groups load one after another, in the order the server returns them. One failing
            // group throws and discards every group already built.
            for (ListGroupItem group : body(ApiClient.getInstance().getService().getListGroups(page.getListGroupsId()).execute())) {
                // Home groups always start at page 0, with no extra filter or sort.
                contents.add(group(group, 0, null));
            }
        }
        return contents;
    }

    /**
     * A group with its items: a static group's list, or the page of a dynamic group's filter, with
     * extra custom filters and sort (or none).
     */
    static CmsContentsModel group(ListGroupItem group, int pageIndex, FilterItem extra) throws IOException {
        CmsContentsModel model = new CmsContentsModel();
        model.setListGroupItems(group);
        // A missing order counts as 0.
        model.setListNumber(group.getOrder() == null ? 0 : group.getOrder());
        // Any other type, including null, is treated as static. The "Dynamic" match ignores case.
        if ("Dynamic".equalsIgnoreCase(group.getType())) {
            // The group's stored JSON request becomes the base filter. Page, size, language and
            // custom filters then overwrite the values it carried.
            FilterItem filter = new Gson().fromJson(group.getRequest(), FilterItem.class);
            if (filter.getCategories() != null && !filter.getCategories().isEmpty()) {
                // The first category, when there is one, is kept as the model's payload before the
                // filter is changed.
                model.setPayload(String.valueOf(filter.getCategories().get(0)));
            }
            filter.setPageIndex(pageIndex);
            filter.setPageSize(PAGE_SIZE);
            filter.setLanguage(AppManager.getInstance().language.toLowerCase());
            List<CustomFilter> customFilters = new ArrayList<>();
            customFilters.add(countryFilter(new CustomFilter(), "allowed_countries", FilterModes.AND_WHEN_EXISTS));
            customFilters.add(countryFilter(new CustomFilter(), "restricted_countries", FilterModes.NOT));
            // Extra custom filters are added after the country pair. Extra's sort type, field and
            // direction replace the group's own, even when extra leaves them null.
            if (extra != null) {
                customFilters.addAll(extra.getCustomFilters());
                filter.setSortType(extra.getSortType());
                filter.setCustomSortField(extra.getCustomSortField());
                filter.setSortDirection(extra.getSortDirection());
            }
            filter.setCustomFilters(customFilters);
            model.setDynamicGroupContents(body(ApiClient.getInstance().getService().getFilteredVideos(AppManager.getInstance().token, filter).execute()));
        } else {
            model.setStaticGroupContents(listItems(group.getID()));
        }
        return model;
    }

    /**
     * The signed-in user's list of this name.
     */
    public static GetListResponseModel userList(String name) throws IOException {
        AppManager appManager = AppManager.getInstance();
        return body(ListApiProvider.getInstance().getService()
                .getList(appManager.createGetListRequest(name, null), appManager.token, false).execute());
    }

    /**
     * The contents of a user's list, in its order.
     */
    public static List<ContentItem> contents(GetListResponseModel list) throws IOException {
        List<ContentItem> items = new ArrayList<>();
        // Fetches each item with its own call, in list order. Any failed call aborts the whole
        // list, and an empty list gives an empty result.
        for (GetListResponseModel.Item item : list.getResult().getItems()) {
            items.add(body(ApiClient.getInstance().getService().getContent(item.getContentID()).execute()));
        }
        return items;
    }
}
