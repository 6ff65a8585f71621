/*
 * A static holder for a VideoInfo list. setVideos stores the caller's list itself, not a copy.
 */
package free.oldvideostatus.utils;

import free.oldvideostatus.model.VideoInfo;

import java.util.ArrayList;

public class VideoListHolder {

    private static ArrayList<VideoInfo> videos = new ArrayList<>();

    public static void setVideos(ArrayList<VideoInfo> videos) {
        VideoListHolder.videos = videos;
    }
}
