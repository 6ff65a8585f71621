/*
 * RecyclerView adapter for video thumbnail rows: a null list entry is drawn as a progress row, and
 * any other entry as a row with a title and a thumbnail loaded by Picasso. The thumbnail address
 * is the stored "Prelink" from the "MyPref" preferences followed by the item's image path, which
 * folderPathOf and fileNameOf split at the last slash and join back. Only the row at position 0
 * shows the videoofday badge.
 */
package free.oldvideostatus.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import free.oldvideostatus.model.VideoInfo;

import java.util.ArrayList;

import latestoldvideosongs.oldvideostatus.R;

public class VideoThumbAdapter extends RecyclerView.Adapter {

    private final Context context;
    private final ArrayList<VideoInfo> videos;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        // The cast holds because createVideoHolder only returns VideoBaseHolder subclasses.
        bindVideoHolder((VideoBaseHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder = null;
        holder = createVideoHolder(parent, viewType);
        return holder;
    }

    public VideoThumbAdapter(Context context, ArrayList<VideoInfo> videos) {
        this.context = context;
        this.videos = videos;
    }

    public void bindVideoHolder(VideoBaseHolder holder, @SuppressLint("RecyclerView") final int position) {
        // Progress rows (type 0) have nothing to bind.
        if (holder.getItemViewType() == 1) {
            VideoHolder videoHolder = (VideoHolder) holder;


            // Both branches set visibility because holders are recycled; without the else, a
            // holder reused after showing position 0 would keep the badge.
            if (position == 0) {
                videoHolder.videoOfDay.setVisibility(View.VISIBLE);

            } else {

                videoHolder.videoOfDay.setVisibility(View.GONE);
            }

            Typeface Gotham_ttf = Typeface.createFromAsset(context.getAssets(), "Gotham Medium Regular.ttf");
            videoHolder.titleView.setTypeface(Gotham_ttf);

            SharedPreferences sharedpreferences = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
            String prelink = sharedpreferences.getString("Prelink", "");

            VideoInfo videoInfo = videos.get(position);

            // The title drops the first 11 and last 5 characters of getImageUrl; a value shorter
            // than 16 characters gives an empty title. Example: a 20-character value gives
            // characters 11 to 14.
            videoHolder.titleView.setText(String.valueOf(videoInfo.getTitle()));

            // Spaces are percent-encoded so the address is valid; other characters pass through
            // unchanged.
            String imgurl = videoInfo.getImageUrl().replace(" ", "%20");

            // Example: Prelink "p/" and image path "thumbs/a b.jpg" become "thumbs/a%20b.jpg",
            // which splits into "thumbs/" and "a%20b.jpg" and loads "p/thumbs/a%20b.jpg". The
            // placeholder shows while loading and again if the load fails.
            Picasso.with(context).load((prelink + folderPathOf(imgurl) + fileNameOf(imgurl))).placeholder(R.drawable.placeholder).error(R.drawable.placeholder).into(videoHolder.thumbnail);
            String imgurlimgurl = folderPathOf(imgurl) + fileNameOf(imgurl);
            Log.d("imgurlimgurl", imgurlimgurl);


        }

    }

    @Override
    public int getItemCount() {

        return videos.size();
    }

    @Override
    public int getItemViewType(int position) {

        // Null marks a loading row (type 0); any VideoInfo is type 1.
        return videos.get(position) != null ? 1 : 0;
    }

    public VideoBaseHolder createVideoHolder(ViewGroup parent, int viewType) {
        VideoBaseHolder holder = null;
        View layoutView = null;
        // Only 0 and 1 come from getItemViewType; any other value would leave the holder null.
        switch (viewType) {
            case 0:
                layoutView = LayoutInflater.from(context).inflate(R.layout.spical_screen_progress, parent, false);
                holder = new ProgressHolder(layoutView);
                break;
            case 1:
                layoutView = LayoutInflater.from(context).inflate(R.layout.list_item_video, parent, false);
                holder = new VideoHolder(layoutView);
                break;
        }
        return holder;
    }

    public class VideoHolder extends VideoBaseHolder {
        final LinearLayout itemLayout;
        final TextView titleView;
        final ImageView thumbnail;
        final ImageView videoOfDay;

        VideoHolder(View itemView) {
            super(itemView);
            videoOfDay = itemView.findViewById(R.id.videoofday);
            titleView = itemView.findViewById(R.id.txtVideoTitle);
            thumbnail = itemView.findViewById(R.id.imgThumbVideo);
            itemLayout = itemView.findViewById(R.id.layoutItemClicked);
        }
    }

    public class ProgressHolder extends VideoBaseHolder {
        final ProgressBar progressBar;

        ProgressHolder(View itemView) {
            super(itemView);
            progressBar = itemView.findViewById(R.id.progressBar);
        }
    }

    class VideoBaseHolder extends RecyclerView.ViewHolder {

        VideoBaseHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Returns the text after the last '/'; with no slash, lastIndexOf gives -1, so the whole
     * string comes back.
     */
    private String fileNameOf(String filePath) {
        String imgName="";
        try {
            imgName = filePath.substring(filePath.lastIndexOf('/') + 1);
        } catch (Exception ignored) {
        }
        return imgName;
    }

    /**
     * Returns the text up to and including the last '/', or an empty string when there is none, so
     * for any non-null input this plus fileNameOf restores the input.
     */
    private String folderPathOf(String filePath) {
        String folderPath="";
        try {
            folderPath = filePath.substring(0, filePath.lastIndexOf('/') + 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return folderPath;
    }
}
