/*
 * A holder for one file path, set once in the constructor and only read after that.
 */
package com.lanbetec.image.model;

public class MyData {

    private String path;

    public MyData(String name){
        path=name;
    }


    public String getStringFile() {
        return path;
    }
}
