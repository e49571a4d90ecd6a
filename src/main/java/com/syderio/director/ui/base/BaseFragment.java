/*
 * Base for the app's fragments: it pairs each one with a presenter and gives subclasses ordered
 * setup hooks. onCreate runs onPreCreate, then creates the presenter and attaches this fragment as
 * its view, and onDestroy detaches it. onCreateView inflates getLayoutId, binds ButterKnife to
 * that view, then calls initViews, initListeners and initData in that order. These three run again
 * whenever the fragment's view is recreated, while the presenter stays attached.
 */
package com.syderio.director.ui.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.syderio.director.ui.activity.WebViewActivity;

public abstract class BaseFragment<V, T extends BasePresenter<V>> extends Fragment {
    protected T presenter;

    public void startIntent(Intent intent) {
        startActivity(intent);
    }

    public void openActivity(Class<?> cls) {
        startActivity(new Intent(getContext(), cls));
    }

    public void openWebView(String url, String title) {
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("title", title);
        intent.putExtras(bundle);
        startIntent(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        onPreCreate();
        this.presenter = createPresenter();
        T t = this.presenter;
        if (t != null) {
            // The cast to V is unchecked, so a subclass must implement its presenter's view type.
            t.attachView((V) this);
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        // Inflated against the container for its layout params but not attached to it, because the
        // fragment manager adds the returned view itself.
        View inflate = layoutInflater.inflate(getLayoutId(), viewGroup, false);
        ButterKnife.bind(this, inflate);
        initViews(inflate);
        initListeners();
        initData();
        return inflate;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        T t = this.presenter;
        if (t != null) {
            t.detachView();
        }
    }

    protected abstract T createPresenter();

    protected abstract int getLayoutId();

    public void onPreCreate() {
    }

    public void initListeners() {
    }

    public void initData() {
    }

    public void initViews(View view) {
    }
}
