/*
 * Receives suggestion results from SearchSuggestionLoader and shows them in the search activity's
 * suggestion list, hiding that list when there is nothing to show.
 */
package com.ixneren.reader.search;

import android.view.View;

import java.util.List;

class SearchResultListener implements SearchSuggestionLoader.SearchResultsListener {
    final SearchActivity activity;

    SearchResultListener(SearchActivity searchActivity) {
        this.activity = searchActivity;
    }

    @Override
    public void onResults(String key, List<SearchSuggestion> items) {
        // Only show results that still match the current input and were not already searched
        if (!activity.isFinishing() && !key.equals(activity.searchedKeyword) && activity.searchInput.getText().equals(key)) {
            activity.suggestionAdapter.setItems(items, key);
            // A null or empty list still reaches setItems, and then the layout is hidden.
            if (items != null && !items.isEmpty()) {
                activity.suggestionLayout.setVisibility(View.VISIBLE);
            } else {
                activity.suggestionLayout.setVisibility(View.GONE);
            }
        }
    }
}
