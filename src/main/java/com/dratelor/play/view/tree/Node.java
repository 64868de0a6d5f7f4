package com.dratelor.play.view.tree;

import java.util.ArrayList;
import java.util.List;

/**
 * A node of the tree list: its id, its parent's id, the text shown, its children and whether it
 * is expanded; the icon shows an expandable node's state (-1 for a leaf).
 */
public class Node {
    private Object _id;
    private Object _parentId;
    private String _label;
    private Node _parent;
    private final List<Node> _childrenList = new ArrayList<Node>();
    private boolean _isExpand;
    private int _icon = -1;

    public Node(Object id, Object parentId, String label) {
        _id = id;
        _parentId = parentId;
        _label = label;
    }

    public Object get_id() {
        return _id;
    }

    public String get_label() {
        return _label;
    }

    /** Whether this node is the parent of node. */
    public boolean parent(Node node) {
        return _id != null && _id.equals(node._parentId);
    }

    /** Whether this node is a child of node. */
    public boolean child(Node node) {
        return _parentId != null && _parentId.equals(node._id);
    }

    public boolean isRoot() {
        return _parent == null;
    }

    public boolean isLeaf() {
        return _childrenList.isEmpty();
    }

    public boolean isExpand() {
        return _isExpand;
    }

    public void setExpand(boolean expand) {
        _isExpand = expand;
    }

    /** Depth in the tree, 0 for a root. */
    public int get_level() {
        return _parent == null ? 0 : _parent.get_level() + 1;
    }

    public List<Node> get_childrenList() {
        return _childrenList;
    }

    public void set_parent(Node parent) {
        _parent = parent;
    }

    public int get_icon() {
        return _icon;
    }

    public void set_icon(int icon) {
        _icon = icon;
    }
}
