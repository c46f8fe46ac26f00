package com.zalvaria.cc.beans.MyJoinActivity;

import com.zalvaria.cc.beans.activity.ActivityList;

/**
 * 我参加的活动（enrolledactivity）的一条活动（字段同活动列表的一条活动）
 */
public class MyJoinActivityList extends ActivityList {
}
