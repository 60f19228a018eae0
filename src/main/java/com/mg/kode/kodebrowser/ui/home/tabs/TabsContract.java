package com.mg.kode.kodebrowser.ui.home.tabs;

/**
 * Callbacks from tab cards, each taking the card's adapter position.
 */
public interface TabsContract {

    interface View {
        void onTabClicked(int position);

        void onTabCloseClicked(int position);
    }
}
