/*
 * Lets a screen make a SearchViewModel with a sport flag. create ignores modelClass, so it must
 * only be asked for SearchViewModel; otherwise the unchecked cast fails where the result is used.
 */
package viewmodels;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/**
 * Makes the SearchViewModel for sport contents or for the others.
 */
public class SearchViewModelFactory implements ViewModelProvider.Factory {
    private final boolean sport;

    public SearchViewModelFactory(boolean sport) {
        this.sport = sport;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        return (T) new SearchViewModel(sport);
    }
}
