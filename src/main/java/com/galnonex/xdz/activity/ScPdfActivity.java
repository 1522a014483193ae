package com.galnonex.xdz.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.github.barteksc.pdfviewer.PDFView;
import com.galnonex.xdz.R;
import com.galnonex.xdz.ui.ScTitleBar;
import com.tonyodev.fetch2.Download;
import com.tonyodev.fetch2.NetworkType;
import com.tonyodev.fetch2.Priority;
import com.tonyodev.fetch2.PrioritySort;
import com.tonyodev.fetch2.Request;
import com.tonyodev.fetch2core.DownloadBlock;
import com.tonyodev.fetch2core.Downloader;

import g.i.a.a.e_2;
import app.util.AppGlobals;
import app.util.DialogUtils;
import app.ui.callback.PdfRequestCallback;
import app.ui.callback.PdfHolder;
import app.ui.callback.PdfCancelListener;
import app.ui.callback.PdfPositiveListener;
import app.ui.callback.PdfCloseListener;
import app.ui.callback.PdfErrorCallback;
import app.ui.diagnose.DialogFactory;
import app.fetch.a;
import app.fetch.g_2;
import g.o.a.p.b;
import g.o.b.d_2;
import g.o.b.f_2;
import g.o.b.m_2;

import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Shows the PDF at the URL in key0 under the title in key1, keeping the file in the app's files
 * directory so the same URL is downloaded only once.
 */
public class ScPdfActivity extends ScBaseActivity {

    public a fetch;

    public String url;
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
        // With no URL the title is still set but nothing loads and no download is created.
        if (url == null) {
            return;
        }
        String fileName = null;
        // The file name is the MD5 of the URL in hex. BigInteger drops leading zeros, so a digest
        // starting 0x0a gives a name starting "a", shorter than 32 characters. If MD5 is
        // unavailable the name stays null and the path ends in "/null".
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(url.getBytes());
            fileName = new BigInteger(1, md.digest()).toString(16);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        filePath = getFilesDir() + "/" + fileName;
        // A file already at this path is shown directly, and no download or loading dialog is
        // started.
        if (!loadLocalPdf()) {
            startDownload();
        }
    }

    public void startDownload() {
        // Outside taps cannot close the loading dialog; cancelling it goes through
        // PdfCancelListener.
        loadingDialog.setCanceledOnTouchOutside(false);
        showDialog(loadingDialog);
        loadingDialog.setOnCancelListener(new PdfCancelListener(this));
        Context context = AppGlobals.context;
        Context appContext = context.getApplicationContext();
        Downloader downloader = b.h;
        NetworkType networkType = b.b;
        m_2 client = b.j;
        f_2 logging = b.i;
        String downloadDir = g.a.a.a.i0(appContext);
        g.o.b.b storageConfig = new g.o.b.b(appContext, downloadDir);
        PrioritySort prioritySort = b.f;
        if (client instanceof d_2) {
            client.setEnabled(false);
            d_2 clientDlg = (d_2) client;
            // Only the value "fetch2" is replaced, with the same namespace string passed to the
            // config below; any other value is kept.
            if (Objects.equals(clientDlg.b, "fetch2")) {
                clientDlg.b = "LibGlobalFetchLib";
            }
        } else {
            client.setEnabled(false);
        }
        g.o.a.b config = new g.o.a.b(appContext, "LibGlobalFetchLib", 3, 2000L,
                false, downloader, networkType, client, true, true,
                logging, false, true, storageConfig, null, null,
                null, prioritySort, null, 300000L, true,
                -1, true, null);
        // Kept in a field so back press can act on it; it stays null when the file was already
        // present.
        fetch = a.a_4.a(config);

        // The target is filePath, the same path loadLocalPdf checks, so the file can be opened
        // once it is written.
        final Request request = new Request(url, filePath);
        request.setPriority(Priority.HIGH);
        request.setNetworkType(NetworkType.ALL);
        fetch.n(new g_2() {
            @Override
            public void x(@NotNull Download download) {
                // Dismisses the loading dialog and opens the file now written at filePath.
                DialogUtils.dismissSafely(loadingDialog);
                loadLocalPdf();
            }

            @Override
            public void u(@NotNull Download download) {
            }

            @Override
            public void h(@NotNull Download download) {
            }

            @Override
            public void a(@NotNull Download download, @NotNull List<? extends DownloadBlock> blocks, int totalBlocks) {
            }

            @Override
            public void y(@NotNull Download download, boolean waitingOnNetwork) {
            }

            @Override
            public void s(@NotNull Download download) {
            }

            @Override
            public void c(@NotNull Download download, long etaInMilliSeconds, long downloadedBytesPerSecond) {
            }

            @Override
            public void d(@NotNull Download download, @NotNull DownloadBlock downloadBlock, int totalBlocks) {
            }

            @Override
            public void b(@NotNull Download download, @NotNull com.tonyodev.fetch2.Error error, @Nullable Throwable throwable) {
            }

            @Override
            public void q(@NotNull Download download) {
            }

            @Override
            public void o(@NotNull Download download) {
            }

            @Override
            public void n(@NotNull Download download) {
            }

            @Override
            public void k(@NotNull Download download) {
            }
        }).o(request, PdfRequestCallback.INSTANCE, new PdfErrorCallback(this));
    }

    /**
     * Returns true only when the file exists. Rendering is posted, so the document is not yet
     * shown when this returns.
     */
    public final boolean loadLocalPdf() {
        File file = new File(filePath);
        if (file.exists()) {
            PDFView pdfView = (PDFView) findCachedView(R.id.pdfView);
            pdfView.v();
            PDFView.b configurator = pdfView.new b(new g.i.a.a.k.a(file), null);
            configurator.b = new PdfHolder(this);
            pdfView.v();
            PDFView.a(pdfView, null);
            PDFView.d(pdfView, null);
            PDFView.e(pdfView, null);
            PDFView.f(pdfView, null);
            PDFView.g(pdfView, null);
            PDFView.h(pdfView, null);
            PDFView.i(pdfView, null);
            g.i.a.a.d_2 gestureHandler = pdfView.g_4;
            gestureHandler.e = true;
            gestureHandler.c.setOnDoubleTapListener(gestureHandler);
            PDFView.j(pdfView, 0);
            pdfView.setSwipeVertical(true);
            pdfView.R = false;
            PDFView.k(pdfView, null);
            pdfView.S = true;
            PDFView.b(pdfView, 0);
            PDFView.c(pdfView, -1);
            // The load is queued on the view, so it runs on the UI thread after this method
            // returns.
            pdfView.post(new e_2(configurator));
            return true;
        }
        return false;
    }

    public void showLoadFailed() {
        // The file is deleted first so that a retry downloads it again instead of loadLocalPdf
        // reusing it.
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
        // Null when the PDF was opened from an existing file or no URL was given.
        if (fetch != null) {
            fetch.m();
        }
        finish();
    }
}
