package com.evdenix.baselibrary.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base for fragments: onCreateView inflates getLayoutId, runs the initBack hook, binds ButterKnife
 * and returns the view, and initView then runs in onViewCreated, after binding. onDestroyView
 * cancels the fragment's requests through BaseApp's MyOkHttp and releases the bindings.
 */
public abstract class BaseFragment extends Fragment {
    private Unbinder mUnBinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        initBack(view);
        mUnBinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    public abstract int getLayoutId();

    /**
     * Empty by default; it receives the freshly inflated view before ButterKnife binds it.
     */
    protected void initBack(View view) {
    }

    public abstract void initView();

    public void launcherActivity(Class<?> clazz) {
        Intent intent = new Intent(getActivity(), clazz);
        startActivity(intent);
    }

    public void launcherActivity(Class<?> clazz, int requestCode) {
        Intent intent = new Intent(getActivity(), clazz);
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        BaseApp.getInstance().mMyOkHttp.cancel(this);
        // The binder is set only in onCreateView, so it is checked before unbinding.
        if (mUnBinder != null) {
            mUnBinder.unbind();
        }
    }
}
