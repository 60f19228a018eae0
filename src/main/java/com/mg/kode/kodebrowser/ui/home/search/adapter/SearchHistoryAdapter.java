/*
 * Lists visited pages as rows showing title, URL and favicon, and reports a tapped row's
 * UniqueWebPage to a listener. setData replaces the backing list and redraws every row.
 * setItemClickListener can be called before or after setData, because each click reads the
 * listener at that moment. Each view holder registers itself as its row's click handler once, when
 * it is created, and looks up its item by adapter position only when tapped.
 */
package com.mg.kode.kodebrowser.ui.home.search.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mg.kode.kodebrowser.R;
import com.mg.kode.kodebrowser.data.model.UniqueWebPage;
import com.mg.kode.kodebrowser.service.KodePicasso;
import com.mg.kode.kodebrowser.ui.base.ItemClickedListener;

import java.util.List;

public class SearchHistoryAdapter extends RecyclerView.Adapter<SearchHistoryAdapter.SearchHistoryViewHolder> {

    /**
     * Shared with the view holders, which index into it on click; null until setData.
     */
    List<UniqueWebPage> histories;

    private ItemClickedListener mListener;

    @Override
    public int getItemCount() {
        if(histories == null) return 0;
        return histories.size();
    }

    @Override
    public void onBindViewHolder(SearchHistoryViewHolder holder, int position) {
        UniqueWebPage uniqueWebPage = histories.get(position);
        holder.title.setText(uniqueWebPage.getTitle());
        holder.link.setText(uniqueWebPage.getUrl());
        // Unlike the engine adapter, neither fit nor centerCrop is requested for this icon.
        KodePicasso.get(holder.itemView.getContext())
                .load(uniqueWebPage.getWebPage().getFavicon())
                .into(holder.icon);
    }

    @Override
    public SearchHistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SearchHistoryViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.search_history_item, parent, false));
    }

    public void setData(List<UniqueWebPage> histories) {
        this.histories = histories;
        notifyDataSetChanged();
    }

    /**
     * Replacing the listener, or clearing it with null, takes effect on the next click, because
     * onClick checks it every time.
     */
    public void setItemClickListener(ItemClickedListener listener) {
        this.mListener = listener;
    }

    /**
     * An inner, non-static class, so it reads its adapter's histories and mListener directly.
     */
    class SearchHistoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView title, link;
        ImageView icon;

        public SearchHistoryViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_search_history_title);
            link = itemView.findViewById(R.id.tv_search_history_link);
            icon = itemView.findViewById(R.id.iv_search_history_icon);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // With no listener set, or before the next layout gives the row a position (right
            // after setData), clicks are ignored.
            if(mListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                mListener.onItemClicked(histories.get(getAdapterPosition()));
            }
        }
    }
}
