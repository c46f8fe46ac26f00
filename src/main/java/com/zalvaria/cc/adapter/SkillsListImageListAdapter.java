package com.zalvaria.cc.adapter;

/**
 * 技能列表行里的图片列表（首页技能列表的 HomeSkillListAdapter 留有它的字段，目前没有用到）。
 */
public class SkillsListImageListAdapter {
}
