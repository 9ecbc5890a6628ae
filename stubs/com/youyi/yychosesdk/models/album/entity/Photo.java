package com.youyi.yychosesdk.models.album.entity;

/**
 * Stand-in for the picker SDK's picked picture.
 */
public class Photo {
    public final String path;

    public Photo(String path) {
        this.path = path;
    }
}
