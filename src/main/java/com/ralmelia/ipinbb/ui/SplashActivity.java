/*
 * Shows a splash screen, starts push initialization and a gray-scale request, then either opens
 * MainActivity or, the first time a new version code is seen, shows a three-page welcome pager.
 * onCreate starts two animations at once: a fade-in on the splash image and a longer
 * constant-alpha delay on the launch view. Their listeners and the last welcome page's start
 * button all lead to gotoMain, which the mainStarted flag limits to one start. The gray-scale
 * result arrives through showGrayScale and is handed to MainActivity as an intent extra.
 */
package com.ralmelia.ipinbb.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import butterknife.Bind;

import com.ralmelia.ipinbb.R;
import com.ralmelia.ipinbb.api.UserService;
import com.ralmelia.ipinbb.network.ServiceFactory;
import com.ralmelia.ipinbb.model.GrayScale;
import com.ralmelia.ipinbb.callback.BaseCallback;
import com.ralmelia.ipinbb.callback.GrayScaleCallback;
import com.ralmelia.ipinbb.mvp.Presenter;
import com.ralmelia.ipinbb.presenter.GrayScalePresenter;
import com.ralmelia.ipinbb.presenter.GrayScaleLoadCallback;
import com.ralmelia.ipinbb.ui.base.BaseActivity;
import com.ralmelia.ipinbb.ui.main.MainActivity;
import com.ralmelia.ipinbb.util.CommonUtils;
import com.ralmelia.ipinbb.util.LogUtils;
import com.google.common.collect.Lists;
import com.igexin.sdk.PushManager;

import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends BaseActivity implements GrayScaleCallback {

    static final String TAG = SplashActivity.class.getSimpleName();
    @Bind(R.id.launch_layout)
    View mLuanchView;
    @Bind(R.id.splash_layout)
    View mSplashLayout;
    @Bind(R.id.iv_splash)
    ImageView mSplashIv;
    @Bind(R.id.vp_splash)
    ViewPager mSplashVp;


    /**
     * Stays null until showGrayScale runs, and gotoMain passes it as it is, so MainActivity can
     * receive null when the delay path fires first.
     */
    GrayScale grayScale;
    /**
     * Needed because the fade-in end, the delay end and the start button can each call gotoMain.
     */
    boolean mainStarted = false;
    /**
     * Lets the fade-in path go on early only when the gray-scale result is already in.
     */
    boolean grayScaleReady = false;

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected final Presenter createPresenter() {
        return new GrayScalePresenter();
    }

    @Override
    protected final BaseCallback createView() {
        return this;
    }

    @Override
    protected final void initData() {
        super.initData();
        // Builds one page per welcome drawable up front; the adapter reuses these same views
        // rather than creating them per position.
        final List<View> viewList = new ArrayList<>();
        View view;
        LayoutInflater mInflater = LayoutInflater.from(this);
        List<Integer> imageIdList = Lists.newArrayList(R.drawable.welcome_1, R.drawable.welcome_2, R.drawable.welcome_3);
        for (int i = 0; i < imageIdList.size(); i++) {
            view = mInflater.inflate(R.layout.item_welcome, null);
            ImageView imageView = (ImageView) view.findViewById(R.id.iv_img);
            imageView.setImageResource(imageIdList.get(i));
            // Only the last page shows the start button, so users reach the main screen after
            // paging to the end.
            if (i == imageIdList.size() - 1) {
                View startBtn = view.findViewById(R.id.btn_start_experience);
                startBtn.setVisibility(View.VISIBLE);
                startBtn.setOnClickListener(new StartButtonListener(this));
            }
            viewList.add(view);
        }
        mSplashVp.setAdapter(new WelcomePagerAdapter(viewList));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PushManager.getInstance().initialize(getApplicationContext());
        // The cast holds only while presenter is a GrayScalePresenter, which is what
        // createPresenter here returns.
        GrayScalePresenter grayScalePresenter = (GrayScalePresenter) presenter;
        grayScalePresenter.request(ServiceFactory.create(UserService.class).getGrayScale(), new GrayScaleLoadCallback(grayScalePresenter));
        SharedPreferences mPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // A fresh install reads the default 0, so any positive current version code counts as
        // newer and the welcome pager shows.
        final int cachedVersionCode = mPreferences.getInt("KEY_VERSION_CODE", 0);
        final int currentVersionCode = CommonUtils.getVersionCode(this);
        // The new code is saved before the animations run, so the welcome pager shows once per
        // version even if the user leaves early.
        mPreferences.edit().putInt("KEY_VERSION_CODE", currentVersionCode).commit();
        LogUtils.logVerbose(TAG, "cacheVersionCode = " + cachedVersionCode + ", currentVersionCode = " + currentVersionCode);
        // For example, cached 3 and current 4 gives true; cached 4 and current 4 gives false.
        final boolean showWelcome = cachedVersionCode < currentVersionCode;
        // Fades the image in over 1500 ms. Without the welcome pager, main opens at that point if
        // gray scale is ready, otherwise at the 3000 ms delay regardless.
        AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(1500);
        anim.setAnimationListener(new FadeInListener(this, showWelcome));

        mSplashIv.startAnimation(anim);
        // Constant-alpha animation that only serves as a delay before leaving the splash
        AlphaAnimation delayAnim = new AlphaAnimation(1.0f, 1.0f);
        delayAnim.setDuration(3000);
        delayAnim.setAnimationListener(new DelayListener(this, showWelcome));
        mLuanchView.startAnimation(delayAnim);
    }


    /**
     * Hides the splash layout and shows the pager, each with a fade animation. Leaving the splash
     * now waits for the start button.
     */
    void showWelcome() {
        LogUtils.log(TAG, "showWelcome");
        mSplashLayout.setVisibility(View.INVISIBLE);
        mSplashLayout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.fade_out));
        mSplashVp.setVisibility(View.VISIBLE);
        mSplashVp.startAnimation(AnimationUtils.loadAnimation(this, R.anim.fade_in));
    }


    /**
     * Finishes the splash so back from MainActivity does not return here.
     */
    void gotoMain() {
        if (!mainStarted) {
            LogUtils.log(TAG, "gotoMainActivity");
            mainStarted = true;
            Intent intent = CommonUtils.createComponentIntent(SplashActivity.this, MainActivity.class);
            intent.putExtra("EXTRA_GRAY_SCALE", grayScale);
            startActivity(intent);
            finish();
        }
    }


    /**
     * Only records the result. The navigation decision stays with the animation listeners.
     */
    @Override
    public final void showGrayScale(GrayScale bean) {
        grayScaleReady = true;
        grayScale = bean;
    }

    /**
     * Holds the activity and the welcome decision made in onCreate. This is the early exit path,
     * taken only when gray scale has already arrived.
     */
    static final class FadeInListener implements Animation.AnimationListener {
        final SplashActivity activity;
        final boolean showWelcome;

        FadeInListener(SplashActivity splashActivity, boolean welcome) {
            activity = splashActivity;
            showWelcome = welcome;
        }

        @Override
        public final void onAnimationEnd(Animation animation) {
            LogUtils.log(SplashActivity.TAG, "anim onAnimationEnd");
            // Returning here keeps the welcome path from also starting main.
            if (showWelcome) {
                activity.showWelcome();
                return;
            }
            if (activity.grayScaleReady) {
                activity.gotoMain();
            }
        }

        @Override
        public final void onAnimationRepeat(Animation animation) {
        }

        @Override
        public final void onAnimationStart(Animation animation) {
        }
    }

    /**
     * Fallback exit: when no welcome pager is shown, main starts when the delay ends, whether or
     * not gray scale has arrived.
     */
    static final class DelayListener implements Animation.AnimationListener {
        final SplashActivity activity;
        final boolean showWelcome;

        DelayListener(SplashActivity splashActivity, boolean welcome) {
            activity = splashActivity;
            showWelcome = welcome;
        }

        @Override
        public final void onAnimationEnd(Animation animation) {
            LogUtils.log(SplashActivity.TAG, "delay onAnimationEnd");
            if (!showWelcome) {
                activity.gotoMain();
            }
        }

        @Override
        public final void onAnimationRepeat(Animation animation) {
        }

        @Override
        public final void onAnimationStart(Animation animation) {
        }
    }

    /**
     * Sends the last welcome page's button click to gotoMain.
     */
    static final class StartButtonListener implements View.OnClickListener {
        final SplashActivity activity;

        StartButtonListener(SplashActivity splashActivity) {
            activity = splashActivity;
        }

        @Override
        public final void onClick(View v) {
            activity.gotoMain();
        }
    }

    /**
     * Pages over a fixed list of prebuilt views. instantiateItem adds the view at a position and
     * returns that view as the key, so isViewFromObject compares identity, and destroyItem removes
     * the same view by position.
     */
    static final class WelcomePagerAdapter extends PagerAdapter {
        final List viewList;

        WelcomePagerAdapter(List list) {
            viewList = list;
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object vobject) {
            container.removeView((View) viewList.get(position));
        }

        @Override
        public final int getCount() {
            return viewList.size();
        }

        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            View v = (View) viewList.get(position);
            container.addView(v);
            return v;
        }

        @Override
        public final boolean isViewFromObject(View v, Object object) {
            return v == object;
        }
    }
}
