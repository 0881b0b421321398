/*
 * Stand-in for the share SDK's content (com.baidu.cloudsdk.social.share.ShareContent). The app sets
 * it through the SDK's short names: a(String) title, b(String) text, c(String) link, a(Uri) image.
 */
package com.baidu.cloudsdk.social.share;

import android.graphics.Bitmap;
import android.location.Location;
import android.net.Uri;

public class ShareContent {

    private String title;
    private String content;
    private String linkUrl;
    private Uri imageUri;
    private Bitmap imageData;
    private Location location;

    public void a(String title) {
        this.title = title;
    }

    public void b(String content) {
        this.content = content;
    }

    public void c(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void a(Uri imageUri) {
        this.imageUri = imageUri;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public Uri getImageUri() {
        return imageUri;
    }

    public void setImageUri(Uri imageUri) {
        this.imageUri = imageUri;
    }

    public Bitmap getImageData() {
        return imageData;
    }

    public void clearImageData() {
        imageData = null;
    }

    public boolean isShowLocation() {
        return location != null;
    }

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }
}
