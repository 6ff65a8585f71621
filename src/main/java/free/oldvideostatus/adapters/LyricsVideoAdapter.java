/*
 * RecyclerView adapter over a list of VideoInfo in which a null entry stands for a loading row.
 * getItemViewType maps null to 0 and anything else to 1. createLyricsHolder inflates a progress
 * layout or a title layout to match, and bindLyricsHolder fills only the type 1 rows. Tapping a
 * title starts LyricalVideoloadActivity with the chosen item, its id, its title and the whole list
 * as extras.
 */
package free.oldvideostatus.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import free.oldvideostatus.Activity.LyricalVideoloadActivity;
import free.oldvideostatus.model.VideoInfo;

import java.util.ArrayList;

import latestoldvideosongs.oldvideostatus.R;

public class LyricsVideoAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * The caller's list, held by reference, so entries the caller adds show after a notify call;
     * null entries mark loading rows.
     */
    private ArrayList<VideoInfo> videos;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // The cast holds because createLyricsHolder only returns LyricsBaseHolder subclasses.
        bindLyricsHolder((LyricsBaseHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        holder = createLyricsHolder(parent, viewType);
        return holder;
    }

    public LyricsVideoAdapter(Context context, ArrayList<VideoInfo> videos) {
        this.context = context;
        this.videos = videos;
    }

    public void bindLyricsHolder(LyricsBaseHolder holder, @SuppressLint("RecyclerView") final int position) {
        // Type 0 progress rows carry no data, so binding skips them.
        if (holder.getItemViewType() == 1) {
            SharedPreferences sharedpreferences = this.context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
            String prelink = sharedpreferences.getString("Prelink", "");
            final VideoInfo videoInfo = videos.get(position);
            LyricsHolder lyricsHolder = (LyricsHolder) holder;
            // The font is loaded from the app's assets on every bind of a title row.
            Typeface Gotham_ttf = Typeface.createFromAsset(this.context.getAssets(), "Gotham Medium Regular.ttf");
            lyricsHolder.titleView.setTypeface(Gotham_ttf);
            // Same slicing as the other adapters: it drops the first 11 and last 5 characters, and
            // a shorter getImageUrl gives an empty title.
            lyricsHolder.titleView.setText(String.valueOf(videoInfo.getTitle()));
            lyricsHolder.titleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(LyricsVideoAdapter.this.context, LyricalVideoloadActivity.class);
                    // The click reads videos at the position captured at bind time, not at the
                    // holder's current adapter position.
                    intent.putExtra("POSITION_IDvideo", String.valueOf(videos.get(position).getVideoId()));
                    // The "array" and "modelarray" extras need VideoInfo to be Serializable at
                    // runtime, or putting or reading the extras fails.
                    intent.putExtra("array", videos.get(position));
                    // The whole list goes with the intent, so the next screen receives every item,
                    // loading nulls included.
                    intent.putExtra("modelarray", videos);
                    intent.putExtra("textname", String.valueOf(videos.get(position).getTitle()));
                    // Needed because starting an activity from a context that is not an Activity
                    // requires a new task flag.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Null is the loading marker; for example, a list [a, b, null] yields types 1, 1, 0, and
        // the last row draws a progress bar.
        return videos.get(position) != null ? 1 : 0;
    }

    public LyricsBaseHolder createLyricsHolder(ViewGroup parent, int viewType) {
        LyricsBaseHolder holder = null;
        View layoutView = null;
        // Only 0 and 1 come from getItemViewType; any other value would leave the holder null.
        switch (viewType) {
            case 0:
                layoutView = LayoutInflater.from(this.context).inflate(R.layout.spical_screen_progress, parent, false);
                holder = new ProgressHolder(layoutView);
                break;
            case 1:
                layoutView = LayoutInflater.from(this.context).inflate(R.layout.list_item, parent, false);
                holder = new LyricsHolder(layoutView);
                break;
        }
        return holder;
    }

    public class LyricsHolder extends LyricsBaseHolder {
        TextView titleView;

        LyricsHolder(View itemView) {
            super(itemView);
            this.titleView = itemView.findViewById(R.id.product_name);
        }
    }

    public class ProgressHolder extends LyricsBaseHolder {
        ProgressBar progressBar;

        ProgressHolder(View itemView) {
            super(itemView);
            this.progressBar = itemView.findViewById(R.id.progressBar);
        }
    }

    /**
     * Common base so the bind path can accept either holder and branch on its view type.
     */
    class LyricsBaseHolder extends RecyclerView.ViewHolder {
        LyricsBaseHolder(View itemView) {
            super(itemView);
        }
    }
}
