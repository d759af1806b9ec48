/*
 * Base fragment holding the inflated root view, which subclasses assign in onCreateView. onDestroy
 * clears that reference after the platform's own teardown, so subclasses call super.onDestroy and
 * must not use view afterwards.
 */
package com.ca.dg.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 所有的fragment都需要继承于此类，并提供相关功能
 * 1.onDestory方法，用来destory对象,需要使用super.destory方法
 */

public class BaseFragment extends Fragment {
    /**
     * Subclasses assign this in onCreateView and look up their child views through it.
     */
    protected View view;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        view = null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
}
