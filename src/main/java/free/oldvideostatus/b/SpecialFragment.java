/*
 * Shows a paged, endlessly scrolling list of special videos whose base URL is stored under the
 * "Special" preference key. It places a native-ad row after every eight videos and shows
 * interstitials on some taps. onCreateView reads the URL and ad flag, wires the RecyclerView, a
 * scroll-to-top animation and an EndlessScrollListener, then calls loadPage for the first page.
 * loadPage's ApiClient callback updates the paging counters and appends one VideoInfo per "Data"
 * entry, read from the Sub2 and Thumb2 fields. Unlike the lyrical list, there is no offline
 * dialog, and the null footer row is also gated by loadingMore.
 */
package free.oldvideostatus.b;

import cz.msebera.android.httpclient.Header;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;

import free.oldvideostatus.Activity.LyricalVideoloadActivity;
import free.oldvideostatus.RecyclerTouchListener;
import free.oldvideostatus.adapters.VideoThumbListAdapter;
import free.oldvideostatus.model.VideoInfo;
import free.oldvideostatus.support.ApiClient;
import free.oldvideostatus.support.EndlessScrollListener;
import free.oldvideostatus.support.GoogleAds;
import free.oldvideostatus.support.NetworkHelper;
import free.oldvideostatus.support.ResponseListener;
import free.oldvideostatus.utils.VideoListHolder;

import java.util.ArrayList;
import java.util.List;

import latestoldvideosongs.oldvideostatus.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("WrongConstant")
public class SpecialFragment extends Fragment {


    private LinearLayoutManager layoutManager;
    private VideoThumbListAdapter itemAdapter;
    private RelativeLayout loadingLayout;
    /**
     * pageSize, currentPage and totalRecords are 0 until the first reply, so no further page is
     * requested before it arrives.
     */
    private int pageSize = 0;
    /**
     * Backing list shared with itemAdapter. It can end with a null footer while a later page is
     * loading.
     */
    private final ArrayList<VideoInfo> items = new ArrayList<VideoInfo>();
    private LottieAnimationView animationView;
    /**
     * While false, a request made with a non-empty list appends a null footer. Only the first-load
     * branch of the callback writes it, and that branch sets it to false.
     */
    private boolean loadingMore = false;
    private int currentPage = 0;
    private int totalRecords = 0;
    /**
     * Base list URL, the stored ad flag, and the URL of the latest request.
     */
    private String specialUrl, adStatus, currentUrl;
    /**
     * Counts the taps that passed the ad-status check.
     */
    private int adCounter = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_special, container, false);

        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        // Missing keys give empty strings. An empty URL makes loadPage do nothing, and an empty ad
        // flag disables interstitials.
        adStatus = sharedPreferences.getString("old_ad_status", "");

        String val = sharedPreferences.getString("Special", "");

        specialUrl = val;

        currentUrl = specialUrl;

        loadingLayout = (RelativeLayout) v.findViewById(R.id.rel_screen_loder);
        RecyclerView rv = (RecyclerView) v.findViewById(R.id.popular_recycler_view);
        rv.setHasFixedSize(false);
        layoutManager = new LinearLayoutManager(getActivity());
        rv.setLayoutManager(layoutManager);
        itemAdapter = new VideoThumbListAdapter(getActivity(), items);
        // The result of .a() on b.a.a.a.a_2.b_2, built from the fb_nativ string and itemAdapter,
        // becomes the list's adapter. Taps are converted back into items indexes below.
        rv.setAdapter(b.a.a.a.a_2.b_2.a(getString(R.string.fb_nativ), itemAdapter).a());
        rv.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), new RecyclerTouchListener.RecyclerItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // The footer row of a page still loading holds null and opens nothing.
                if (isAdPosition(position) == false && items.get(position - (position + 1) / 9) != null) {



                    Intent detailIntent = new Intent(getActivity(), LyricalVideoloadActivity.class);
                    detailIntent.putExtra("POSITION_IDvideo", String.valueOf(items.get(position - (position + 1) / 9).getVideoId()));
                    detailIntent.putExtra("array", items.get(position - (position + 1) / 9));
                    // The whole loaded list travels with the tapped entry.
                    detailIntent.putExtra("modelarray", items);


                    // Drops the first 11 and last 5 characters of the image URL; a shorter URL
                    // gives an empty title.
                    String title = items.get(position - (position + 1) / 9).getTitle();
                    detailIntent.putExtra("textname", title);
                    detailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getActivity().startActivity(detailIntent);



                    // Only the exact string "true" enables interstitials. The ad shows while
                    // adCounter is 0, 3 or 6 before the increment, that is on the first, fourth
                    // and seventh qualifying tap.
                    if (adStatus.equals("true")) {
                        if (adCounter++ % 3 == 0) {
                            GoogleAds.showInterstitialAd();
                        }
                        Log.d("Recycler", String.valueOf(position - (position + 1) / 9));
                    }

                }
            }
        }));

        animationView = (LottieAnimationView) v.findViewById(R.id.homelottie);
        animationView.setVisibility(View.GONE);


        // Clears rows only when offline. The list is emptied again before the first load.
        if (!isNetworkAvailable()) {
            items.clear();
            itemAdapter.notifyDataSetChanged();
        }
        // Snaps the target row to the top and hides the animation once the scroll starts.
        final RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(getActivity()) {
            @Override
            protected int getVerticalSnapPreference() {
                animationView.setVisibility(View.GONE);
                return SNAP_TO_START;
            }
        };
        animationView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap on the animation scrolls back to adapter position 0.
                smoothScroller.setTargetPosition(0);
                layoutManager.startSmoothScroll(smoothScroller);
            }
        });

        rv.setOnScrollListener(new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page) {

                if (isNetworkAvailable()) {
                    // Loads more only while totalRecords > pageSize * currentPage. With 30 records
                    // and 10 per page, page 3 gives 30 > 30, which is false, so no page 4 is
                    // requested.
                    if (totalRecords > (pageSize * currentPage)) {
                        // This query starts with "?&". After page 1 it becomes "?&currentpage=2".
                        currentUrl = specialUrl + "?&currentpage=" + (currentPage + 1);
                        loadPage(currentUrl);
                    }
                } else {
                    Toast.makeText(getActivity(), "No Network Present!!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFirstVisibleChanged(int first) {
                // Shows the scroll-to-top animation from first visible position 3 on.
                if (first >= 3) {
                    animationView.setVisibility(View.VISIBLE);
                } else {
                    animationView.setVisibility(View.GONE);
                }
            }
        });
        // Emptying the list first makes loadPage show the full-screen loader. The adapter is
        // notified once the request has been started, before any reply arrives.
        items.clear();
        loadPage(currentUrl);
        itemAdapter.notifyDataSetChanged();

        return v;
    }

    // Every ninth row of the list is taken by a native ad
    private boolean isAdPosition(int position) {
        // True for zero-based positions 8, 17, 26 and so on.
        return (position + 1) % 9 == 0;
    }

    /**
     * Ignores an empty URL or a reported lack of network. Any throwable raised while starting the
     * request is printed and dropped.
     */
    private void loadPage(String url) {

        if (!url.equals("")) {
            try {
                NetworkHelper.getInstance().logDebug("Restorent", url);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }

            try {
                if (NetworkHelper.getInstance().isNetworkAvailable(getActivity())) {
                    // An empty list means a first load, which shows the loader. A non-empty list
                    // gets a null footer while loadingMore is false.
                    if (items.size() == 0)
                        loadingLayout.setVisibility(View.VISIBLE);
                    else {
                        if (!loadingMore) {
                            items.add(null);
                        }
                    }

                    ApiClient.getInstance().request(url, new ResponseListener() {
                        @Override
                        public void onResponse(int status, Header[] headers, String responseBody) {

                            // Removes the last element when the list is non-empty, expecting it to
                            // be the footer added before the request.
                            if (items.size() == 0) {
                                loadingMore = false;
                                loadingLayout.setVisibility(View.GONE);
                            } else
                                items.remove(items.size() - 1);

                            try {
                                NetworkHelper.getInstance().logDebug("Res ", responseBody);
                            } catch (Throwable throwable) {
                                throwable.printStackTrace();
                            }

                            // An empty body changes nothing further.
                            if (!responseBody.equals("")) {

                                JSONObject json = null;
                                try {
                                    json = new JSONObject(responseBody);
                                    // Counters arrive as strings. A missing key throws
                                    // JSONException and skips the rest of this reply.
                                    currentPage = Integer.parseInt(json.getString("Current Page"));
                                    totalRecords = Integer.parseInt(json.getString("Total Records"));
                                    pageSize = Integer.parseInt(json.getString("Records/page"));

                                    if (json.has("Data")) {

                                        JSONArray jArray = new JSONArray();
                                        if (json.has("Data"))
                                            jArray = json.getJSONArray("Data");

                                        List<VideoInfo> pageVideos = new ArrayList<VideoInfo>();
                                        for (int i = 0; i < jArray.length(); i++) {
                                            VideoInfo video = new VideoInfo();
                                            JSONObject jData = jArray.getJSONObject(i);


                                            // Absent fields leave these as empty strings.
                                            String videoId = "";

                                            String image_url = "";

                                            String videoName = "";


                                            if (jData.has("vimageSub2ID"))
                                                videoId = jData.getString("vimageSub2ID");


                                            if (jData.has("valbumSub2Image"))
                                                videoName = jData.getString("valbumSub2Image");

                                            if (jData.has("videoThumb2"))
                                                image_url = jData.getString("videoThumb2");


                                            video.setVideoId(videoId);
                                            video.setVideoName(videoName);
                                            video.setImageUrl(image_url);
                                            pageVideos.add(video);
                                            Log.d("SSSSSSSSSSSS", "" + image_url);
                                        }
                                        // Appends the page after the earlier ones, redraws the
                                        // list, and passes the accumulated list to
                                        // VideoListHolder.
                                        items.addAll(pageVideos);
                                        itemAdapter.notifyDataSetChanged();

                                        VideoListHolder.setVideos(items);


                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }


                            }
                        }
                    });
                }
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }

    }

    /**
     * True whenever an active network exists, whether or not it is connected.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null;
    }
}
