/*
 * Collects a repair request: name, phone, problem text, up to three photos and a nearby station,
 * then sends it. initViews loads the bound devices, the policy and the current position. A
 * position fix feeds two things: a reverse geocode that fills address, and loadNearbyStations,
 * which fills stations and selects the first one. Photo slots are filled through a chooser dialog,
 * onActivityResult and addPhoto, with clickedPhotoView telling addPhoto which slot a result
 * belongs to. On submit, onClicked checks the inputs, then either hands the photos to an upload
 * chain built on a shared multipart form or, with no photos, calls submitRepair directly.
 */
package com.galnonex.xdz.activity.repair;

import com.bumptech.glide.Glide;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationListener;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.berwin.cocoadialog.CocoaDialogActionStyle;
import com.berwin.cocoadialog.CocoaDialogStyle;
import com.galnonex.xdz.R;
import com.galnonex.xdz.activity.ScBaseActivity;
import com.galnonex.xdz.network.ScBaseResponse;
import com.galnonex.xdz.network.bean.RepairStationBean;
import com.galnonex.xdz.network.bean.ScPolicyBean;
import com.galnonex.xdz.network.bean.SocoFeedbackBody;
import com.galnonex.xdz.network.body.RepairBody;
import com.galnonex.xdz.network.body.ScPageBody;
import com.galnonex.xdz.ui.ScTitleBar;

import app.dialog.rx.DialogObserver;
import app.dialog.rx.DialogRequest;
import app.util.DialogUtils;
import app.util.CancelActionListener;
import app.util.LocationUtils;
import app.util.NormalActionListener;
import app.util.ViewUtils;
import app.feedback.CancelFinishListener;
import app.feedback.ImageUploadEmitter;
import app.feedback.ImageUploadObserver;
import app.feedback.RepairImageSizer;
import app.feedback.RepairPolicyCallback;
import app.net.service.ApiClient;
import app.net.service.ApiSubscriber;
import app.net.service.RepairApiClient;
import app.home.callback.DeviceBindCallback;
import app.geocode.MapUtils;
import app.ui.diagnose.DialogFactory;
import app.ui.diagnose.RepairStationDialog;
import app.state.AppState;
import app.state.LoginHelper;

import com.berwin.cocoadialog.CocoaDialog;

import io.reactivex.Emitter;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import app.compress.CompressListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class SocoRepairCallActivity extends ScBaseActivity implements RepairStationDialog.OnStationSelectedListener, TextWatcher {

    public ScPolicyBean policy;

    public View stationLayout;
    public TextView stationNameView;
    public TextView stationDistanceView;
    public TextView stationAddressView;
    public TextView carNumberView;
    public TextView photoCountView;
    public TextView submitView;
    public TextView stationPhoneView;

    public EditText nameInput;
    public EditText phoneInput;
    public EditText problemInput;
    public TextView selectRepairView;
    /**
     * Three photo slots; photoFiles below takes its length from this array, so each file index
     * matches its view index.
     */
    public ImageView[] photoViews = new ImageView[3];

    /**
     * True until the first location update arrives on the listener path; cleared there so later
     * updates neither geocode again nor reload stations.
     */
    public boolean autoLocate = true;
    public String address; // 定位地址

    // 门店
    public ArrayList<RepairStationBean> stations = new ArrayList<>();
    /**
     * Sent with the request as shopId. Null means no station, and after a successful submit it
     * also routes the user to the blind success screen.
     */
    public RepairStationBean selectedStation;
    public RepairStationDialog stationDialog;

    public File[] photoFiles = new File[photoViews.length];
    /**
     * The photo slot the user last tapped, set just before the camera or gallery is opened;
     * addPhoto fills the slot whose view equals it.
     */
    public View clickedPhotoView;
    /**
     * Starts true, which keeps the submit button grey and makes submit stop at the frame number
     * toast; no method in this class sets it to false.
     */
    public boolean carNumberMissing = true;

    @Override
    public int getLayoutId() {
        return R.layout.activity_repair_call;
    }

    @Override
    public void initViews() {
        // Page 1 with a page size of Integer.MAX_VALUE asks for every bound device in a single
        // page.
        ScPageBody scPageBody = new ScPageBody();
        scPageBody.setPageNum(1);
        scPageBody.setPageSize(Integer.MAX_VALUE);
        DialogRequest.Builder request = new DialogRequest.Builder<>();
        request.host = this;
        request.source = ApiClient.getService().queryBindList(scPageBody);
        request.observer = new DeviceBindCallback();
        request.build().execute();

        ScTitleBar scTitleBar = findViewById(R.id.titleBar);
        scTitleBar.getRightTextView().setOnClickListener(this);
        // 将标题栏设为白色
        scTitleBar.getContainer().setBackgroundColor(Color.WHITE);
        nameInput = findViewById(R.id.editText_name);
        phoneInput = findViewById(R.id.editText_phone);
        problemInput = findViewById(R.id.problem);
        carNumberView = findViewById(R.id.textView_frameNum);
        photoCountView = findViewById(R.id.textView_photoCount);
        submitView = findViewById(R.id.submit);
        submitView.setOnClickListener(this);
        selectRepairView = findViewById(R.id.selectRepair);
        selectRepairView.setOnClickListener(this);
        stationLayout = findViewById(R.id.stationLayout);
        View stationView = findViewById(R.id.station);
        stationNameView = stationView.findViewById(R.id.name);
        stationDistanceView = stationView.findViewById(R.id.distance);
        stationAddressView = stationView.findViewById(R.id.address);
        stationPhoneView = stationView.findViewById(R.id.phone);
        photoViews[0] = findViewById(R.id.photo0);
        photoViews[1] = findViewById(R.id.photo1);
        photoViews[2] = findViewById(R.id.photo2);

        photoViews[0].setOnClickListener(this);
        photoViews[1].setOnClickListener(this);
        photoViews[2].setOnClickListener(this);
        phoneInput.addTextChangedListener(this);
        nameInput.addTextChangedListener(this);
        problemInput.addTextChangedListener(this);

        // Posted to the view's message queue, so the sizer runs after initViews returns rather
        // than during it.
        photoViews[0].post(new RepairImageSizer(this));

        // Reuses a loading dialog if one already exists; it stays up while the policy is fetched.
        if (loadingDialog == null) {
            loadingDialog = DialogFactory.createLoadingDialog(this);
        }
        loadingDialog.setOnCancelListener(new CancelFinishListener(this));
        loadingDialog.show();
        LoginHelper.fetchPolicy(this, null, new RepairPolicyCallback(this));

        // 获取当前位置，查询附近门店
        Location location = LocationUtils.getLastKnownLocation(this);

        // With a cached fix the position is used at once; otherwise a listener waits for the first
        // update.
        if (null != location) {
            LatLng gpsLatLng = new LatLng(location.getLatitude(), location.getLongitude());
            // The GPS fix is converted to the map library's coordinate system for the reverse
            // geocode only; the station query below still gets the raw GPS latitude and longitude.
            CoordinateConverter converter = new CoordinateConverter();
            converter.from(CoordinateConverter.CoordType.GPS);
            converter.coord(gpsLatLng);
            LatLng baidu = converter.convert();
            MapUtils.reverseGeocodeAsync(baidu, new OnGetGeoCoderResultListener() {

                @Override  //地址编码的回调
                public void onGetGeoCodeResult(GeoCodeResult result) {
                }

                @Override   //地理位置反编码的回调
                public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                    // A null result leaves address unchanged, so submitRepair sends whatever
                    // address held, null if no geocode has succeeded.
                    if (result == null) return;

                    ReverseGeoCodeResult.AddressComponent addressDetail = result.getAddressDetail();
                    if (null == addressDetail)
                        address = result.getAddress();
                    else {
                        String semanticDescription = result.getSematicDescription();
                        // Joins the parts with no separators. For example, streetNumber "8" and a
                        // description d end in …street8号(d); an empty streetNumber drops 号, and an
                        // empty description drops the brackets.
                        address = addressDetail.province + addressDetail.city + addressDetail.district + addressDetail.street + addressDetail.streetNumber + (TextUtils.isEmpty(addressDetail.streetNumber) ? "" : "号") + (TextUtils.isEmpty(semanticDescription) ? "" : "(") + semanticDescription + (TextUtils.isEmpty(semanticDescription) ? "" : ")");
                    }
                }
            });

            loadNearbyStations(String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude()));
        } else {
            LocationListener locationListener = new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {

                    String latitude = String.valueOf(location.getLatitude());
                    String longitude = String.valueOf(location.getLongitude());

                    // The flag is cleared before the geocode starts, so a second update that
                    // arrives while it runs is ignored.
                    if (autoLocate) {
                        autoLocate = false;
                        // Here the raw GPS latitude and longitude go to the geocode, with no
                        // coordinate conversion as in the cached-fix branch.
                        MapUtils.reverseGeocode(location.getLatitude(), location.getLongitude(), new OnGetGeoCoderResultListener() {
                            @Override       //地址编码的回调
                            public void onGetGeoCodeResult(GeoCodeResult result) {
                            }

                            @Override   //地理位置反编码的回调
                            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                                if (result == null) return;
                                ReverseGeoCodeResult.AddressComponent addressDetail = result.getAddressDetail();
                                if (null == addressDetail)
                                    address = result.getAddress();
                                else {
                                    String semanticDescription = result.getSematicDescription();
                                    address = addressDetail.province + addressDetail.city + addressDetail.district + addressDetail.street + addressDetail.streetNumber + (TextUtils.isEmpty(addressDetail.streetNumber) ? "" : "号") + (TextUtils.isEmpty(semanticDescription) ? "" : "(") + semanticDescription + (TextUtils.isEmpty(semanticDescription) ? "" : ")");
                                }
                            }
                        });

                        loadNearbyStations(latitude, longitude);
                    }
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {

                }

                @Override
                public void onProviderEnabled(String provider) {
                }

                @Override
                public void onProviderDisabled(String provider) {
                }
            };
            // Until a fix arrives, address stays null and stations stays empty, so a submit made
            // before then is sent with isBlind "1".
            LocationUtils.requestLocation(this, locationListener, getString(R.string.open_gps));
        }
    }

    @Override
    public boolean isStartupBlocked() {
        return true;
    }

    @Override
    public String[] getRequiredPermissions() {
        // Location serves the station search and the address; camera serves the take-photo action.
        return new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA};
    }

    /**
     * 提交报修
     */
    public final void submitRepair(List<String> files) {
        SocoFeedbackBody body = new SocoFeedbackBody();
        if (null != AppState.user)
            body.setUserId(AppState.user.getUserId() + "");

        // isBlind is "1" when no nearby station was loaded and "2" otherwise; for example, a
        // station query that returned two shops sends "2".
        body.setIsBlind(stations.size() == 0 ? "1" : "2");
        body.setLocaltionAddress(address);
        body.setUserName(nameInput.getText().toString());
        body.setUserPhone(phoneInput.getText().toString());
        body.setCarNumber(carNumberView.getText().toString());

        if (null != selectedStation)
            body.setShopId(selectedStation.getId() + "");
        body.setProblemState(problemInput.getText().toString());

        // files holds uploaded image references in slot order, or is null when no photo was
        // chosen. Entries past the third are ignored, and empty ones leave that image field unset.
        if (null != files) {
            if (files.size() >= 1 && !TextUtils.isEmpty(files.get(0)))
                body.setRepairImg1(files.get(0));
            if (files.size() >= 2 && !TextUtils.isEmpty(files.get(1)))
                body.setRepairImg2(files.get(1));
            if (files.size() >= 3 && !TextUtils.isEmpty(files.get(2)))
                body.setRepairImg3(files.get(2));
        }

        DialogRequest.Builder request = new DialogRequest.Builder<>();
        request.host = this;
        request.dialog = DialogFactory.createLoadingDialog(this);
        request.disposeOnDismiss = true;
        request.source = RepairApiClient.getService().submitRepair(body);
        request.observer = new ApiSubscriber() {
            @Override
            public void onSuccess(Object response) {
                toResult();
            }

            public void toResult() {
                // No selected station leads to the blind success screen, otherwise to the station
                // success screen. Finishing removes this form from the back stack, so going back
                // cannot reach it again.
                openActivity(selectedStation == null ? SocoRepairCallBlindSuccessActivity.class : SocoRepairCallSuccessActivity.class);
                SocoRepairCallActivity.this.finish();
            }
        };
        request.build().execute();
    }

    /**
     * 加载站点
     */
    public void loadNearbyStations(String lat, String lng) {
        // The coordinates arrive as decimal strings made from Location doubles.
        RepairBody body = new RepairBody();
        body.setLat(lat);
        body.setLng(lng);

        DialogRequest.Builder request = new DialogRequest.Builder<>();
        request.host = SocoRepairCallActivity.this;
        request.source = RepairApiClient.getService().getNearbyStations(body);
        request.observer = new DialogObserver() {
            @Override
            public void onNext(Object o) {
                ScBaseResponse response = (ScBaseResponse) o;
                // A missing or empty list keeps the previous stations and leaves the station
                // layout as it was. Otherwise the list is replaced and its first entry becomes the
                // shown selection.
                if (null != response.getData() && null != response.getData() && ((List) response.getData()).size() > 0) {
                    stations.clear();
                    stations.addAll((Collection) response.getData());
                    onStationSelected((RepairStationBean) ((List) response.getData()).get(0));
                    stationLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(Throwable e) {
            }
        };
        request.build().execute();
    }

    /**
     * 在列表中添加照片
     */
    public final void addPhoto(File file) {
        // An unreadable file is dropped before any slot changes, so a failed pick leaves the form
        // as it was.
        if (!file.canRead()) return;

        int index = -1;
        ImageView view = null;
        // Finds the slot whose view is the tapped one. If none matches, index stays -1 and the
        // file is neither stored nor shown, though the count is still redrawn.
        for (int i = 0; i < photoViews.length; i++) {
            if (photoViews[i].equals(clickedPhotoView)) {
                view = photoViews[i];
                photoFiles[i] = file;
                index = i;
                break;
            }
        }

        Uri uri = Uri.fromFile(file);
        if (index >= 0 && view != null) {
            Glide.with(this).load(uri).into(view);
        }

        // Filling slot 0 reveals slot 1, and filling slot 1 reveals slot 2; slot 2 is the last, so
        // nothing follows it.
        if (index >= 0 && index < 2)
            photoViews[index + 1].setVisibility(View.VISIBLE);

        // Counts non-null files rather than using the latest index, so replacing a photo in a
        // filled slot keeps the count; for example, slots 0 and 2 filled gives "2/3".
        int count = 0;
        for (File f : photoFiles) {
            if (null != f) {
                count++;
            }
        }
        SpannableString ss = new SpannableString(count + "/" + photoViews.length);
        if (count > 0) {
            // Only the first character, the count digit, is tinted red; one character is enough
            // because the count is at most 3.
            ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red_d11e26)), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        photoCountView.setText(ss);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only recolours the button. onClicked repeats these checks, and that is what actually
        // blocks a submit.
        if (nameInput.getText().length() <= 0 || phoneInput.getText().length() <= 0 || problemInput.getText().length() <= 0 || carNumberMissing) {
            submitView.setBackgroundResource(R.drawable.bg_grey_solid_25_radius);
        } else {
            submitView.setBackgroundResource(R.drawable.bg_accent_solid_25_radius);
        }
    }

    @Override
    public void onStationSelected(RepairStationBean station) {
        // Called by loadNearbyStations with the first result and by the station dialog with the
        // user's choice; the phone is shown after its label prefix.
        this.selectedStation = station;
        stationNameView.setText(station.getShopName());
        stationDistanceView.setText(station.getDistance());
        stationPhoneView.setText(String.format("电话：%s", station.getMobile()));
        stationAddressView.setText(station.getAddress());
    }

    /**
     * Adds one compressed photo to the shared multipart form, then sends one signal on the emitter
     * for each finished file.
     */
    public class PhotoPartUploader implements CompressListener {

        public final int index;
        public final MultipartBody.Builder builder;
        public final Emitter<Object> emitter;

        public PhotoPartUploader(int index, MultipartBody.Builder builder, Emitter<Object> emitter) {
            this.index = index;
            this.builder = builder;
            this.emitter = emitter;
        }

        @Override
        public void onStart() {

        }

        @Override
        public void onFileReady(File file) {
            // Every photo uses the part name "files"; the file name carries the slot number plus
            // one, so index 0 gives android_image_files01.jpg.
            builder.addFormDataPart("files", "android_image_files0" + (index + 1) + ".jpg", RequestBody.create(MediaType.parse("image/*"), file));
            emitter.onNext(new Object());
        }

        @Override
        public void onError(Throwable e) {

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled camera or gallery leaves clickedPhotoView set but changes no slot.
        if (resultCode != RESULT_OK) return;

        // Code 1 is the gallery pick and code 2 the camera capture, matching the codes passed to
        // startActivityForResult in onClicked.
        if (requestCode == 1) {
            if (data == null) return;
            Uri uri = data.getData();
            if (uri == null) {
                return;
            }
            // The picked content URI is resolved to a file path through the DATA column, because
            // addPhoto needs a File. A picture with no row or no path there is not taken.
            String[] proj = {MediaStore.Images.Media.DATA};
            Cursor actualimagecursor = managedQuery(uri, proj, null, null, null);
            int actual_image_column_index = actualimagecursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            if (!actualimagecursor.moveToFirst()) return;
            String img_path = actualimagecursor.getString(actual_image_column_index);
            if (img_path == null) return;

            addPhoto(new File(img_path));
        } else if (requestCode == 2) {
            // The camera writes into photoFile, which is chosen before the capture, so the result
            // intent is not read here; a null photoFile means no capture was prepared.
            if (photoFile == null) return;
            Uri uri = Uri.fromFile(photoFile);
            addPhoto(new File(uri.getPath()));
        }
    }

    @Override
    public void onClicked(View v) {
        if (v.equals(submitView)) {
            // The checks run in this order, and only the first failure is shown as a toast.
            if (TextUtils.isEmpty(problemInput.getText().toString())) {
                ViewUtils.showToast("请输入问题的具体描述");
            } else if (TextUtils.isEmpty(nameInput.getText().toString())) {
                ViewUtils.showToast("请输入姓名");
            } else if (TextUtils.isEmpty(phoneInput.getText().toString())) {
                ViewUtils.showToast("请输入联系方式");
            } else if (carNumberMissing) {
                ViewUtils.showToast("未查询到车架号，请联系客服");
            } else {
                boolean hasPhoto = false;
                for (File f : photoFiles) {
                    if (null != f) {
                        hasPhoto = true;
                        break;
                    }
                }
                if (hasPhoto) {
                    // 获取图片数量
                    int count = 0;
                    // The count goes to the upload observer together with the same builder that
                    // the emitter fills.
                    for (File f : photoFiles) {
                        if (null != f) {
                            count++;
                        }
                    }

                    // 压缩上传
                    MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);

                    // Both the emitter and the observer run on io threads and share one form
                    // builder.
                    Observable.create(new ImageUploadEmitter(this, builder))
                            .subscribeOn(Schedulers.io())
                            .observeOn(Schedulers.io())
                            .subscribe(new ImageUploadObserver(this, count, builder));
                } else {
                    // With no photos, the request is sent directly with no image fields.
                    submitRepair(null);
                }
            }
        } else if (v.getId() == R.id.titlebar_rightText) {
            openActivity(UserFeedBackActivity.class);
        } else if (v.equals(selectRepairView)) {
            // An open station dialog is dismissed first, so repeated taps do not stack dialogs;
            // the new one lists the current stations, which may be empty.
            DialogUtils.dismissSafely(stationDialog);
            stationDialog = new RepairStationDialog(this, stations);
            stationDialog.show();
        } else {
            boolean isPhotoView = false;
            for (ImageView photoView : photoViews) {
                if (v.equals(photoView)) {
                    isPhotoView = true;
                    break;
                }
            }
            // Clicks from views other than the photo slots end here.
            if (!isPhotoView) {
                return;
            }
            // The "local picture" action reaches onCancelAction and opens the gallery. The "take
            // photo" action reaches onNormalAction and opens the camera. Both record the tapped view
            // first so addPhoto knows which slot to fill.
            DialogUtils.DialogCallback callback = new DialogUtils.DialogCallback() {
                @Override
                public void onNormalAction() {
                    clickedPhotoView = v;
                    // Photos go to a Photo folder named after the package on external storage. The
                    // current time in milliseconds is the file name, so each capture gets a new
                    // file.
                    photoFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getPackageName() + "/Photo", System.currentTimeMillis() + ".jpg");
                    File parent = photoFile.getParentFile();
                    // The directory is created on first use; if that fails, the camera is not
                    // opened.
                    if (!parent.exists() && !parent.mkdirs()) {
                        ViewUtils.showToast("创建目录失败");
                        return;
                    }
                    Uri uri;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        uri = FileProvider.getUriForFile(SocoRepairCallActivity.this, "com.galnonex.xdz.fileprovider", photoFile);
                    } else {
                        uri = Uri.fromFile(photoFile);
                    }
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    startActivityForResult(intent, 2);
                }

                @Override
                public void onCancelAction() {
                    clickedPhotoView = v;
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_PICK);
                    intent.setType("image/*");
                    startActivityForResult(intent, 1);
                }
            };
            Resources resources = getResources();
            String title = resources.getString(R.string.productactivepostpicture);
            String message = resources.getString(R.string.productactivepostpicturestyle);
            String localPictureText = resources.getString(R.string.productactivelocalpicture);
            String takePhotoText = resources.getString(R.string.productactivetakephoto);
            CocoaDialog.Builder builder = new CocoaDialog.Builder(this, CocoaDialogStyle.alert);
            // An empty title or message string is left unset rather than shown as an empty header.
            if (!TextUtils.isEmpty(title))
                builder.title = title;
            if (!TextUtils.isEmpty(message))
                builder.message = message;
            builder.addAction(localPictureText, CocoaDialogActionStyle.cancel, new CancelActionListener(callback));

            builder.addAction(takePhotoText, CocoaDialogActionStyle.normal, new NormalActionListener(callback));
            Dialog cocoaDialog = builder.build();
            // A dialog cannot be shown on a finishing or destroyed activity, so showing is skipped
            // then.
            if (!isFinishing() && !isDestroyed()) {
                cocoaDialog.show();
            }
        }
    }

    /**
     * Target file of the latest camera capture, set before the camera is launched and read back in
     * onActivityResult for code 2.
     */
    public File photoFile;
}
