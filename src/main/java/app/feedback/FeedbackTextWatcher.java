package app.feedback;

import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;

import com.galnonex.xdz.R;
import com.galnonex.xdz.activity.repair.UserFeedBackActivity;

public class FeedbackTextWatcher implements TextWatcher {

    public final UserFeedBackActivity activity;

    public FeedbackTextWatcher(UserFeedBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void beforeTextChanged(
            CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(
            CharSequence s, int start, int before, int count) {
        // Only a missing text returns early; cleared input shows "0/200".
        if (s == null) {
            return;
        }

        // Input is capped at 200 characters.
        int max = 200;
        int len = s.length();
        // Over the cap, the text is cut to 200 and set back, which runs this watcher again with
        // the shorter text. The cursor then goes to the end.
        if (len > max) {
            CharSequence result = s.subSequence(0, max);
            activity.contentInput.setText(result);
            Editable editable = activity.contentInput.getText();
            Selection.setSelection(
                    editable, editable.length());
        } else {
            String lenText = String.valueOf(len);
            // digits is the digit count of len. For "57/200", digits is 2: "57" is coloured red
            // over 0..2, and "200" over 3..6; the slash stays uncoloured.
            int digits = lenText.length();
            StringBuffer sb = new StringBuffer();
            sb.append(len).append("/").append(max);
            SpannableString ss = new SpannableString(sb.toString());

            ForegroundColorSpan countSpan =
                    new ForegroundColorSpan(
                            activity.getResources().getColor(R.color.red_c8161d));
            ForegroundColorSpan totalSpan =
                    new ForegroundColorSpan(
                            activity.getResources().getColor(R.color.pickerview_wheelview_textcolor_center));
            ss.setSpan(countSpan, 0, digits, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            ss.setSpan(totalSpan, digits + 1, ss.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            activity.firstCounter.setText(ss);
        }
    }

}
