/*
 * Feeds a RecyclerView with news articles, binding each row's title and a thumbnail loaded through
 * KodePicasso. The list can be replaced with setData or extended with addData, which reports only
 * the inserted range. A click on a row resolves its current adapter position and passes that
 * article to the optional listener.
 */
package com.mg.kode.kodebrowser.ui.home.news_feed_section.news_listing;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mg.kode.kodebrowser.R;
import com.mg.kode.kodebrowser.data.model.NewsArticle;
import com.mg.kode.kodebrowser.service.KodePicasso;
import com.mg.kode.kodebrowser.ui.base.ItemClickedListener;

import java.util.ArrayList;
import java.util.List;

public class NewsListAdapter extends RecyclerView.Adapter<NewsListAdapter.NewsListViewHolder> {

    private ItemClickedListener mListener;

    /**
     * Starts as an empty list so that counting and appending work when the constructor receives
     * null.
     */
    private List<NewsArticle> mData = new ArrayList<>();

    private View.OnClickListener mAddBtnListener;

    NewsListAdapter(List<NewsArticle> data) {
        if (null != data) {
            // Keeps the caller's list itself, so addData later appends into that same list.
            this.mData = data;
        }
    }

    NewsListAdapter(List<NewsArticle> data, ItemClickedListener mListener) {
        this(data);
        this.mListener = mListener;
    }

    NewsArticle getItem(int position) {
        return mData.get(position);
    }

    void addData(List<NewsArticle> newData) {
        if (newData != null) {
            mData.addAll(newData);
            // The insert range starts at the old size. With 10 items and 5 added, the size becomes
            // 15, and the range starts at index 10 with a count of 5.
            notifyItemRangeInserted(mData.size() - newData.size(), newData.size());
        }
    }

    @Override
    public int getItemCount() {
        int dataCount = 0;
        // Every assignment to mData is guarded against null, so this check always passes.
        if (null != mData) {
            dataCount = mData.size();
        }
        return dataCount;
    }

    @Override
    public void onBindViewHolder(final NewsListViewHolder holder, int position) {
        NewsArticle article = getItem(position);

        KodePicasso.get(holder.itemView.getContext())
                .load(article.getThumnailLink())
                .error(R.drawable.add_button)
                .into(holder.mIvThumbnail);

        holder.mTvHeading.setText(article.getTitle());
    }

    @Override
    public NewsListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.news_item, parent, false);

        return new NewsListViewHolder(view);
    }

    public void setData(List<NewsArticle> mData) {
        if (null != mData) {
            // A null list is ignored, and the current data and display stay as they are.
            this.mData = mData;
            notifyDataSetChanged();
        }
    }

    public class NewsListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView mTvHeading;
        private ImageView mIvThumbnail;
        private ImageView mIvFavicon;

        NewsListViewHolder(final View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            mTvHeading = itemView.findViewById(R.id.tv_news_item_heading);
            mIvThumbnail = itemView.findViewById(R.id.iv_news_item_thumbnail);
            mIvFavicon = itemView.findViewById(R.id.iv_news_item_favicon);
        }

        @Override
        public void onClick(View v) {
            // NO_POSITION appears when the row has been removed or the adapter is awaiting layout;
            // skipping it avoids getItem(-1).
            if (mListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                mListener.onItemClicked(getItem(getAdapterPosition()));
            }
        }
    }
}
