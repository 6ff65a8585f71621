/*
 * Shows the video files found in the "Old Video Status" folder under external storage, and opens a
 * tapped one in any app that plays video. onCreateView asks for storage read access, binds the
 * views and starts LoadVideosTask. If the user grants access, the task runs a second time. The
 * task clears videoPaths on the UI thread and refills it in the background from
 * FileUtils.listMediaFiles. Back on the UI thread it either shows the empty-state text or sets a
 * new VideoGalleryAdapter over the paths.
 */
package free.oldvideostatus.b;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import free.oldvideostatus.adapters.VideoGalleryAdapter;
import free.oldvideostatus.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;

import latestoldvideosongs.oldvideostatus.R;

@SuppressLint("WrongConstant")
public class LibraryFragment extends Fragment {
    /**
     * Absolute paths of the videos found. Each scan replaces the list, and a tapped row's position
     * indexes it directly.
     */
    private ArrayList<String> videoPaths = new ArrayList<>();
    private ListView listView;
    private TextView emptyText;
    private VideoGalleryAdapter videoAdapter;
    public static boolean storagePermissionGranted;

    /**
     * Asks only on Android 6.0 (API 23) and later, and only while read access is not held. Both
     * branches make the same request with request code 0, so the rationale check does not change
     * what is asked.
     */
    private void requestStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && getActivity().checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {

            if (shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {

                //If the user has denied the permission previously your code will come to this block
                requestPermissions(new String[]
                        {Manifest.permission.READ_EXTERNAL_STORAGE}, 0);
            } else {

                //And finally ask for the permission
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 0);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_download, container, false);
        getActivity().setTitle("Library");
        requestStoragePermission();
        emptyText = v.findViewById(R.id.novideotext);
        listView = v.findViewById(R.id.lstList);
        // The scan starts at once, before the user has answered the permission prompt.
        new LoadVideosTask().execute();
        return v;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The first scan ran before the answer, so a grant scans the folder again.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            new LoadVideosTask().execute();
        }
    }

    @SuppressLint("StaticFieldLeak")
    private class LoadVideosTask extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... strings) {
            // Assigned on the worker thread and read later in onPostExecute on the UI thread. The
            // folder is fixed, and "video" is passed as the media kind.
            videoPaths = FileUtils.listMediaFiles(new File(FileUtils.externalStoragePath + "/Old Video Status"),
                    "video");

            try {
                // Holds the worker for 500 ms before results are shown. An interrupt is only
                // printed.
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Empties the previous result on the UI thread before the background scan begins.
            videoPaths.clear();
        }

        @SuppressLint("WrongConstant")
        @Override
        protected void onPostExecute(String list) {
            super.onPostExecute(list);

            // With no paths, the empty-state text takes the list's place. Otherwise a new adapter
            // is built over the new paths each time the task finishes.
            if (videoPaths.size() == 0) {
                //Show no video text
                emptyText.setVisibility(View.VISIBLE);
                listView.setVisibility(View.INVISIBLE);

            } else {
                emptyText.setVisibility(View.GONE);

                videoAdapter = new VideoGalleryAdapter(getActivity(), videoPaths);
                listView.setAdapter(videoAdapter);
            }

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    Intent intent = new Intent();
                    intent.setAction(android.content.Intent.ACTION_VIEW);
                    String videoFilePath = videoPaths.get(position);
                    File videoFile = new File(videoFilePath);
                    intent.setDataAndType(Uri.fromFile(videoFile), "video/*");
                    startActivity(intent);
                }
            });
        }
    }


}
