/*
 * Serializable record for one search result with twenty-one String fields. Each field has a plain
 * getter and setter. toString prints most of them for logging.
 */
package com.zalvaria.cc.beans;

import java.io.Serializable;

/**
 * The lowercase class name is referenced by exactly this spelling, for example as SearchGirlData's
 * element type. No serialVersionUID is declared, so any field change alters the derived one and
 * stops earlier serialized instances from loading.
 */
public class searchGirlinfo implements Serializable {
    /**
     * Every field starts as null and is a String, including age, height, birthday and the bwh_
     * values. No setter parses or checks its argument.
     */
    private String id;
    private String phone;
    private String nickname;
    private String sex;
    private String level;
    private String level_name;
    private String part;
    private String face_l;
    private String face_s;
    private String charm;
    /**
     * birthday and age are stored independently, and nothing here keeps them consistent. Setting
     * one leaves the other as it was.
     */
    private String birthday;
    private String age;
    private String height;
    /**
     * The three bwh_ values are text, so parse them before comparing sizes. As strings, "9" sorts
     * after "10".
     */
    private String bwh_bust;
    private String bwh_waist;
    private String bwh_hips;
    private String public_photos;
    private String private_photos;
    /**
     * isvip and needVip are separate strings, and setting one never changes the other. Any rule
     * combining them lives outside this class.
     */
    private String isvip;   //是不是VIP
    private String oneself;
    private String needVip;   //是否需要VIP

    public String getIsvip() {
        return isvip;
    }

    public void setIsvip(String isvip) {
        this.isvip = isvip;
    }

    public String getOneself() {
        return oneself;
    }

    public void setOneself(String oneself) {
        this.oneself = oneself;
    }

    public String getNeedVip() {
        return needVip;
    }

    public void setNeedVip(String needVip) {
        this.needVip = needVip;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getLevel_name() {
        return level_name;
    }

    public void setLevel_name(String level_name) {
        this.level_name = level_name;
    }

    public String getPart() {
        return part;
    }

    public void setPart(String part) {
        this.part = part;
    }

    public String getFace_l() {
        return face_l;
    }

    public void setFace_l(String face_l) {
        this.face_l = face_l;
    }

    public String getFace_s() {
        return face_s;
    }

    public void setFace_s(String face_s) {
        this.face_s = face_s;
    }

    public String getCharm() {
        return charm;
    }

    public void setCharm(String charm) {
        this.charm = charm;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getBwh_bust() {
        return bwh_bust;
    }

    public void setBwh_bust(String bwh_bust) {
        this.bwh_bust = bwh_bust;
    }

    public String getBwh_waist() {
        return bwh_waist;
    }

    public void setBwh_waist(String bwh_waist) {
        this.bwh_waist = bwh_waist;
    }

    public String getBwh_hips() {
        return bwh_hips;
    }

    public void setBwh_hips(String bwh_hips) {
        this.bwh_hips = bwh_hips;
    }

    public String getPublic_photos() {
        return public_photos;
    }

    public void setPublic_photos(String public_photos) {
        this.public_photos = public_photos;
    }

    public String getPrivate_photos() {
        return private_photos;
    }

    public void setPrivate_photos(String private_photos) {
        this.private_photos = private_photos;
    }

    /**
     * Prints id through private_photos in declaration order. It leaves out isvip, oneself and
     * needVip, so those three never appear in logged output.
     */
    @Override
    public String toString() {
        return "searchGirlinfo [id=" + id + ", phone=" + phone
                + ", nickname=" + nickname + ", sex=" + sex + ", level="
                + level + ", level_name=" + level_name + ", part=" + part
                + ", face_l=" + face_l + ", face_s=" + face_s + ", charm="
                + charm + ", birthday=" + birthday + ", age=" + age
                + ", height=" + height + ", bwh_bust=" + bwh_bust
                + ", bwh_waist=" + bwh_waist + ", bwh_hips=" + bwh_hips
                + ", public_photos=" + public_photos + ", private_photos="
                + private_photos + "]";
    }

}
