/*
 * Edits a nickname. The field starts with the intent_key0 text, and the save button is red and
 * clickable only while the field is not empty. Saving returns the text under intent_key0 with
 * RESULT_OK and finishes the screen.
 */
package com.galnonex.xdz.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.galnonex.xdz.R;

/**
 * 修改昵称
 */
public class ScNicknameActivity extends ScBaseActivity implements TextWatcher {

    @Override
    public int getLayoutId() {
        return R.layout.activity_nickname;
    }

    @Override
    public void initViews() {
        // The watcher is added before setText, so setting the initial text already sets the save
        // button's state. A missing or empty extra leaves save grey and unclickable.
        setOnClickListeners(R.id.imageView_clear, R.id.textView_save);
        ((EditText) getCachedView(R.id.editText)).addTextChangedListener(this);
        ((EditText) getCachedView(R.id.editText)).setText(getIntent().getStringExtra("intent_key0"));
    }

    @Override
    public void beforeTextChanged(CharSequence
                                          s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // A length of zero switches save to the grey background and makes it unclickable. Any text
        // at all turns it red and clickable.
        findCachedView(R.id.textView_save).setBackgroundResource(s.length() > 0 ?
                R.drawable.bg_red_solid_25_radius : R.drawable.bg_grey_solid_25_radius);
        findCachedView(R.id.textView_save).setClickable(s.length() > 0);
    }

    @Override
    public void onClicked(View v) {
        // The clear button empties the field through setText, which also disables save through the
        // watcher.
        switch (v.getId()) {
            //清空
            case R.id.imageView_clear:
                ((EditText) getCachedView(R.id.editText)).setText("");
                break;
            //保存
            case R.id.textView_save:
                // The text is returned exactly as typed, and finish closes this screen after the
                // result is set.
                setResult(Activity.RESULT_OK, new Intent().putExtra("intent_key0",
                        ((EditText) getCachedView(R.id.editText)).getText().toString()));
                finish();
                break;
        }
    }
}
