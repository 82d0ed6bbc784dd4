/*
 * Holds one loaded native ad as plain fields with getters and setters and no checks: the logo,
 * icon and main pictures, a picture list, the title and description, and the network's own
 * response object.
 */
package com.norneVio;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * A loaded native ad: its pictures, texts and the network's own response.
 */
public class NativeBean {

    private Bitmap logo;
    private Bitmap icon;
    /**
     * This single picture is kept apart from imgList, and nothing here keeps the two in step.
     */
    private Bitmap img;
    /**
     * Starts as an empty list, but setImgList can replace it with any list, null included.
     */
    private List<Bitmap> imgList = new ArrayList<>();
    private String tittle;
    private String desc;
    /**
     * Typed as Object, so a reader must cast it to whatever type the network's response has.
     */
    private Object data;

    public Bitmap getLogo() {
        return logo;
    }

    public void setLogo(Bitmap logo) {
        this.logo = logo;
    }

    public Bitmap getIcon() {
        return icon;
    }

    public void setIcon(Bitmap icon) {
        this.icon = icon;
    }

    public Bitmap getImg() {
        return img;
    }

    public void setImg(Bitmap img) {
        this.img = img;
    }

    public List<Bitmap> getImgList() {
        return imgList;
    }

    public void setImgList(List<Bitmap> imgList) {
        this.imgList = imgList;
    }

    public String getTittle() {
        return tittle;
    }

    public void setTittle(String tittle) {
        this.tittle = tittle;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }
}
