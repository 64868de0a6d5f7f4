/*
 * Keeps the ListView rows in the given LinkedList and edits that list in place. Expanding inserts
 * a node's direct children right after it, and collapsing removes the run of deeper rows that
 * follows it. Row order thus mirrors a depth-first walk of the expanded part of the tree, and
 * get_level gives both the indent and the end of a subtree.
 */
package com.dratelor.play.view.tree;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.LinkedList;
import java.util.List;

/**
 * Shows a tree in a ListView: the list holds the visible nodes (at first the roots). Tapping an
 * expandable node shows or hides its children; tapping a leaf tells the TreeItemClick.
 */
public class NodeTreeAdapter extends BaseAdapter {
    private final Context context;
    private final LinkedList<Node> nodeLinkedList;
    private final TreeItemClick treeItemClick;

    public NodeTreeAdapter(Context context, ListView listView, LinkedList<Node> linkedList,
                           TreeItemClick treeItemClick) {
        this.context = context;
        this.nodeLinkedList = linkedList;
        this.treeItemClick = treeItemClick;
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                expandOrCollapse(position);
            }
        });
    }

    private void expandOrCollapse(int position) {
        Node node = nodeLinkedList.get(position);
        if (node.isLeaf()) {
            treeItemClick.OnTreeItemClick(position, node);
            return;
        }
        if (node.isExpand()) {
            removeDescendants(position);
            node.setExpand(false);
        } else {
            // Children go back in collapsed, since collapsing a node also collapsed each
            // descendant it removed.
            nodeLinkedList.addAll(position + 1, node.get_childrenList());
            node.setExpand(true);
        }
        NodeHelper.setIcon(node);
        notifyDataSetChanged();
    }

    private void removeDescendants(int position) {
        int level = nodeLinkedList.get(position).get_level();
        // Stops at the first row whose level is not deeper. A node at level 0 with rows at levels
        // 1, 2, 1, 0 below it loses the three deeper rows and keeps the next level-0 row.
        while (position + 1 < nodeLinkedList.size()
                && nodeLinkedList.get(position + 1).get_level() > level) {
            Node removed = nodeLinkedList.remove(position + 1);
            removed.setExpand(false);
            NodeHelper.setIcon(removed);
        }
    }

    @Override
    public int getCount() {
        return nodeLinkedList.size();
    }

    @Override
    public Object getItem(int position) {
        return nodeLinkedList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        Node node = nodeLinkedList.get(position);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        // Indent grows by 16dp per level, with one step even for roots, so a level-2 node gets
        // 48dp of left padding.
        textView.setPadding(padding * (node.get_level() + 1), padding / 2, padding, padding / 2);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setText(node.get_label());
        // Leaf icons are -1, so only positive resource ids are drawn, and 0 clears any drawable
        // left on a recycled row.
        textView.setCompoundDrawablesWithIntrinsicBounds(node.get_icon() > 0 ? node.get_icon() : 0, 0, 0, 0);
        return textView;
    }
}
