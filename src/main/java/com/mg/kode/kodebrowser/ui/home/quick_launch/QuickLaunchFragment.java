/*
 * Shows the saved quick-launch pages as a four-column grid with a trailing add tile, with the news
 * list below it. The presenter pushes whole lists and single additions or removals into mItems,
 * which the tile adapter reads directly. Dragging reorders mItems and asks the presenter to save
 * the new order. Clicks on tiles and news articles open their URL through the parent TabsFragment,
 * so this fragment must be hosted as its child. News loads are tracked in mFeedLoads and cleared
 * when the view is destroyed.
 */
package com.mg.kode.kodebrowser.ui.home.quick_launch;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.mg.kode.kodebrowser.KodeApplication;
import com.mg.kode.kodebrowser.R;
import com.mg.kode.kodebrowser.data.local.PreferenceManager;
import com.mg.kode.kodebrowser.data.model.UniqueWebPage;
import com.mg.kode.kodebrowser.service.KodePicasso;
import com.mg.kode.kodebrowser.ui.home.news_feed_section.news_listing.NewsFeed;
import com.mg.kode.kodebrowser.ui.home.tabs.TabsFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * The home page: a grid of quick-launch pages with an add tile, and the news feed.
 */
public class QuickLaunchFragment extends Fragment implements QuickLaunchSectionContract.QuickLaunchView,
        SwipeAndDragHelper.ActionCompletionContract {

    QuickLaunchSectionContract.QuickLaunchPresenter<QuickLaunchSectionContract.QuickLaunchView> presenter;
    PreferenceManager preferenceManager;
    TaboolaClickHandler taboolaClickHandler;

    RecyclerView mRecyclerView;
    ViewGroup homeAdsContainer;
    ViewGroup taboolaContainer;
    ProgressBar taboolaProgress;
    ImageButton reloadFeedButton;
    private View mReloadFeedWord;

    private final List<UniqueWebPage> mItems = new ArrayList<>();
    private final CompositeDisposable mFeedLoads = new CompositeDisposable();
    private Unbinder mUnbinder;
    private ItemTouchHelper mTouchHelper;
    private NewsFeed mNewsFeed;

    @Override
    public void onAttach(Context context) {
        // After the superclass call, the application component fills the presenter, preference
        // manager and click handler. The handler then gets this fragment so that news clicks can
        // open pages.
        super.onAttach(context);
        ((KodeApplication) context.getApplicationContext()).getApplicationComponent().inject(this);
        taboolaClickHandler.setFragment(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_quick_launch, container, false);
        // Binding must come before any view field is used below.
        mUnbinder = ButterKnife.bind(this, root);
        mReloadFeedWord = root.findViewById(R.id.label_reload_feed);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        mRecyclerView.setAdapter(new TileAdapter());
        mTouchHelper = new ItemTouchHelper(new SwipeAndDragHelper(this));
        mTouchHelper.attachToRecyclerView(mRecyclerView);
        RecyclerView newsList = new RecyclerView(getContext());
        taboolaContainer.addView(newsList);
        // Created before onReloadClick, which uses it to start the first load.
        mNewsFeed = new NewsFeed(newsList, taboolaClickHandler);
        // The presenter is attached before getAllQL so that its list can reach
        // setQuickLaunchItems.
        presenter.onAttach(this);
        presenter.getAllQL();
        onReloadClick();
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // clear, unlike dispose, cancels pending loads but leaves the container usable when the
        // view is recreated. It also stops a late result from touching unbound views.
        mFeedLoads.clear();
        presenter.onDetach();
        mUnbinder.unbind();
    }

    /**
     * Assumes the parent fragment is a TabsFragment, which loads the URL in its current tab.
     */
    void openUrl(String url) {
        ((TabsFragment) getParentFragment()).loadUrl(url);
    }

    void onReloadClick() {
        reloadFeedButton.setVisibility(View.GONE);
        mReloadFeedWord.setVisibility(View.GONE);
        taboolaProgress.setVisibility(View.VISIBLE);
        // Fetches on an IO thread and updates views on the main thread. On error, the reload
        // button and its label return so the user can retry.
        mFeedLoads.add(mNewsFeed.load(preferenceManager.getNewsFeedUrl())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(articles -> {
                    taboolaProgress.setVisibility(View.GONE);
                    mNewsFeed.show(articles);
                }, error -> {
                    taboolaProgress.setVisibility(View.GONE);
                    reloadFeedButton.setVisibility(View.VISIBLE);
                    mReloadFeedWord.setVisibility(View.VISIBLE);
                }));
    }

    @Override
    public void setQuickLaunchItems(List<UniqueWebPage> items) {
        mItems.clear();
        mItems.addAll(items);
        // The adapter has no list of its own, so every change to mItems is followed by a notify.
        mRecyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void displayAddNewQuickLaunchDialog() {
        showForm(null);
    }

    @Override
    public void newQuickLaunchAdded(UniqueWebPage page) {
        mItems.add(page);
        mRecyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void quickLaunchRemoved(UniqueWebPage page) {
        // Removes the first item equal to page.
        mItems.remove(page);
        mRecyclerView.getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onViewMoved(int oldPosition, int newPosition) {
        // The last adapter position is the add tile, which lies outside mItems, so a move onto or
        // from it is ignored. With three pages, the add tile is position 3.
        if (oldPosition >= mItems.size() || newPosition >= mItems.size()) return;
        // Remove, then insert: moving 0 to 2 in [A, B, C] gives [B, C, A].
        mItems.add(newPosition, mItems.remove(oldPosition));
        mRecyclerView.getAdapter().notifyItemMoved(oldPosition, newPosition);
        // A copy is passed, so later moves in mItems don't change the list handed over.
        presenter.saveItemsOrder(new ArrayList<>(mItems));
    }

    /**
     * Asks for a title and URL; the URL is checked before the page is added, or edited when one
     * is given.
     */
    private void showForm(UniqueWebPage page) {
        View form = LayoutInflater.from(getContext()).inflate(R.layout.dialog_quick_launch, null);
        EditText title = form.findViewById(R.id.et_quick_launch_title);
        EditText url = form.findViewById(R.id.et_quick_launch_url);
        if (page != null) {
            title.setText(page.getTitle());
            url.setText(page.getUrl());
        }
        AlertDialog dialog = new AlertDialog.Builder(getContext())
                .setView(form)
                .setPositiveButton(android.R.string.ok, null)
                .setNegativeButton(android.R.string.cancel, null)
                .show();
        // The listener is set after show() and replaces the builder's own, so the dialog stays
        // open when validation fails. Only a valid URL dismisses it; a rejected one puts the
        // error's message on the URL field.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v ->
                presenter.validateQuickLaunchFormURLInputField(url.getText().toString()).subscribe(() -> {
                    String typed = url.getText().toString();
                    String address = typed.contains("://") ? typed : "http://" + typed;
                    if (page == null) {
                        presenter.onAddQuickLaunchFormSubmitted(title.getText().toString(), address);
                    } else {
                        presenter.onEditQuickLaunchFormSubmitted(page, title.getText().toString(), address);
                    }
                    dialog.dismiss();
                }, error -> url.setError(error.getMessage())));
    }

    private void showOptions(UniqueWebPage page) {
        new AlertDialog.Builder(getContext())
                .setItems(new CharSequence[]{getString(R.string.edit), getString(R.string.delete)}, (dialog, which) -> {
                    // Index 0 is Edit and any other index is Delete, matching the order of the
                    // item array.
                    if (which == 0) {
                        showForm(page);
                    } else {
                        presenter.onDeleteQuickLaunchClicked(page);
                    }
                })
                .show();
    }

    /**
     * One tile per page, then the add tile. A long press on a tile offers edit and delete; a long
     * press on its icon drags it.
     */
    private class TileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // ViewHolder is abstract, hence the empty anonymous subclass.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_quick_launch, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ImageView icon = holder.itemView.findViewById(R.id.iv_quick_launch_icon);
            TextView title = holder.itemView.findViewById(R.id.tv_quick_launch_title);
            // Holders are recycled, so the add tile clears any long-press listeners that a page
            // tile may have left on this view.
            if (position == mItems.size()) {
                icon.setImageResource(R.drawable.add_button);
                title.setText(R.string.add);
                holder.itemView.setOnClickListener(v -> presenter.onAddNewQuickLaunchClicked());
                holder.itemView.setOnLongClickListener(null);
                icon.setOnLongClickListener(null);
                return;
            }
            UniqueWebPage page = mItems.get(position);
            // A page without a loadable favicon shows the add-button drawable instead.
            KodePicasso.get(getContext()).load(page.getWebPage().getFavicon()).error(R.drawable.add_button).into(icon);
            title.setText(page.getTitle());
            holder.itemView.setOnClickListener(v -> openUrl(page.getUrl()));
            holder.itemView.setOnLongClickListener(v -> {
                showOptions(page);
                return true;
            });
            icon.setOnLongClickListener(v -> {
                // Dragging starts only from the icon, which leaves a long press elsewhere on the
                // tile for the options dialog.
                mTouchHelper.startDrag(holder);
                return true;
            });
        }

        @Override
        public int getItemCount() {
            // One extra position for the add tile, so an empty list still shows it.
            return mItems.size() + 1;
        }
    }
}
