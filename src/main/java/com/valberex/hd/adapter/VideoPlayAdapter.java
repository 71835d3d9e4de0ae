/*
 * Binds a list of Video items into item_play cells with a thumbnail and title, but a tap does not
 * start an activity. Instead it sends a local broadcast with action "custom-message" carrying the
 * video and the type "normal". Only receivers registered with LocalBroadcastManager for that
 * action in this process get it, so whichever receiver listens decides what the tap does.
 */
package com.valberex.hd.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valberex.hd.R;
import com.valberex.hd.model.Video;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class VideoPlayAdapter extends RecyclerView.Adapter<VideoPlayAdapter.MyViewHolder> {

    private List<Video> videos;
    private Activity activity;
    private Context context;

    class MyViewHolder extends RecyclerView.ViewHolder {

        SimpleDraweeView imageView;
        TextView title;
        View layout;


        MyViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.imageView);
            title = view.findViewById(R.id.title);
            layout = view.findViewById(R.id.view);

        }
    }

    public VideoPlayAdapter(Activity activity, List<Video> videos) {
        this.activity = activity;
        this.videos = videos;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_play, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, int position) {
        // The video is final so the broadcast carries the item bound to this holder; rebinding a
        // recycled holder replaces the listener.
        final Video video = videos.get(position);
        holder.imageView.setImageURI(video.getThumbnail());
        holder.title.setText(video.getTitle());
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent("custom-message");
                intent.putExtra("data", video);
                intent.putExtra("type", "normal");
                // sendBroadcast returns before delivery, because LocalBroadcastManager queues the
                // intent and hands it to receivers later on the main thread.
                LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return videos.size();
    }
}
