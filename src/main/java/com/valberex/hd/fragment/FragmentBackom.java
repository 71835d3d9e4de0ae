/*
 * Shows one paged video feed in a two-column grid: page 1 loads once the activity is created, and
 * later pages load as the user scrolls to the end. onActivityCreated builds the list, adapter and
 * scroll listener, and needs the views that onCreateView found. Each page goes through
 * getVideoCategory, which enqueues a Retrofit call with the page and a Video built from 5. On HTTP
 * 200 it appends the reply to videoList, the same object the adapter reads, and reports the
 * inserted range.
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

public class FragmentBackom extends Fragment {

    List<Video> videoList;
    /**
     * Incremented by onLoadMore, but that request uses the listener's page argument; only the
     * visible-hint path passes this field.
     */
    int videoPage = 1;
    private RecyclerView recyclerView;
    private VideoAdapter adapter;
    /**
     * progressBar shows while page 2 or later loads; cPro covers the first load and is only ever
     * hidden here, by any reply or failure.
     */
    private ProgressBar progressBar, cPro;
    /**
     * Set once page 1 has been requested, by onActivityCreated or a visible hint, so it is
     * not requested again on a visible hint.
     */
    private Boolean isFragmentLoaded = false;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_popular, container, false);
        cPro = view.findViewById(R.id.progress);
        progressBar = view.findViewById(R.id.pro);
        recyclerView = view.findViewById(R.id.recyclerView);

        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Loads page 1 only if the view is made and onActivityCreated has not; later tab switches
        // reuse the loaded list.
        if (isVisibleToUser && !isFragmentLoaded && progressBar != null) {
            getVideoCategory(videoPage, progressBar);
            isFragmentLoaded = true;
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        videoList = new ArrayList<>();
        // A new view starts a new list, so paging starts again at page 1.
        videoPage = 1;

        recyclerView.setNestedScrollingEnabled(false);
        // Enqueued before the adapter is set, which works because Retrofit calls back on the main
        // thread, so the callback runs after this method has set the adapter.
        getVideoCategory(videoPage, progressBar);
        isFragmentLoaded = true;
        final GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(manager);
        adapter = new VideoAdapter(videoList ,getActivity());
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(manager){
            @Override
            public void onLoadMore(int page) {
                videoPage++;
                getVideoCategory(page, progressBar);
            }
        });
    }

    private void getVideoCategory(int page, final ProgressBar pro) {
        if (page > 1) {
            pro.setVisibility(View.VISIBLE);
        } else {
            pro.setVisibility(View.GONE);

        }
        // This 5 is the only thing that sets this feed apart from the other feed fragments, which
        // pass other numbers to the same getVideo call.
        Video video = new Video(5);
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);

        Call<List<Video>> call = apiInterface.getVideo(page, video);
        call.enqueue(new Callback<List<Video>>() {
            @Override
            public void onResponse(@NonNull Call<List<Video>> call, @NonNull Response<List<Video>> response) {
                pro.setVisibility(View.GONE);
                cPro.setVisibility(View.GONE);
                // Other codes append nothing and only hide the spinners; the page is not requested
                // again here.
                if (response.code() == 200) {
                    List<Video> body = response.body();
                    // Example: with 20 rows shown and 10 arriving, start is 20 and rows 20 to 29
                    // are inserted, so existing cells are not rebound.
                    int start = videoList.size();
                    videoList.addAll(body);
                    adapter.notifyItemRangeInserted(start, body.size());
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<Video>> call, @NonNull Throwable t) {
                pro.setVisibility(View.GONE);
                cPro.setVisibility(View.GONE);
            }
        });
    }
}
