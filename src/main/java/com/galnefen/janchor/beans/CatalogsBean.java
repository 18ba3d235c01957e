package com.galnefen.janchor.beans;

public class CatalogsBean {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
