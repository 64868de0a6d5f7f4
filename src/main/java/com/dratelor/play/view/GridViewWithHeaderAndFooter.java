/*
 * Wraps whatever adapter is set in a FooterAdapter, which adds the registered footer views as
 * extra cells after the wrapped adapter's items. footerViews is shared by the grid and its inner
 * adapter, so addFooterView and every FooterAdapter method see the same list. Adding a footer
 * while a wrapper is in place refreshes the grid through notifyDataSetChanged. Changes in the
 * wrapped adapter reach the grid through a DataSetObserver.
 */
package com.dratelor.play.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;

/**
 * A GridView that also shows footer views after the adapter's items (each footer takes the next
 * cell). Footers are added before setAdapter; clicks on a footer go to the footer's own listeners.
 */
public class GridViewWithHeaderAndFooter extends GridView {
    /**
     * Footer order here is cell order: footer k is shown at position wrapped.getCount() + k.
     */
    private final ArrayList<View> footerViews = new ArrayList<View>();

    public GridViewWithHeaderAndFooter(Context context) {
        super(context);
    }

    public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void addFooterView(View view) {
        footerViews.add(view);
        if (getAdapter() instanceof FooterAdapter) {
            ((FooterAdapter) getAdapter()).notifyDataSetChanged();
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The previous wrapped adapter's observer is removed, so that adapter no longer refreshes
        // a wrapper the grid has stopped showing.
        if (getAdapter() instanceof FooterAdapter) {
            FooterAdapter old = (FooterAdapter) getAdapter();
            old.wrapped.unregisterDataSetObserver(old.observer);
        }
        // A null adapter is passed through unwrapped, so getAdapter() then returns null and no
        // observer is registered.
        super.setAdapter(adapter == null ? null : new FooterAdapter(adapter));
    }

    private class FooterAdapter extends BaseAdapter {
        private final ListAdapter wrapped;
        private final android.database.DataSetObserver observer = new android.database.DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }
        };

        FooterAdapter(ListAdapter wrapped) {
            this.wrapped = wrapped;
            wrapped.registerDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            // With 10 items and 2 footers the grid sees 12 cells, and positions 10 and 11 are the
            // footers.
            return wrapped.getCount() + footerViews.size();
        }

        @Override
        public Object getItem(int position) {
            return position < wrapped.getCount() ? wrapped.getItem(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return wrapped.getViewTypeCount() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            // Footers get one extra type numbered after the wrapped types. A wrapped adapter with
            // 1 type (0) gives footers type 1, which keeps footer views apart from recycled item
            // views.
            return position < wrapped.getCount() ? wrapped.getItemViewType(position) : wrapped.getViewTypeCount();
        }

        @Override
        public boolean isEnabled(int position) {
            // Footer cells report disabled, so the grid's item-click listener does not fire for
            // them.
            return position < wrapped.getCount() && wrapped.isEnabled(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (position < wrapped.getCount()) {
                return wrapped.getView(position, convertView, parent);
            }
            View footer = footerViews.get(position - wrapped.getCount());
            // A view can have only one parent, so the footer is detached from any other ViewGroup
            // before it is returned to this one.
            if (footer.getParent() instanceof ViewGroup && footer.getParent() != parent) {
                ((ViewGroup) footer.getParent()).removeView(footer);
            }
            return footer;
        }
    }
}
