package com.dratelor.utils;

/**
 * 子类和子类父类都不需要进行edge to edge适配
 * */

public interface SkipEdgeToEdge {

}
