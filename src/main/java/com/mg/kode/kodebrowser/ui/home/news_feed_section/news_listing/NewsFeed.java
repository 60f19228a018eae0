/*
 * Wires a RecyclerView to a news adapter and fetches articles for it. load builds a lazy Single
 * that does the HTTP read and the JSON parse on whatever scheduler subscribes to it. The caller
 * then hands the resulting list to show, which replaces the adapter's data.
 */
package com.mg.kode.kodebrowser.ui.home.news_feed_section.news_listing;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.google.common.io.ByteStreams;
import com.mg.kode.kodebrowser.data.model.NewsArticle;
import com.mg.kode.kodebrowser.ui.base.ItemClickedListener;

import io.reactivex.Single;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The news list: articles come as a JSON array of {title, thumbnail, url} from the feed URL.
 */
public class NewsFeed {

    private final NewsListAdapter mAdapter;

    public NewsFeed(RecyclerView list, ItemClickedListener listener) {
        // The adapter starts empty; rows appear only after show.
        mAdapter = new NewsListAdapter(new ArrayList<>(), listener);
        list.setLayoutManager(new LinearLayoutManager(list.getContext()));
        list.setAdapter(mAdapter);
    }

    public Single<List<NewsArticle>> load(String feedUrl) {
        return Single.fromCallable(() -> {
            HttpURLConnection connection = (HttpURLConnection) new URL(feedUrl).openConnection();
            byte[] body;
            try (InputStream in = connection.getInputStream()) {
                body = ByteStreams.toByteArray(in);
            } finally {
                // The connection is released even when reading fails.
                connection.disconnect();
            }
            JSONArray items = new JSONArray(new String(body, StandardCharsets.UTF_8));
            List<NewsArticle> articles = new ArrayList<>();
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                // A missing title or url throws a JSONException and fails the whole Single; a
                // missing thumbnail becomes null. An empty array yields an empty list.
                articles.add(new NewsArticle(item.getString("title"), item.optString("thumbnail", null), item.getString("url")));
            }
            return articles;
        });
    }

    public void show(List<NewsArticle> articles) {
        mAdapter.setData(articles);
    }
}
