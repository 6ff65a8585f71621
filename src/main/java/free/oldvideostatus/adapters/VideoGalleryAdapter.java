/*
 * ListView adapter over the file paths of saved videos. getView reuses row views through a
 * GalleryViewHolder tag and fills in the file name, a duration read with the shared
 * MediaMetadataRetriever, and a Glide thumbnail. It also rebinds the play, share and delete
 * buttons to the row's position. Play hands the file to any video app through a chooser, share
 * first runs the media scanner to get a content Uri, and delete asks for confirmation, removes the
 * file and its entry, then notifies the list.
 */
package free.oldvideostatus.adapters;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import free.oldvideostatus.b.LibraryFragment;
import free.oldvideostatus.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;

import latestoldvideosongs.oldvideostatus.R;

public class VideoGalleryAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Replaced by the constructor's argument, held by reference, so deletions here also change the
     * caller's list.
     */
    private ArrayList<String> videoPaths = new ArrayList();
    /**
     * One retriever is reused by every row; each getView points it at a new source before reading.
     */
    private final MediaMetadataRetriever retriever = new MediaMetadataRetriever();

    @SuppressLint("WrongConstant")
    public VideoGalleryAdapter(Context context, ArrayList<String> videoPaths) {
        this.context = context;

        this.videoPaths = videoPaths;
    }

    @Override
    public int getCount() {
        return videoPaths.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the path; callers that want the path must index videoPaths.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    static class GalleryViewHolder {
        ImageView iconView;
        TextView titleView, durationView;
        ImageView playButton;
        ImageView deleteButton;
        ImageView shareButton;

    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        GalleryViewHolder holder;

        // A new row looks up its views once and stores them in the tag; recycled rows take them
        // back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_videogallary, parent, false);
            holder = new GalleryViewHolder();
            holder.iconView = convertView.findViewById(R.id.imgIcon);
            holder.playButton = convertView.findViewById(R.id.imgplay);
            holder.deleteButton = convertView.findViewById(R.id.imgDelete);
            holder.shareButton = convertView.findViewById(R.id.imgShare);
            holder.titleView = convertView.findViewById(R.id.txtTitle);
            holder.durationView = convertView.findViewById(R.id.txtDuration);
            convertView.setTag(holder);
        } else {
            holder = (GalleryViewHolder) convertView.getTag();
        }

        holder.titleView.setText(new File(videoPaths.get(position)).getName());
        try {
            // extractMetadata gives the length in milliseconds as text, for example "215000",
            // which is parsed and passed to FileUtils.formatDuration.
            retriever.setDataSource(context, Uri.parse(videoPaths.get(position)));
            holder.durationView.setText(FileUtils.formatDuration(Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION))));

        } catch (Exception ex) {
            holder.durationView.setText("unknown");
        }

        // Listeners are set on every bind so a recycled row acts on its new position, not the one
        // it was built for.
        holder.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareVideo(videoPaths.get(position));

            }
        });


        holder.playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Plays the row's own file, as the row tap and delete use it.
                String videoPath = videoPaths.get(position);
                // Sets the static flag in LibraryFragment before leaving for the player.
                LibraryFragment.storagePermissionGranted = true;

                Bundle bundle = new Bundle();
                bundle.putString("key", videoPath);

                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(videoPath));
                // setDataAndType replaces the data given to the constructor and adds the video
                // MIME type, so the chooser lists video players.
                intent.setDataAndType(Uri.parse(videoPath), "video/*");
                context.startActivity(Intent.createChooser(intent, "Play video"));

            }
        });


        ///play video work end here
        //list view delete button click
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // for delete dialog
                final Dialog dialog = new Dialog(context, android.R.style.Theme_Translucent);
                // No title bar, a transparent background and the translucent theme leave only the
                // dialog layout visible.
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // Touching outside closes it the same way delete_no does.
                dialog.setCanceledOnTouchOutside(true);
                dialog.findViewById(R.id.delete_yes).setOnClickListener(new View.OnClickListener() {

                    @SuppressLint("WrongConstant")
                    @Override
                    public void onClick(View v) {
                        File file = new File(videoPaths.get(position));
                        if (file.exists()) {
                            // The list entry is removed even when the file no longer exists; a
                            // file that exists but can't be deleted keeps its row.
                            if (!file.delete()) {
                                dialog.dismiss();
                                return;
                            }
                        }

                        // Removes by the position captured at bind time; notifyDataSetChanged then
                        // redraws the rows so positions line up again.
                        videoPaths.remove(position);
                        // Broadcasting a scan of the deleted path lets the media store drop its
                        // record of the file.
                        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(file + ""))));
                        notifyDataSetChanged();

                        // Once the last entry is gone the list shows no rows, so the toast is the
                        // only feedback.
                        if (videoPaths.size() == 0) {
                            Toast.makeText(context, "No Video Found..", Toast.LENGTH_LONG).show();

                        }
                        dialog.dismiss();
                    }
                });

                dialog.findViewById(R.id.delete_no).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });

        // delete click end here


        Glide.with(context)
                .load(videoPaths.get(position))
                .apply(new RequestOptions()
                        .placeholder(R.drawable.logo)
                        .centerCrop()
                        .dontAnimate()
                        .disallowHardwareConfig())
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(holder.iconView);

        System.gc();

        return convertView;
    }

    private void shareVideo(String videoPath) {

        // The scan registers the file with the media store. The callback then gets its content
        // Uri, or null if the scan failed, and builds the share from it.
        MediaScannerConnection.scanFile(context, new String[]{videoPath}, null, new MediaScannerConnection.OnScanCompletedListener() {
            @SuppressLint("WrongConstant")
            public void onScanCompleted(String str, Uri uri) {

                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("video/*");
                shareIntent.putExtra(Intent.EXTRA_TEXT, "Hey, I have found this Amazing Application, It will let you share Daily new Old Status Videos:- https://play.google.com/store/apps/developer?id=Example+Studio");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "");
                shareIntent.putExtra(Intent.EXTRA_TITLE, "");
                // Receiving apps get the content Uri from the scan, not the raw path.
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                // The share target is cleared when the task is reset, so relaunching the app from
                // the launcher drops it.
                shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);

                context.startActivity(Intent.createChooser(shareIntent, "Share Video"));
            }
        });
    }
}
