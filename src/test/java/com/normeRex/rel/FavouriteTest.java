/*
 * Robolectric tests of the favourites feature, driven the way a user reaches it: home screen,
 * favourites button, the list, then the detail screen. Rows are read back through the ListView
 * adapter, and detail screens are built from the intent that the list started. Robolectric gives
 * each test a fresh application, so the single favourite a test saves gets id 1.
 */
package com.normeRex.rel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.normeRex.rel.database.FavouriteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FavouriteTest {

    private static ContentListFavourite favouritesFromHome() {
        return Screens.fromHome(R.id.bt_favourite, ContentListFavourite.class);
    }

    private static ListView rows(ContentListFavourite list) {
        return (ListView) list.findViewById(R.id.rv_favourite);
    }

    /** Opens the list once, which puts the bundled database in place, then saves one favourite. */
    private static FavouriteDatabase savedFavourite(String title, String text) {
        // The empty list here also proves the database starts with no favourites, so the row saved
        // next is the only one.
        assertEquals(0, rows(favouritesFromHome()).getAdapter().getCount());
        FavouriteDatabase database = new FavouriteDatabase(RuntimeEnvironment.getApplication());
        database.addFavourite(title, text);
        return database;
    }

    private static Favourite_activity firstFavouriteOpened() {
        ContentListFavourite list = favouritesFromHome();
        // getView builds row 0 directly instead of laying out the ListView. Its click starts
        // Favourite_activity, which started then checks and builds.
        rows(list).getAdapter().getView(0, null, rows(list)).performClick();
        return Screens.started(list, Favourite_activity.class);
    }

    @Test
    public void aSavedFavouriteIsListedAndATapOpensIt() {
        // The title is saved with spaces at both ends, and the test expects it trimmed both in the
        // row and in title_Key. The text passes through unchanged.
        savedFavourite(" درس محفوظ ", "نص محفوظ");
        ContentListFavourite list = favouritesFromHome();
        ListView rows = rows(list);
        assertEquals(1, rows.getAdapter().getCount());
        TextView row = (TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.tv_name_favourite);
        assertEquals("درس محفوظ", row.getText().toString());

        row.performClick();
        Intent opened = shadowOf(list).getNextStartedActivity();
        assertEquals(Favourite_activity.class.getName(), opened.getComponent().getClassName());
        // The intent carries the favourite's id, title and text under id_Key, title_Key and
        // desc_Key.
        assertEquals(1, opened.getIntExtra("id_Key", 0));
        assertEquals("درس محفوظ", opened.getStringExtra("title_Key"));
        assertEquals("نص محفوظ", opened.getStringExtra("desc_Key"));
    }

    @Test
    public void theDetailShowsResizesRecoloursAndDeletesTheFavourite() {
        savedFavourite("درس محفوظ", "نص محفوظ");
        Favourite_activity detail = firstFavouriteOpened();
        TextView desc = (TextView) detail.findViewById(R.id.tv_desc);
        assertEquals("درس محفوظ", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("نص محفوظ", desc.getText().toString());

        float size = desc.getTextSize();
        detail.findViewById(R.id.fa_zoom).performClick();
        // Each zoom click must add exactly 1 to the text size in pixels, compared within 0.01.
        assertEquals(size + 1, desc.getTextSize(), 0.01);
        detail.findViewById(R.id.fa_night).performClick();
        assertEquals(Color.BLACK, ((CardView) detail.findViewById(R.id.card_view_detail))
                .getCardBackgroundColor().getDefaultColor());
        assertEquals(Color.WHITE, desc.getCurrentTextColor());

        // Delete must show a toast, finish the detail screen and start a fresh list, which has no
        // rows because the only favourite is gone.
        detail.findViewById(R.id.fa_delete).performClick();
        assertEquals("تم الحذف بنجاح", ShadowToast.getTextOfLatestToast());
        assertTrue(detail.isFinishing());
        ContentListFavourite list = Screens.started(detail, ContentListFavourite.class);
        assertEquals(0, rows(list).getAdapter().getCount());
    }

    @Test
    public void deleteTellsWhetherARowWent() {
        FavouriteDatabase database = savedFavourite("درس", "نص");
        // deleteFavourite reports whether a row was removed. It gives false for id 99, which was
        // never saved, true for id 1, then false for id 1 again.
        assertFalse(database.deleteFavourite(99));
        assertTrue(database.deleteFavourite(1));
        assertFalse(database.deleteFavourite(1));
    }

    @Test
    public void backOnTheListOpensTheHomeScreenAndOtherKeysAreLeft() {
        ContentListFavourite list = favouritesFromHome();
        // For back, onKeyDown returns true and starts MainActivity. For menu it returns false and
        // starts nothing, which leaves the key to the default handling.
        assertTrue(list.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(MainActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        assertFalse(list.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU)));
        assertNull(shadowOf(list).getNextStartedActivity());
    }

    @Test
    public void shareSendsTheFirst400CharactersAndTheStoreLink() {
        // 450 copies of one letter force a cut: only the first 400 characters are shared, followed
        // by a fixed suffix.
        String text = new String(new char[450]).replace('\0', 'ن');
        savedFavourite("درس طويل", text);
        Favourite_activity detail = firstFavouriteOpened();
        detail.findViewById(R.id.fa_share).performClick();
        Intent share = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/html", share.getType());
        assertEquals("درس طويل", share.getStringExtra(Intent.EXTRA_SUBJECT));
        CharSequence shared = share.getCharSequenceExtra(Intent.EXTRA_TEXT);
        // The text is compared as plain text first, then cast to Spanned to find the store link,
        // which exists only as a URLSpan and not in the visible characters.
        assertEquals(text.substring(0, 400) + "إقرأ المزيد... ", shared.toString());
        URLSpan[] links = ((Spanned) shared).getSpans(0, shared.length(), URLSpan.class);
        assertEquals("market://details?id=com.normeRex.rel", links[0].getURL());
    }
}
