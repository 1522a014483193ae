/*
 * Sends the built multipart body to the batch file upload endpoint behind a loading dialog on the
 * repair call page. The reply goes to a RepairImageListCallback, which hands the image URLs on to
 * submitRepair.
 */
package app.feedback;

import app.dialog.rx.DialogRequest;
import app.net.service.ApiClient;
import app.ui.diagnose.DialogFactory;

import okhttp3.MultipartBody;

/**
 * 上传到服务器的任务
 */
public final class UploadTask implements Runnable {

    public final ImageUploadObserver subscriber;
    public final MultipartBody body;

    public UploadTask(ImageUploadObserver subscriber, MultipartBody body) {
        this.subscriber = subscriber;
        this.body = body;
    }

    @Override
    public final void run() {
        // ImageUploadObserver posts this task to the UI thread once every expected photo has been
        // emitted.
        DialogRequest.Builder request = new DialogRequest.Builder<>();
        request.host = subscriber.activity;
        request.source = ApiClient.getService().uploadBatchFiles(body);
        request.dialog = DialogFactory.createLoadingDialog(subscriber.activity);
        request.disposeOnDismiss = true;
        request.observer = new RepairImageListCallback(subscriber);
        request.build().execute();
    }

}
