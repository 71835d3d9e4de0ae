/*
 * Shows a two-column grid of videos fetched from the API one page at a time, sending the value 4
 * in each request body with the page number. onCreateView finds the views, and onActivityCreated
 * builds the list, adapter and scroll listener and requests page 1. Later pages are requested when
 * the scroll listener calls onLoadMore. Every reply goes through getVideoCategory's callback,
 * which appends to the shared videoList and tells the adapter which positions are new.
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

public class FragmentPinkPainter extends Fragment {

    /**
     * Incremented on each onLoadMore and reset in onActivityCreated, but the page number actually
     * requested on scroll is the listener's current_page.
     */
    int videoPage = 1;
    /**
     * The adapter is built on this same list instance, so replies appended here become visible
     * once the adapter is notified.
     */
    List<Video> videoList;
    private VideoAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * progressBar is shown only while a page after the first loads; this code only ever hides
     * cPro, on the first reply or failure.
     */
    private ProgressBar progressBar,cPro;

    /**
     * Set once page 1 has been requested, on becoming visible or in onActivityCreated, so a visible
     * hint does not request it again.
     */
    private Boolean isFragmentLoaded = false;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_popular, container, false);
        // Kept in fields because onActivityCreated and the network callbacks use these views after
        // this method returns.
        cPro = rootView.findViewById(R.id.progress);
        progressBar = rootView.findViewById(R.id.pro);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        return rootView;
    }


    /**
     * Loads page 1 when this fragment becomes visible unless it was already requested. Before
     * onCreateView has set progressBar it waits, and onActivityCreated makes the request.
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
        // Enqueued before the adapter is assigned; Retrofit delivers the reply later on the main
        // thread, after this method has finished setting the adapter.
        getVideoCategory(videoPage, progressBar);
        isFragmentLoaded = true;

        GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 2);

        recyclerView.setLayoutManager(mLayoutManager);
        adapter = new VideoAdapter(videoList, getActivity());
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // onLoadMore passes the listener's own page count to the request, not videoPage.
        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(mLayoutManager) {
            @Override
            public void onLoadMore(final int current_page) {
                videoPage++;
                getVideoCategory(current_page, progressBar);
            }
        });
    }

    private void getVideoCategory(int pageNo, final ProgressBar progress) {
        // Page 1 hides the bottom progress bar; a later page, for example pageNo 3, shows it until
        // onResponse or onFailure hides it again.
        if (pageNo > 1) {
            progress.setVisibility(View.VISIBLE);
        } else {
            progress.setVisibility(View.GONE);
        }
        // Request body sent with the page number; this fragment sends 4 where the other two send 6
        // and 2.
        Video video = new Video(4);
        ApiClient.getClient().create(ApiInterface.class).getVideo(pageNo, video).enqueue(new Callback<List<Video>>() {
            @Override
            public void onResponse(@NonNull Call<List<Video>> call, @NonNull Response<List<Video>> response) {
                progress.setVisibility(View.GONE);
                cPro.setVisibility(View.GONE);
                // Only a 200 reply adds items; any other status only hides the progress bars.
                if (response.code() == 200) {
                    List<Video> body = response.body();
                    // The insert starts at the old size: with 20 items and a 10-item page,
                    // positions 20 to 29 are announced and the first 20 are not rebound.
                    int start = videoList.size();
                    videoList.addAll(body);
                    adapter.notifyItemRangeInserted(start, body.size());

                }
            }

            @Override
            public void onFailure(@NonNull Call<List<Video>> call, @NonNull Throwable t) {
                // Nothing is added and no retry is made; both bars are hidden as after a reply.
                progress.setVisibility(View.GONE);
                cPro.setVisibility(View.GONE);
            }
        });
    }
}
