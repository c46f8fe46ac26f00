/*
 * Declares one callback, create, which receives a SwipeMenu and returns nothing.
 */
package com.zalvaria.cc.view;

/**
 * 创建SwipeMenu的回调接口。
 */
public interface SwipeMenuCreator {

    void create(SwipeMenu menu);

}
