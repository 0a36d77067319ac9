/*
 * Holds one album folder's name, path, cover image and image list; two folders count as equal when
 * their paths match ignoring case.
 */
package com.draratra.xiaoxiangPassenger.camera_custom;

import java.util.List;

public final class AlbumFolder {

    public String folderName;
    public String folderPath;
    public ImageItem cover;
    public List<ImageItem> images;

    @Override
    public boolean equals(Object o) {
        try {
            AlbumFolder other = (AlbumFolder) o;
            return this.folderPath.equalsIgnoreCase(other.folderPath);
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        // Reached only when the cast fails, falling back to identity comparison.
        return super.equals(o);
    }


}
