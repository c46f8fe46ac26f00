package com.zalvaria.cc.beans.userinfo;

import com.zalvaria.cc.beans.UserIndfo.userInfoData;

/**
 * 女会员资料接口（memberinfo）的返回；与 userInfoData 同一结构，女会员主页把它交给同样的列表适配器。
 */
public class WomanUserInfo extends userInfoData {
}
