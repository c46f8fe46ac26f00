/*
 * Holds a pageMax string and a list of mySkillOrderlist entries, with a toString that prints both.
 */
package com.zalvaria.cc.beans.demand;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class mySkillOrderData implements Serializable{

    private String pageMax ;
    /**
     * Starts empty, so getList never returns null until setList is given null; the list is shared
     * with callers, not copied.
     */
    private List<mySkillOrderlist> list = new ArrayList<mySkillOrderlist>();

    public String getPageMax() {
        return pageMax;
    }
    public void setPageMax(String pageMax) {
        this.pageMax = pageMax;
    }
    public List<mySkillOrderlist> getList() {
        return list;
    }
    public void setList(List<mySkillOrderlist> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        return "mySkillOrderData [pageMax=" + pageMax + ", list=" + list + "]";
    }


}
