// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base.loadmore).
package com.chad.library.adapter.base.loadmore;

public class SimpleLoadMoreView extends LoadMoreView {
}
