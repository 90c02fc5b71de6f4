/*
 * Hosts a WebFragment for a URL and title read from the launching intent, falling back to the
 * mobile-station domain and the app name, with an optional share action. readIntent must set
 * linkUrl before initData builds the fragment, and linkTitle and shareType before initView fills
 * the title bar. Back presses navigate the fragment's web view back while it can. ShareSDK is
 * started in onCreate and stopped in onDestroy.
 */
package com.ralmelia.ipinbb.ui;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import butterknife.OnClick;

import cn.sharesdk.framework.ShareSDK;

import com.ralmelia.ipinbb.R;
import com.ralmelia.ipinbb.network.ServiceFactory;
import com.ralmelia.ipinbb.ui.base.BaseActivity;
import com.ralmelia.ipinbb.ui.dialog.ShareDialogBuilder;
import com.ralmelia.ipinbb.ui.fragment.WebFragment;

public class WebActivity extends BaseActivity {

    private String linkUrl;
    private String linkTitle;
    /**
     * Defaults to 0 when the extra is absent. Only the value 1 shows the share icon and enables
     * sharing.
     */
    private int shareType;
    private WebFragment fragment;

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected final void initData() {
        super.initData();
        // Kept in a field so onBackPressed can reach the fragment's web view.
        fragment = WebFragment.newInstance(linkUrl);
        getSupportFragmentManager().beginTransaction().replace(R.id.content, fragment).commit();
    }

    @Override
    protected final void readIntent() {
        super.readIntent();
        Intent intent = getIntent();
        linkUrl = intent.getStringExtra("EXTRA_LINK_URL");
        // isEmpty covers both a missing extra (null) and an empty string.
        if (TextUtils.isEmpty(linkUrl)) {
            linkUrl = ServiceFactory.getMobileStationDomain();
        }
        linkTitle = intent.getStringExtra("EXTRA_LINK_TITLE");
        if (TextUtils.isEmpty(linkTitle)) {
            linkTitle = getString(R.string.app_name);
        }

        shareType = intent.getIntExtra("EXTRA_SHARE_TYPE", 0);
    }

    @Override
    protected final void initView() {
        super.initView();
        initTitleBar();
        titleBar.leftIcon.setVisibility(View.VISIBLE);
        titleBar.titleText.setText(linkTitle);
        // The icon shows only for share type 1, but the click listener is bound regardless, so
        // onViewClick checks the type again.
        if (shareType == 1) {
            titleBar.rightIcon.setVisibility(View.VISIBLE);
            titleBar.rightIcon.setImageResource(R.drawable.ico_share_white);
        }
    }

    @OnClick({R.id.layout_left, R.id.img_right})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.layout_left:
                finish();
                break;
            case R.id.img_right:
                if (shareType == 1) {
                    ShareDialogBuilder builder = new ShareDialogBuilder(this);
                    builder.shareParams.setShareType(4);
                    // Removes every occurrence of "#from=APP" from the shared URL, not just a
                    // trailing one. The page itself keeps loading the original linkUrl.
                    ShareDialogBuilder shareBuilder = builder.withTitle(linkTitle).withText(getString(R.string.web_share_text)).withUrl(linkUrl.replace("#from=APP", ""));
                    shareBuilder.shareParams.setImageData(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher));
                    shareBuilder.show();
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Let the web page navigate back first, if it can
        if (fragment != null && fragment.webView != null && fragment.webView.canGoBack()) {
            // The flag is set on the fragment before goBack so that it is already in place when
            // the navigation starts.
            fragment.goingBack = true;
            fragment.webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ShareSDK.initSDK(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with initSDK in onCreate.
        ShareSDK.stopSDK(this);
    }
}
