/*
 * Lazily created single instance that loads an image path with Glide and, once the drawable is
 * ready, sets it as the background of any View.
 */
package com.lanbetec.image;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Loads a picture file into a view that is not an ImageView, as its background.
 */
public class BackgroundLoader {

    private static BackgroundLoader instance;

    public static BackgroundLoader getInstance() {
        if (instance == null) {
            instance = new BackgroundLoader();
        }
        return instance;
    }

    public void load(String path, View view) {
        // The application context ties the request to the app rather than to the view's screen, so
        // the load is not cancelled when that screen stops.
        Glide.with(view.getContext().getApplicationContext()).load(path).into(new BackgroundTarget(view));
    }

    /**
     * Glide target that gives the loaded drawable to the view's background instead of to an
     * ImageView's image.
     */
    static class BackgroundTarget extends SimpleTarget<Drawable> {
        final View view;

        BackgroundTarget(View view) {
            this.view = view;
        }

        @Override
        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
            view.setBackground(resource);
        }
    }
}
