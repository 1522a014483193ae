package com.galnonex.lib.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.dialog.rx.DialogHost;
import app.dialog.rx.DialogRequest;
import app.util.DebouncedClickListener;

import java.util.ArrayList;

public abstract class SocoBaseFragment extends Fragment implements View.OnClickListener, DialogHost {
    public final int layoutId;
    public DebouncedClickListener clickHandler;
    public boolean firstShow = true;
    public View contentView;
    public SocoBaseFragment() {
        // getLayoutId runs from the base constructor, before subclass fields are initialized, so
        // it must return a constant.
        layoutId = getLayoutId();
    }

    public abstract int getLayoutId();

    @Override public final void onClick(View v) {
        // clickHandler exists only after onCreateView, so views should be given this listener from
        // then on.
        clickHandler.onSafeClick(v);
    }

    public abstract void handleClick(View v);

    @Nullable @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        clickHandler = new DebouncedClickListener() {
            @Override
            public void onSafeClick(View v) {
                handleClick(v);
            }
        };
        // Inflates only when no view is held and layoutId is nonzero. A held view is returned
        // again; with neither, contentView takes whatever Fragment's own onCreateView returns.
        if (contentView == null && layoutId != 0) {
            contentView = inflater.inflate(layoutId, container, false);
        } else if (contentView == null) {
            contentView = super.onCreateView(inflater, container, savedInstanceState);
        }
        return contentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onViewReady fires once per instance, on the first resume that has a view.
        if (firstShow && contentView != null) {
            firstShow = false;
            onViewReady(contentView);
        }
    }

    public abstract void onViewReady(@NonNull View contentView);

    public final ArrayList<DialogRequest> requests = new ArrayList<>();

    @Override
    public void onRequestStart(DialogRequest request) {
        // Tracks dialog requests still open on this host; remove drops one equal entry.
        requests.add(request);
    }

    @Override
    public void onRequestEnd(DialogRequest request) {
        requests.remove(request);
    }


}
