/*
 * When an avatar fails to load, puts AVATAR_PLACEHOLDER into the view that ImageLoader.loadImage
 * stored in target; on success Picasso's image stays.
 */
package com.ralmelia.ipinbb.image;

import android.widget.ImageView;

import com.squareup.picasso.Callback;

/**
 * An avatar load: the placeholder stays when the image cannot be had.
 */
public class AvatarLoadCallback implements Callback {

    ImageView target;

    @Override
    public void onSuccess() {
    }

    @Override
    public void onError() {
        if (target != null) {
            target.setImageResource(ImageLoader.AVATAR_PLACEHOLDER);
        }
    }
}
