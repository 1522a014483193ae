/*
 * Loads the frame list for a Se360ImageView from app storage and emits the path of the frame to
 * show first. Under the view's lock, it opens filesDir/folder and takes the first entry listed
 * there. It then collects that subfolder's png files keyed by the digits in their names and
 * appends them to imageUrls in numeric order from 1. Finally it sets currentIndex and emits that
 * path before completing.
 */
package app.ui.diagnose;

import android.text.TextUtils;

import com.galnonex.xdz.ui.Se360ImageView;

import java.io.File;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class ImageFolderSubscriber implements ObservableOnSubscribe {

    public final Se360ImageView imageView;
    public final String folder;

    @Override
    public final void subscribe(ObservableEmitter emitter) {
        Se360ImageView imageView = this.imageView;
        synchronized (imageView.lock) {
            String path = imageView.getContext().getFilesDir() + "/" + folder;
            String[] fileList = new File(path).list();
            if (fileList != null && fileList.length > 0) {
                // File.list gives no order, so with several entries it is not fixed which one
                // becomes the root; nothing is emitted when either directory is missing or empty.
                String rootPath = path + "/" + fileList[0];
                String[] subList = new File(rootPath).list();
                if (subList != null && subList.length > 0) {

                    // png files keyed by the digits in their names
                    HashMap<String, String> imageMap = new HashMap<>();
                    for (String fileName : subList) {
                        if (fileName.endsWith("png")) {
                            Pattern pattern = Pattern.compile("[^0-9]");
                            Matcher matcher = pattern.matcher(fileName);
                            imageMap.put(matcher.replaceAll("").trim(), fileName);
                        }
                    }

                    // Looks up keys "1" to "n", where n is the map size, so frames must be
                    // numbered from 1 without gaps or leading zeros: keys {1, 2, 4} give n = 3 and
                    // add only 1 and 2.
                    for (int i = 1; i <= imageMap.size(); i++) {
                        String fileName = imageMap.get(i+"");
                        if (!TextUtils.isEmpty(fileName)) {
                            imageView.imageUrls.add(rootPath + "/" + fileName);
                        }
                    }
                    
                    // With 64 or more frames, the 64th (index 63) is shown first; otherwise the
                    // first frame is.
                    if (imageView.imageUrls.size() >= 64) {
                        imageView.currentIndex = 63;
                        String firstImage = imageView.imageUrls.get(63);
                        emitter.onNext(firstImage);

                    } else {
                        imageView.currentIndex = 0;
                        String img0 = imageView.imageUrls.get(0);
                        emitter.onNext(img0);
                    }
                    emitter.onComplete();
                }
            }
        }
    }

    public ImageFolderSubscriber(Se360ImageView imageView, String folder) {
        this.imageView = imageView;
        this.folder = folder;
    }
}
