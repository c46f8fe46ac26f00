package com.zalvaria.cc.beans;

import java.io.Serializable;

/**
 * 女会员的一张私密照片。私密照片列表（GirlPrivateImage_List）从 userInfoData 的 priPhotos 取数据，这个类名只用于它的一个字段。
 */
public class GirlPrivate_Img implements Serializable {
}
