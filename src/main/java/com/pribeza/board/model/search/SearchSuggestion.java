/*
 * Turns a raw two-element list into a typed suggestion object: the typed search word, then the
 * list of suggestions.
 */
package com.pribeza.board.model.search;

import java.util.List;

/**
 * 搜索提示数据
 */
public class SearchSuggestion {

    public String word;

    public List<String> suggestions;

    public static SearchSuggestion from(List<Object> suggestionList) {
        SearchSuggestion suggestion = new SearchSuggestion();
        // A null or empty list returns an object with both fields null.
        if (suggestionList != null && suggestionList.size() > 0) {
            // Any exception, such as a first element that is not a String, is swallowed, and the
            // fields set so far are kept. For ["ab", ["abc", "abd"]] the word is "ab" and the
            // suggestions are [abc, abd].
            try {
                // 第一个元素，用户输入的搜索词
                suggestion.word = (String) suggestionList.get(0);
                if (suggestionList.size() > 1) {
                    // 第二个元素，搜索提示词列表
                    List<Object> list = (List<Object>) suggestionList.get(1);
                    // The cast checks only that the container is a List; the elements are not
                    // checked as Strings here.
                    suggestion.suggestions = (List) list;
                }
            } catch (Exception e) {
            }
        }
        return suggestion;
    }

    @Override
    public String toString() {
        return "SearchSuggestion{" +
                "word='" + word + '\'' +
                ", suggestions=" + suggestions +
                '}';
    }
}
