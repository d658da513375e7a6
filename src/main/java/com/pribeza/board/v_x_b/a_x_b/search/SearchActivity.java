/*
 * Search screen. Each edit of the box asks the view model for suggestions of the trimmed text; the
 * observer lists them only if they still match the box. A suggestion tap or the search button
 * calls search, which hides the list and loads SEARCH_URL plus the encoded word. search creates
 * SearchResultFragment on first use and reuses it afterwards. Back goes to the results first and
 * leaves the screen only when they do not handle it.
 */
package com.pribeza.board.v_x_b.a_x_b.search;

import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.pribeza.board.R;
import com.pribeza.board.function.statistic.AppSaPage;
import com.pribeza.board.model.search.SearchSuggestion;

import java.util.ArrayList;
import java.util.List;

import app.board.viewmodel.RecommendViewModel;
import app.tracking.events.EventReporter;
import app.ui.base.BaseActivity2;

/**
 * Search screen: typing asks RecommendViewModel for suggestions; a suggestion or the search
 * button opens the results page in SearchResultFragment. Back first goes back in the results.
 */
public class SearchActivity extends BaseActivity2 implements TextWatcher {

    /** The results page of the search engine that also gives the suggestions (same setting). */
    public static final String SEARCH_URL = System.getProperty("board.search.base_url", "http://127.0.0.1:8610/") + "s?wd=";

    public EditText mEtSearch;
    public ListView mLvSuggestion;

    public RecommendViewModel viewModel;
    /**
     * This is the adapter's own list, so changing it and then calling notifyDataSetChanged updates
     * the screen.
     */
    public final List<String> suggestions = new ArrayList<>();
    public ArrayAdapter<String> suggestionAdapter;
    /**
     * Null until the first search; whether it is set decides between adding the fragment and
     * loading into the existing one.
     */
    public SearchResultFragment resultFragment;

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    public void initViews(@Nullable Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        mEtSearch = findViewById(R.id.et_search);
        mLvSuggestion = findViewById(R.id.lv_suggestion);
        findViewById(R.id.tv_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search(mEtSearch.getText().toString().trim());
            }
        });
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        suggestionAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, suggestions);
        mLvSuggestion.setAdapter(suggestionAdapter);
        mLvSuggestion.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                search(suggestions.get(position));
            }
        });
        mEtSearch.addTextChangedListener(this);
        viewModel = new ViewModelProvider(this).get(RecommendViewModel.class);
        viewModel.getSuggestionLiveData().observe(this, new Observer<SearchSuggestion>() {
            @Override
            public void onChanged(SearchSuggestion suggestion) {
                // Suggestions for a word the box no longer holds are dropped.
                suggestions.clear();
                // A null suggestion list is treated like a stale one and leaves the list empty.
                if (suggestion.suggestions != null
                        && TextUtils.equals(suggestion.word, mEtSearch.getText().toString().trim())) {
                    suggestions.addAll(suggestion.suggestions);
                }
                // Notified on every response, so a dropped response also empties the visible list.
                suggestionAdapter.notifyDataSetChanged();
            }
        });
        EventReporter.trackPageExposure(AppSaPage.SEARCH);
    }

    /** Opens the results page for word; an empty word does nothing. */
    public void search(String word) {
        // Covers the search button on a blank box, since the caller trims the text.
        if (TextUtils.isEmpty(word)) {
            return;
        }
        // Uri.encode percent-escapes the word, so "a b" is appended as "a%20b" after "wd=".
        String url = SEARCH_URL + Uri.encode(word);
        mLvSuggestion.setVisibility(View.GONE);
        // The first search passes the URL through currentUrl before the transaction; later
        // searches call loadUrl on the fragment already in place.
        if (resultFragment == null) {
            resultFragment = new SearchResultFragment();
            resultFragment.currentUrl = url;
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_result, resultFragment)
                    .commitAllowingStateLoss();
        } else {
            resultFragment.loadUrl(url);
        }
        EventReporter.trackElementClick(AppSaPage.SEARCH, word);
    }

    @Override
    public void onBackPressed() {
        // handleBackPressed returning true means the results page consumed the press.
        if (resultFragment != null && resultFragment.handleBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String word = s.toString().trim();
        // Any edit shows the suggestion list again, even when the text becomes empty.
        mLvSuggestion.setVisibility(View.VISIBLE);
        // Empty text clears the list locally without calling the view model.
        if (TextUtils.isEmpty(word)) {
            suggestions.clear();
            suggestionAdapter.notifyDataSetChanged();
        } else {
            viewModel.loadSuggestions(word);
        }
    }
}
