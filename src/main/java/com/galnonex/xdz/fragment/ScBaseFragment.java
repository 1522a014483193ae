/*
 * Base fragment that inflates a layout chosen by its subclass and caches the views it looks up. It
 * routes clicks through a debounced listener to the abstract handleClick, and it creates a loading
 * dialog. It also tracks dialog requests so that all pending ones are disposed when the fragment
 * is destroyed. Subclasses supply the layout id, initView and handleClick, and initView runs once,
 * on the first resume after the root view exists. Because the layout id is read in the
 * constructor, a subclass must return it without relying on its own fields.
 */
package com.galnonex.xdz.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.berwin.cocoadialog.CocoaDialog;
import app.dialog.rx.DialogRequest;
import app.dialog.rx.DialogHost;
import app.util.AppGlobals;
import app.util.DebouncedClickListener;
import app.ui.diagnose.DialogFactory;

import java.util.ArrayList;
import java.util.Hashtable;

public abstract class ScBaseFragment extends Fragment implements View.OnClickListener, DialogHost {

    /**
     * A value of 0 means no layout, and the default fragment view is used instead.
     */
    public final int layoutResId; // 布局Id
    public final ArrayList<DialogRequest> destroyables = new ArrayList<>(); // 页面销毁时需要释放的请求
    public Hashtable<Integer, View> viewCache = new Hashtable<>(); //缓存的view集合
    public View rootView;   // 根布局视图
    public CocoaDialog spinnerDialog; //自定义对话框
    public DebouncedClickListener clickListener; //点击事件
    public boolean firstResume = true;

    public ScBaseFragment() {
        // This runs inside the superclass constructor, before subclass field initializers, so an
        // override must return a constant.
        layoutResId = getLayoutResId(); // 确定layoutResid
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A new listener is made on each onCreateView; views bound earlier keep the listener they
        // were given.
        clickListener = new DebouncedClickListener() {
            @Override
            public void onSafeClick(View v) {
                handleClick(v);
            }
        };
        // 如果根view为空且layoutResid 不是0
        if (rootView == null && layoutResId != 0) {
            //  获取到根view
            rootView = inflater.inflate(layoutResId, container, false);
        }else if (rootView == null)
        {
            //顶级View
            rootView = super.onCreateView(inflater, container, savedInstanceState);
        }
        // 自定义对话框
        this.spinnerDialog = DialogFactory.createLoadingDialog(inflater.getContext());
        // rootView is kept across calls, so a repeated onCreateView returns the same view and
        // viewCache stays valid for it.
        return rootView;
    }

    /**
     * Each id is resolved through findCachedView, and an id with no matching view is skipped
     * silently.
     */
    public void setClickListeners(@IdRes @NonNull int... ids) {
        if (ids.length == 0) {  // 空直接返回
            return;
        }
        for (int i : ids) {
            // 获取每一个控件
            View view = findCachedView(i);
            if (view != null) {
                // 设置监听
                view.setOnClickListener(clickListener);
            }
        }
    }

    /**
     * The cast is unchecked: T is chosen at the call site, so a wrong type fails there with
     * ClassCastException. Returns null when there is no root view or the id is not found. Misses
     * are not cached, so they are searched again on the next call.
     */
    public <T extends View> T findCachedView(int id) {
        if (rootView == null) {
            return null;
        }
        // 从缓存视图中取出，如果有直接返回
        if (viewCache.containsKey(id)) {
            return (T) viewCache.get(id);
        }else {
            // 从根布局中查找ID
            View view = rootView.findViewById(id);
            // 不为空缓存并返回
            if (view != null) {
                viewCache.put(id, view);
                return (T) view;
            }
        }
        return null;
    }

    /**
     * Shares viewCache with findCachedView but returns a plain View, so no cast happens at the
     * call site.
     */
    public View findCachedOrNullView(int id) {
        if (rootView == null) {
            return null;
        }
        if (viewCache.containsKey(id)) {
            //如果有直接返回
            return viewCache.get(id);
        }else {
           // 没有就从根布局中获取
            View view = rootView.findViewById(id);
            if (view != null) {
                // 不为空缓存并返回
                viewCache.put(id, view);
                return view;
            }
        }
        return null;
    }

    @Override
    public void onRequestStart(DialogRequest request) {
        // Every access to destroyables, including the dispose loop, locks the list itself, so
        // adds, removes and disposal never interleave.
        synchronized (destroyables) {
            destroyables.add(request); //把请求保存
        }
    }

    @Override
    public void onRequestEnd(DialogRequest request) {
        synchronized (destroyables) {
            destroyables.remove(request); //移除请求
        }
    }

    //设置TextView文本
    public void setTextById(int viewId, CharSequence text) {
        if (rootView == null) {
            return;
        }
        // Looked up directly, so this view is not added to viewCache.
        TextView view = rootView.findViewById(viewId); // 根据viewId查找TextView
        if (view == null) {
            return;
        }
        view.setText(text);
    }

    @Override
    public void onDestroy() {
        synchronized (destroyables) {
            //生命周期结束时释放所有请求
            for (DialogRequest request : destroyables) {
                // Every request still pending at destroy time is disposed before the fragment's
                // own teardown.
                request.dispose();
            }
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag makes initView run only once. A null rootView postpones it to a later resume.
        if (firstResume && rootView != null) {
            firstResume = false;
            initView(rootView);
        }
    }

    public void openActivity(Class<?> clazz) {
        // Built with the application context from AppGlobals, not the fragment's host activity.
        startActivity(new Intent(AppGlobals.application, clazz));
    }

    public abstract int getLayoutResId();

    public abstract void initView(@NonNull View rootView);

    public abstract void handleClick(View view);

    @Override
    public final void onClick(View v) {
        // Goes straight to onSafeClick, and so to handleClick, for views that use the fragment
        // itself as their listener. It is final, so subclasses react through handleClick.
        clickListener.onSafeClick(v);
    }
}
