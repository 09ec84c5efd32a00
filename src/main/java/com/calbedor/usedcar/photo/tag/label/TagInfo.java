/*
 * Plain data holder for one tag on a picture; every field is public and read or written directly,
 * with no checks.
 */
package com.calbedor.usedcar.photo.tag.label;

/**
 * 图片上的一个标签：文字、类型、指向，位置（相对屏幕宽度的比例）与边距
 */
public class TagInfo {

    public enum Direction {
        Left, Right
    }

    public long bid;
    public String bname;
    public int tagType;
    public Direction direct;
    public float pic_x;
    public float pic_y;
    public int leftMargin;
    public int topMargin;
    public int rightMargin;
    public int bottomMargin;
}
