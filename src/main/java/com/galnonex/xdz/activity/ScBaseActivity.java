/*
 * A shared base for the app's activities. onCreate runs a fixed sequence: an optional login gate,
 * then portrait lock, system bar flags, a permission request, the loading dialog, the layout and
 * the subclass's initViews. Clicks from views registered through setOnClickListeners go through
 * onClick's fast-click filter to the subclass's onClicked. DialogRequest objects report to
 * pendingRequests through the DialogHost callbacks, and onDestroy disposes them and dismisses any
 * dialogs still showing. The notification receiver is registered in onResume and removed in
 * onPause, so only the foreground screen reacts to it.
 */
package com.galnonex.xdz.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.galnonex.xdz.R;

import com.berwin.cocoadialog.CocoaDialog;

import app.ui.systembar.SystemBarStyler;
import app.dialog.rx.DialogHost;
import app.dialog.rx.DialogRequest;
import app.dialog.ui.DialogBuilder;
import app.util.ClickGuard;
import app.util.KeyboardAdjuster;
import app.ui.callback.PermissionDialogListener;
import app.ui.diagnose.DialogFactory;
import app.state.AppState;
import app.state.LoginHelper;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

/**
 * 所有 Activity 的共用基底
 */
public abstract class ScBaseActivity extends AppCompatActivity implements View.OnClickListener, DialogHost {

    /**
     * Requests that have started but not yet ended. Every access synchronizes on this list,
     * because onRequestStart, onRequestEnd and onDestroy all touch it.
     */
    public final ArrayList<DialogRequest> pendingRequests = new ArrayList<>();

    /**
     * 將 findViewById() 出來 View 暫存於此,
     * 避免重複 findViewById 產生不必要的重複消耗
     */
    public Hashtable<Integer, View> viewCache = new Hashtable<>();

    /**
     * Each dialog shown through showDialog is recorded here once, so onDestroy can dismiss it;
     * entries are never removed.
     */
    public final ArrayList<Dialog> dialogs = new ArrayList<>();

    /**
     * Created in onCreate after the login gate, so it stays null when isStartupBlocked stops
     * startup early; onDestroy checks for null for that reason.
     */
    public CocoaDialog loadingDialog;

    // 接收 "intent_notification" 廣播並顯示通知對話框
    public BroadcastReceiver messageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The two string extras fill the dialog text; the close button has no listener, and
            // the detail button runs the listener below.
            DialogFactory.showConfirmDialog(context,
                    intent.getStringExtra("intent_key1"),
                    intent.getStringExtra("intent_key0"),
                    LoginHelper.getString(R.string.close),
                    null,
                    LoginHelper.getString(R.string.detail),
                    new DialogBuilder.OnItemClickListener() {
                        @Override
                        public void onItemClick(CocoaDialog baseDialog, int which) {
                            // The dialog is dismissed before navigating, so it is not left open
                            // over this screen when the user returns.
                            baseDialog.dismiss();
                            // 跳轉到個人消息
                            openActivity(ScMessageActivity.class);
                        }
                    }).show();
        }
    };

    /**
     * 設置 View 在按下時的 onClick 事件
     * @param viewIds View 的 R.id.resId
     */
    public void setOnClickListeners(@NonNull int... viewIds) {
        // Ids whose view is not in the current layout are skipped without error, because
        // findCachedView returns null for them.
        if (viewIds.length == 0) {
            return;
        }

        for (int viewId : viewIds) {
            View view = findCachedView(viewId);
            if (view != null) {
                view.setOnClickListener(this);
            }
        }
    }

    /**
     * 取得從上一個 Activity 帶過來的資料
     * @param <T> 指定的資料型別
     * @return 指定的資料
     */
    public <T> T getIntentExtra(String key) {
        // The serializable extra is tried first and the parcelable one only when that is null; a
        // null intent or a missing key gives null. The cast to T is unchecked, so a type mismatch
        // only fails at the caller's assignment.
        Intent intent = getIntent();
        if (intent == null) {
            return null;
        }

        Object result = intent.getSerializableExtra(key);
        if (result == null) {
            result = intent.getParcelableExtra(key);
            if (result != null) {
                return (T) result;
            }
            return null;
        }

        return (T) result;
    }

    /**
     * 從 ViewCache 或 findViewById 中取得 View
     * 使用時, 請優先使用此 func
     * @param id View 的 R.id.resId
     * @return ViewCache 或 findViewById 中取得的 View
     */
    public <T extends View> T findCachedView(int id) {
        // A hit returns the stored view without a lookup. A null lookup result is not cached, so a
        // later call searches again. Cached views belong to the layout set at caching time, which
        // is why viewCache must be cleared before setContentView replaces it.
        if (viewCache.containsKey(id)) {
            return (T) viewCache.get(id);
        } else {
            View view = findViewById(id);
            if (view != null) {
                viewCache.put(id, view);
            }
            return (T) view;
        }
    }

    /**
     * 從 ViewCache 或 findViewById 中取得 View
     * @param id View 的 R.id.resId
     * @return ViewCache 或 findViewById 中取得的 View
     */
    public View getCachedView(int id) {
        // The same lookup and caching as findCachedView, but typed as View, so callers cast it
        // themselves.
        if (viewCache.containsKey(id)) {
            return viewCache.get(id);
        } else {
            View view = findViewById(id);
            if (view != null) {
                viewCache.put(id, view);
            }
            return view;
        }
    }

    /**
     * 初始化畫面
     */
    public abstract void initViews();

    /**
     * Both bars end up with their own ColorDrawable of R.color.grey_mask, and
     * navigationBarFallbackSet ends true before build().apply() applies the style.
     */
    public void applyGreyMaskSystemBars() {

        // 將 status bar 與 navigation bar 設為灰色遮罩色
        SystemBarStyler.Builder statusBarBuilder = SystemBarStyler.Companion.createBuilder(this);
        statusBarBuilder.lightStatusBar = false;
        ColorDrawable maskDrawable = (ColorDrawable) (statusBarBuilder.statusBarDrawable = new ColorDrawable(getResources().getColor(R.color.grey_mask)));
        // 尚未單獨設定 navigation bar 時沿用 status bar 的顏色
        if (!statusBarBuilder.navigationBarFallbackSet) {
            statusBarBuilder.navigationBarDrawable = maskDrawable;
        }
        statusBarBuilder.navigationBarDrawable = new ColorDrawable(getResources().getColor(R.color.grey_mask));
        statusBarBuilder.navigationBarFallbackSet = true;

        statusBarBuilder.build().apply();
    }

    /**
     * 透過 TextView ID 設定顯示文字的內容
     */
    public void setTextById(int id, CharSequence s) {
        // Looks the view up with findViewById directly, bypassing viewCache; an id missing from
        // the layout is ignored.
        TextView textView = findViewById(id);
        if (textView == null) {
            return;
        }
        textView.setText(s);
    }

    /**
     * 檢查 Activity 是否仍存在來決定是否繼續要顯示 Dialog
     */
    public void showDialog(final Dialog dialog) {
        // Once the activity is finishing or destroyed, the dialog is neither shown nor recorded.
        if (isFinishing() || isDestroyed()) {
            return;
        }

        if (!dialogs.contains(dialog)) {
            dialogs.add(dialog);
        }
        dialog.show();
    }

    /**
     * Starts the target with no extras; use openActivityWithBundle to pass data.
     */
    public void openActivity(Class<?> toClass) {
        startActivity(new Intent(this, toClass));
    }

    public void openActivityWithBundle(Class<?> toClass, @NonNull Bundle bundle) {
        Intent intent = new Intent(this, toClass);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    //--------------------------------------------------------------------------------------------------
    // DialogHost interface
    //--------------------------------------------------------------------------------------------------

    @Override
    public void onRequestStart(DialogRequest request) {
        // Adding and removing hold the same lock as onDestroy's dispose loop, so a request never
        // changes the list while it is being walked.
        synchronized (pendingRequests) {
            pendingRequests.add(request);
        }
    }

    @Override
    public void onRequestEnd(DialogRequest request) {
        synchronized (pendingRequests) {
            pendingRequests.remove(request);
        }
    }

    /**
     * 全螢幕時是否要啟用 KeyboardAdjuster
     * @return 是否要啟用 KeyboardAdjuster
     */
    public boolean isKeyboardAdjusterEnabled() {
        // Default off; it only matters when isFullscreen also returns true (see the end of
        // onCreate).
        return false;
    }

    /**
     * 是否要全螢幕
     * @return 是否要全螢幕
     */
    public boolean isFullscreen() {
        return true;
    }

    /**
     * 未登入時是否改由 LoginHelper.showLoginTip 處理, 不初始化此畫面
     */
    public boolean isStartupBlocked() {
        // Default false. When true and AppState.experienceMode is set, onCreate shows the login
        // tip and skips the whole setup.
        return false;
    }

    /**
     * 需要請求的權限
     * @return 權限
     */
    public String[] getRequiredPermissions() {
        // Null or an empty array means onCreate requests nothing.
        return null;
    }

    /**
     * 畫面的 layout 資源 id, 為 0 時不設定
     */
    abstract public int getLayoutId();

    /**
     * 請實現此 func
     * @param view 需要處理 onClick event 的 View
     */
    abstract public void onClicked(View view);

    //--------------------------------------------------------------------------------------------------
    // View.OnClickListener
    //--------------------------------------------------------------------------------------------------

    /**
     * 過濾快速連點後交由 onClicked 處理
     * @param view Button 與 ImageView 等元件
     */
    @Override
    public final void onClick(View view) {
        // When ClickGuard reports a fast click, the event is dropped and onClicked never sees it.
        if (ClickGuard.isFastClick()) {
            return;
        }
        onClicked(view);
    }

    /**
     * 固定直向, 設定系統列樣式, 請求權限並初始化畫面
     */
    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The early return skips the layout, initViews and loadingDialog creation, but onResume
        // and onPause still register and unregister the receiver.
        if (isStartupBlocked() && AppState.experienceMode) {
            LoginHelper.showLoginTip(this);
            return;
        }

        // 固定為直向
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // 更改 status bar 與 navigation bar 的色彩為 white or dark
        // 全螢幕時讓內容延伸到 status bar 下方
        int flags = 0;
        // The flags build up by API level. Below 23 they start at 0; on 23 and above the status
        // bar turns light; on 26 and above the navigation bar turns light too. For example, API 26
        // in fullscreen gives LIGHT_STATUS_BAR | LIGHT_NAVIGATION_BAR | LAYOUT_FULLSCREEN.
        int sdkVersion = Build.VERSION.SDK_INT;
        if (sdkVersion >= Build.VERSION_CODES.M) {
            // Api 23
            flags = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }

        if (sdkVersion >= Build.VERSION_CODES.O) {
            // Api 26
            flags |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
        }

        if (isFullscreen()) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        }

        getWindow().getDecorView().setSystemUiVisibility(flags);

        // Only permissions not yet granted are requested, with request code 0. initViews still
        // runs below without waiting for the answer, and onRequestPermissionsResult runs it again
        // when all are granted.
        if (getRequiredPermissions() != null && getRequiredPermissions().length > 0) {
            List<String> ungranted = new ArrayList<>();

            for (String permission : getRequiredPermissions()) {
                if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                    ungranted.add(permission);
                }
            }

            if (ungranted.size() > 0) {
                String[] permissions = new String[ungranted.size()];
                ungranted.toArray(permissions);
                // request for ungranted
                ActivityCompat.requestPermissions(this, permissions, 0);
            }
        }

        // Created before initViews so subclasses can hand loadingDialog to their requests during
        // setup.
        loadingDialog = DialogFactory.createLoadingDialog(this);

        // A layout id of 0 means the subclass builds or sets its content itself.
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
        }

        initViews();

        // Both conditions must hold. Any exception while constructing the KeyboardAdjuster is
        // swallowed, so the screen still opens without it.
        if (isFullscreen() && isKeyboardAdjusterEnabled()) {
            try {
                new KeyboardAdjuster(this);
            } catch (Exception e) {
                // ignore
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Each pending request is disposed so it cannot call back into this destroyed activity.
        synchronized (pendingRequests) {
            Iterator<DialogRequest> iterator = pendingRequests.iterator();
            while (iterator.hasNext()) {
                DialogRequest request = iterator.next();
                request.dispose();
            }
        }

        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }

        // Each showing dialog is dismissed separately, and an exception from one does not stop the
        // loop over the rest.
        if (dialogs.size() > 0) {
            for (Dialog dialog : dialogs) {
                if (dialog != null && dialog.isShowing()) {
                    try {
                        dialog.dismiss();
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with the registration in onResume; the two must stay balanced, or the receiver is
        // unregistered without having been registered.
        unregisterReceiver(messageReceiver);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // A single denied result fails the whole set. The requestCode is ignored, and an empty
        // grantResults array counts as granted.
        boolean granted = true;
        for (int result : grantResults) {
            if (result == PackageManager.PERMISSION_DENIED) {
                granted = false;
                break;
            }
        }
        // On success the layout is set again and initViews rebuilds the screen, repeating the
        // setup already done in onCreate.
        if (granted) {
            if (getLayoutId() != 0) {
                // The new layout's views replace the first one's, which are no longer shown.
                viewCache.clear();
                setContentView(getLayoutId());
            }
            initViews();
        } else {
            // On denial an alert opens, and its OK button is handled by PermissionDialogListener.
            new AlertDialog.Builder(new ContextThemeWrapper(this, android.R.style.Theme_Material_Light_Dialog_Alert))
                    .setMessage(R.string.permission_not_granted)
                    .setPositiveButton(R.string.ok, new PermissionDialogListener(this))
                    .setNegativeButton(R.string.cancel, null).create().show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Register to receive message.
        IntentFilter intentFilter = new IntentFilter("intent_notification");
        // RECEIVER_NOT_EXPORTED keeps other apps from delivering this broadcast; only the app's
        // own "intent_notification" broadcasts reach messageReceiver.
        ContextCompat.registerReceiver(this, messageReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }
}
