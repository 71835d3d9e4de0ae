/*
 * Shows a two-column grid of videos paged from the API, sending the value 6 in each request body
 * along with the page number. Unlike the other two fragments it requests page 1 only from
 * onActivityCreated, with no visibility hint. onCreateView keeps the views, onActivityCreated
 * wires the grid, adapter and endless scroll listener, and getVideoCategory's callback appends
 * each reply to videoList and notifies the adapter of the new range.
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

public class FragmentPopular extends Fragment {

    private VideoAdapter adapter;
    /**
     * Reset to 1 and incremented on each onLoadMore; the scroll path requests the listener's
     * current_page rather than this value.
     */
    int videoPage = 1;

    /**
     * Shared by this fragment and its adapter; replies append to it in place.
     */
    List<Video> videoList;

    private RecyclerView recyclerView;

    /**
     * progressBar marks loading of pages after the first; cPro is hidden, never shown, by this
     * code.
     */
    private ProgressBar progressBar, cPro;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_popular, container, false);
        cPro = rootView.findViewById(R.id.progress);
        progressBar = rootView.findViewById(R.id.pro);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        videoList = new ArrayList<>();
        // A new view starts a new list, so paging starts again at page 1.
        videoPage = 1;
        recyclerView.setNestedScrollingEnabled(false);
        // The reply cannot arrive before the adapter below is set, since Retrofit calls back on
        // the main thread after this method returns.
        getVideoCategory(videoPage, progressBar);

        GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 2);

        recyclerView.setLayoutManager(mLayoutManager);
        adapter = new VideoAdapter(videoList, getActivity());
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());


        // Each scroll to the end requests the listener's page number.
        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(mLayoutManager) {
            @Override
            public void onLoadMore(final int current_page) {
                videoPage++;
                getVideoCategory(current_page, progressBar);
            }
        });
    }


    private void getVideoCategory(int pageNo, final ProgressBar progress) {
        // Page 1 keeps the bottom bar hidden; page 2 or later shows it until the callback runs.
        if (pageNo > 1) {
            progress.setVisibility(View.VISIBLE);
        } else {
            progress.setVisibility(View.GONE);
        }
        // The number 6 is sent as the request body for every page of this fragment.
        Video video = new Video(6);
        ApiClient.getClient().create(ApiInterface.class).getVideo(pageNo, video).enqueue(new Callback<List<Video>>() {
            @Override
            public void onResponse(@NonNull Call<List<Video>> call, @NonNull Response<List<Video>> response) {
                progress.setVisibility(View.GONE);
                cPro.setVisibility(View.GONE);
                // Any status other than 200 adds nothing.
                if (response.code() == 200) {
                    List<Video> body = response.body();
                    // Old size is the first new position: 12 items plus 6 more notifies 12 to 17.
                    int start = videoList.size();
                    videoList.addAll(body);
                    adapter.notifyItemRangeInserted(start, body.size());

                }
            }

            @Override
            public void onFailure(@NonNull Call<List<Video>> call, @NonNull Throwable t) {
                // A failed request adds nothing and is not retried here.
                progress.setVisibility(View.GONE);
                cPro.setVisibility(View.GONE);
            }
        });
    }
}
