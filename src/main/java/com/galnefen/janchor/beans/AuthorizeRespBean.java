package com.galnefen.janchor.beans;

public class AuthorizeRespBean {
    private String token;

    public String getToken() {
        return token;
    }
}
