/*
 * Adapts LessonCatalog.lessons into list rows of a title and a YouTube thumbnail, recycling rows
 * through a ViewHolder. Each new row starts an asynchronous thumbnail initialisation and stores
 * its video id in the thumbnail's tag. When initialisation succeeds, the loader is kept in a map
 * keyed by that thumbnail view and loads the id from the tag. A recycled row uses its loader
 * directly, or only updates the tag if the loader is not ready yet. releaseLoaders has to run when
 * the list goes away.
 */
package com.normeRex.rel.Youtube;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubeThumbnailLoader;
import com.google.android.youtube.player.YouTubeThumbnailView;
import com.normeRex.rel.R;
import com.normeRex.rel.catalog.LessonCatalog;

import java.util.HashMap;
import java.util.Map;

public class YoutubeVideoAdapter extends BaseAdapter implements YouTubeThumbnailView.OnInitializedListener {
    /**
     * Holds one loader per thumbnail view. A recycled row keeps its view, so it keeps the same
     * key. Entries are never removed; releaseLoaders only releases them.
     */
    private Map<View, YouTubeThumbnailLoader> loaders;
    private Context context;

    public YoutubeVideoAdapter(Context context){
        this.context = context;
        loaders = new HashMap<View, YouTubeThumbnailLoader>();

    }

    @Override
    public int getCount() {
        return LessonCatalog.lessons.size();
    }

    @Override
    public Object getItem(int position) {
        return LessonCatalog.lessons.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply the position.
        return position;
    }

    @Override
    public void onInitializationFailure(YouTubeThumbnailView thumbnailView, YouTubeInitializationResult errorReason) {
        // On failure the reason is only shown as a long toast. That thumbnail never gets a loader,
        // so its recycled row only ever updates the tag.
        String errorMessage = errorReason.toString();
        Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onInitializationSuccess(YouTubeThumbnailView thumbnailView, YouTubeThumbnailLoader thumbnailLoader) {
        loaders.put(thumbnailView, thumbnailLoader);
        // The tag is read when the callback fires, so a row recycled before initialisation
        // finished loads the latest id that getView wrote, not the first one.
        thumbnailLoader.setVideo((String) thumbnailView.getTag());
    }

    /** Frees every loader made for this list's thumbnails. */
    public void releaseLoaders() {
        for (YouTubeThumbnailLoader loader : loaders.values()) {
            loader.release();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        LessonCatalog.LessonEntry lessonEntry = LessonCatalog.lessons.get(position);
        final ViewHolder holder;
        // The title and tag are set before initialize is called, because the success callback
        // reads the tag.
        if(view == null){
            LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = layoutInflater.inflate(R.layout.row_layout,parent,false);
            holder = new ViewHolder();
            holder.title = (TextView)view.findViewById(R.id.textView_title);
            holder.title.setText(lessonEntry.title);
            holder.thumbnail = (YouTubeThumbnailView)view.findViewById(R.id.imageView_thumbnail);
            holder.thumbnail.setTag(lessonEntry.id);
            holder.thumbnail.initialize(context.getString(R.string.DEVELOPER_KEY), this);
            view.setTag(holder);
        }
        else{
            holder = (ViewHolder)view.getTag();
            YouTubeThumbnailLoader loader = loaders.get(holder.thumbnail);
            if(lessonEntry != null) {
                holder.title.setText(lessonEntry.title);
                // Until the loader is ready, the video id waits in the view's tag
                if (loader == null) {
                    holder.thumbnail.setTag(lessonEntry.id);
                } else {
                    loader.setVideo(lessonEntry.id);
                }
            }
        }
        return view;
    }

    static class ViewHolder{
        TextView title;
        YouTubeThumbnailView thumbnail;
    }

}
