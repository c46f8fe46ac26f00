/*
 * Serializable container for the home screen's five lists: banners, skills, demands, top skills
 * and adverts. Each list starts as an empty ArrayList, so a getter returns a non-null list unless
 * a setter has stored null. Getters return the stored list itself, so a caller's changes to it
 * show up in this object. Serializing an instance also needs every element type to be
 * serializable.
 */
package com.zalvaria.cc.home;

import com.zalvaria.cc.beans.UserIndfo.demandList;
import com.zalvaria.cc.beans.home.Advert;
import com.zalvaria.cc.beans.home.TopSkill;
import com.zalvaria.cc.beans.home.bannerList;
import com.zalvaria.cc.beans.home.skillList;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NewHomeListData implements Serializable{
    /**
     * The defaults spare callers null checks for lists that were never set.
     */
    private List<bannerList> banner = new ArrayList<bannerList>();
    private List<skillList> skill = new ArrayList<skillList>();
    private List<demandList> demand = new ArrayList<demandList>();
    private List<TopSkill> topSkill = new ArrayList<TopSkill>();
    private List<Advert> advert = new ArrayList<Advert>();

    public List<Advert> getAdvert() {
        return advert;
    }

    public void setAdvert(List<Advert> advert) {
        this.advert = advert;
    }

    public List<bannerList> getBanner() {
        return banner;
    }

    public void setBanner(List<bannerList> banner) {
        this.banner = banner;
    }

    public List<skillList> getSkill() {
        return skill;
    }

    public void setSkill(List<skillList> skill) {
        this.skill = skill;
    }

    public List<demandList> getDemand() {
        return demand;
    }

    public void setDemand(List<demandList> demand) {
        this.demand = demand;
    }

    public List<TopSkill> getTopSkill() {
        return topSkill;
    }

    public void setTopSkill(List<TopSkill> topSkill) {
        this.topSkill = topSkill;
    }

    @Override
    public String toString() {
        return "NewHomeListData [banner=" + banner + ", skill=" + skill + ", demand=" + demand + ", topSkill=" + topSkill + "]";
    }



}
