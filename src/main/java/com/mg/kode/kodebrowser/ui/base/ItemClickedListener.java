/*
 * Callback for a tap on one item of type T.
 */
package com.mg.kode.kodebrowser.ui.base;

public interface ItemClickedListener<T> {
    void onItemClicked(T item);
}
