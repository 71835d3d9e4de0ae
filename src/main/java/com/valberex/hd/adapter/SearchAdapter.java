/*
 * Binds a list of Video items into item_video cells, each with a thumbnail and title, and opens
 * ActivityPlay for the tapped one. A click sends the video, the type "search" and the key given at
 * construction, which is what sets these clicks apart from VideoAdapter's. The list is held by
 * reference, so the caller's changes show once it notifies the adapter.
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

public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.MyViewHolder> {

    private List<Video> videos;
    private Activity activity;
    /**
     * Passed unchanged as the "key" extra on every click; the adapter does not read it otherwise.
     */
    private String key;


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

    public SearchAdapter(Activity activity, List<Video> videos, String key) {
        this.activity = activity;
        this.videos = videos;
        this.key = key;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, int position) {
        // The video is captured final so each listener opens the item bound at that moment; a
        // reused holder gets a new listener when it is bound again.
        final Video video = videos.get(position);
        holder.imageView.setImageURI(video.getThumbnail());
        holder.title.setText(video.getTitle());
        holder.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, ActivityPlay.class);
                // Video must be Parcelable or Serializable for this putExtra overload to apply.
                intent.putExtra("data", video);
                intent.putExtra("type", "search");
                intent.putExtra("key", key);

                activity.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }
}
