package com.ralmelia.ipinbb.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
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

/**
 * Splash screen that fades in, then shows either the welcome pager (first launch after an install
 * or upgrade) or MainActivity, passing along the gray-scale result fetched meanwhile.
 */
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


    GrayScale grayScale;
    /**
     * Several paths can call gotoMain (fade end, delay end, start button); this flag keeps
     * MainActivity from starting twice.
     */
    boolean mainStarted = false;
    /**
     * Set once showGrayScale delivers; the fade-in listener leaves for main only when this is
     * true.
     */
    boolean grayScaleReady = false;

    @Override
    protected final int getLayoutId() {
        return 2130968612;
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
        final List<View> viewList = new ArrayList<>();
        View view;
        LayoutInflater mInflater = LayoutInflater.from(this);
        Integer[] data = {
                2130837702, 2130837703, 2130837704
        };
        List<Integer> imageIdList = Lists.newArrayList(data);
        for (int i = 0; i < imageIdList.size(); i++) {
            view = mInflater.inflate(2130968652, null);
            ImageView imageView = (ImageView) view.findViewById(R.id.iv_img);
            imageView.setImageResource(imageIdList.get(i));
            // Only the last page gets the start button, so the welcome pages can only be left from
            // the final one.
            if (i == imageIdList.size() - 1) {
                View startBtn = view.findViewById(R.id.btn_start_experience);
                startBtn.setVisibility(View.VISIBLE);
                startBtn.setOnClickListener(new SplashActivity$3(this));
            }
            viewList.add(view);
        }
        mSplashVp.setAdapter(new SplashActivity$4(this, viewList));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PushManager.getInstance().initialize(getApplicationContext());
        GrayScalePresenter grayScalePresenter = (GrayScalePresenter) presenter;
        // Started before the animations so the result can arrive within the 3000 ms delay.
        grayScalePresenter.request(ServiceFactory.create(UserService.class).getGrayScale(), new GrayScaleLoadCallback(grayScalePresenter));
        SharedPreferences mPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Default 0 makes a fresh install count as newer, so the welcome pages show.
        final int cachedVersionCode = mPreferences.getInt("KEY_VERSION_CODE", 0);
        final int currentVersionCode = CommonUtils.getVersionCode(this);
        // Stored at once, so the welcome shows only once per version code: cached 5, current 6
        // shows it; the next launch reads 6 and skips it.
        mPreferences.edit().putInt("KEY_VERSION_CODE", currentVersionCode).commit();
        LogUtils.logVerbose(TAG, "cacheVersionCode = " + cachedVersionCode + ", currentVersionCode = " + currentVersionCode);
        // An equal or lower version code skips the welcome.
        final boolean showWelcome = cachedVersionCode < currentVersionCode;
        AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(1500);
        // At 1500 ms: welcome pages if showWelcome, otherwise main only if the gray scale has
        // already arrived.
        anim.setAnimationListener(new SplashActivity$1(this, showWelcome));

        mSplashIv.startAnimation(anim);
        // Constant-alpha animation that only serves as a delay before leaving the splash
        AlphaAnimation anim1 = new AlphaAnimation(1.0f, 1.0f);
        // At 3000 ms this goes to main even without a gray-scale result, so grayScale may then be
        // null in the extra.
        anim1.setDuration(3000);
        anim1.setAnimationListener(new SplashActivity$2(this, showWelcome));
        mLuanchView.startAnimation(anim1);
    }


    void showWelcome() {
        LogUtils.log(TAG, "showWelcome");
        mSplashLayout.setVisibility(View.INVISIBLE);
        mSplashLayout.startAnimation(AnimationUtils.loadAnimation(this, 2131034124));
        mSplashVp.setVisibility(View.VISIBLE);
        mSplashVp.startAnimation(AnimationUtils.loadAnimation(this, 2131034123));
    }


    void gotoMain() {
        if (!mainStarted) {
            LogUtils.log(TAG, "gotoMainActivity");
            mainStarted = true;
            Intent intent = CommonUtils.createComponentIntent(SplashActivity.this, MainActivity.class);
            // Carries whatever grayScale holds right now, null if the request has not returned.
            intent.putExtra("EXTRA_GRAY_SCALE", grayScale);
            startActivity(intent);
            // Finishing keeps back from MainActivity from returning to the splash.
            finish();
        }
    }


    @Override
    public final void showGrayScale(GrayScale bean) {
        // Does not navigate itself; the animation listeners read grayScaleReady.
        grayScaleReady = true;
        grayScale = bean;
    }
}
