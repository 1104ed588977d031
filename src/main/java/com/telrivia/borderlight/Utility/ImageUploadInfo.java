/*
 * Plain data holder for an image's name, image URL and app URL. It has public fields, a
 * no-argument constructor, a filling constructor and getters, but no setters.
 */
package com.telrivia.borderlight.Utility;

public class ImageUploadInfo {
    public String imageName;

    public String appURL;

    public String imageURL;


    public ImageUploadInfo() {

    }

    /**
     * The first argument is stored as imageName.
     */
    public ImageUploadInfo(String name, String appURL, String imageURL) {
        this.imageName = name;
        this.imageURL = imageURL;
        this.appURL = appURL;
    }

    public String getImageName() {
        return imageName;
    }

    public String getImageURL() {
        return imageURL;
    }

    public String getAppURL() {
        return appURL;
    }
}
