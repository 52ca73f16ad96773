/*
 * Holds one blog-style record of nine string fields. It can be built from a JSON object, built
 * empty, or built from explicit values. The JSON constructor copies each key into the field of the
 * same name through the inherited get helper, then logs the toString text. A JSONException from
 * any read is rethrown as DataParseException. No setters exist, so after construction the fields
 * can only be read.
 */
package com.welvatro.yjnh.bean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import xtom.frame.XtomObject;
import xtom.frame.exception.DataParseException;

public class FirstBlog extends XtomObject implements Serializable {
    /**
     * The fixed serialVersionUID stops Java serialization from computing its own, so streams
     * written and read by builds with this same field list keep matching.
     */
    private static final long serialVersionUID = 1L;
    private String id;
    private String name;
    private String nickname;
    private String imgurl;
    private String content;
    private String district_name;
    private String avatar;
    private String tags;
    private String salecontent;

    /**
     * 实例化FirstBlog
     */
    public FirstBlog(JSONObject jsonObject) throws DataParseException {
        // A null object leaves every field null rather than failing, which is the same state the
        // no-argument constructor gives.
        if (jsonObject != null) {
            try {
                id = get(jsonObject, "id");
                name = get(jsonObject, "name");
                nickname = get(jsonObject, "nickname");
                imgurl = get(jsonObject, "imgurl");
                content = get(jsonObject, "content");
                district_name = get(jsonObject, "district_name");
                avatar = get(jsonObject, "avatar");
                tags = get(jsonObject, "tags");
                salecontent = get(jsonObject, "salecontent");
                // Logging runs only after all nine reads succeed, so a record whose read fails
                // produces no log line.
                log_i(toString());
            } catch (JSONException e) {
                throw new DataParseException(e);
            }
        }
    }

    public FirstBlog() {
    }

    /**
     * Stores the nine values exactly as passed, with no formatting or null checks.
     */
    public FirstBlog(String id, String name, String nickname, String imgurl, String content, String district_name, String avatar, String tags, String salecontent) {
        this.id = id;
        this.name = name;
        this.nickname = nickname;
        this.imgurl = imgurl;
        this.content = content;
        this.district_name = district_name;
        this.avatar = avatar;
        this.tags = tags;
        this.salecontent = salecontent;
    }

    @Override
    public String toString() {
        // Each value is wrapped in single quotes, so a null field prints as the quoted text null,
        // for example id='null'.
        return "FirstBlog{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", nickname='" + nickname + '\'' +
                ", imgurl='" + imgurl + '\'' +
                ", content='" + content + '\'' +
                ", district_name='" + district_name + '\'' +
                ", avatar='" + avatar + '\'' +
                ", tags='" + tags + '\'' +
                ", salecontent='" + salecontent + '\'' +
                '}';
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getNickname() {
        return nickname;
    }

    public String getImgurl() {
        return imgurl;
    }

    public String getContent() {
        return content;
    }

    public String getDistrict_name() {
        return district_name;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getTags() {
        return tags;
    }

    public String getSalecontent() {
        return salecontent;
    }
}
