/*
 * Shows a two-column grid of videos paged from the API, sending the value 2 in each request body
 * with the page number. Page 1 is requested by onActivityCreated, or by setUserVisibleHint if the
 * fragment becomes visible after its views exist and before any request; isFragmentLoaded keeps
 * the two from both firing. Scrolling to the end calls onLoadMore for later pages.
 * getVideoCategory's callback appends each successful reply to videoList and notifies the adapter
 * of just the inserted positions.
 */
package com.valberex.hd.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.valberex.hd.ApiClient;
import com.valberex.hd.ApiInterface;
import com.valberex.hd.EndlessRecyclerOnScrollListener;
import com.valberex.hd.R;
import com.valberex.hd.adapter.VideoAdapter;
import com.valberex.hd.model.Video;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentTom extends Fragment {

    /**
     * Starts at 1, is set back to 1 per new view and goes up on each onLoadMore; the scroll path
     * sends current_page instead.
     */
    int videoPage = 1;
    /**
     * Same list instance the adapter reads, filled in place by the callbacks.
     */
    List<Video> videoList;
    private VideoAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * progressBar shows while a page above 1 loads; cPro is only hidden here, after the first
     * reply or failure.
     */
    private ProgressBar progressBar,cPro;

    /**
     * Set once page 1 has been requested, by onActivityCreated or a visible hint, so that it is
     * requested at most once.
     */
    private Boolean isFragmentLoaded = false;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_popular, container, false);
        cPro = rootView.findViewById(R.id.progress);
        progressBar = rootView.findViewById(R.id.pro);
        // Stored so the lifecycle methods and network callbacks can reach the views later.
        recyclerView = rootView.findViewById(R.id.recyclerView);
        return rootView;
    }


    /**
     * The first time the fragment is visible to the user it requests page 1 unless
     * onActivityCreated already did. Before onCreateView assigns progressBar it
     * waits, and onActivityCreated makes the request.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {
            if (!isFragmentLoaded && progressBar != null) {
                getVideoCategory(videoPage, progressBar);
                isFragmentLoaded = true;
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        videoList = new ArrayList<>();
        // A new view starts a new list, so paging starts again at page 1.
        videoPage = 1;
        recyclerView.setNestedScrollingEnabled(false);
        // Retrofit runs the reply on the main thread after this method ends, so adapter is set by
        // the time it is used.
        getVideoCategory(videoPage, progressBar);
        // Marked here so a later visible hint does not fetch page 1 a second time.
        isFragmentLoaded = true;

        GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 2);

        recyclerView.setLayoutManager(mLayoutManager);
        adapter = new VideoAdapter(videoList, getActivity());
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // onLoadMore requests the listener's page count, not videoPage.
        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(mLayoutManager) {
            @Override
            public void onLoadMore(final int current_page) {
                videoPage++;
                getVideoCategory(current_page, progressBar);
            }
        });
    }

    private void getVideoCategory(int pageNo, final ProgressBar progress) {
        // For page 1 the bottom bar stays hidden; for page 2 or higher it is shown until the
        // request ends either way.
        if (pageNo > 1) {
            progress.setVisibility(View.VISIBLE);
        } else {
            progress.setVisibility(View.GONE);
        }
        // Value 2 is the request body for every page this fragment loads.
        Video video = new Video(2);
        ApiClient.getClient().create(ApiInterface.class).getVideo(pageNo, video).enqueue(new Callback<List<Video>>() {
            @Override
            public void onResponse(@NonNull Call<List<Video>> call, @NonNull Response<List<Video>> response) {
                progress.setVisibility(View.GONE);
                cPro.setVisibility(View.GONE);
                // Items are added only on status 200; other statuses just end the loading display.
                if (response.code() == 200) {
                    List<Video> body = response.body();
                    // New items start at the old size, e.g. 8 existing items and a 10-item page
                    // notify positions 8 to 17.
                    int start = videoList.size();
                    videoList.addAll(body);
                    adapter.notifyItemRangeInserted(start, body.size());

                }
            }

            @Override
            public void onFailure(@NonNull Call<List<Video>> call, @NonNull Throwable t) {
                // The list and adapter are left unchanged and nothing is retried here.
                progress.setVisibility(View.GONE);
                cPro.setVisibility(View.GONE);
            }
        });
    }
}
