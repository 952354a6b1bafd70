/*
 * Robolectric tests of the questions screen Soual_activity. It must hold the shared banner, report
 * the current page in a toast starting at page 1, and move one page forward for each upward swipe
 * on the PDF view. It must stop at the last of its three pages.
 */
package com.normeRex.rel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class QuestionsTest {

    /** A finger drawn up the view: the next page. */
    private static void swipeUp(View pdf) {
        // Down at y 600 and up at y 100 gives a 500-pixel upward move, past the touch slop, which
        // the PDF view reads as next page.
        pdf.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 600, 0));
        pdf.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, 100, 100, 0));
    }

    @Test
    public void theQuestionsOpenOnPageOneAndASwipeTurnsThePage() {
        Soual_activity questions = Screens.fromHome(R.id.bt_soual, Soual_activity.class);
        assertSame(((App) questions.getApplication()).adView.getParent(), questions.findViewById(R.id.layad));
        assertEquals("الصفحة: 1", ShadowToast.getTextOfLatestToast());

        swipeUp(questions.findViewById(R.id.pdfv));
        assertEquals("الصفحة: 2", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSwipePastTheLastPageStaysOnIt() {
        Soual_activity questions = Screens.fromHome(R.id.bt_soual, Soual_activity.class);
        View pdf = questions.findViewById(R.id.pdfv);
        for (int i = 0; i < 3; i++) {
            swipeUp(pdf);
        }
        assertEquals("الصفحة: 3", ShadowToast.getTextOfLatestToast());
        // Three toasts in all, for pages 1, 2 and 3. The third swipe asks for page 4, which is out
        // of range, so it changes nothing and shows no toast.
        assertEquals(3, ShadowToast.shownToastCount());
    }
}
