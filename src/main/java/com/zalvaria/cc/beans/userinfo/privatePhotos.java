package com.zalvaria.cc.beans.userinfo;

/**
 * 会员的一张私密照片（memberinfo 的 priPhotos 元素），字段同 publicPhotos。
 */
public class privatePhotos extends publicPhotos {
}
