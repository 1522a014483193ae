package app.feedback;

import java.util.ArrayList;
import java.util.List;

import app.net.service.ApiSubscriber;

public class RepairImageListCallback extends ApiSubscriber {

    public final ImageUploadObserver parent;

    public RepairImageListCallback(ImageUploadObserver observer) {
        parent = observer;
    }

    @Override
    public void onSuccess(Object data) {
        // A null result becomes an empty list, so submitRepair always receives a non-null
        // list.
        List<String> images = (List<String>) data;
        List<String> urls = new ArrayList<>();
        if (images != null) {
            urls.addAll(images);
        }

        parent.activity.submitRepair(urls);
    }

}
