package com.dratelor.view.tree;

import java.util.ArrayList;
import java.util.List;

/**
 * A node of a tree list: its id, its parent's id, its children, whether it is expanded, and the
 * icon NodeHelper sets from that.
 */
public class Node {
	private Object _id;
	private Object _parentId;
	private Node _parent;
	private List<Node> _childrenList = new ArrayList<Node>();
	private boolean _isExpand;
	private int _icon = -1;

	public Node(Object id, Object parentId) {
		_id = id;
		_parentId = parentId;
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

	public List<Node> get_childrenList() {
		return _childrenList;
	}

	public void set_parent(Node parent) {
		_parent = parent;
	}

	public void set_icon(int icon) {
		_icon = icon;
	}
}
