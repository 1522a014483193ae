/*
 * Collects the data needed to activate a vehicle policy and submits it. initViews either fills the
 * form from a ScPolicyBean passed under intent_key0 or, without one, looks up car info for the
 * device number in intent_key1. Upload shows take-photo and album choices handled by
 * ImageCaptureCallback. The picked image returns in onActivityResult, is rotated upright from its
 * orientation data and is kept in certificateBitmap. Submit validates the fields and the
 * certificate, builds a ScPolicyBody, calls savePolicy or updatePolicy, and on success opens
 * ScActiveSucceedActivity.
 */
package com.galnonex.xdz.activity;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.galnonex.xdz.R;
import com.galnonex.xdz.network.bean.ScPolicyBean;
import com.galnonex.xdz.network.bean.SeUserBean;
import com.galnonex.xdz.network.body.ScPolicyBody;

import app.dialog.rx.DialogRequest;
import app.util.FileUtils;
import app.util.ImageFileHelper;
import app.core.base.util.ImageUtils;
import app.util.ViewUtils;
import app.ui.callback.CarInfoCallback;
import app.ui.callback.IdTypeTextUpdater;
import app.ui.callback.ImageCaptureCallback;
import app.net.service.ApiClient;
import app.net.service.ApiSubscriber;
import app.ui.diagnose.DialogFactory;
import app.state.AppState;
import app.state.LoginHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ScActiveActivity extends ScBaseActivity {

    /**
     * Set only when an existing policy was passed in. It decides both the prefill in initViews and
     * whether submit updates that policy, sending its id, or saves a new one.
     */
    public ScPolicyBean   policyBean;
    /**
     * Holds the latest decoded certificate image. Submit refuses to send until it is non-null, and
     * it survives cancelled or failed picks.
     */
    public Bitmap         certificateBitmap;
    /**
     * Created in initViews. onActivityResult reads its activity, photoUri and photoPath, and
     * returns early while it is null.
     */
    public ImageFileHelper photoPicker;

    @Override public void initViews() {
        photoPicker = new ImageFileHelper(this);
        setOnClickListeners(R.id.linearLayout_idType, R.id.textView_upload, R.id.textView_submit, R.id.titlebar_rightImage);
        policyBean = getIntentExtra("intent_key0");
        if (policyBean != null) {
            setTextById(R.id.textView_ownerName, policyBean.getUserName());
            // Maps the stored card type code to a label: "1" shows id_card, "2" shows passport,
            // and any other value, including null, shows others. Submit maps the label back, so a
            // bean with "2" is sent again as "2".
            setTextById(R.id.textView_idType, getString("1".equals(policyBean.getCardType()) ? R.string.id_card : "2".equals(policyBean.getCardType()) ? R.string.passport : R.string.others));
            setTextById(R.id.textView_mobileNumber, policyBean.getUserMobile());
            setTextById(R.id.textView_imeiNumber, policyBean.getEcuNumber());
            setTextById(R.id.textView_vin, policyBean.getFrameNumber());
            setTextById(R.id.textView_engineNumber, policyBean.getEngineNum());
            setTextById(R.id.textView_carType, policyBean.getCarType());
            setTextById(R.id.textView_carColor, policyBean.getCarColor());
            setTextById(R.id.textView_remark, policyBean.getMark());
        } else {
            // Without a bean the car fields start empty. The device number from intent_key1 is
            // sent to findCarInfoByDeviceNo, and the reply goes to a CarInfoCallback bound to this
            // activity.
            String sn = getIntent().getStringExtra("intent_key1");
            DialogRequest.Builder request = new DialogRequest.Builder<>();
            request.host = this;
            request.source = ApiClient.getService().findCarInfoByDeviceNo(sn);
            request.observer = new CarInfoCallback(this);
            request.build().execute();
        }
    }

    @Override public String[] getRequiredPermissions() {
        return new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};
    }

    @Override public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reads photoPicker once into a local. Without a picker there is no Uri or path to read,
        // so the certificate is not touched.
        ImageFileHelper picker = photoPicker;
        if (picker == null) {
            return;
        }
        Bitmap bitmap = null;
        // A result other than RESULT_OK leaves bitmap null, which keeps the
        // certificate chosen earlier.
        if (resultCode == RESULT_OK) {
            try {
                ContentResolver contentResolver = picker.activity.getContentResolver();
                if (requestCode == 10022) {
                    // photo taken with the camera
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                        InputStream photo = contentResolver.openInputStream(picker.photoUri);
                        bitmap = BitmapFactory.decodeStream(photo);
                        photo.close();
                        InputStream stream = contentResolver.openInputStream(picker.photoUri);
                        int degree = 0;
                        try {
                            // A missing orientation tag falls back to ORIENTATION_NORMAL, which
                            // leaves degree at 0. For example, ORIENTATION_ROTATE_90 gives 90, and
                            // the bitmap is then rotated by 90. Flipped or transposed orientations
                            // also stay at 0.
                            int orientation = new ExifInterface(stream).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                            if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                                degree = 180;
                            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                                degree = 90;
                            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                                degree = 270;
                            }
                        } catch (IOException e) {
                            // An unreadable orientation block only skips the rotation; the decoded
                            // bitmap is still used.
                            e.printStackTrace();
                        }
                        stream.close();
                        if (degree != 0) {
                            bitmap = ImageUtils.rotateBitmap(degree, bitmap);
                        }
                    } else {
                        // On Android 9 and lower the photo is decoded from picker.photoPath, and
                        // ImageUtils reads the rotation from that same path.
                        bitmap = BitmapFactory.decodeFile(picker.photoPath);
                        int degree = ImageUtils.getRotationDegree(picker.photoPath);
                        if (degree != 0) {
                            bitmap = ImageUtils.rotateBitmap(degree, bitmap);
                        }
                    }
                } else if (requestCode == 33022 && data != null) {
                    // image picked from the album
                    Uri uri = data.getData();
                    if (uri != null) {
                        InputStream picked = contentResolver.openInputStream(uri);
                        bitmap = BitmapFactory.decodeStream(picked);
                        picked.close();
                        // The pixels come from the Uri stream, but the rotation is read from the
                        // file path that FileUtils.getPath resolves for that Uri.
                        int degree = ImageUtils.getRotationDegree(FileUtils.getPath(picker.activity, uri));
                        if (degree != 0) {
                            bitmap = ImageUtils.rotateBitmap(degree, bitmap);
                        }
                    }
                }
            } catch (Exception e) {
                // Any open, decode or rotate failure leaves bitmap null, and the earlier
                // certificate is kept.
                e.printStackTrace();
            }
        }
        // Only a new image replaces the previous certificate.
        if (bitmap != null) {
            certificateBitmap = bitmap;
        }
        // Redraws whichever certificate is current, so a cancelled pick still shows the earlier
        // image.
        if (certificateBitmap != null) {
            ImageView imageView_certificate = (ImageView)getCachedView(R.id.imageView_certificate);
            imageView_certificate.setImageBitmap(certificateBitmap);
        }
    }

    @Override public void onClicked(View view) {
        int id = view.getId();
        if (id == R.id.linearLayout_idType) {
            // IdTypeTextUpdater receives the chosen label. These three labels are the same strings
            // that submit compares against when it sets the card type code.
            DialogFactory.showBottomDialog(this,
                             new IdTypeTextUpdater(this),
                             getString(R.string.id_card),
                             getString(R.string.passport),
                             getString(R.string.others)
            ).show();
        } else if (id == R.id.textView_upload) {
            // The same two label strings are passed both to ImageCaptureCallback and to the dialog
            // as its options.
            String takePhoto = LoginHelper.getString(R.string.take_a_photo);
            String album = LoginHelper.getString(R.string.pick_from_album);
            DialogFactory.showBottomDialog(this, new ImageCaptureCallback(this, takePhoto, album), takePhoto, album).show();
        } else if (id == R.id.textView_submit) {
            // Checks run in a fixed order and stop at the first failure with its own toast: car
            // fields first, then owner name, id type, id number and finally the certificate. Only
            // length is checked, so a field holding just spaces counts as filled.
            if (((TextView)getCachedView(R.id.textView_imeiNumber)).getText().length() == 0 ||
                ((TextView)getCachedView(R.id.textView_vin)).getText().length() == 0 ||
                ((TextView)getCachedView(R.id.textView_engineNumber)).getText().length() == 0 ||
                ((TextView)getCachedView(R.id.textView_carType)).getText().length() == 0 ||
                ((TextView)getCachedView(R.id.textView_carColor)).getText().length() == 0) {
                ViewUtils.showToast(R.string.carinfo_error);
                return;
            }
            if (((EditText)getCachedView(R.id.textView_ownerName)).getText().length() == 0) {
                ViewUtils.showToast(R.string.check_name);
                return;
            }
            if (((TextView)getCachedView(R.id.textView_idType)).getText().length() == 0) {
                ViewUtils.showToast(R.string.choose_id_type);
                return;
            }
            if (((EditText)getCachedView(R.id.textView_idNumber)).getText().length() == 0) {
                ViewUtils.showToast(R.string.check_id_number);
                return;
            }
            if (certificateBitmap == null) {
                ViewUtils.showToast(R.string.upload_certificate);
                return;
            }
            // The id is set only for an existing policy, which is also the case that is sent to
            // updatePolicy below.
            ScPolicyBody body = new ScPolicyBody();
            if (policyBean != null) {
                body.setId(policyBean.getId());
            }

            body.setUserName(((TextView)getCachedView(R.id.textView_ownerName)).getText().toString());
            body.setUserCard(((TextView)getCachedView(R.id.textView_idNumber)).getText().toString());
            body.setUserMobile(((TextView)getCachedView(R.id.textView_mobileNumber)).getText().toString());
            body.setEcuNumber(((TextView)getCachedView(R.id.textView_imeiNumber)).getText().toString());
            body.setFrameNumber(((TextView)getCachedView(R.id.textView_vin)).getText().toString());
            body.setEngineNum(((TextView)getCachedView(R.id.textView_engineNumber)).getText().toString());
            body.setCarType(((TextView)getCachedView(R.id.textView_carType)).getText().toString());
            body.setCarColor(((TextView)getCachedView(R.id.textView_carColor)).getText().toString());
            body.setRemark(((TextView)getCachedView(R.id.textView_remark)).getText().toString());
            SeUserBean currentUser = AppState.user;
            // With no logged-in user, the user id is sent as an empty string rather than null.
            body.setUserId(currentUser != null ? currentUser.getUserId() : "");
            // The shown label is mapped back to a code: id_card to "1", passport to "2", others to
            // "3". A label matching none of them leaves the card type unset.
            String cardType = ((TextView)getCachedView(R.id.textView_idType)).getText().toString();
            if (cardType.equals(getString(R.string.id_card))) {
                body.setCardType("1");
            } else if (cardType.equals(getString(R.string.passport))) {
                body.setCardType("2");
            } else if (cardType.equals(getString(R.string.others))) {
                body.setCardType("3");
            }

            if (certificateBitmap != null) {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // JPEG at quality 100 is encoded with Base64.NO_WRAP, so the whole image travels
                // in the body as one string with no line breaks. The string holds about four
                // characters for every three image bytes.
                certificateBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                body.setPicUrl(Base64.encodeToString(baos.toByteArray(), Base64.NO_WRAP));
            }

            DialogRequest.Builder request = new DialogRequest.Builder<>();
            request.host = this;
            request.setDialog(loadingDialog);
            // A passed-in bean means the policy already exists and is updated; otherwise a new
            // policy is saved.
            request.source = policyBean == null ? ApiClient.getService().savePolicy(body) : ApiClient.getService().updatePolicy(body);
            request.observer = new ApiSubscriber() {
                @Override public void onSuccess(Object o) {
                    String data = (String) o;
                    navigateToSucceed();
                }

                // Passes the submitted car type under intent_key0, where ScActiveSucceedActivity
                // reads it. The form is then finished, so going back does not return to it.
                public void navigateToSucceed() {
                    startActivity(new Intent(ScActiveActivity.this, ScActiveSucceedActivity.class)
                                  .putExtra("intent_key0", body.getCarType()));
                    finish();
                }
            };
            request.build().execute();
        } else if (id == R.id.titlebar_rightImage) {
            openActivity(ScActiveTipsActivity.class);
        }
    }

    @Override public int getLayoutId() {
        return R.layout.activity_active;
    }

}
