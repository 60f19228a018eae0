/*
 * A marker view type, and the attach/detach lifecycle each presenter implements.
 */
package com.mg.kode.kodebrowser.ui.base;

public interface BaseContract {

    interface View {
    }

    interface Presenter<V extends View> {
        void onAttach(V view);

        void onDetach();
    }
}
