// Stand-in for the app-builder runtime (not in the repo, not served anywhere): only the members the app calls.
package com.teldavo.mediapicker;

import java.io.File;
import java.util.LinkedHashMap;

/** What the media picker returned: one file (a path, or a bundled image by name), several, or JSON file names. */
public class SelectedMediaDetails {
    private boolean multipleSelection, localResourceImage;
    private LinkedHashMap<String, File> mapFilesWithPrefix;
    private String selectedSingleFilePath, jsonFileArrayNames;
    private File selectedSingleFile;
    private int imageQuality, imageRequiredWidth, imageRequiredHeight;

    public boolean isMultipleSelection() {
        return multipleSelection;
    }

    public void setMultipleSelection(boolean multipleSelection) {
        this.multipleSelection = multipleSelection;
    }

    public boolean isLocalResourceImage() {
        return localResourceImage;
    }

    public void setLocalResourceImage(boolean localResourceImage) {
        this.localResourceImage = localResourceImage;
    }

    public LinkedHashMap<String, File> getMapFilesWithPrefix() {
        return mapFilesWithPrefix;
    }

    public void setMapFilesWithPrefix(LinkedHashMap<String, File> mapFilesWithPrefix) {
        this.mapFilesWithPrefix = mapFilesWithPrefix;
    }

    public String getSelectedSingleFilePath() {
        return selectedSingleFilePath;
    }

    public void setSelectedSingleFilePath(String selectedSingleFilePath) {
        this.selectedSingleFilePath = selectedSingleFilePath;
    }

    public String getJsonFileArrayNames() {
        return jsonFileArrayNames;
    }

    public void setJsonFileArrayNames(String jsonFileArrayNames) {
        this.jsonFileArrayNames = jsonFileArrayNames;
    }

    public File getSelectedSingleFile() {
        return selectedSingleFile;
    }

    public void setSelectedSingleFile(File selectedSingleFile) {
        this.selectedSingleFile = selectedSingleFile;
    }

    public int getImageQuality() {
        return imageQuality;
    }

    public int getImageRequiredWidth() {
        return imageRequiredWidth;
    }

    public int getImageRequiredHeight() {
        return imageRequiredHeight;
    }

    public void setImage(int quality, int requiredWidth, int requiredHeight) {
        imageQuality = quality;
        imageRequiredWidth = requiredWidth;
        imageRequiredHeight = requiredHeight;
    }
}
