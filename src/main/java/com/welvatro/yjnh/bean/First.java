/*
 * Builds four lists of FirstBlog entries from one JSON object. Under each of four keys the object
 * holds the text of a JSON array; the constructor reads those strings, keeps them raw, and parses
 * each one into its own list. The getters then return both the raw strings and the parsed lists.
 * Any JSONException during parsing is rethrown as DataParseException, so a caller either gets a
 * fully built object or an exception.
 */
package com.welvatro.yjnh.bean;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import xtom.frame.XtomObject;
import xtom.frame.exception.DataParseException;

public class First extends XtomObject implements Serializable {
    /**
     * The version is fixed at 1, so serialized instances stay readable after field changes as long
     * as those changes are compatible.
     */
    private static final long serialVersionUID = 1L;
    private String sanNongBlogItems;
    private String lpczClassItems;
    private String commuRecomItems;
    private String sanNongSupplyItems;

    /**
     * The lists are created at declaration, and field initializers run before the constructor
     * body. Each getter therefore returns a list and never null, even when parsing is skipped or a
     * key is missing.
     */
    private ArrayList<FirstBlog> sanNongBlogs = new ArrayList<>()
            ,lpczClasss = new ArrayList<>()
            ,commuRecoms = new ArrayList<>()
            ,sanNongSupplys = new ArrayList<>();

    public First(JSONObject object) throws DataParseException {
        // A null argument skips all parsing, leaving the four raw strings null and all four lists
        // empty.
        if(object==null)return;

        try {
            sanNongBlogItems = get(object, "sanNongBlogItems");
            lpczClassItems = get(object, "lpczClassItems");
            commuRecomItems = get(object, "commuRecomItems");
            sanNongSupplyItems = get(object, "sanNongSupplyItems");

            // A null or empty string skips the parse. Text such as "[]" parses to zero entries,
            // while text like "[{...},{...}]" adds two FirstBlog entries in array order. An
            // element that is not a JSON object makes getJSONObject throw.
            if (sanNongBlogItems != null && !sanNongBlogItems.isEmpty()) {
                JSONArray jsons = new JSONArray(sanNongBlogItems);
                for (int i = 0; i < jsons.length(); i++) {
                    JSONObject child = jsons.getJSONObject(i);
                    FirstBlog attr = new FirstBlog(child);
                    sanNongBlogs.add(attr);
                }
            }

            if (lpczClassItems != null && !lpczClassItems.isEmpty()) {
                JSONArray jsons = new JSONArray(lpczClassItems);
                for (int i = 0; i < jsons.length(); i++) {
                    JSONObject child = jsons.getJSONObject(i);
                    FirstBlog attr = new FirstBlog(child);
                    lpczClasss.add(attr);
                }
            }

            if (commuRecomItems != null && !commuRecomItems.isEmpty()) {
                JSONArray jsons = new JSONArray(commuRecomItems);
                for (int i = 0; i < jsons.length(); i++) {
                    JSONObject child = jsons.getJSONObject(i);
                    FirstBlog attr = new FirstBlog(child);
                    commuRecoms.add(attr);
                }
            }
            if (sanNongSupplyItems != null && !sanNongSupplyItems.isEmpty()) {
                JSONArray jsons = new JSONArray(sanNongSupplyItems);
                for (int i = 0; i < jsons.length(); i++) {
                    JSONObject child = jsons.getJSONObject(i);
                    FirstBlog attr = new FirstBlog(child);
                    sanNongSupplys.add(attr);
                }
            }
            // Logs the four raw JSON strings through toString, only after all four lists have been
            // filled.
            log_i(toString());
        }catch (JSONException e) {
            // The wrapping keeps the constructor's single checked exception as DataParseException;
            // the original JSONException is passed in as the argument.
            throw new DataParseException(e);
        }
    }

    @Override
    public String toString() {
        return "First{" +
                "sanNongBlogItems='" + sanNongBlogItems + '\'' +
                ", lpczClassItems='" + lpczClassItems + '\'' +
                ", commuRecomItems='" + commuRecomItems + '\'' +
                ", sanNongSupplyItems='" + sanNongSupplyItems + '\'' +
                '}';
    }

    public String getSanNongBlogItems() {
        return sanNongBlogItems;
    }

    public String getLpczClassItems() {
        return lpczClassItems;
    }

    public String getCommuRecomItems() {
        return commuRecomItems;
    }

    public String getSanNongSupplyItems() {
        return sanNongSupplyItems;
    }

    /**
     * Returns the live list, so any add or remove by a caller changes this object.
     */
    public ArrayList<FirstBlog> getSanNongBlogs() {
        return sanNongBlogs;
    }

    public ArrayList<FirstBlog> getLpczClasss() {
        return lpczClasss;
    }

    public ArrayList<FirstBlog> getCommuRecoms() {
        return commuRecoms;
    }

    public ArrayList<FirstBlog> getSanNongSupplys() {
        return sanNongSupplys;
    }
}
