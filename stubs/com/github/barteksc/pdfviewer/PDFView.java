// Stand-in for the PDF view, a renderer that no registry serves: only the members this app calls.
// It draws no page; it counts the document's pages, keeps the current one (pages count from 1)
// and moves one page forward or back on a vertical swipe.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;

import java.io.IOException;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PDFView extends View {
    private static final Pattern PAGE_OBJECT = Pattern.compile("/Type\\s*/Page\\b");

    private ScrollBar scrollBar;
    private OnPageChangeListener onPageChange;
    private boolean swipe;
    private int page;
    private int pageCount;
    private float downY;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollBar(ScrollBar scrollBar) {
        this.scrollBar = scrollBar;
    }

    public Configurator fromAsset(String assetName) {
        return new Configurator(assetName);
    }

    /** Nothing is drawn, so there is no zoom to reset. */
    public void resetZoom() {
    }

    private void showPage(int newPage) {
        if (newPage < 1 || newPage > pageCount || newPage == page) {
            return;
        }
        page = newPage;
        if (onPageChange != null) {
            onPageChange.onPageChanged(page, pageCount);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!swipe) {
            return super.onTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            float distance = event.getY() - downY;
            if (Math.abs(distance) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                showPage(distance < 0 ? page + 1 : page - 1);
            }
        }
        return true;
    }

    public class Configurator {
        private final String assetName;
        private int defaultPage = 1;
        private boolean enableSwipe;
        private OnLoadCompleteListener onLoad;
        private OnPageChangeListener onPageChangeListener;

        private Configurator(String assetName) {
            this.assetName = assetName;
        }

        public Configurator defaultPage(int defaultPage) {
            this.defaultPage = defaultPage;
            return this;
        }

        public Configurator enableSwipe(boolean enableSwipe) {
            this.enableSwipe = enableSwipe;
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener onLoad) {
            this.onLoad = onLoad;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener onPageChangeListener) {
            this.onPageChangeListener = onPageChangeListener;
            return this;
        }

        /**
         * Runs synchronously and calls onLoad before returning, whereas the library decodes the
         * document in the background and reports completion later. Pages are counted from
         * page-object markers in the raw file instead of by parsing the PDF.
         */
        public void load() {
            String document;
            try (Scanner scanner = new Scanner(getContext().getAssets().open(assetName), "ISO-8859-1")) {
                document = scanner.useDelimiter("\\A").next();
            } catch (IOException e) {
                Log.e("PDFView", "load pdf error", e);
                return;
            }
            Matcher pages = PAGE_OBJECT.matcher(document);
            pageCount = 0;
            while (pages.find()) {
                pageCount++;
            }
            page = 0;
            swipe = enableSwipe;
            onPageChange = onPageChangeListener;
            if (onLoad != null) {
                onLoad.loadComplete(pageCount);
            }
            showPage(defaultPage);
        }
    }
}
