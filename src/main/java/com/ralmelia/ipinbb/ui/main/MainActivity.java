/*
 * Hosts the app's main tabs in a FragmentStateTabHost, one tab per MainTab value, and keeps each
 * tab's title view and normal and selected icon views in lists indexed by tab position, so the
 * tab-change listener can swap their states. Intents, the first through readIntent and later ones
 * through onNewIntent, go through handleIntent. There they may select a tab and, depending on the
 * sending component, open a screen described by a push payload or show an update prompt. The
 * activity also makes the status bar transparent on Lollipop and later, selects tab 1 after an OK
 * result for request 200, and leaves only on a second back press within 3 seconds.
 */
package com.ralmelia.ipinbb.ui.main;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import butterknife.Bind;

import com.ralmelia.ipinbb.R;
import com.ralmelia.ipinbb.model.GoodsMenu;
import com.ralmelia.ipinbb.model.GoodsPrimaryKey;
import com.ralmelia.ipinbb.model.GrayScale;
import com.ralmelia.ipinbb.model.getui.PayloadInfo;
import com.ralmelia.ipinbb.callback.BaseCallback;
import com.ralmelia.ipinbb.presenter.HomePresenter;
import com.ralmelia.ipinbb.push.GetuiPushReceiver;
import com.ralmelia.ipinbb.ui.SplashActivity;
import com.ralmelia.ipinbb.ui.WebActivity;
import com.ralmelia.ipinbb.ui.base.BaseActivity;
import com.ralmelia.ipinbb.ui.category.MenuGoodsActivity;
import com.ralmelia.ipinbb.ui.goods.GroupGoodsActivity;
import com.ralmelia.ipinbb.util.CommonUtils;
import com.ralmelia.ipinbb.util.LogUtils;
import com.ralmelia.ipinbb.util.NumberUtils;
import com.ralmelia.ipinbb.widget.FragmentStateTabHost;
import com.ralmelia.ipinbb.widget.TabContentFactory;
import com.ralmelia.ipinbb.widget.TabInfo;
import com.igexin.sdk.PushManager;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity<BaseCallback, HomePresenter> {

    private static final String TAG = MainActivity.class.getSimpleName();

    @Bind(android.R.id.tabhost) FragmentStateTabHost mTabHost;

    /**
     * Positions of the previously and currently selected tab. The initial 0 decides which tab
     * initData draws as selected.
     */
    int mPreviousTab = 0;
    int mCurrentTab = 0;

    /**
     * These lists are filled in the same loop order as the tabs are added, so index i always
     * belongs to tab i.
     */
    List<View> mNormalIcons = new ArrayList<>();
    List<View> mSelectedIcons = new ArrayList<>();

    private List<TextView> mTabTitleViews = new ArrayList<>();

    private List<String> mTabTitles = new ArrayList<>();

    /**
     * Starting at 0 makes the first back press differ by far more than 3000 ms, so it only shows
     * the exit hint.
     */
    private long mLastBackPressTime = 0L;

    @Override protected final int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override protected final void initData() {
        super.initData();

        mTabHost.setupWithFragments(this, getSupportFragmentManager());
        mTabHost.getTabWidget().setShowDividers(LinearLayout.SHOW_DIVIDER_NONE);

        // One tab per MainTab constant, in declaration order; that order defines the tab positions
        // used everywhere else.
        for (int i = 0; i < MainTab.values().length; i++) {
            MainTab mainTab = MainTab.values()[i];

            // The tab's title string is also its tag, which is used below to find its fragment, so
            // two tabs with the same title would share a fragment tag.
            TabHost.TabSpec tabSpec = mTabHost.newTabSpec(getString(mainTab.titleResId));

            View tabView = LayoutInflater.from(this).inflate(R.layout.view_main_tab, null);
            TextView tvTitle = (TextView) tabView.findViewById(R.id.tv_main_tab_title);
            tvTitle.setText(tabSpec.getTag());
            // Only the tab at mCurrentTab starts with a selected title and its selected icon
            // visible; every other tab shows its normal icon.
            tvTitle.setSelected(i == mCurrentTab);
            ImageView ivNormalIcon = (ImageView) tabView.findViewById(R.id.iv_main_tab_normal);
            ivNormalIcon.setImageResource(mainTab.iconResId);
            ivNormalIcon.setVisibility(i == mCurrentTab ? View.INVISIBLE : View.VISIBLE);
            ImageView ivSelectedIcon = (ImageView) tabView.findViewById(R.id.iv_main_tab_selected);
            ivSelectedIcon.setImageResource(mainTab.selectedIconResId);
            ivSelectedIcon.setVisibility(i == mCurrentTab ? View.VISIBLE : View.INVISIBLE);
            tabSpec.setIndicator(tabView);

            // Register the tab's fragment; if the host is already attached, hide an existing fragment for this tag
            tabSpec.setContent(new TabContentFactory(mTabHost.context));
            String tag = tabSpec.getTag();
            TabInfo tabInfo = new TabInfo(tag, mainTab.fragmentClass);
            if (mTabHost.attached) {
                tabInfo.fragment = mTabHost.fragmentManager.findFragmentByTag(tag);
                if (tabInfo.fragment != null && !tabInfo.fragment.isDetached()) {
                    FragmentTransaction transaction = mTabHost.fragmentManager.beginTransaction();
                    transaction.hide(tabInfo.fragment);
                    transaction.commit();
                }
            }
            // The TabInfo is appended to the host's list right before its spec is added, keeping
            // both in the same position order.
            mTabHost.tabs.add(tabInfo);
            mTabHost.addTab(tabSpec);

            mNormalIcons.add(ivNormalIcon);
            mSelectedIcons.add(ivSelectedIcon);
            mTabTitleViews.add(tvTitle);
            mTabTitles.add(getString(mainTab.titleResId));
        }

        mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override public void onTabChanged(String s) {
                // Move the selected title and swap the icon pair of the old and new tab. Going from
                // tab 0 to tab 2, tab 0 gets its normal icon back and tab 2 shows its selected one.
                mPreviousTab = mCurrentTab;
                mCurrentTab = mTabHost.getCurrentTab();

                // The old tab is reset before the new one is set, so when both are the same tab it
                // ends up selected.
                mTabTitleViews.get(mPreviousTab).setSelected(false);
                mTabTitleViews.get(mCurrentTab).setSelected(true);

                mNormalIcons.get(mPreviousTab).setVisibility(View.VISIBLE);
                mSelectedIcons.get(mPreviousTab).setVisibility(View.INVISIBLE);
                mNormalIcons.get(mCurrentTab).setVisibility(View.INVISIBLE);
                mSelectedIcons.get(mCurrentTab).setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Handles the launching intent; later intents take the same path through onNewIntent.
     */
    @Override protected final void readIntent() {
        super.readIntent();

        handleIntent(getIntent());
    }

    private void handleIntent(Intent intent) {
        // A missing extra gives -1. Only positions 0 to 3 are acted on, and selecting the tab that
        // is already current is skipped. For example, 2 while on tab 0 selects tab 2, and the
        // change listener updates the icons.
        int checkTab = intent.getIntExtra("EXTRA_MAIN_INDEX", -1);
        if (checkTab >= 0 && checkTab < 4) {
            if (checkTab != mCurrentTab) {
                mTabHost.setCurrentTab(checkTab);
            }
        }

        // Read from the intent being handled, which onNewIntent passes too. A null fromComponent
        // becomes "" so that it never reaches the equals checks below.
        String fromComponent = TextUtils.isEmpty(intent.getStringExtra("EXTRA_FROM_COMPONENT")) ? "" : intent.getStringExtra("EXTRA_FROM_COMPONENT");
        // With no sending component named, nothing besides the tab selection happens.
        if (!TextUtils.isEmpty(fromComponent)) {
            if (fromComponent.equals(GetuiPushReceiver.class.getName())) {
                PayloadInfo payload = intent.getParcelableExtra("EXTRA_PAY_LOAD");
                LogUtils.logDebug(TAG, "payload = " + payload);
                // Action "1" opens a goods menu, with menuId parsed using a default of 0. "2"
                // opens a group goods page, with platformId defaulting to 1. "3" opens the payload
                // link in WebActivity. Any other action opens nothing.
                if ("1".equals(payload.action)) {
                    Intent itt = new Intent(this, MenuGoodsActivity.class);
                    GoodsMenu goodsMenu = new GoodsMenu();
                    goodsMenu.menu_id = NumberUtils.parseInt(payload.menuId, 0);
                    goodsMenu.menu_title = payload.title;
                    itt.putExtra("EXTRA_GOODS_MENU", goodsMenu);
                    startActivity(itt);
                } else if ("2".equals(payload.action)) {
                    Intent itt = new Intent(this, GroupGoodsActivity.class);
                    GoodsPrimaryKey goodsKey = new GoodsPrimaryKey();
                    goodsKey.platformId = NumberUtils.parseInt(payload.platformId, 1);
                    goodsKey.goodsId = payload.goodsId;
                    itt.putExtra("EXTRA_GOODS_KEY", goodsKey);
                    startActivity(itt);
                } else if ("3".equals(payload.action)) {
                    Intent itt = new Intent(this, WebActivity.class);
                    itt.putExtra("EXTRA_LINK_URL", payload.link);
                    itt.putExtra("EXTRA_LINK_TITLE", payload.title);
                    startActivity(itt);
                }
            } else if (fromComponent.equals(SplashActivity.class.getName())) {
                final GrayScale grayScale = intent.getParcelableExtra("EXTRA_GRAY_SCALE");
                if (grayScale == null) return;
                int currentVersionCode = CommonUtils.getVersionCode(this);
                // Unparseable version fields default to the installed version code, which makes
                // the check below return without a prompt.
                int latestVersionCode = NumberUtils.parseInt(grayScale.latestVersionCode, currentVersionCode);
                int supportVersionCode = NumberUtils.parseInt(grayScale.supportVersionCode, currentVersionCode);
                // No prompt appears when nothing newer exists or when the latest version is below
                // the supported one. With installed 10, latest 12 and supported 11, the update is
                // forced (10 < 11); with supported 9, it is optional.
                if (latestVersionCode <= currentVersionCode || latestVersionCode < supportVersionCode) return;
                final boolean forceUpdate = currentVersionCode < supportVersionCode;
                final String downloadUrl = grayScale.downloadUrl;
                // Update prompt; it can only be cancelled when the update is optional
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle(R.string.version_update);
                builder.setMessage(forceUpdate ? R.string.force_update_hint : R.string.has_a_new_update);
                // A forced update cannot be cancelled, and its negative button only closes the
                // dialog.
                builder.setCancelable(!forceUpdate);
                builder.setNegativeButton(forceUpdate ? R.string.ok : R.string.update_later, null);
                // Tapping this button also dismisses the dialog, so with a forced update the
                // dismiss listener finishes this activity after the download page has been
                // started.
                builder.setPositiveButton(R.string.update_now, new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface dialog, int which) {
                        Intent itt = new Intent(MainActivity.this, WebActivity.class);
                        itt.putExtra("EXTRA_LINK_TITLE", getString(R.string.version_update));
                        itt.putExtra("EXTRA_LINK_URL", downloadUrl);
                        startActivity(itt);
                    }
                });
                builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override public void onDismiss(DialogInterface dialog) {
                        // Any dismissal of a forced-update prompt closes the main screen, so the
                        // app cannot be used on a version below the supported one.
                        if (forceUpdate) finish();
                    }
                });
                builder.create().show();
            }
        }
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The push SDK is initialized with the application context, so it does not hold on to this
        // activity.
        PushManager.getInstance().initialize(getApplicationContext());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // The stable, full-screen layout flags let content draw under the status bar.
            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is what lets setStatusBarColor take effect, here
            // making the bar transparent.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        LogUtils.logDebug(TAG, "onActivityResult requestCode = " + requestCode + ", resultCode = " + resultCode);

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // An OK result for request 200 brings the user to tab 1, unless it is already
                // showing.
                case 200:
                    if (mTabHost.getCurrentTab() != 1)
                        mTabHost.setCurrentTab(1);
                    break;
            }
        }
    }

    @Override protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        LogUtils.logDebug(TAG, "onNewIntent intent = " + intent);

        // The new intent is passed explicitly because getIntent() still returns the one the
        // activity was started with.
        handleIntent(intent);
    }

    @Override protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Each press records its time. For example, presses at 10000 and 11500 ms are 1500 ms apart,
     * so the second one leaves; a press 3000 ms or more after the previous one shows the hint
     * again.
     */
    @Override public void onBackPressed() {
        long thisPressTime = System.currentTimeMillis();
        long diffTime = thisPressTime - mLastBackPressTime;
        if (diffTime < 3000) {
            super.onBackPressed();
        } else {
            String exitHint = getString(R.string.press_again_to_exit_app);
            CommonUtils.showToast(this, exitHint);
        }
        mLastBackPressTime = thisPressTime;
    }
}
