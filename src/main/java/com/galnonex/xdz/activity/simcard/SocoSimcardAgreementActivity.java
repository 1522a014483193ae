/*
 * Shows the SIM card charge agreement with its headings styled. initViews first applies dark
 * system bars, then loads the agreement string into one SpannableString. It bolds numbered
 * subheadings, then bolds and enlarges numeral headings, and finally hands the styled text to the
 * TextView. Both passes add spans to the same string, so a line matching both patterns carries
 * both styles.
 */
package com.galnonex.xdz.activity.simcard;

import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import com.galnonex.xdz.R;
import com.galnonex.xdz.activity.ScBaseActivity;

import app.ui.systembar.SystemBarStyler;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SocoSimcardAgreementActivity extends ScBaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_simcard_charge_agreement;
    }

    @Override
    public void initViews() {
        // The grey mask fills the status bar and the darker grey fills the navigation bar; each is
        // written to both the main and the fallback drawable before apply.
        Drawable transparentDrawable = new ColorDrawable(getResources().getColor(R.color.grey_mask));
        final Drawable grayDrawable = new ColorDrawable(getResources().getColor(R.color.grey_212126));

        SystemBarStyler.Builder styler = SystemBarStyler.Companion.createBuilder(this);
        styler.lightStatusBar = false;
        styler.statusBarDrawable = transparentDrawable;
        if (!styler.statusBarFallbackSet) {
            styler.statusBarFallbackDrawable = transparentDrawable;
        }
        styler.statusBarFallbackDrawable = transparentDrawable;
        styler.statusBarFallbackSet = true;
        styler.lightNavigationBar = false;
        styler.navigationBarDrawable = grayDrawable;
        if (!styler.navigationBarFallbackSet) {
            styler.navigationBarFallbackDrawable = grayDrawable;
        }
        styler.navigationBarFallbackDrawable = grayDrawable;
        styler.navigationBarFallbackSet = true;
        styler.build().apply();

        SpannableString text = new SpannableString(getString(R.string.simcard_charge_agreement));

        // Bolds numbered subheadings such as "1.2 …" that begin right after a newline. The span
        // runs from the leading newline to the line's end; the trailing newline is left to start
        // the next subheading. A number needs one digit before and after the dot, so "10.1" is
        // not matched.
        Pattern subheadingPattern = Pattern.compile("\\n[0-9]\\.[0-9].*?(?=\\n)");//数字号码粗体
        Matcher subheadingMatcher = subheadingPattern.matcher(text);
        while (subheadingMatcher.find()) {
            text.setSpan(new StyleSpan(Typeface.BOLD), subheadingMatcher.start(), subheadingMatcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // Read as pixels because AbsoluteSizeSpan with a single argument treats its size as
        // pixels.
        int textSize = getResources().getDimensionPixelSize(R.dimen.text_size_lv_03);
        // A heading runs from an optional leading newline through the newline that ends it. Text
        // that starts with a heading is still matched, but a heading on the last line with no
        // closing newline is not. Only the characters for one to nine are listed, so a tenth
        // heading stays plain.
        Pattern headingPattern = Pattern.compile("(\\n)?[一二三四五六七八九][、].*?\\n");//一级标题，粗体，字号加大
        Matcher headingMatcher = headingPattern.matcher(text);
        while (headingMatcher.find()) {
            text.setSpan(new StyleSpan(Typeface.BOLD), headingMatcher.start(), headingMatcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.setSpan(new AbsoluteSizeSpan(textSize), headingMatcher.start(), headingMatcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        TextView textView = findViewById(R.id.textView);
        textView.setText(text);
    }

    @Override
    public void onClicked(View v) {
    }

}
