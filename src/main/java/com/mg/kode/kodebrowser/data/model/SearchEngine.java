package com.mg.kode.kodebrowser.data.model;

import android.content.Context;
import android.net.Uri;

import com.mg.kode.kodebrowser.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A search engine: its search URL (the query goes in place of %s) and its web page.
 */
public class SearchEngine {

    private final String searchUrl;
    private final WebPage webpage;

    public SearchEngine(String searchUrl, String favicon) {
        this.searchUrl = searchUrl;
        this.webpage = new WebPage(searchUrl, favicon);
    }

    /**
     * The engines of the search_engines array: name, search URL and favicon for each; the name
     * is for readers of the array only.
     */
    public static List<SearchEngine> getAll(Context context) {
        String[] items = context.getResources().getStringArray(R.array.search_engines);
        List<SearchEngine> engines = new ArrayList<>();
        for (int i = 0; i + 2 < items.length; i += 3) {
            engines.add(new SearchEngine(items[i + 1], items[i + 2]));
        }
        return engines;
    }

    public String getSearchUrl(String query) {
        return searchUrl.replace("%s", Uri.encode(query));
    }

    public WebPage getWebpage() {
        return webpage;
    }
}
