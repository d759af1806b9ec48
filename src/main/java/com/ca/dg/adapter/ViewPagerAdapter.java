/*
 * Serves a fixed list of page views to a ViewPager. Each page is added to the container when
 * needed, removed when destroyed, and used as its own key object. pages starts null, so setPages
 * must run before the pager asks for a count.
 */
package com.ca.dg.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class ViewPagerAdapter extends PagerAdapter {
    Context context;
    ArrayList<View> pages;

    public ViewPagerAdapter(Context context) {
        this.context = context;
    }

    public void setPages(ArrayList<View> pages) {
        this.pages = pages;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // An identity check is enough, because instantiateItem returns the page view itself.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(pages.get(position));
        return pages.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(pages.get(position));
    }


}
