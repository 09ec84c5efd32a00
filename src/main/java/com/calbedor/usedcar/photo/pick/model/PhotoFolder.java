/*
 * Groups picked photos under one media bucket and holds the bucket id, display name, cover path
 * and date added. Two folders are equal when both bucket id and name match. The hash combines the
 * same two fields, so folders behave consistently as keys in hash-based collections. Photos are
 * appended with addPhoto and can be read back as path strings in insertion order.
 */
package com.calbedor.usedcar.photo.pick.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片文件夹
 */

public class PhotoFolder {
    private String bucketId;
    private String coverPath;
    private String name;
    private long dateAdded;

    /**
     * Starts as an empty list, so addPhoto and getPhotoPaths work before any setter call;
     * setPhotos replaces this reference.
     */
    private List<PickedPhoto> photos = new ArrayList<>();

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (!(o instanceof PhotoFolder))
            return false;
        PhotoFolder folder = (PhotoFolder) o;
        return bucketId.equals(folder.bucketId) && name.equals(folder.name);
    }

    @Override
    public int hashCode() {
        // Uses the usual 31-multiplier over the same fields that equals compares, e.g. a bucket
        // hash of 2 and a name hash of 5 give 31*2+5 = 67.
        int result = bucketId.hashCode();
        result = 31 * result + name.hashCode();
        return result;
    }

    public String getBucketId() {
        return bucketId;
    }

    public void setBucketId(String bucketId) {
        this.bucketId = bucketId;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getDateAdded() {
        return dateAdded;
    }

    public void setDateAdded(long dateAdded) {
        this.dateAdded = dateAdded;
    }

    public List<PickedPhoto> getPhotos() {
        return photos;
    }

    public void setPhotos(List<PickedPhoto> photos) {
        this.photos = photos;
    }

    public List<String> getPhotoPaths() {
        // Sized to the photo count up front; the paths keep the photo list's order.
        List<String> photoPathList = new ArrayList<>(photos.size());
        for (PickedPhoto photo : photos) {
            photoPathList.add(photo.getPath());
        }
        return photoPathList;
    }

    public void addPhoto(int id, String path) {
        photos.add(new PickedPhoto(id, path));
    }
}
