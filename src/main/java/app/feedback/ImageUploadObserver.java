/*
 * Waits until count items have been emitted, then builds the multipart body from the shared
 * builder and posts an UploadTask to the UI thread. Subscribe, error and completion events are
 * ignored.
 */
package app.feedback;

import com.galnonex.xdz.activity.repair.SocoRepairCallActivity;

import okhttp3.MultipartBody;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 图片上传观察者
 */
public class ImageUploadObserver implements Observer<Object> {

    public final SocoRepairCallActivity activity;
    public final int count;
    public final MultipartBody.Builder builder;
    public int counter;

    public ImageUploadObserver(SocoRepairCallActivity activity,
                               int count,
                               MultipartBody.Builder builder) {
        this.activity = activity;
        this.count = count;
        this.builder = builder;
        this.counter = 0;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(Object o) {
        counter += 1;
        // With count 3, the first two onNext calls return early and the third builds the body.
        if (counter < count) {
            return;
        }

        final MultipartBody body = builder.build();
        // The task is posted with runOnUiThread because UploadTask creates a loading dialog.
        activity.runOnUiThread(new UploadTask(this, body));
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onComplete() {

    }

}
