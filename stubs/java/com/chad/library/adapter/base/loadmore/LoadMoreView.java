// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base.loadmore):
// the view shown at the end of a list while more items load.
package com.chad.library.adapter.base.loadmore;

public abstract class LoadMoreView {
}
