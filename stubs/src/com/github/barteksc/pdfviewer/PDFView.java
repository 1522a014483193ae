/*
 * Stand-in for AndroidPdfViewer's PDFView (com.github.barteksc.pdfviewer), a PDF renderer no
 * registry serves. A plain view that keeps what it is given: fromFile(file)...load() reads the
 * file off the main thread and, on the main thread, takes its page count (getPageCount) when it is
 * a PDF (starts with "%PDF-"; pages counted by their "/Type /Page" objects) or reports onError
 * otherwise. It draws no pages; it shows the file name and page count, or the error.
 */
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The file is read only far enough to count its pages by text match, so no page is ever rendered.
 * A PDF whose page objects sit in compressed streams counts zero pages and errors here, though the
 * library would open it.
 */
public class PDFView extends RelativeLayout {
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![A-Za-z])");

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final TextView label;
    /** Page count of the loaded document; 0 before a load or after an error. */
    private int pageCount;
    /** Counts loads, so only the result of the latest one is reported. */
    private int loadId;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        label = new TextView(context);
        label.setGravity(Gravity.CENTER);
        label.setTextColor(Color.GRAY);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Starts configuring the display of the given file; load() shows it. */
    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    public int getPageCount() {
        return pageCount;
    }

    /** Counts the pages of a PDF file; throws if the file cannot be read or is no PDF. */
    static int countPages(File file) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
            }
        }
        String text = new String(bytes.toByteArray(), StandardCharsets.ISO_8859_1);
        if (!text.startsWith("%PDF-")) {
            throw new IOException("not a PDF file: " + file);
        }
        int pages = 0;
        Matcher matcher = PAGE.matcher(text);
        while (matcher.find()) {
            pages++;
        }
        if (pages == 0) {
            throw new IOException("PDF file has no pages: " + file);
        }
        return pages;
    }

    /** The settings of one load, given with chained calls. */
    public class Configurator {
        private final File file;
        private OnErrorListener onErrorListener;
        /**
         * These settings are stored but never read here; the library applies them when it lays out
         * and renders pages.
         */
        public boolean enableDoubletap = true;
        public int defaultPage = 0;
        public boolean swipeHorizontal = false;
        public boolean annotationRendering = false;
        public boolean antialiasing = true;
        public int spacing = 0;

        private Configurator(File file) {
            this.file = file;
        }

        public Configurator onError(OnErrorListener listener) {
            this.onErrorListener = listener;
            return this;
        }

        public Configurator enableDoubletap(boolean enable) {
            this.enableDoubletap = enable;
            return this;
        }

        public Configurator defaultPage(int defaultPage) {
            this.defaultPage = defaultPage;
            return this;
        }

        public Configurator swipeHorizontal(boolean swipeHorizontal) {
            this.swipeHorizontal = swipeHorizontal;
            return this;
        }

        public Configurator enableAnnotationRendering(boolean annotationRendering) {
            this.annotationRendering = annotationRendering;
            return this;
        }

        public Configurator enableAntialiasing(boolean antialiasing) {
            this.antialiasing = antialiasing;
            return this;
        }

        public Configurator spacing(int spacing) {
            this.spacing = spacing;
            return this;
        }

        /** Reads the file on a worker thread and reports the result on the main thread. */
        public void load() {
            pageCount = 0;
            final int id = ++loadId;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    int pages = 0;
                    Throwable error = null;
                    try {
                        pages = countPages(file);
                    } catch (IOException | RuntimeException e) {
                        error = e;
                    }
                    final int result = pages;
                    final Throwable failure = error;
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (id != loadId) {
                                return;
                            }
                            if (failure == null) {
                                pageCount = result;
                                label.setText(file.getName() + " (" + result + ")");
                            } else {
                                label.setText(String.valueOf(failure.getMessage()));
                                if (onErrorListener != null) {
                                    onErrorListener.onError(failure);
                                } else {
                                    Log.e("PDFView", "load pdf error", failure);
                                }
                            }
                        }
                    });
                }
            }, "PDFView-load").start();
        }
    }
}
