/*
 * Shared base for the lobby fragments. It records the host activity once that activity is created,
 * hides and shows the root view, and offers setValue and onLanguageChange as empty hooks for
 * subclasses to override.
 */
package com.ca.dg.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.ca.dg.util.LogUtil;

public class MainBaseFragment extends BaseFragment{
    public int index;
    /**
     * Static, so one value is shared by all instances and the last initInPoint call wins. It reads
     * 0 if initInPoint runs before layout.
     */
    public static int width;
    protected Activity attachActivity;

    public void initInPoint(){
        if (view != null){
            width = view.getWidth();
            LogUtil.i("MainBaseFragment", "width=" + width + "  height = "+view.getHeight());
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        attachActivity = getActivity();
    }


    public void hide(){
        view.setVisibility(View.INVISIBLE);
    }

    public void show(){
        // show acts only on INVISIBLE, so a root view set to GONE elsewhere stays hidden.
        if(view.getVisibility() == View.INVISIBLE){
            view.setVisibility(View.VISIBLE);
        }
    }

    public void setValue(int value) {
    }

    public void onLanguageChange() {}

}
