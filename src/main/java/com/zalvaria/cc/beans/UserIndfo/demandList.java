package com.zalvaria.cc.beans.UserIndfo;

import java.io.Serializable;

/**
 * 会员发布的一条需求（demand 的 list 元素）。
 */
public class demandList implements Serializable {
}
