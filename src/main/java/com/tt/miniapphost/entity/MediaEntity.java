package com.tt.miniapphost.entity;

// A picture or video the user picked, by its file path.
public class MediaEntity {
    public String path;

    public MediaEntity(String path) {
        this.path = path;
    }
}
