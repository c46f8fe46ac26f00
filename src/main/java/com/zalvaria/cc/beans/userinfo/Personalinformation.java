package com.zalvaria.cc.beans.userinfo;

import java.io.Serializable;

/**
 * 会员资料（UserInfo 的 data）。
 */
public class Personalinformation implements Serializable {
}
