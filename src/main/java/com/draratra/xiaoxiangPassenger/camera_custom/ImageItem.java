package com.draratra.xiaoxiangPassenger.camera_custom;

/**
 * One picture of the device's albums.
 */
public final class ImageItem {

    public String path;

    public ImageItem(String path) {
        this.path = path;
    }
}
