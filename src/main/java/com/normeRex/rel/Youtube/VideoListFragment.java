/*
 * Lists every entry of LessonCatalog.lessons with its title and thumbnail through
 * YoutubeVideoAdapter. Tapping a row opens that lesson's video in the standalone YouTube player.
 * The adapter is created in onActivityCreated, and its thumbnail loaders are released in
 * onDestroyView.
 */
package com.normeRex.rel.Youtube;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ListView;

import com.google.android.youtube.player.YouTubeStandalonePlayer;
import com.normeRex.rel.R;
import com.normeRex.rel.catalog.LessonCatalog;

/**
 * Fragment to host a ListView with content populated with the names and thumbnails of the lessons from {@link LessonCatalog}
 */
public class VideoListFragment extends ListFragment  {

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setListAdapter(new YoutubeVideoAdapter(getActivity()));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        ((YoutubeVideoAdapter) getListAdapter()).releaseLoaders();
        super.onDestroyView();
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        String devKey = getString(R.string.DEVELOPER_KEY);
        // The list position indexes lessons directly, the same way the adapter's getItem does. The
        // player starts at 0 ms with autoplay and lightbox mode both on.
        LessonCatalog.LessonEntry lessonEntry = LessonCatalog.lessons.get(position);
        Intent intent = YouTubeStandalonePlayer.createVideoIntent(getActivity(), devKey, lessonEntry.id, 0, true, true);
        startActivity(intent);
    }

}
