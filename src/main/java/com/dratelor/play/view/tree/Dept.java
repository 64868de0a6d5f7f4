package com.dratelor.play.view.tree;

/** A named node of the area tree (a continent or a country) with int ids. */
public class Dept extends Node {

    public Dept(int id, int parentId, String name) {
        super(id, parentId, name);
    }
}
