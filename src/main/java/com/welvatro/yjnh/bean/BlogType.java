/*
 * Holds one category node as plain strings, plus a child list that lets nodes form a tree. Several
 * constructors fill different subsets of fields, and fields a constructor skips stay null.
 */
package com.welvatro.yjnh.bean;

import java.util.ArrayList;

public class BlogType {
    /**
     * removeflag and topflag are not set by any constructor, only by their setters.
     */
    private String id, keytype, name, keyid, parentid, nodepath, imgurl, imgurl2, orderby, removeflag,topflag;
    private String typename;
    /**
     * Starts false; only the BlogType(String, boolean) constructor or setChecked changes it.
     */
    private boolean checked = false;

    /**
     * Starts empty, so a node built by any constructor reports no children until setChildItems or
     * list edits add them.
     */
    private ArrayList<BlogType> childItems = new ArrayList<>();
    /**
     * Defaults to false and changes only through setLocalValue.
     */
    private boolean isLocalValue = false;


    /**
     * Sets nine fields, leaving typename null along with removeflag and topflag.
     */
    public BlogType(String id, String keytype, String name, String keyid, String parentid, String nodepath, String imgurl, String imgurl2, String orderby) {
        this.id = id;
        this.keytype = keytype;
        this.name = name;
        this.keyid = keyid;
        this.parentid = parentid;
        this.nodepath = nodepath;
        this.imgurl = imgurl;
        this.imgurl2 = imgurl2;
        this.orderby = orderby;
    }


    /**
     * Same as the nine-argument constructor but also sets typename.
     */
    public BlogType(String id, String keytype, String name, String keyid, String parentid, String nodepath, String imgurl, String imgurl2, String orderby, String typename) {
        this.id = id;
        this.keytype = keytype;
        this.name = name;
        this.keyid = keyid;
        this.parentid = parentid;
        this.nodepath = nodepath;
        this.imgurl = imgurl;
        this.imgurl2 = imgurl2;
        this.orderby = orderby;
        this.typename = typename;
    }

    /**
     * Returns the live list. Adding to it attaches children to this node without a setter call.
     */
    public ArrayList<BlogType> getChildItems() {
        return childItems;
    }

    /**
     * Replaces the child list. A null argument makes getChildItems return null.
     */
    public void setChildItems(ArrayList<BlogType> childItems) {
        this.childItems = childItems;
    }

    public boolean isLocalValue() {
        return isLocalValue;
    }

    public void setLocalValue(boolean localValue) {
        isLocalValue = localValue;
    }

    public String getKeyid() {
        return keyid;
    }

    public void setKeyid(String keyid) {
        this.keyid = keyid;
    }

    public BlogType() {
    }

    /**
     * The name comes first and the id second, the reverse of the order the fields are declared in.
     */
    public BlogType(String name, String id) {
        this.name = name;
        this.id = id;
    }

    /**
     * Sets only name and checked; id and every other string stay null.
     */
    public BlogType(String name, boolean checked) {
        this.name = name;
        this.checked = checked;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getKeytype() {
        return keytype;
    }

    public void setKeytype(String keytype) {
        this.keytype = keytype;
    }

    public String getName() {
        return name;
    }

    public String getTypename() {
        return typename;
    }

    public void setTypename(String typename) {
        this.typename = typename;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getParentid() {
        return parentid;
    }

    public void setParentid(String parentid) {
        this.parentid = parentid;
    }

    public String getNodepath() {
        return nodepath;
    }

    public void setNodepath(String nodepath) {
        this.nodepath = nodepath;
    }

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getImgurl2() {
        return imgurl2;
    }

    public void setImgurl2(String imgurl2) {
        this.imgurl2 = imgurl2;
    }

    public String getOrderby() {
        return orderby;
    }

    public void setOrderby(String orderby) {
        this.orderby = orderby;
    }

    public String getRemoveflag() {
        return removeflag;
    }

    public void setRemoveflag(String removeflag) {
        this.removeflag = removeflag;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getTopflag() {
        return topflag;
    }

    public void setTopflag(String topflag) {
        this.topflag = topflag;
    }
}
