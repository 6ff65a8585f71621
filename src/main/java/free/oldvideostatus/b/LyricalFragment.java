/*
 * Shows a paged, endlessly scrolling list of lyrical videos fetched from a URL kept in shared
 * preferences, with a native-ad row after every eight videos and an optional interstitial on taps.
 * onCreateView warns when there is no network and offers to close the app. It then reads the URL
 * and ad flag, wires the RecyclerView, a scroll-to-top animation and an EndlessScrollListener, and
 * calls loadPage for the first page. loadPage sends a request through ApiClient. Its callback
 * records the paging counters from the JSON reply, turns each "Data" entry into a VideoInfo and
 * appends it to items. The scroll listener calls loadPage for the next page while the counters
 * show more records remain.
 */
package free.oldvideostatus.b;

import cz.msebera.android.httpclient.Header;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import free.oldvideostatus.adapters.VideoThumbAdapter;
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
public class LyricalFragment extends Fragment {

    private LinearLayoutManager layoutManager;
    private VideoThumbAdapter itemAdapter;
    private RelativeLayout loadingLayout;
    /**
     * pageSize, currentPage and totalRecords all stay 0 until the first reply sets them, so
     * scrolling cannot request another page before then.
     */
    private int pageSize = 0;
    /**
     * Backing list shared with itemAdapter. It can hold a trailing null while a further page is
     * loading.
     */
    private final ArrayList<VideoInfo> items = new ArrayList<VideoInfo>();
    private LottieAnimationView animationView;
    private int currentPage = 0;
    private int totalRecords = 0;
    /**
     * Base list URL, the stored ad flag, and the URL of the latest request.
     */
    private String lyricalUrl, adStatus, currentUrl;
    /**
     * Counts only the taps that pass the ad-status check.
     */
    private int adCounter = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_lyrical, container, false);

        Log.d("Insert: ", "Inserting ..");
        // When no active network is reported, a dialog that cannot be cancelled offers only OK,
        // and OK finishes every activity in the task. A failure to show the dialog is only logged.
        if (!isNetworkAvailable()) {
            //Show no network dialog
            try {
                final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
                builder.setTitle("Network Unavailable!");
                // Setting Dialog Message
                builder.setMessage("Internet is not available, Cross check your internet connectivity and try again");
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getActivity().finishAffinity();
                    }
                });
                builder.setCancelable(false);
                builder.show();
            } catch (Exception e) {
                Log.d("main", "Show Dialog: " + e.getMessage());
            }
        }


        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        // Missing keys give empty strings. An empty ad status never shows interstitials, and an
        // empty list URL makes loadPage do nothing.
        adStatus = sharedPreferences.getString("old_ad_status", "");

        String val = sharedPreferences.getString("Lyrical", "");
        Log.e("Decrypt", val);

        lyricalUrl = val;

        currentUrl = lyricalUrl;

        loadingLayout = (RelativeLayout) v.findViewById(R.id.rel_screen_loder);
        RecyclerView rv = (RecyclerView) v.findViewById(R.id.popular_recycler_view);
        rv.setHasFixedSize(false);
        layoutManager = new LinearLayoutManager(getActivity());
        rv.setLayoutManager(layoutManager);
        itemAdapter = new VideoThumbAdapter(getActivity(), items);
        // itemAdapter is passed to b.a.a.a.a_2.b_2 together with the fb_nativ string, and the
        // result of .a() becomes the RecyclerView's adapter. The tap handler below converts that
        // adapter's positions back into items indexes.
        rv.setAdapter(b.a.a.a.a_2.b_2.a(getString(R.string.fb_nativ), itemAdapter).a());
        rv.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), new RecyclerTouchListener.RecyclerItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // The footer row of a page still loading holds null and opens nothing.
                if (isAdPosition(position) == false && items.get(position - (position + 1) / 9) != null) {

                    Intent detailIntent = new Intent(getActivity(), LyricalVideoloadActivity.class);
                    detailIntent.putExtra("POSITION_IDvideo", String.valueOf(items.get(position - (position + 1) / 9).getVideoId()));
                    detailIntent.putExtra("array", items.get(position - (position + 1) / 9));
                    // The whole loaded list is sent along with the tapped entry.
                    detailIntent.putExtra("modelarray", items);
                    // Drops the first 11 and last 5 characters of the image URL; a shorter URL
                    // gives an empty title.
                    String title = items.get(position - (position + 1) / 9).getTitle();
                    detailIntent.putExtra("textname", title);
                    detailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getActivity().startActivity(detailIntent);

                    // Interstitials are considered only when the stored ad status is exactly
                    // "true", and then on the first of every three taps.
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
        // The scroll-to-top animation starts hidden.
        animationView.setVisibility(View.GONE);


        // Clears rows only when offline. The list is cleared again, unconditionally, before the
        // first load below.
        if (!isNetworkAvailable()) {
            items.clear();
            itemAdapter.notifyDataSetChanged();
        }
        // Snapping to start puts the target row at the top, and the animation is hidden once the
        // scroll queries its snap preference.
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
                // Position 0 is the first adapter row, so a tap on the animation scrolls back to
                // the top.
                smoothScroller.setTargetPosition(0);
                layoutManager.startSmoothScroll(smoothScroller);
            }
        });


        rv.setOnScrollListener(new EndlessScrollListener(layoutManager) {
            @Override
            public void onLoadMore(int page) {

                if (isNetworkAvailable()) {
                    // Requests another page only while the total exceeds what the loaded pages
                    // hold. With 45 records, 20 per page and currentPage 2, 45 > 40 loads page 3.
                    // After page 3, 45 > 60 is false, so loading stops. The listener's page
                    // argument is not used.
                    if (totalRecords > (pageSize * currentPage)) {
                        // The next number comes from the server's Current Page, so after page 2
                        // the URL ends in "?currentpage=3".
                        currentUrl = lyricalUrl + "?currentpage=" + (currentPage + 1);
                        loadPage(currentUrl);
                    }
                } else {
                    Toast.makeText(getActivity(), "No Network Present!!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFirstVisibleChanged(int first) {
                // Shows the scroll-to-top animation once the first visible position is 3 or more,
                // and hides it again above that.
                if (first >= 3) {
                    animationView.setVisibility(View.VISIBLE);
                } else {
                    animationView.setVisibility(View.GONE);
                }
            }
        });
        // Starts from an empty list, so the first loadPage shows the full-screen loader instead of
        // adding a footer row.
        items.clear();
        itemAdapter.notifyDataSetChanged();
        loadPage(currentUrl);
        return v;
    }

    // Every ninth row of the list is taken by a native ad
    private boolean isAdPosition(int position) {
        // True for zero-based positions 8, 17, 26 and so on.
        return (position + 1) % 9 == 0;
    }

    /**
     * Does nothing for an empty URL or when NetworkHelper reports no network. On a first load
     * (items empty) it shows the full-screen loader. Otherwise it appends a null footer row, which
     * the callback removes before adding the new page. Any throwable raised while starting the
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
                    if (items.size() == 0)
                        loadingLayout.setVisibility(View.VISIBLE);
                    else
                        items.add(null);

                    ApiClient.getInstance().request(url, new ResponseListener() {
                        @Override
                        public void onResponse(int status, Header[] headers, String responseBody) {

                            // Mirrors the check made before the request. If the list is still
                            // empty the loader is hidden; otherwise the last element, the null
                            // footer, is removed.
                            if (items.size() == 0)
                                loadingLayout.setVisibility(View.GONE);
                            else
                                items.remove(items.size() - 1);

                            try {
                                NetworkHelper.getInstance().logDebug("Res ", responseBody);
                            } catch (Throwable throwable) {
                                throwable.printStackTrace();
                            }

                            // An empty body changes nothing beyond clearing the loader or the
                            // footer.
                            if (!responseBody.equals("")) {

                                JSONObject json = null;
                                try {
                                    json = new JSONObject(responseBody);
                                    // The three counters arrive as strings and are parsed to int.
                                    // A missing key throws JSONException, which skips every later
                                    // step of this reply.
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


                                            // Fields missing from an entry stay empty strings
                                            // rather than null.
                                            String videoId = "";

                                            String image_url = "";

                                            String videoName = "";


                                            if (jData.has("vimageSub1ID"))
                                                videoId = jData.getString("vimageSub1ID");


                                            if (jData.has("valbumSub1Image"))
                                                videoName = jData.getString("valbumSub1Image");

                                            if (jData.has("videoThumb1"))
                                                image_url = jData.getString("videoThumb1");


                                            video.setVideoId(videoId);
                                            video.setVideoName(videoName);
                                            video.setImageUrl(image_url);
                                            pageVideos.add(video);
                                            Log.d("SSSSSSSSSSSS", "" + image_url);
                                        }
                                        // Appends after the earlier pages, redraws the list, and
                                        // passes the accumulated list to VideoListHolder.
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

    @Override
    public void onResume() {
        // Redraws the rows each time the fragment resumes.
        itemAdapter.notifyDataSetChanged();
        super.onResume();
    }

    /**
     * Reports a network whenever an active one exists at all. Its connected state is not checked.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null;
    }

}
