package free.oldvideostatus.model;

import java.io.Serializable;

/**
 * Serializable so instances can be stored or passed as a whole; every field is a String.
 */
public class VideoInfo implements Serializable {
    private String videoId, videoName,imageUrl;

    /**
     * Fields start as empty strings, so getters return "" rather than null until a setter stores
     * null.
     */
    public VideoInfo(){
        videoId = "";
        imageUrl = "";
        videoName = "";}

    @Override
    public String toString() {
        // Labels differ from the field names: id is videoId, name is videoName, imgurl is
        // imageUrl.
        return "ModelVideoList{" +
                "id='" + videoId + '\'' +
                ", name='" + videoName + '\'' +
                ", imgurl='" + imageUrl + '\'' +
                '}';
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * The image URL less its first 11 and last 5 characters ("Thumbnails/" and ".jpeg"), or "" when
     * it is too short to hold them, as when the record had no thumbnail.
     */
    public String getTitle() {
        return imageUrl.length() < 16 ? "" : imageUrl.substring(11, imageUrl.length() - 5);
    }
}
