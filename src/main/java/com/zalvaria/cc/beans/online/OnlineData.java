/*
 * Serializable record for one online entry: id, sex, age, face_s, video, login time, a oneself
 * string and a longitude/latitude pair. The text fields, age included, are plain strings with no
 * parsing or validation and start null. The coordinates are primitive doubles, so an unset
 * position reads as 0.0 rather than null. toString includes all nine fields.
 */
package com.zalvaria.cc.beans.online;

import java.io.Serializable;

public class OnlineData implements Serializable {

    private String id;
    private String sex;
    private String age;
    private String face_s;
    private String video;
    private String logintime;
    private String oneself;
    /**
     * A primitive double defaults to 0.0, so a record with no coordinates cannot be told apart
     * from one placed at longitude 0.
     */
    private double lng;
    /**
     * The same 0.0 default applies to latitude, so code reading lat and lng together sees an unset
     * position as the point (0, 0).
     */
    private double lat;
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getFace_s() {
        return face_s;
    }

    public void setFace_s(String face_s) {
        this.face_s = face_s;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getLogintime() {
        return logintime;
    }

    public void setLogintime(String logintime) {
        this.logintime = logintime;
    }

    public String getOneself() {
        return oneself;
    }

    public void setOneself(String oneself) {
        this.oneself = oneself;
    }

    @Override
    public String toString() {
        return "OnlineData{" +
                "id='" + id + '\'' +
                ", sex='" + sex + '\'' +
                ", face_s='" + face_s + '\'' +
                ", video='" + video + '\'' +
                ", logintime='" + logintime + '\'' +
                ", oneself='" + oneself + '\'' +
                ", lng=" + lng +
                ", lat=" + lat +
                '}';
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }
}
