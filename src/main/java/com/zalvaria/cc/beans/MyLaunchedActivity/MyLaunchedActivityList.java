package com.zalvaria.cc.beans.MyLaunchedActivity;

import com.zalvaria.cc.beans.activity.ActivityList;

/**
 * 我发布的活动（myactivitylist）的一条活动（字段同活动列表的一条活动）
 */
public class MyLaunchedActivityList extends ActivityList {
}
