package com.zalvaria.cc.beans.userinfoman;

import com.zalvaria.cc.beans.userinfo.publicPhotos;

/**
 * 男会员的一张公开照片（memberinfo 的 pubPhotos 元素）。
 */
public class PubPhotosMan extends publicPhotos {
}
