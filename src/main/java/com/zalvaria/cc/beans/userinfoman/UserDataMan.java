package com.zalvaria.cc.beans.userinfoman;

import com.zalvaria.cc.beans.userinfo.Personalinformation;

/**
 * 男会员资料：个人主页从 memberinfo 的 data 逐项取出；字段与会员资料 Personalinformation 相同。
 */
public class UserDataMan extends Personalinformation {
}
