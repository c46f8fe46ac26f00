package com.zalvaria.cc.beans.demand;

import java.io.Serializable;

/**
 * 技能列表（SkillList）的一项。
 */
public class SkillListPo implements Serializable {
}
