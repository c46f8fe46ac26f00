/*
 * Serializable record for one ranked entry with seventeen String fields. Each field has a plain
 * getter and setter. toString prints every field in declaration order.
 */
package com.zalvaria.cc.beans;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape. Adding, removing or
 * renaming a field makes earlier serialized instances fail to load.
 */
public class RankListByTypeList implements Serializable {

    /**
     * Every field is a String that starts as null, including the numeric-looking ones. Setters
     * store their argument as given, with no parsing or checks.
     */
    private String id;
    private String face_l;
    private String face_m;
    private String face_s;
    private String nickname;
    /**
     * age, height and weight arrive as text, so parse them before comparing. In string order "9"
     * sorts after "10", because '9' is greater than '1'.
     */
    private String age;
    private String height;
    private String weight;
    /**
     * charm, heroic and popularity are plain strings like the rest; nothing here limits their
     * range.
     */
    private String charm; //温柔
    private String heroic; //勇敢
    private String public_photos;
    private String private_photos;
    private String level;
    private String level_name;
    private String popularity; //美女人气
    /**
     * isvip and oneself are strings, not booleans, so a check must compare the exact text stored
     * in them.
     */
    private String isvip;
    private String oneself;

    public String getId() {
        return id;
    }
    public void setId(String id) {
        this.id = id;
    }
    public String getFace_l() {
        return face_l;
    }
    public void setFace_l(String face_l) {
        this.face_l = face_l;
    }
    public String getFace_m() {
        return face_m;
    }
    public void setFace_m(String face_m) {
        this.face_m = face_m;
    }
    public String getFace_s() {
        return face_s;
    }
    public void setFace_s(String face_s) {
        this.face_s = face_s;
    }
    public String getNickname() {
        return nickname;
    }
    public void setNickname(String nickname) {
        this.nickname = nickname;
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
    public String getWeight() {
        return weight;
    }
    public void setWeight(String weight) {
        this.weight = weight;
    }
    public String getCharm() {
        return charm;
    }
    public void setCharm(String charm) {
        this.charm = charm;
    }
    public String getHeroic() {
        return heroic;
    }
    public void setHeroic(String heroic) {
        this.heroic = heroic;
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
    public String getPopularity() {
        return popularity;
    }
    public void setPopularity(String popularity) {
        this.popularity = popularity;
    }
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
    /**
     * Covers all seventeen fields, so a new field shows up in logged output only if it is added
     * here by hand.
     */
    @Override
    public String toString() {
        return "RankListByTypeList [id=" + id + ", face_l=" + face_l
                + ", face_m=" + face_m + ", face_s=" + face_s + ", nickname="
                + nickname + ", age=" + age + ", height=" + height
                + ", weight=" + weight + ", charm=" + charm + ", heroic="
                + heroic + ", public_photos=" + public_photos
                + ", private_photos=" + private_photos + ", level=" + level
                + ", level_name=" + level_name + ", popularity=" + popularity
                + ", isvip=" + isvip
                + ", oneself=" + oneself + "]";
    }



}
