/*
 * Copies one JSON object into fields once, in the constructor, and the getters only return them.
 * Every field is read with optString, so a key that is missing gives an empty string, never null.
 * That lets one class serve both articles and quiz questions, each leaving the other kind's fields
 * empty.
 */
package com.lanlevio.agp.bean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One item of an asset data file: an article or story (_id, title, content) or a quiz question
 * (subject, itemList, correctStr, tips).
 */
public class DataBean {

    private final String _id;
    private final String title;
    private final String content;
    private final String subject;
    /**
     * Filled only by the constructor; it stays empty when the object has no itemList array.
     */
    private final List<String> itemList = new ArrayList<>();
    private final String correctStr;
    private final String tips;

    public DataBean(JSONObject json) {
        _id = json.optString("_id");
        title = json.optString("title");
        content = json.optString("content");
        subject = json.optString("subject");
        correctStr = json.optString("correctStr");
        tips = json.optString("tips");
        JSONArray items = json.optJSONArray("itemList");
        // The null test sits in the loop condition, so an absent array simply runs no iterations.
        for (int i = 0; items != null && i < items.length(); i++) {
            itemList.add(items.optString(i));
        }
    }

    public String get_id() {
        return _id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getSubject() {
        return subject;
    }

    /**
     * Returns the list itself, not a copy, so a caller that changes it changes this item.
     */
    public List<String> getItemList() {
        return itemList;
    }

    public String getCorrectStr() {
        return correctStr;
    }

    public String getTips() {
        return tips;
    }
}
