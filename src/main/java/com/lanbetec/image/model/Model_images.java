/*
 * A plain holder that pairs a label with a list of paths; the setter keeps the caller's list
 * object, so later changes to that list show through the getter.
 */
package com.lanbetec.image.model;

import java.util.ArrayList;

/**
 * One folder: its name and the paths of its files.
 */
public class Model_images {
    String str_folder;
    ArrayList<String> al_imagepath;

    public String getStr_folder() {
        return str_folder;
    }

    public void setStr_folder(String str_folder) {
        this.str_folder = str_folder;
    }

    public ArrayList<String> getAl_imagepath() {
        return al_imagepath;
    }

    public void setAl_imagepath(ArrayList<String> al_imagepath) {
        this.al_imagepath = al_imagepath;
    }
}
