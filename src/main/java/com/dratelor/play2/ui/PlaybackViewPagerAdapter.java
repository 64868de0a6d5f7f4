/*
 * Pages a fixed list of views, adding each view to the container when it is instantiated and
 * removing it when it is destroyed. The view itself is the page key, so isViewFromObject compares
 * by identity.
 */
package com.dratelor.play2.ui;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * 回放页面适配器
 */

public class PlaybackViewPagerAdapter extends PagerAdapter {

    //界面列表
    private List<View> views;

    public PlaybackViewPagerAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    //销毁position位置的界面
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same view instantiateItem added, looked up again by position.
        container.removeView(views.get(position));
    }

    //初始化position位置的界面

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        container.addView(view);
        return view;
    }
}
