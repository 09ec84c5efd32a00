/*
 * Identifies a photo by numeric id and file path, with identity based on the id alone. equals
 * compares ids and hashCode returns the id, so two entries with the same id but different paths
 * are equal. toString writes a small JSON object with both values as strings, and fromJson reads
 * that shape back.
 */
package com.calbedor.usedcar.photo.pick.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 图片Id、路径
 */

public class PickedPhoto {
    private int id;
    private String path;

    public PickedPhoto(int id, String path) {
        this.id = id;
        this.path = path;
    }

    public PickedPhoto() {
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (!(o instanceof PickedPhoto))
            return false;
        PickedPhoto photo = (PickedPhoto) o;
        return id == photo.id;
    }

    @Override
    public int hashCode() {
        return id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return String.format("{\"%s\":\"%s\",\"%s\":\"%s\"}",
                "id", String.valueOf(id), "path", path);
    }

    public static PickedPhoto fromJson(String jsonStr) {
        // Returned as null when the text cannot be parsed as JSON, because that exception is
        // caught and only printed.
        PickedPhoto photo = null;
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            photo = new PickedPhoto();
            // The id is read as a string and then parsed, which matches toString writing it
            // quoted.
            photo.setId(Integer.parseInt(jsonObject.optString("id")));
            photo.setPath(jsonObject.optString("path"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return photo;
    }
}
