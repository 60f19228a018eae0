/*
 * Feeds a RecyclerView with one icon per search engine. setData swaps in a list and redraws every
 * row, and getItemCount reports that list's size. Each row, inflated from search_engine_item,
 * shows the favicon of its engine's web page. Rows carry no text and no click handling.
 */
package com.mg.kode.kodebrowser.ui.home.search.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mg.kode.kodebrowser.R;
import com.mg.kode.kodebrowser.data.model.SearchEngine;
import com.mg.kode.kodebrowser.service.KodePicasso;

import java.util.List;

public class SearchEngineAdapter extends RecyclerView.Adapter<SearchEngineAdapter.SearchEngineViewHolder> {

    /**
     * Held by reference, as setData assigns it without copying; null until setData is first
     * called.
     */
    List<SearchEngine> engines;

    @Override
    public int getItemCount() {
        // Before any setData the list is null, so the view shows no rows instead of failing.
        if (engines == null) return 0;
        return engines.size();
    }

    @Override
    public void onBindViewHolder(SearchEngineViewHolder holder, int position) {
        // The favicon is loaded through KodePicasso and sized to the icon view with fit and
        // centerCrop.
        KodePicasso.get(holder.itemView.getContext())
                .load(engines.get(position).getWebpage().getFavicon())
                .fit()
                .centerCrop()
                .into(holder.icon);
    }

    @Override
    public SearchEngineViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        return new SearchEngineViewHolder(layoutInflater.inflate(R.layout.search_engine_item,
                parent, false));
    }

    public void setData(List<SearchEngine> engines) {
        this.engines = engines;
        notifyDataSetChanged();
    }

    class SearchEngineViewHolder extends RecyclerView.ViewHolder {

        ImageView icon;

        public SearchEngineViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_search_engine_icon);
        }
    }
}
