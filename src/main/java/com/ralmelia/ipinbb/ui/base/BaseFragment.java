/*
 * Base for fragments that may pair a view callback with a presenter. onCreateView inflates the
 * subclass layout. onViewCreated binds ButterKnife, runs initView and initData, then creates the
 * view and presenter and attaches them when both exist. onDestroyView detaches any presenter and
 * unbinds, and the next onViewCreated creates a new pair.
 */
package com.ralmelia.ipinbb.ui.base;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.ralmelia.ipinbb.R;
import com.ralmelia.ipinbb.callback.BaseCallback;
import com.ralmelia.ipinbb.mvp.Presenter;

@SuppressWarnings("unchecked")
public abstract class BaseFragment<V extends BaseCallback, P extends Presenter> extends Fragment {

    public TitleBar titleBar;

    protected V view;

    public P presenter;

    @LayoutRes
    protected abstract int getLayoutId();

    protected V createView() {
        return null;
    }

    protected P createPresenter() {
        return null;
    }

    protected void initView() {
    }

    public final void initTitleBar() {
        // Uses getView, so call it only once the view exists, from onViewCreated until
        // onDestroyView.
        titleBar = new TitleBar(getView().findViewById(R.id.layout_titleBar));
    }

    protected void initData() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches whenever a presenter exists, even one that was created without a view.
        if (presenter != null) {
            presenter.detachView();
        }
        ButterKnife.unbind(this);
    }

    @Override
    public void onViewCreated(View rootView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        ButterKnife.bind(this, rootView);
        initView();
        initData();
        view = createView();
        presenter = createPresenter();
        if (view != null && presenter != null) {
            presenter.attachView(view);
        }
    }
}
