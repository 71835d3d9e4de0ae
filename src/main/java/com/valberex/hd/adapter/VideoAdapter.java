/*
 * Binds a list of Video items into item_video cells with a thumbnail and title, and a tap starts
 * ActivityPlay with that video and the type "normal". It works like SearchAdapter except that no
 * search key is sent. The list is held by reference, so the caller's changes show after a notify
 * call.
 */
package com.valberex.hd.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valberex.hd.ActivityPlay;
import com.valberex.hd.R;
import com.valberex.hd.model.Video;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.MyViewHolder> {

    private List<Video> videos;
    private Activity activity;


    /**
     * Keeps the three views of one cell so a recycled row is bound without searching the layout
     * again.
     */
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

    public VideoAdapter(List<Video> videos, Activity activity) {
        this.activity = activity;
        this.videos = videos;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, int position) {
        // position is in 0 to getItemCount()-1; the video is final so the listener opens this
        // row's item, and rebinding replaces the listener.
        final Video video = videos.get(position);
        holder.imageView.setImageURI(video.getThumbnail());
        holder.title.setText(video.getTitle());
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, ActivityPlay.class);
                // The Video must be Parcelable or Serializable for this overload to compile.
                intent.putExtra("data", video);
                intent.putExtra("type", "normal");

                activity.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }
}
