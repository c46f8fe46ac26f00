package com.zalvaria.cc.beans.userinfo;

import java.io.Serializable;

/**
 * 女会员的一张公开照片。女会员资料（WomanUserInfo）的公开相册用 UserIndfo.PubPhotos，这个类名只被导入。
 */
public class PubPhotosWoman implements Serializable {
}
