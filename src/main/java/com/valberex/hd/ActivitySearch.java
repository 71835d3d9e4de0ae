/*
 * Runs one search for the "key" extra when created and fills a two-column grid with the answer.
 * The videos list starts empty, is shared with the adapter and is only appended to by the
 * callback, which then tells the adapter to redraw.
 */
package com.valberex.hd;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valberex.hd.adapter.SearchAdapter;
import com.valberex.hd.model.Video;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The results for the "key" extra in a two-column grid; a tap opens the player as a search.
 */
public class ActivitySearch extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the fragment_popular layout, which must hold the recyclerView, progress and pro
        // views looked up below.
        setContentView(R.layout.fragment_popular);
        String key = getIntent().getStringExtra("key");
        final List<Video> videos = new ArrayList<>();
        final SearchAdapter adapter = new SearchAdapter(this, videos, key);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setAdapter(adapter);
        final View progress = findViewById(R.id.progress);
        final View pro = findViewById(R.id.pro);
        ApiClient.getClient().create(ApiInterface.class).search(key).enqueue(new Callback<List<Video>>() {
            @Override
            public void onResponse(@NonNull Call<List<Video>> call, @NonNull Response<List<Video>> response) {
                // Both indicators are hidden on every answer, even a non-200 one, and again on
                // failure, so neither stays up once the call ends.
                progress.setVisibility(View.GONE);
                pro.setVisibility(View.GONE);
                // A non-200 answer leaves the grid empty.
                if (response.code() == 200) {
                    videos.addAll(response.body());
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<Video>> call, @NonNull Throwable t) {
                progress.setVisibility(View.GONE);
                pro.setVisibility(View.GONE);
            }
        });
    }
}
