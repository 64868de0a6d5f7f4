/*
 * Turns a flat list of nodes into linked trees by matching ids to parent ids, then picks out the
 * roots. NodeTreeAdapter relies on the children lists and icons set here.
 */
package com.dratelor.play.view.tree;

import com.draneto.CloudSee.play.R;

import java.util.ArrayList;
import java.util.List;

public class NodeHelper {

    /**
     * Links the nodes to their parents and children and returns the roots. Expandable nodes get
     * the collapsed or expanded icon. The caller's list is emptied.
     */
    public static List<Node> sortNodes(List<Node> listNode) {
        List<Node> topNodeList = new ArrayList<Node>();
        int size = listNode.size();
        // Each pair is compared once, in both directions, so input order does not matter. With A
        // (id 1) and B (parent 1) at either index, B ends up in A's children.
        for (int i = 0; i < size; i++) {
            Node root = listNode.get(i);
            for (int j = i + 1; j < size; j++) {
                Node node = listNode.get(j);
                if (root.parent(node)) {
                    root.get_childrenList().add(node);
                    node.set_parent(root);
                } else if (root.child(node)) {
                    node.get_childrenList().add(root);
                    root.set_parent(node);
                }
            }
        }
        // Icons are set only after all links exist, because isLeaf depends on the children lists.
        for (int i = 0; i < size; i++) {
            Node node = listNode.get(i);
            if (node.isRoot()) {
                topNodeList.add(node);
            }
            setIcon(node);
        }
        listNode.clear();
        return topNodeList;
    }

    static void setIcon(Node node) {
        if (node.isLeaf()) {
            node.set_icon(-1);
        } else {
            node.set_icon(node.isExpand() ? R.mipmap.collapse : R.mipmap.expand);
        }
    }
}
