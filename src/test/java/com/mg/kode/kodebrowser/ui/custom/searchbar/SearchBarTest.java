/*
 * Tests SearchBar in a bare Activity by driving its views directly and recording every listener
 * callback as a string in heard, so tests can assert both the calls and their order. Each test
 * starts in title mode with an https URL set.
 */
package com.mg.kode.kodebrowser.ui.custom.searchbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.mg.kode.kodebrowser.ui.home.quick_launch.VpnhubActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchBarTest {

    /**
     * Submitted URLs are stored as they are; other callbacks are prefixed with their kind, such as
     * "text " or "editing ".
     */
    private final List<String> heard = new ArrayList<>();
    private Activity activity;
    private SearchBar bar;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        bar = new SearchBar(activity, null);
        activity.setContentView(bar);
        bar.setListener(new SearchBar.Listener() {
            public void onUrlSubmitted(String url) { heard.add(url); }
            public void onSearchTextChanged(String text) { heard.add("text " + text); }
            public void onEditModeChanged(boolean editing) { heard.add("editing " + editing); }
            public void onReload() { heard.add("reload"); }
        });
        bar.setTitle("Example");
        bar.setUrl("https://example.org/");
    }

    private void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Expects the layout to place a text label right after each button in the same parent, sharing
     * its visibility and never empty.
     */
    private void assertWordsFollowButtons() {
        for (View button : List.of(bar.mVpnButton, bar.mSearchEngineButton, bar.mClearButton, bar.mUndoButton, bar.mReloadButton, bar.mCancelButton)) {
            android.view.ViewGroup parent = (android.view.ViewGroup) button.getParent();
            android.widget.TextView word = (android.widget.TextView) parent.getChildAt(parent.indexOfChild(button) + 1);
            assertEquals(button.getVisibility(), word.getVisibility());
            assertFalse(word.getText().toString().isEmpty());
        }
    }

    /**
     * Enters edit mode through the title, types and sends IME_ACTION_GO; returns true when the
     * input is hidden again, meaning the bar accepted the submission.
     */
    private boolean submit(String text) {
        click(bar.mTitleLabel);
        bar.mSearchInput.setText(text);
        bar.mSearchInput.onEditorAction(EditorInfo.IME_ACTION_GO);
        return bar.mSearchInput.getVisibility() == View.GONE;
    }

    @Test
    public void submitHandsOnUrlOrSearchAndNothingWhenEmpty() {
        assertTrue(submit("example.net/page"));
        // Input that looks like a host and path gets an http scheme.
        assertTrue(heard.contains("http://example.net/page"));
        assertTrue(submit("cats & dogs"));
        // Other text becomes a DuckDuckGo query with the spaces and the ampersand percent-encoded.
        assertTrue(heard.contains("https://duckduckgo.com/?q=cats%20%26%20dogs"));
        heard.clear();
        assertFalse(submit("  "));
        // Blank input stays in edit mode and submits nothing; the calls are entering edit mode,
        // the current URL copied into the input, then the typed spaces.
        assertEquals(List.of("editing true", "text https://example.org/", "text   "), heard);
    }

    @Test
    public void focusSwitchesBetweenTitleAndEditModes() {
        // The https icon shows because the URL set in setUp uses https.
        assertEquals(View.VISIBLE, bar.mHttpsImage.getVisibility());
        click(bar.mTitleLabel);
        assertTrue(bar.mSearchInput.hasFocus());
        assertEquals("https://example.org/", bar.mSearchInput.getText().toString());
        assertEquals(List.of(View.GONE, View.GONE, View.VISIBLE, View.VISIBLE),
                List.of(bar.mTitleLabel.getVisibility(), bar.mHttpsImage.getVisibility(), bar.mClearButton.getVisibility(), bar.mCancelButton.getVisibility()));
        assertWordsFollowButtons();
        click(bar.mCancelButton);
        assertEquals(List.of(View.VISIBLE, View.GONE, View.GONE, View.VISIBLE),
                List.of(bar.mTitleLabel.getVisibility(), bar.mSearchInput.getVisibility(), bar.mCancelButton.getVisibility(), bar.mReloadButton.getVisibility()));
        assertWordsFollowButtons();
        // Cancel reports leaving edit mode without any submitted URL.
        assertEquals(List.of("editing true", "text https://example.org/", "editing false"), heard);
    }

    @Test
    public void clearThenUndoRestoresText() {
        click(bar.mTitleLabel);
        bar.mSearchInput.setText("kittens");
        click(bar.mClearButton);
        assertEquals("", bar.mSearchInput.getText().toString());
        // With the input empty the clear button hides.
        assertEquals(View.GONE, bar.mClearButton.getVisibility());
        assertWordsFollowButtons();
        click(bar.mUndoButton);
        assertEquals("kittens", bar.mSearchInput.getText().toString());
        // Undo hides again after restoring the cleared text.
        assertEquals(View.GONE, bar.mUndoButton.getVisibility());
        // Restoring the text reports it as a text change.
        assertTrue(heard.contains("text kittens"));
    }

    @Test
    public void reloadAndVpnButtons() {
        click(bar.mReloadButton);
        assertEquals(List.of("reload"), heard);
        click(bar.mVpnButton);
        // The VPN button starts VpnhubActivity from the hosting activity and, unlike the title,
        // does not enter edit mode.
        assertEquals(VpnhubActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(heard.contains("editing true"));
    }
}
