package com.zalvaria.cc.beans.Emotional;

import java.io.Serializable;

/**
 * 情感学院首页的广告条（没有界面读取它的内容）
 */
public class BannerList implements Serializable {
}
