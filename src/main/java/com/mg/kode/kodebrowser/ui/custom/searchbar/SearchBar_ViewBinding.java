/*
 * Looks up the child views of a SearchBar by resource id, stores them in the SearchBar's fields,
 * and routes clicks, editor actions, focus changes and text edits on those views to its handler
 * methods. The constructor does every lookup and attaches every listener in one pass. unbind
 * reverses this: it clears the target's fields, then detaches each listener through the binder's
 * own saved view references. Every lookup is required, so a layout missing any of these ids makes
 * construction throw rather than leave a field null. unbind may run only once per binding.
 */
package com.mg.kode.kodebrowser.ui.custom.searchbar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatAutoCompleteTextView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mg.kode.kodebrowser.R;

public class SearchBar_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which sets it to null; that null is how a second unbind call is detected.
   */
  private SearchBar target;

  /**
   * Kept apart from the target's field so unbind can still detach the click listener after the
   * target's field has been nulled.
   */
  private View vpnButtonView;

  private View undoButtonView;

  private View searchInputView;

  /**
   * removeTextChangedListener only removes the exact instance that was added, so that instance is
   * kept here for unbind.
   */
  private TextWatcher searchInputTextWatcher;

  private View titleLabelView;

  private View clearButtonView;

  private View reloadButtonView;

  private View cancelButtonView;

  @UiThread
  public SearchBar_ViewBinding(SearchBar target) {
    this(target, target);
  }

  @UiThread
  public SearchBar_ViewBinding(final SearchBar target, View source) {
    this.target = target;

    View view;
    target.mStartContainer = Utils.findRequiredViewAsType(source, R.id.container_start, "field 'mStartContainer'", ViewGroup.class);
    target.mMiddleContainer = Utils.findRequiredViewAsType(source, R.id.container_middle, "field 'mMiddleContainer'", ViewGroup.class);
    target.mEndContainer = Utils.findRequiredViewAsType(source, R.id.container_end, "field 'mEndContainer'", ViewGroup.class);
    // findRequiredView then castView is used instead of findRequiredViewAsType because the untyped
    // View is also needed, both to attach a listener and to save for unbind.
    view = Utils.findRequiredView(source, R.id.button_vpn, "field 'mVpnButton' and method 'onVpnClick'");
    target.mVpnButton = Utils.castView(view, R.id.button_vpn, "field 'mVpnButton'", ImageButton.class);
    vpnButtonView = view;
    // The debouncing listener drops a second click that arrives before it re-enables itself on the
    // main thread, so a quick double tap runs onVpnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onVpnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_undo, "field 'mUndoButton' and method 'onUndoClick'");
    target.mUndoButton = Utils.castView(view, R.id.button_undo, "field 'mUndoButton'", ImageButton.class);
    undoButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onUndoClick();
      }
    });
    // These two views get only a field and no listener, so unbind needs no saved reference for
    // them.
    target.mSearchEngineButton = Utils.findRequiredViewAsType(source, R.id.button_search_engine, "field 'mSearchEngineButton'", ImageButton.class);
    target.mHttpsImage = Utils.findRequiredViewAsType(source, R.id.image_https, "field 'mHttpsImage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.input_search, "field 'mSearchInput', method 'onSearchInputEditorAction', method 'onSearchInputFocusChange', method 'onSearchInputAfterTextChanged', and method 'onSearchInputTextChanged'");
    target.mSearchInput = Utils.castView(view, R.id.input_search, "field 'mSearchInput'", AppCompatAutoCompleteTextView.class);
    searchInputView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        return target.onSearchInputEditorAction(actionId);
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View focused, boolean hasFocus) {
        target.onSearchInputFocusChange(hasFocus);
      }
    });
    // beforeTextChanged is left empty because no handler is bound to it.
    searchInputTextWatcher = new TextWatcher() {
      @Override
      public void afterTextChanged(Editable editable) {
        target.onSearchInputAfterTextChanged(editable);
      }

      @Override
      public void beforeTextChanged(CharSequence text, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence text, int start, int before, int count) {
        // castParam checks that the CharSequence is an Editable and throws if it is not, because
        // onSearchInputTextChanged takes an Editable.
        target.onSearchInputTextChanged(Utils.castParam(text, "onTextChanged", 0, "onSearchInputTextChanged", 0, Editable.class));
      }
    };
    ((TextView) view).addTextChangedListener(searchInputTextWatcher);
    view = Utils.findRequiredView(source, R.id.label_title, "field 'mTitleLabel' and method 'onTitleLabelClick'");
    target.mTitleLabel = Utils.castView(view, R.id.label_title, "field 'mTitleLabel'", TextView.class);
    titleLabelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onTitleLabelClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_clear, "field 'mClearButton' and method 'onClearClick'");
    target.mClearButton = Utils.castView(view, R.id.button_clear, "field 'mClearButton'", ImageButton.class);
    clearButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClearClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_reload, "field 'mReloadButton' and method 'onReloadClick'");
    target.mReloadButton = Utils.castView(view, R.id.button_reload, "field 'mReloadButton'", ImageButton.class);
    reloadButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onReloadClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_cancel, "field 'mCancelButton' and method 'onCancelClick'");
    target.mCancelButton = Utils.castView(view, R.id.button_cancel, "field 'mCancelButton'", ImageButton.class);
    cancelButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCancelClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is copied and then nulled first, so a repeated call fails at the check below with
    // "Bindings already cleared." instead of acting again.
    SearchBar target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field the constructor set, so code in SearchBar that reads them after unbind
    // sees null.
    target.mStartContainer = null;
    target.mMiddleContainer = null;
    target.mEndContainer = null;
    target.mVpnButton = null;
    target.mUndoButton = null;
    target.mSearchEngineButton = null;
    target.mHttpsImage = null;
    target.mSearchInput = null;
    target.mTitleLabel = null;
    target.mClearButton = null;
    target.mReloadButton = null;
    target.mCancelButton = null;

    // Listeners are removed through the saved views because the target's fields are already null
    // at this point. Each anonymous listener holds the target, so one left attached would keep the
    // SearchBar reachable from its view.
    vpnButtonView.setOnClickListener(null);
    vpnButtonView = null;
    undoButtonView.setOnClickListener(null);
    undoButtonView = null;
    ((TextView) searchInputView).setOnEditorActionListener(null);
    searchInputView.setOnFocusChangeListener(null);
    ((TextView) searchInputView).removeTextChangedListener(searchInputTextWatcher);
    searchInputTextWatcher = null;
    searchInputView = null;
    titleLabelView.setOnClickListener(null);
    titleLabelView = null;
    clearButtonView.setOnClickListener(null);
    clearButtonView = null;
    reloadButtonView.setOnClickListener(null);
    reloadButtonView = null;
    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;
  }
}
