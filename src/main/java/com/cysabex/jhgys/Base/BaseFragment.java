/*
 * Fixes the order of fragment setup: onCreateView asks the subclass for its root view, then passes
 * that view to init before returning it.
 */
package com.cysabex.jhgys.Base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base fragment: the subclass gives its root view, then sets it up in init.
 */
public abstract class BaseFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = getRootView(inflater, container, savedInstanceState);
        // init runs before onCreateView returns, so getView() is still null inside it; use the
        // view passed in.
        init(view);
        return view;
    }

    public abstract View getRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    public abstract void init(View view);
}
