/*
 * Builds a tree from a flat list of nodes by comparing every pair and linking parent to child,
 * then assigns each node an expand, collapse or empty icon. It returns the root nodes and empties
 * the caller's list.
 */
package com.dratelor.view.tree;

import com.draneto.CloudSee.customer.R;

import java.util.ArrayList;
import java.util.List;

public class NodeHelper {

	/**
	 * 对Node列表进行排序
	 * 
	 * @param listNode
	 *            列表
	 */
	public static List<Node> sortNodes(List<Node> listNode) {
		List<Node> topNodeList = new ArrayList<Node>();
		int size = listNode.size();
		// Each pair (i, j>i) is compared once in both directions, so 4 nodes need 6 comparisons.
		for (int i = 0; i < size; i++) {
			Node root = listNode.get(i);
			// 把已经处理过的子节点过滤掉
			for (int j = i + 1; j < size; j++) {
				Node node = listNode.get(j);
				if (root.parent(node)) {
					// 判断子节点的父节点
					root.get_childrenList().add(node);
					node.set_parent(root);
				} else if (root.child(node)) {
					// 判断父节点的子节点
					node.get_childrenList().add(root);
					root.set_parent(node);
				}
			}
		}

		// 清空重新排列
		for (int i = 0; i < size; i++) {

			Node node = listNode.get(i);
			if (node.isRoot()) {
				topNodeList.add(node);
			}

			// 设置展开方式,闭合状态
			if (!node.isLeaf()) {

				if (node.isExpand()) {
					// 子节点展开，父节点折叠
					node.set_icon(R.mipmap.collapse);
				} else {
					node.set_icon(R.mipmap.expand);
				}

			} else {
				// 子节点
				node.set_icon(-1);
			}
		}

		// After clearing, the other nodes are reachable only through the roots' children lists.
		listNode.clear();
		return topNodeList;
	}
}
