// Stand-in for the app-builder runtime (not in the repo, not served anywhere): only the members the app calls.
package com.teldavo.apicall.model;

import java.io.File;

/** A file to upload with an API call, with the quality and size it is posted at. */
public class FileDetail {
    private File file;
    private int quality, width, height;

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public int getQuality() {
        return quality;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }

    public void setImageSizeForPost(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
