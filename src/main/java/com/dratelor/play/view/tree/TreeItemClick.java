package com.dratelor.play.view.tree;

/** Told by NodeTreeAdapter when a leaf of the tree is tapped. */
public interface TreeItemClick {
    void OnTreeItemClick(int position, Node node);
}
