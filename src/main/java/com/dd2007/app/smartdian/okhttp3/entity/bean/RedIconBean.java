/*
 * Two constructors fix the unchanging part of an icon. One takes a local resource id for built-in
 * icons; the other leaves iconRes at 0 for icons whose picture is loaded by address. moduleUrl,
 * pictureUrl, the search address and title, the sort order and the red count are all filled in
 * later through setters as server data or counts arrive. Any field that is never set stays null or
 * 0.
 */
package com.dd2007.app.smartdian.okhttp3.entity.bean;

/**
 * One icon of the home grid and the work cards: a local icon (iconRes) or a picture under the
 * image address (pictureUrl), its name, a code (iconID) for icons without a moduleUrl, and the
 * red count shown on it.
 */
public class RedIconBean {
    private int iconRes;
    private String iconDesc;
    private int iconID;
    private String moduleUrl;
    private String pictureUrl;
    private String searchUrl;
    /**
     * Only stored: there is no getter, so nothing reads it through this class.
     */
    private int stateMobile;
    private String searchTitle;
    /**
     * Stored as given; nothing in this class orders icons by it.
     */
    private int sort;
    /**
     * Starts at 0, and setRedNum replaces it instead of adding, so a caller adding up several
     * sources must sum them before setting.
     */
    private int redNum;

    public RedIconBean(int iconRes, String iconDesc, int iconID) {
        this.iconRes = iconRes;
        this.iconDesc = iconDesc;
        this.iconID = iconID;
    }

    /**
     * iconRes stays 0 here, and 0 is never a valid resource id on Android, so callers can use it
     * to tell the two kinds of icon apart.
     */
    public RedIconBean(String iconDesc, int iconID) {
        this.iconDesc = iconDesc;
        this.iconID = iconID;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getIconDesc() {
        return iconDesc;
    }

    public int getIconID() {
        return iconID;
    }

    public String getModuleUrl() {
        return moduleUrl;
    }

    public void setModuleUrl(String moduleUrl) {
        this.moduleUrl = moduleUrl;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public String getSearchUrl() {
        return searchUrl;
    }

    public void setSearchUrl(String searchUrl) {
        this.searchUrl = searchUrl;
    }

    public void setStateMobile(int stateMobile) {
        this.stateMobile = stateMobile;
    }

    public String getSearchTitle() {
        return searchTitle;
    }

    public void setSearchTitle(String searchTitle) {
        this.searchTitle = searchTitle;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getRedNum() {
        return redNum;
    }

    public void setRedNum(int redNum) {
        this.redNum = redNum;
    }
}
