/*
 * RecyclerView adapter that shows a null list entry as a progress row and any other VideoInfo as a
 * row with a title and a Picasso thumbnail. bindThumbHolder builds the thumbnail address from the
 * stored "Prelink" preference and the item's image path. folderPathOf and fileNameOf split that
 * path at its last slash and join it back. Unlike VideoThumbAdapter, it has no video-of-the-day
 * badge and sets no error image.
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

public class VideoThumbListAdapter extends RecyclerView.Adapter
{

    private final Context context;
    /**
     * The caller's list, held by reference; null entries mark loading rows.
     */
    private final ArrayList<VideoInfo> videos;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position)
    {

        // The cast holds because createThumbHolder only returns ThumbBaseHolder subclasses.
        bindThumbHolder((ThumbBaseHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {

        RecyclerView.ViewHolder holder = null;
        holder = createThumbHolder(parent, viewType);
        return holder;
    }

    public VideoThumbListAdapter(Context context, ArrayList<VideoInfo> videos)
    {
        this.context = context;
        this.videos = videos;
    }


    public void bindThumbHolder(ThumbBaseHolder holder, @SuppressLint("RecyclerView") final int position)
    {
        // Progress rows (type 0) have nothing to bind.
        if (holder.getItemViewType() == 1)
        {

            // The same "MyPref" file means one Prelink applies to every adapter.
            SharedPreferences sharedpreferences = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
            String prelink = sharedpreferences.getString("Prelink", "");
            VideoInfo videoInfo = videos.get(position);
            ThumbHolder thumbHolder = (ThumbHolder) holder;

            Typeface Gotham_ttf = Typeface.createFromAsset(context.getAssets(), "Gotham Medium Regular.ttf");
            thumbHolder.titleView.setTypeface(Gotham_ttf);
            // It drops the first 11 and last 5 characters; a getImageUrl shorter than 16
            // characters gives an empty title.
            thumbHolder.titleView.setText(String.valueOf(videoInfo.getTitle()));

            // Spaces are percent-encoded so the address is valid; other characters pass through
            // unchanged.
            String imgurl = videoInfo.getImageUrl().replace(" ", "%20");

            // Example: Prelink "p/" and image path "img.jpg" with no slash split into "" and
            // "img.jpg", so "p/img.jpg" is loaded. Only a loading placeholder is set here.
            Picasso.with(context).load((prelink + folderPathOf(imgurl) + fileNameOf(imgurl))).placeholder(R.drawable.placeholder).into(thumbHolder.thumbnail);

            // The same joined path as in the load, logged without the Prelink.
            String imgurlimgurl = folderPathOf(imgurl)+ fileNameOf(imgurl);


            Log.d("imgurlimgurl", imgurlimgurl);

        }

    }




    @Override
    public int getItemCount()
    {

        return videos.size();
    }

    @Override
    public int getItemViewType(int position)
    {

        // Null marks a loading row (type 0); any VideoInfo is type 1.
        return videos.get(position) != null ? 1 : 0;
    }

    public ThumbBaseHolder createThumbHolder(ViewGroup parent, int viewType)
    {
        ThumbBaseHolder holder = null;
        View layoutView = null;
        // Only 0 and 1 come from getItemViewType; any other value would leave the holder null.
        switch (viewType)
        {
            case 0:
                layoutView = LayoutInflater.from(context).inflate(R.layout.spical_screen_progress, parent, false);
                holder = new ProgressHolder(layoutView);
                break;
            case 1:
                layoutView = LayoutInflater.from(context).inflate(R.layout.list_item_video, parent, false);
                holder = new ThumbHolder(layoutView);
                break;
        }
        return holder;
    }

    public class ThumbHolder extends ThumbBaseHolder
    {
        final LinearLayout itemLayout;
        final TextView titleView;
        final ImageView thumbnail;
        ThumbHolder(View itemView)
        {
            super(itemView);
            titleView = itemView.findViewById(R.id.txtVideoTitle);
            thumbnail = itemView.findViewById(R.id.imgThumbVideo);
            itemLayout = itemView.findViewById(R.id.layoutItemClicked);
        }
    }

    public class ProgressHolder extends ThumbBaseHolder
    {
        ProgressBar progressBar;
        ProgressHolder(View itemView)
        {
            super(itemView);
            progressBar = itemView.findViewById(R.id.progressBar);
        }
    }

    /**
     * Common base so the bind path can accept either holder and branch on its view type.
     */
    class ThumbBaseHolder extends RecyclerView.ViewHolder
    {

        ThumbBaseHolder(View itemView)
        {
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
     * joined with fileNameOf it rebuilds any non-null input.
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
