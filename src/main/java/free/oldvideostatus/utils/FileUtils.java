/*
 * Finds video and audio files on external storage and formats millisecond durations as clock text.
 * listFilesInFolder scans only one folder, matches names that contain ".mp4" and files larger than
 * 1024 bytes, and reverses the listing order. listMediaFiles walks a whole tree recursively,
 * matches names by suffix and sorts the paths in descending order.
 */
package free.oldvideostatus.utils;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class FileUtils {
    /**
     * Read once when the class loads.
     */
    public static final String externalStoragePath = Environment.getExternalStorageDirectory().getPath();
    public static String customPath = null;
    public static String customName = null;

    public static ArrayList<String> listFilesInFolder(String path) {
        ArrayList<String> arrayList = new ArrayList<String>();
        // The path is resolved under the external storage root, so "Movies" becomes a Movies
        // folder inside it.
        File directory = new File(Environment.getExternalStorageDirectory(),"/"+path);

        // get all the files from a directory
        File[] fList = directory.listFiles();
        // listFiles returns null when the path is not a directory or cannot be read, so the result
        // is then an empty list.
        if(fList != null && fList.length>0){
            for (int i = 0; i < fList.length; i++) {
                if (fList[i].isFile()) {
                    System.out.println("File " + fList[i].getName());
                    // The name only needs to contain ".mp4" somewhere, and files of 1024 bytes or
                    // less are skipped.
                    if(fList[i].getName().contains(".mp4") && new File(fList[i].getPath()).length()>1024L) {

                        arrayList.add(fList[i].getPath());
                    }
                } else if (fList[i].isDirectory()) {
                    System.out.println("Directory " + fList[i].getName());
                }

            }
            Collections.reverse(arrayList);
        }
        return arrayList;
    }

    public static String formatDuration(long ms) {
        // Example: 3,725,000 ms gives 1 hour, 2 minutes and 5 seconds, so the result is "1:02:05".
        // 65,000 ms gives "01:05", because the hour part is left out when it is zero.
        int hours =(int) (ms / (60 * 60 * 1000));
        int minutes = (int)(ms % (60 * 60 * 1000)) / (60 * 1000);
        int seconds =(int) (ms % (60 * 1000)) / 1000;
        String duration = "";
        if (hours > 0) {
            duration += hours + ":";
        }
        if (minutes < 10) {
            duration += "0" + minutes;
        } else {
            duration += "" + minutes;
        }
        if (seconds < 10) {
            duration += ":0" + seconds;
        } else {
            duration += ":" + seconds;
        }
        return duration;
    }

    public static ArrayList<String> listMediaFiles(File parentDir, String type) {
        ArrayList<String> inFiles = new ArrayList<String>();
        File[] files = parentDir.listFiles();
        if(files!=null && files.length>0){
            for (int i = 0; i < files.length; i++) {
                // Directories are always searched. Files are only added when the type is exactly
                // "music" (.mp3) or "video" (.mp4); any other type yields an empty list.
                if (files[i].isDirectory()) {
                    inFiles.addAll(listMediaFiles(files[i],type));
                } else if ("music".equals(type) && files[i].getName().endsWith(".mp3")) {
                    inFiles.add(files[i].toString());
                } else if ("video".equals(type) && files[i].getName().endsWith(".mp4")) {
                    inFiles.add(files[i].toString());
                }

            }

            // Each level sorts its own list, including entries merged in from subfolders, so the
            // final order is reverse lexicographic by full path.
            Collections.sort(inFiles, Collections.<String>reverseOrder());
        }
        return inFiles;
    }
}
