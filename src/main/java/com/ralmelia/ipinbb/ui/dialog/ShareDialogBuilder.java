/*
 * Fluent builder that fills one share-parameter object, created with share type 4, through chained
 * with-calls. show() then opens an AppShareDialog carrying those parameters. Each with-method
 * overwrites its own fields and returns the builder, so show can follow any subset of them.
 */
package com.ralmelia.ipinbb.ui.dialog;

import android.content.Context;

import cn.sharesdk.framework.Platform;

import com.google.common.base.Preconditions;

public final class ShareDialogBuilder {

    private Context context;

    public final Platform.ShareParams shareParams;

    public ShareDialogBuilder(Context context) {
        this.context = Preconditions.checkNotNull(context);
        this.shareParams = new Platform.ShareParams();
        this.shareParams.setShareType(4);
    }

    public final ShareDialogBuilder withTitle(String title) {
        this.shareParams.setTitle(title);
        return this;
    }

    public final void show() {
        AppShareDialog shareDialog = new AppShareDialog(context);
        // The dialog gets this builder's parameter object itself, not a copy, so with-calls made
        // after show still change what it holds.
        shareDialog.shareParams = shareParams;
        shareDialog.show();
    }

    public final ShareDialogBuilder withText(String text) {
        this.shareParams.setText(text);
        return this;
    }

    public final ShareDialogBuilder withUrl(String url) {
        // The same link is used both as the share URL and as the title's link.
        this.shareParams.setUrl(url);
        this.shareParams.setTitleUrl(url);
        return this;
    }

    public final ShareDialogBuilder withImageUrl(String imageUrl) {
        this.shareParams.setImageUrl(imageUrl);
        return this;
    }
}
