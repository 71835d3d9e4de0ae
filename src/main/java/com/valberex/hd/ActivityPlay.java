/*
 * Shows one video with a list under it, and repeats the same setup for each later request without
 * opening a new screen. onCreate wires the views and list, registers for local "custom-message"
 * broadcasts, then calls play with its own intent. Each broadcast's intent goes through that same
 * play, which sets the title and video and then fetches a new list asynchronously.
 */
package com.valberex.hd;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import android.widget.VideoView;

import com.valberex.hd.adapter.VideoPlayAdapter;
import com.valberex.hd.model.Video;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Plays one video under its title, with a list of others below. A tap in that list arrives as a
 * "custom-message" broadcast and switches the video in this same screen.
 */
public class ActivityPlay extends Activity {

    private VideoView videoView;
    private TextView title;
    /**
     * Handed to the adapter, so it must be changed in place (clear, addAll) and never replaced, or
     * the adapter keeps showing the old list.
     */
    private final List<Video> videos = new ArrayList<>();
    private VideoPlayAdapter adapter;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            play(intent);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play);
        videoView = findViewById(R.id.videoView);
        title = findViewById(R.id.title);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new VideoPlayAdapter(this, videos);
        recyclerView.setAdapter(adapter);
        // onDestroy removes this registration, so the manager keeps no reference to the finished
        // screen.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, new IntentFilter("custom-message"));
        // Comes after the view fields are set, since play writes to title and videoView.
        play(getIntent());
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        super.onDestroy();
    }

    /**
     * Plays the intent's "data" video and lists the search results for "key" when "type" is
     * "search", else page 1 of the video's category.
     */
    private void play(Intent intent) {
        // The "data" extra must hold a Video; without it video is null and the next line throws.
        Video video = (Video) intent.getSerializableExtra("data");
        title.setText(video.getTitle());
        videoView.setVideoURI(Uri.parse(video.getUrl()));
        videoView.start();
        ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
        // "search".equals also accepts a null type, so an intent without "type" loads page 1 of
        // the playing video's category, sent as a Video holding only that number.
        Call<List<Video>> call = "search".equals(intent.getStringExtra("type"))
                ? api.search(intent.getStringExtra("key"))
                : api.getVideo(1, new Video(video.getCategory()));
        call.enqueue(new Callback<List<Video>>() {
            @Override
            public void onResponse(@NonNull Call<List<Video>> call, @NonNull Response<List<Video>> response) {
                // Only a 200 replaces the list; any other code, like a failure, leaves the
                // previous list on screen.
                if (response.code() == 200) {
                    videos.clear();
                    videos.addAll(response.body());
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<Video>> call, @NonNull Throwable t) {
            }
        });
    }
}
