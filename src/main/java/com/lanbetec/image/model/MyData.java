package com.lanbetec.image.model;

/**
 * Wraps one absolute image file path, read back through getStringFile.
 */
public class MyData {

    private String animal;

    public MyData(String name){
        animal=name;
    }


    public String getStringFile() {
        return animal;
    }
}
