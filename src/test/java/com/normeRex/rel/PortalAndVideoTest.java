/*
 * Robolectric tests of two sections: the portal WebView screen First and the video list Open.
 * First must load its fixed start page with JavaScript on, keep links under that page inside the
 * WebView and hand other links to an outside viewer. Open must list the six catalogue lessons and
 * start a YouTube intent for a tapped one. It must also behave differently depending on whether
 * the YouTube package is installed.
 */
package com.normeRex.rel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.normeRex.rel.Youtube.Open;
import com.normeRex.rel.Youtube.VideoListFragment;
import com.normeRex.rel.catalog.LessonCatalog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PortalAndVideoTest {
    /**
     * Also the prefix of a link that stays in the WebView: the test adds a query string to it.
     */
    private static final String START_PAGE = "https://portal.example/myapp/index.php";

    @Test
    public void portalKeepsItsStartPageAndOpensOtherLinksOutside() {
        First portal = Screens.fromHome(R.id.bt_first, First.class);
        WebView web = (WebView) portal.findViewById(R.id.webView1);
        assertEquals(START_PAGE, shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());

        WebViewClient client = shadowOf(web).getWebViewClient();
        // false means the WebView loads the link itself. true means the client handled it, here by
        // starting an ACTION_VIEW intent with the same URL.
        assertFalse(client.shouldOverrideUrlLoading(web, START_PAGE + "?page=2"));
        assertTrue(client.shouldOverrideUrlLoading(web, "http://other.example/"));
        Intent outside = shadowOf(portal).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals("http://other.example/", outside.getDataString());
    }

    private static ListView videoList(Open open) {
        // The list is the ListView of the VideoListFragment placed at video_list in Open's layout.
        return ((VideoListFragment) open.getSupportFragmentManager().findFragmentById(R.id.video_list)).getListView();
    }

    @Test
    public void videosListTheSixLessonsAndATapPlaysThatLesson() {
        Open open = Screens.fromHome(R.id.bt_videos, Open.class);
        ListView list = videoList(open);
        ListAdapter adapter = list.getAdapter();
        assertEquals(6, adapter.getCount());
        for (int i = 0; i < 6; i++) {
            View row = adapter.getView(i, null, list);
            assertEquals(LessonCatalog.lessons.get(i).title,
                    ((TextView) row.findViewById(R.id.textView_title)).getText().toString());
        }

        // Position 2 and id 2 select the third lesson. The started intent is vnd.youtube: followed
        // by that lesson's id.
        list.performItemClick(adapter.getView(2, null, list), 2, 2);
        Intent play = shadowOf(open).getNextStartedActivity();
        assertEquals("vnd.youtube:" + LessonCatalog.lessons.get(2).id, play.getDataString());
    }

    @Test
    public void withoutTheYouTubeServiceAnErrorDialogAndAThumbnailToast() {
        // The YouTube package is not installed here, so opening shows an error dialog, and
        // building a row reports SERVICE_MISSING in a toast.
        Open open = Screens.fromHome(R.id.bt_videos, Open.class);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ListView list = videoList(open);
        list.getAdapter().getView(0, null, list);
        assertEquals("SERVICE_MISSING", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withTheYouTubeServiceThumbnailsShowTheirLessonsAlsoWhenRecycled() {
        // Installing a package under the YouTube app's name satisfies the service check here: no
        // dialog appears.
        PackageInfo youtube = new PackageInfo();
        youtube.packageName = "com.google.android.youtube";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(youtube);

        Open open = Screens.fromHome(R.id.bt_videos, Open.class);
        assertNull(ShadowDialog.getLatestDialog());
        ListView list = videoList(open);
        View row = list.getAdapter().getView(0, null, list);
        View thumbnail = row.findViewById(R.id.imageView_thumbnail);
        assertEquals(LessonCatalog.lessons.get(0).id, thumbnail.getContentDescription());

        // Passing row 0 back as convertView for position 4 must return the same view, rebound. Its
        // thumbnail description and title now belong to lesson 4, so the recycled row does not
        // keep lesson 0.
        assertEquals(row, list.getAdapter().getView(4, row, list));
        assertEquals(LessonCatalog.lessons.get(4).id, thumbnail.getContentDescription());
        assertEquals(LessonCatalog.lessons.get(4).title,
                ((TextView) row.findViewById(R.id.textView_title)).getText().toString());
    }
}
