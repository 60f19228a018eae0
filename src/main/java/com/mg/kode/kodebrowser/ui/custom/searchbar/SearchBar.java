/*
 * Switches between a title mode (title, https badge, reload) and an edit mode (text input, clear,
 * undo, cancel), driven by the input's focus. Gaining focus fills the input with the current URL,
 * fully selected. Submitting turns the text into a URL or a search query for the first engine of
 * the search engine array, reports it to the listener and drops focus. Each button is paired with
 * a label view just after it in its parent, and show() keeps the two in step.
 */
package com.mg.kode.kodebrowser.ui.custom.searchbar;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.AppCompatAutoCompleteTextView;
import android.text.Editable;
import android.util.AttributeSet;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mg.kode.kodebrowser.R;
import com.mg.kode.kodebrowser.data.model.SearchEngine;
import com.mg.kode.kodebrowser.service.KodePicasso;
import com.mg.kode.kodebrowser.ui.home.quick_launch.VpnhubActivity;

/**
 * The address bar: shows the page title, and on a tap an input that loads a URL or searches with
 * the current search engine.
 */
public class SearchBar extends LinearLayout {

    ViewGroup mStartContainer;
    ViewGroup mMiddleContainer;
    ViewGroup mEndContainer;
    ImageButton mVpnButton;
    ImageButton mUndoButton;
    ImageButton mSearchEngineButton;
    ImageView mHttpsImage;
    AppCompatAutoCompleteTextView mSearchInput;
    TextView mTitleLabel;
    ImageButton mClearButton;
    ImageButton mReloadButton;
    ImageButton mCancelButton;

    private final SearchEngine mSearchEngine;
    private Listener mListener;
    private String mUrl;
    private String mUndoText;

    public interface Listener {
        /**
         * A URL typed in, or the search URL for typed words.
         */
        void onUrlSubmitted(String url);

        void onSearchTextChanged(String text);

        void onEditModeChanged(boolean editing);

        void onReload();
    }

    public SearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_search_bar, this, true);
        // Runs after inflation, so the view fields are filled before the favicon load and
        // showTitleMode below use them.
        new SearchBar_ViewBinding(this);
        // Always the first engine; an array with fewer than three items yields no engine, and
        // get(0) then throws.
        mSearchEngine = SearchEngine.getAll(context).get(0);
        KodePicasso.get(context).load(mSearchEngine.getWebpage().getFavicon()).into(mSearchEngineButton);
        showTitleMode();
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    public void setTitle(String title) {
        mTitleLabel.setText(title);
    }

    public void setUrl(String url) {
        mUrl = url;
        // The lock badge shows only for https URLs and only outside edit mode; a null URL hides
        // it.
        mHttpsImage.setVisibility(url != null && url.startsWith("https://") && !mSearchInput.hasFocus() ? VISIBLE : GONE);
    }

    public String getUrl() {
        return mUrl;
    }

    boolean onSearchInputEditorAction(int actionId) {
        // Returning false leaves other IME actions to the default handling.
        if (actionId != EditorInfo.IME_ACTION_GO && actionId != EditorInfo.IME_ACTION_SEARCH
                && actionId != EditorInfo.IME_ACTION_DONE) {
            return false;
        }
        String text = mSearchInput.getText().toString().trim();
        // Blank input submits nothing and leaves edit mode and the keyboard as they are.
        if (text.isEmpty()) {
            return false;
        }
        String url;
        if (!text.contains(" ") && Patterns.WEB_URL.matcher(text).matches()) {
            url = text.contains("://") ? text : "http://" + text;
        } else {
            url = mSearchEngine.getSearchUrl(text);
        }
        if (mListener != null) {
            mListener.onUrlSubmitted(url);
        }
        // Clears focus and hides the keyboard after the URL has been reported.
        onCancelClick();
        return true;
    }

    void onSearchInputFocusChange(boolean hasFocus) {
        if (mListener != null) {
            mListener.onEditModeChanged(hasFocus);
        }
        if (hasFocus) {
            mTitleLabel.setVisibility(GONE);
            mHttpsImage.setVisibility(GONE);
            show(mReloadButton, GONE);
            mSearchInput.setVisibility(VISIBLE);
            show(mCancelButton, VISIBLE);
            // Edit mode starts from the stored URL, fully selected so that typing replaces it.
            mSearchInput.setText(mUrl);
            mSearchInput.selectAll();
        } else {
            showTitleMode();
        }
    }

    void onSearchInputAfterTextChanged(Editable editable) {
        // The clear button and its label show only for non-empty text during editing.
        show(mClearButton, editable.length() > 0 && mSearchInput.hasFocus() ? VISIBLE : GONE);
    }

    void onSearchInputTextChanged(Editable editable) {
        // Only changes made while the input has focus reach the listener, including the URL filled
        // in when editing starts.
        if (mListener != null && mSearchInput.hasFocus()) {
            mListener.onSearchTextChanged(editable.toString());
        }
    }

    void onTitleLabelClick() {
        // The input is made visible before focus is requested, since a GONE view can't take focus;
        // the focus handler then sets up edit mode.
        mSearchInput.setVisibility(VISIBLE);
        mSearchInput.requestFocus();
    }

    void onCancelClick() {
        mSearchInput.clearFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Passing this view's window token closes the keyboard opened for the input.
        imm.hideSoftInputFromWindow(getWindowToken(), 0);
    }

    void onClearClick() {
        // Saves the text so one undo can restore it; a second clear overwrites the saved text.
        mUndoText = mSearchInput.getText().toString();
        mSearchInput.setText("");
        show(mUndoButton, VISIBLE);
    }

    void onUndoClick() {
        mSearchInput.setText(mUndoText);
        // Puts the cursor at the end of the restored text.
        mSearchInput.setSelection(mSearchInput.length());
        show(mUndoButton, GONE);
    }

    void onReloadClick() {
        if (mListener != null) {
            mListener.onReload();
        }
    }

    void onVpnClick() {
        getContext().startActivity(new Intent(getContext(), VpnhubActivity.class));
    }

    /**
     * Shows or hides a button together with its word, the view after it.
     */
    private static void show(View button, int visibility) {
        // The button needs a next sibling in its parent; for the last child, getChildAt returns
        // null and the call throws.
        ViewGroup parent = (ViewGroup) button.getParent();
        button.setVisibility(visibility);
        parent.getChildAt(parent.indexOfChild(button) + 1).setVisibility(visibility);
    }

    private void showTitleMode() {
        mSearchInput.setVisibility(GONE);
        show(mClearButton, GONE);
        show(mUndoButton, GONE);
        show(mCancelButton, GONE);
        mTitleLabel.setVisibility(VISIBLE);
        show(mReloadButton, VISIBLE);
        // Setting the URL again refreshes the https badge now that the input has no focus; in the
        // constructor the URL is still null, so the badge stays hidden.
        setUrl(mUrl);
    }
}
