/*
 * Base for activities that may pair a view callback with a presenter. onCreate sets the layout,
 * binds ButterKnife, reads the launching intent and runs initView and initData. It then builds the
 * view and presenter and attaches them only when both are non-null, and onDestroy detaches in that
 * same case. Each instance is in ActivityStack from onCreate to onDestroy, and pause and resume
 * are reported to MobclickAgent.
 */
package com.ralmelia.ipinbb.ui.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.SparseArray;
import android.view.View;

import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.ralmelia.ipinbb.ActivityStack;
import com.ralmelia.ipinbb.R;
import com.ralmelia.ipinbb.callback.BaseCallback;
import com.ralmelia.ipinbb.mvp.Presenter;
import com.ralmelia.ipinbb.util.LogUtils;

@SuppressWarnings("unchecked")
public abstract class BaseActivity<VU extends BaseCallback, P extends Presenter> extends AppCompatActivity implements BaseCallback {

    public TitleBar titleBar;

    protected VU view;

    public P presenter;

    @LayoutRes
    protected abstract int getLayoutId();

    public String fromComponent;
    private int requestCode = -1;

    private SparseArray<View> viewCache = new SparseArray<View>();

    /**
     * Views are cached by id, so a view found once is returned without another findViewById; the
     * unchecked cast fails at the caller's assignment if the type is wrong.
     */
    public final <V extends View> V findView(int id) {
        View view = viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return (V) view;
    }

    /**
     * Returns null by default; a subclass must override both this and createView to get a
     * presenter attached.
     */
    protected P createPresenter() {
        return null;
    }

    protected VU createView() {
        return null;
    }

    protected void initView() {
    }

    protected void initData() {
    }

    /**
     * Reads the caller's name and the request code that startActivityForResult below puts in; the
     * code stays -1 when that extra is absent.
     */
    protected void readIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            fromComponent = intent.getStringExtra("EXTRA_FROM_COMPONENT");
            requestCode = intent.getIntExtra("EXTRA_REQUEST_CODE", -1);
            LogUtils.log(getClass().getSimpleName(), "from Component = " + fromComponent + ", requestCode = " +
                    requestCode);
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    // Passes the request code on to the started activity.
    @Override
    public void startActivityForResult(Intent intent, int requestCode, @Nullable Bundle options) {
        // The extra is added to the caller's Intent object itself; a started activity built on
        // this class reads it back in readIntent.
        intent.putExtra("EXTRA_REQUEST_CODE", requestCode);
        super.startActivityForResult(intent, requestCode, options);
    }

    public final void initTitleBar() {
        // Needs a layout_titleBar view in the content view, so call it only after onCreate has set
        // the layout.
        titleBar = new TitleBar(findViewById(R.id.layout_titleBar));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        readIntent();
        initView();
        initData();
        // View and presenter are created after initView and initData, so those two cannot use the
        // presenter yet.
        view = createView();
        presenter = createPresenter();
        if (view != null && presenter != null) {
            presenter.attachView(view);
        }
        ActivityStack.getInstance().activities.add(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (view != null && presenter != null) {
            presenter.detachView();
            presenter = null;
        }

        ActivityStack.getInstance().activities.remove(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
