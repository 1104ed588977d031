package com.telrivia.borderlight.Utility;

public class ImageUploadInfo {
    public String imageName;

    public String appURL;

    public String imageURL;


    public ImageUploadInfo() {

    }

    /**
     * The url argument is stored as appURL, and the user argument as imageURL.
     */
    public ImageUploadInfo(String name, String url, String user) {
        this.imageName = name;
        this.imageURL = user;
        this.appURL = url;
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
