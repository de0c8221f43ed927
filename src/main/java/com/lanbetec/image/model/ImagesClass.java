/*
 * A mutable holder for one image path, read and replaced through getString and setString.
 */
package com.lanbetec.image.model;

public class ImagesClass {
    private String path;

    public ImagesClass(String path) {
        this.path = path;
    }

    public String getString() {
        return path;
    }

    public void setString(String string) {
        this.path = string;
    }
}
