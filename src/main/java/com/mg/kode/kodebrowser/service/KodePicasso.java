/*
 * Builds one Picasso lazily on the application context, so a passed-in activity is never held;
 * synchronized so concurrent first calls build only one.
 */
package com.mg.kode.kodebrowser.service;

import android.content.Context;

import com.squareup.picasso.Picasso;

/**
 * The app's single Picasso instance.
 */
public class KodePicasso {

    private static Picasso instance;

    public static synchronized Picasso get(Context context) {
        if (instance == null) {
            instance = new Picasso.Builder(context.getApplicationContext()).build();
        }
        return instance;
    }
}
