/*
 * Loads images by URL into ImageViews through one lazily built Picasso instance that owns the
 * public LruCache memoryCache. An empty URL skips Picasso and shows the placeholder at once.
 * Otherwise Picasso shows the placeholder while loading, and on failure either the same drawable
 * or, for avatars, whatever AvatarLoadCallback sets.
 */
package com.ralmelia.ipinbb.image;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.ralmelia.ipinbb.R;
import com.squareup.picasso.LruCache;
import com.squareup.picasso.Picasso;

/**
 * Loads pictures by URL through Picasso, with a placeholder while they load or when they fail.
 */
public final class ImageLoader {

    static final int AVATAR_PLACEHOLDER = R.drawable.bg_default_head;

    public static LruCache memoryCache;

    private static Picasso picasso;

    private static Picasso picasso(Context context) {
        // Built on first use from the application context, so the shared instance keeps no
        // Activity alive.
        if (picasso == null) {
            memoryCache = new LruCache(context.getApplicationContext());
            picasso = new Picasso.Builder(context.getApplicationContext()).memoryCache(memoryCache).build();
        }
        return picasso;
    }

    /**
     * Null for a missing URL, which Picasso takes as "show the placeholder".
     */
    public static String buildUrl(String url) {
        return TextUtils.isEmpty(url) ? null : url;
    }

    public static void loadImage(Context context, String url, int placeholderRes, ImageView imageView) {
        String path = buildUrl(url);
        if (path == null) {
            imageView.setImageResource(placeholderRes);
            return;
        }
        picasso(context).load(path).placeholder(placeholderRes).error(placeholderRes).into(imageView);
    }

    public static void loadImage(Context context, String url, AvatarLoadCallback callback, ImageView imageView) {
        // The target is set before any early return, so the callback always refers to this load's
        // view.
        callback.target = imageView;
        String path = buildUrl(url);
        if (path == null) {
            imageView.setImageResource(AVATAR_PLACEHOLDER);
            return;
        }
        picasso(context).load(path).placeholder(AVATAR_PLACEHOLDER).into(imageView, callback);
    }
}
