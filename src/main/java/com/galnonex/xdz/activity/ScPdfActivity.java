/*
 * Displays a PDF from a URL passed in key0, titled by key1, caching it in app-private storage
 * under a name derived from the URL. initViews builds the cache path and either renders the cached
 * file through loadLocalPdf or calls startDownload, whose Fetch listener renders the file once the
 * download completes. Failures go through PdfErrorCallback or PdfHolder, and showLoadFailed
 * deletes the cached file and offers a retry that reaches reload. The fetch field holds the
 * download client so back can close it.
 */
package com.galnonex.xdz.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.github.barteksc.pdfviewer.PDFView;
import com.galnonex.xdz.R;
import com.galnonex.xdz.ui.ScTitleBar;
import com.tonyodev.fetch2.Download;
import com.tonyodev.fetch2.Fetch;
import com.tonyodev.fetch2.FetchConfiguration;
import com.tonyodev.fetch2.FetchListener;
import com.tonyodev.fetch2.NetworkType;
import com.tonyodev.fetch2.Priority;
import com.tonyodev.fetch2.Request;
import com.tonyodev.fetch2core.DownloadBlock;

import app.util.AppGlobals;
import app.util.DialogUtils;
import app.ui.callback.PdfRequestCallback;
import app.ui.callback.PdfHolder;
import app.ui.callback.PdfCancelListener;
import app.ui.callback.PdfPositiveListener;
import app.ui.callback.PdfCloseListener;
import app.ui.callback.PdfErrorCallback;
import app.ui.diagnose.DialogFactory;

import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ScPdfActivity extends ScBaseActivity {

    /**
     * Set only once startDownload runs; stays null when the file was already cached.
     */
    public Fetch fetch;

    public String url;
    /**
     * Cache location: the files directory plus the URL's MD5 digest in hexadecimal.
     */
    public String filePath;

    @Override
    public int getLayoutId() {
        return R.layout.activity_pdf;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initViews() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        url = intent.getStringExtra("intent_key0");
        String title = intent.getStringExtra("intent_key1");
        ((ScTitleBar) getCachedView(R.id.titleBar)).setTitleStr(title);
        // Without a URL there is nothing to name or fetch, so only the title is set.
        if (url == null) {
            return;
        }
        String fileName = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(url.getBytes());
            // Signum 1 keeps the digest positive; toString(16) drops leading zeros, so a digest
            // whose first byte is 0x0A gives a name of 31 characters rather than 32.
            fileName = new BigInteger(1, md.digest()).toString(16);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        filePath = getFilesDir() + "/" + fileName;
        // The same URL maps to the same file, so a page opened before renders from disk without a
        // network call.
        if (!loadLocalPdf()) {
            startDownload();
        }
    }

    public void startDownload() {
        // Only touches outside are blocked; a cancel of the dialog is handled by
        // PdfCancelListener.
        loadingDialog.setCanceledOnTouchOutside(false);
        showDialog(loadingDialog);
        loadingDialog.setOnCancelListener(new PdfCancelListener(this));
        Context context = AppGlobals.application;
        Context appContext = context.getApplicationContext();
        // The namespace and a concurrent limit of 3 configure the Fetch instance obtained from
        // Fetch.Impl.getInstance, built from the application context rather than this activity.
        FetchConfiguration config = new FetchConfiguration.Builder(appContext)
                .setNamespace("LibGlobalFetchLib")
                .setDownloadConcurrentLimit(3)
                .build();
        fetch = Fetch.Impl.getInstance(config);

        // The download is written straight to filePath, which is where loadLocalPdf looks for it.
        final Request request = new Request(url, filePath);
        request.setPriority(Priority.HIGH);
        request.setNetworkType(NetworkType.ALL);
        fetch.addListener(new FetchListener() {
            @Override
            public void onCompleted(@NotNull Download download) {
                // Dismisses the loading dialog and renders the file now present at filePath; the
                // boolean result is not needed here.
                DialogUtils.dismissSafely(loadingDialog);
                loadLocalPdf();
            }

            @Override
            public void onAdded(@NotNull Download download) {
            }

            @Override
            public void onWaitingNetwork(@NotNull Download download) {
            }

            @Override
            public void onStarted(@NotNull Download download, @NotNull List<? extends DownloadBlock> blocks, int totalBlocks) {
            }

            @Override
            public void onQueued(@NotNull Download download, boolean waitingOnNetwork) {
            }

            @Override
            public void onPaused(@NotNull Download download) {
            }

            @Override
            public void onProgress(@NotNull Download download, long etaInMilliSeconds, long downloadedBytesPerSecond) {
            }

            @Override
            public void onDownloadBlockUpdated(@NotNull Download download, @NotNull DownloadBlock downloadBlock, int totalBlocks) {
            }

            @Override
            public void onError(@NotNull Download download, @NotNull com.tonyodev.fetch2.Error error, @Nullable Throwable throwable) {
                // A failed download ends like a failed enqueue.
                new PdfErrorCallback(ScPdfActivity.this).call(error);
            }

            @Override
            public void onResumed(@NotNull Download download) {
            }

            @Override
            public void onCancelled(@NotNull Download download) {
            }

            @Override
            public void onRemoved(@NotNull Download download) {
            }

            @Override
            public void onDeleted(@NotNull Download download) {
            }
        }).enqueue(request, PdfRequestCallback.INSTANCE, new PdfErrorCallback(this));
    }

    /**
     * Returns true when the cached file exists and a render has been started, false when it is
     * absent; a true result does not mean the PDF parsed, since render errors are reported later
     * to PdfHolder.
     */
    public final boolean loadLocalPdf() {
        File file = new File(filePath);
        if (file.exists()) {
            PDFView pdfView = findCachedView(R.id.pdfView);
            // The load runs asynchronously, so the document is shown after this method returns.
            pdfView.fromFile(file).onError(new PdfHolder(this)).enableDoubletap(true).defaultPage(0).swipeHorizontal(false)
                    .enableAnnotationRendering(false).enableAntialiasing(true).spacing(0).load();
            return true;
        }
        return false;
    }

    /** Retry after a failed load: shows the file if present, otherwise downloads it again. */
    public void reload() {
        if (!loadLocalPdf()) {
            startDownload();
        }
    }

    public void showLoadFailed() {
        // The cached file is removed so a retry does not render the same broken copy again but
        // downloads it afresh through reload.
        File file = new File(filePath);
        if (file.exists()) {
            file.delete();
        }

        showDialog(DialogFactory.showConfirmDialog(this, getString(R.string.load_failed), null, "",
                new PdfCloseListener(this),
                getString(R.string.retry), new PdfPositiveListener(this)));
    }

    @Override
    public void onClicked(View v) {

    }

    @Override
    public void onBackPressed() {
        // fetch is null when the file came from cache, hence the check.
        if (fetch != null) {
            fetch.close();
        }
        finish();
    }
}
