/*
 * Shows tab cards in a horizontal list whose adapter reads mTabs, mCurrent and mCallback directly,
 * so setTabs is what changes its contents. Each bind of the current position starts that card's
 * zoom-out animation.
 */
package com.mg.kode.kodebrowser.ui.home.tabs;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.mg.kode.kodebrowser.R;
import com.mg.kode.kodebrowser.ui.model.TabViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of tab cards; the current tab's card zooms out when shown.
 */
public class TabListView extends RecyclerView {

    private List<TabViewModel> mTabs = new ArrayList<>();
    private int mCurrent;
    private TabsContract.View mCallback;

    public TabListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        setAdapter(new Adapter<TabViewHolder>() {
            @NonNull
            @Override
            public TabViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // Each holder keeps the callback that was current when it was created.
                return new TabViewHolder(TabListView.this,
                        LayoutInflater.from(getContext()).inflate(R.layout.item_tab, parent, false), mCallback);
            }

            @Override
            public void onBindViewHolder(@NonNull TabViewHolder holder, int position) {
                holder.bindWith(mTabs.get(position));
                if (position == mCurrent) {
                    // Runs whenever the current card is bound, including rebinds after it scrolls
                    // back into view.
                    holder.startZoomOutAnimation();
                }
            }

            @Override
            public int getItemCount() {
                return mTabs.size();
            }
        });
    }

    public void setTabs(List<TabViewModel> tabs, int current, TabsContract.View callback) {
        // The caller's list is kept, not copied.
        mTabs = tabs;
        mCurrent = current;
        mCallback = callback;
        getAdapter().notifyDataSetChanged();
        // Brings the current card into view after the rebind.
        scrollToPosition(current);
    }
}
