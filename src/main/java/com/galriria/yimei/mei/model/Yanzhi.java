/*
 * An entry with a title, a time, two separate content texts, a link and a photo, plus a nested
 * Menu item with a title, a description and an icon. Each Yanzhi setter assigns its field and
 * passes the field name to requireUpdate, the same way the table models do, although no field in
 * this file has a @Column annotation. Menu only has getters.
 */
package com.galriria.yimei.mei.model;

public class Yanzhi extends BaseModel<Yanzhi> {

    private static final long serialVersionUID = 3243461406074926398L;

    private String title;
    private String time;
    private String content0;
    private String content1;
    private String url;
    private String photo;

    //getter and setter
    public String getUrl() {
        return url;
    }
    public Yanzhi setUrl(String url) {
        this.url = url;
        return requireUpdate("url");
    }
    public String getPhoto() {
        return photo;
    }
    public Yanzhi setPhoto(String photo) {
        this.photo = photo;
        return requireUpdate("photo");
    }
    public String getTime() {
        return time;
    }
    public Yanzhi setTime(String time) {
        this.time = time;
        return requireUpdate("time");
    }
    public String getTitle() {
        return title;
    }
    public Yanzhi setTitle(String title) {
        this.title = title;
        return requireUpdate("title");
    }
    public String getContent0() {
        return content0;
    }
    public Yanzhi setContent0(String content0) {
        this.content0 = content0;
        return requireUpdate("content0");
    }
    public String getContent1() {
        return content1;
    }
    public Yanzhi setContent1(String content1) {
        this.content1 = content1;
        return requireUpdate("content1");
    }


    /**
     * A BaseModel subtype of its own; no Yanzhi field refers to it.
     */
    public static class Menu extends BaseModel<Menu> {

        private static final long serialVersionUID = -4384257786349086502L;

        private String title;
        private String desc;
        private String icon;

        //getter
        public String getTitle() {
            return title;
        }
        public String getDesc() {
            return desc;
        }
        public String getIcon() {
            return icon;
        }
    }
}
