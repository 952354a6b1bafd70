/*
 * Robolectric tests of the lessons list and the lesson screen Dokhal_activity. They cover audio
 * playback through MediaPlayer, the time label, no network or an unreachable audio file, release
 * on leaving, favourites, text size, night mode and sharing. lesson registers a fake duration for
 * the lesson's audio URL with ShadowMediaPlayer, then builds the screen from the intent the list
 * starts. Time moves only when a test idles the main looper, which is how progress updates and
 * seeks get run.
 */
package com.normeRex.rel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.normeRex.rel.model.FavouriteItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LessonTest {
    /**
     * Must equal the audio_Key of the first bundled lesson, since ShadowMediaPlayer matches
     * registered media and errors by this exact data source.
     */
    private static final String AUDIO = "http://portal.example/myapp/audio/lesson1.mp3";

    /** Home screen, the lessons list, then a tap on its first row: the intent it starts. */
    private static Intent firstLessonTapped() {
        ContentListDokhoul list = Screens.fromHome(R.id.bt_dokhoul, ContentListDokhoul.class);
        ListView rows = (ListView) list.findViewById(R.id.rv_dokhoul);
        rows.getAdapter().getView(0, null, rows).performClick();
        return shadowOf(list).getNextStartedActivity();
    }

    private static Dokhal_activity lesson(int durationMs) {
        // MediaInfo takes the duration in milliseconds and a preparation delay, here 0, so the
        // fake player has nothing to wait for.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(AUDIO), new ShadowMediaPlayer.MediaInfo(durationMs, 0));
        return Robolectric.buildActivity(Dokhal_activity.class, firstLessonTapped()).setup().get();
    }

    private static String text(Dokhal_activity lesson, int id) {
        return ((TextView) lesson.findViewById(id)).getText().toString();
    }

    @Test
    public void theListShowsTheBundledLessonsAndATapOpensOne() {
        ContentListDokhoul list = Screens.fromHome(R.id.bt_dokhoul, ContentListDokhoul.class);
        ListView rows = (ListView) list.findViewById(R.id.rv_dokhoul);
        // The bundled catalogue holds three lessons. Only the first row is checked: its title, id
        // 1 and audio URL.
        assertEquals(3, rows.getAdapter().getCount());
        View first = rows.getAdapter().getView(0, null, rows);
        assertEquals("الدرس الأول: المقدمة", ((TextView) first.findViewById(R.id.tv_name_dokhoul)).getText().toString());

        first.performClick();
        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals(Dokhal_activity.class.getName(), opened.getComponent().getClassName());
        assertEquals(1, opened.getIntExtra("id_Key", 0));
        assertEquals("الدرس الأول: المقدمة", opened.getStringExtra("title_Key"));
        assertEquals(AUDIO, opened.getStringExtra("audio_Key"));
    }

    @Test
    public void onlineTheLessonPlaysPausesResetsAndSeeks() {
        Dokhal_activity lesson = lesson(125_000);
        assertEquals("الدرس الأول: المقدمة", text(lesson, R.id.tv_title));
        assertTrue(text(lesson, R.id.tv_desc).startsWith("نص الدرس الأول"));
        // Before playing, the label shows position and duration with hours: 125000 ms is 125 s, so
        // 2 min 5 s gives 00:02:05.
        assertEquals("00:00:00 / 00:02:05", text(lesson, R.id.max));

        lesson.findViewById(R.id.fa_play).performClick();
        assertTrue(lesson.mediaPlayer.isPlaying());
        // Idling 65 seconds runs the screen's repeating update, which moves the seek bar to 65000
        // ms. Under an hour the label then drops the hour field and shows 01:05 / 02:05.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(65));
        SeekBar seekBar = (SeekBar) lesson.findViewById(R.id.seekBar);
        assertEquals(65_000, seekBar.getProgress());
        assertEquals("01:05 / 02:05", text(lesson, R.id.max));
        lesson.findViewById(R.id.fa_pause).performClick();
        assertFalse(lesson.mediaPlayer.isPlaying());

        // A seek completes on the player's handler, as it does on a device.
        shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, 30_000, true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(30_000, lesson.mediaPlayer.getCurrentPosition());
        // Reset must return the position to 0 and leave the player stopped.
        lesson.findViewById(R.id.fa_reset).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, lesson.mediaPlayer.getCurrentPosition());
        assertFalse(lesson.mediaPlayer.isPlaying());
    }

    @Test
    public void theTimeLabelKeepsTheHourFieldForAnHourOrMore() {
        // 3725000 ms is 1 h 2 min 5 s, so the duration shows as 01:02:05.
        Dokhal_activity lesson = lesson(3_725_000);
        assertEquals("00:00:00 / 01:02:05", text(lesson, R.id.max));
        SeekBar seekBar = (SeekBar) lesson.findViewById(R.id.seekBar);
        // Seeking to exactly one hour and playing one more second gives 3601000 ms. The label must
        // keep the hour field, 01:00:01, unlike the short form used under an hour.
        shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, 3_600_000, true);
        shadowOf(Looper.getMainLooper()).idle();
        lesson.findViewById(R.id.fa_play).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("01:00:01 / 01:02:05", text(lesson, R.id.max));
    }

    @Test
    public void offlineTheControlsAreDisabledAndTheErrorDialogShows() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The screen reads a null active network as offline; it must be set before setup so that
        // onCreate sees it.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        ActivityController<Dokhal_activity> controller =
                Robolectric.buildActivity(Dokhal_activity.class, firstLessonTapped()).setup();
        Dokhal_activity lesson = controller.get();

        assertFalse(lesson.findViewById(R.id.fa_play).isEnabled());
        assertFalse(lesson.findViewById(R.id.fa_pause).isEnabled());
        assertFalse(lesson.findViewById(R.id.fa_reset).isEnabled());
        assertFalse(lesson.findViewById(R.id.seekBar).isEnabled());
        assertEquals(View.GONE, lesson.findViewById(R.id.max).getVisibility());
        // The latest dialog must be showing, with the checkconnexion string as its message.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(lesson.getString(R.string.checkconnexion),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());

        // No assertion follows: the test only requires that pausing the offline screen does not
        // throw.
        controller.pause();
    }

    @Test
    public void anUnreachableAudioLeavesTheControlsOffAndShowsTheErrorDialog() {
        // Registering an IOException for the URL makes loading the audio fail. The play control
        // must stay disabled and a dialog must be showing.
        ShadowMediaPlayer.addException(DataSource.toDataSource(AUDIO), new IOException("unreachable"));
        Dokhal_activity lesson = Robolectric.buildActivity(Dokhal_activity.class, firstLessonTapped()).setup().get();
        assertFalse(lesson.findViewById(R.id.fa_play).isEnabled());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void leavingTheLessonReleasesThePlayerAndEndsItsUpdates() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(AUDIO), new ShadowMediaPlayer.MediaInfo(125_000, 0));
        ActivityController<Dokhal_activity> controller =
                Robolectric.buildActivity(Dokhal_activity.class, firstLessonTapped()).setup();
        // The player is kept before destroy so its state can still be checked after the activity
        // is gone.
        MediaPlayer player = controller.get().mediaPlayer;
        controller.get().findViewById(R.id.fa_play).performClick();
        controller.pause().stop().destroy();
        // Two seconds of idling let any progress update still queued run. The player must then be
        // in END, the state that release leaves it in.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }

    @Test
    public void lessonToolsAddAFavouriteAndResizeTheText() {
        Dokhal_activity lesson = lesson(125_000);
        // Adding writes the lesson into the favourites database reached through dbHelper. It is
        // read back as one FavouriteItem with the lesson title.
        lesson.findViewById(R.id.fa_add).performClick();
        assertEquals("تمت الاضافة لقائمة المحفوظات", ShadowToast.getTextOfLatestToast());
        List<FavouriteItem> favourites = lesson.dbHelper.getFavourites();
        assertEquals(1, favourites.size());
        assertEquals("الدرس الأول: المقدمة", favourites.get(0).getTitle());

        TextView desc = (TextView) lesson.findViewById(R.id.tv_desc);
        float size = desc.getTextSize();
        lesson.findViewById(R.id.fa_zoom).performClick();
        assertEquals(size + 1, desc.getTextSize(), 0.01);
        // One zoom and two minus clicks give +1 -1 -1, leaving the size 1 below where it started.
        lesson.findViewById(R.id.fa_minus).performClick();
        lesson.findViewById(R.id.fa_minus).performClick();
        assertEquals(size - 1, desc.getTextSize(), 0.01);
    }

    @Test
    public void nightModeSwapsTheColoursAndBack() {
        Dokhal_activity lesson = lesson(125_000);
        CardView card = (CardView) lesson.findViewById(R.id.card_view_detail);
        TextView title = (TextView) lesson.findViewById(R.id.tv_title);
        View night = lesson.findViewById(R.id.fa_night);

        // The night button toggles. The first click gives a black card, a white title and the sun
        // icon; the second restores a white card, a #107896 title and the night_mode icon.
        night.performClick();
        assertEquals(Color.BLACK, card.getCardBackgroundColor().getDefaultColor());
        assertEquals(Color.WHITE, title.getCurrentTextColor());
        assertEquals(R.drawable.sun, shadowOf(((ImageView) night).getDrawable()).getCreatedFromResId());

        night.performClick();
        assertEquals(Color.WHITE, card.getCardBackgroundColor().getDefaultColor());
        assertEquals(Color.parseColor("#107896"), title.getCurrentTextColor());
        assertEquals(R.drawable.night_mode, shadowOf(((ImageView) night).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void shareCutsALongTextAt500AndJoinsAShortOne() {
        Dokhal_activity lesson = lesson(125_000);
        // The footer follows every shared text: a short text is joined to it directly, and a long
        // one after a newline.
        String footer = "أكمل القراءة \nhttps://market.android.com/details?id=com.normeRex.rel";
        TextView desc = (TextView) lesson.findViewById(R.id.tv_desc);

        // The first bundled lesson text is short enough to be shared whole.
        lesson.findViewById(R.id.fa_share).performClick();
        Intent shortShare = shadowOf(lesson).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, shortShare.getAction());
        assertEquals("text/plain", shortShare.getType());
        assertEquals("الدرس الأول: المقدمة", shortShare.getCharSequenceExtra(Intent.EXTRA_SUBJECT).toString());
        assertEquals(desc.getText() + footer, shortShare.getStringExtra(Intent.EXTRA_TEXT));

        // 800 characters are over the limit, so only the first 500 are sent, then a newline and
        // the footer.
        String longText = new String(new char[800]).replace('\0', 'ن');
        desc.setText(longText);
        lesson.findViewById(R.id.fa_share).performClick();
        assertEquals(longText.substring(0, 500) + "\n" + footer,
                shadowOf(lesson).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));
    }
}
