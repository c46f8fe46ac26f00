package com.zalvaria.cc.beans.home;

import java.io.Serializable;

/**
 * 首页轮播的一页（首页只用到页数）。
 */
public class bannerList implements Serializable {
}
