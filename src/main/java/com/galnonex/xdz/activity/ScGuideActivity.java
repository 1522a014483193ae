/*
 * Shows a swipeable guide of four images. The go button fades in only on the last page, and the
 * indicator follows the selected page. Tapping go opens the home screen if a user is logged in,
 * otherwise the welcome screen, and then clears other tracked activities except ScHomeActivity.
 */
package com.galnonex.xdz.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.galnonex.lib.ui.SocoIndicator;
import com.galnonex.xdz.R;

import app.util.ActivityStack;
import app.util.ViewUtils;
import app.state.LoginHelper;

public class ScGuideActivity extends ScBaseActivity {
    public ViewPager viewPager;
    /**
     * The page count comes from this array's length, so adding an image also moves the last page
     * that reveals the go button.
     */
    @DrawableRes
    public int[] guideImages = {R.drawable.guide_0, R.drawable.guide_1, R.drawable.guide_2, R.drawable.guide_3};

    @Override
    public void initViews() {
        setOnClickListeners(R.id.textView_go);
        this.viewPager = findCachedView(R.id.viewPager);
        final PagerAdapter adapter = new PagerAdapter() {
            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @Override
            @NonNull
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // Inflated against viewPager only for layout params, with attach set to false, and
                // then added to container by hand. isViewFromObject matches pages by this same
                // view object.
                View view = LayoutInflater.from(ScGuideActivity.this).inflate(R.layout.item_guide, ScGuideActivity.this.viewPager, false);
                ((ImageView) view.findViewById(R.id.imageView)).setImageResource(ScGuideActivity.this.guideImages[position]);
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // Removes the exact view returned by instantiateItem, since that view is also the
                // key object the pager holds.
                container.removeView((View) object);
            }

            @Override
            public int getCount() {
                return ScGuideActivity.this.guideImages.length;
            }
        };
        this.viewPager.setAdapter(adapter);
        this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // With four images the last index is 3. Only that page fades the button in; any
                // other page fades it out to INVISIBLE over 300 ms with no delay. This runs only
                // when the page changes, so the button's starting state comes from the layout.
                if (position == adapter.getCount() - 1) {
                    ViewUtils.fadeIn(ScGuideActivity.this.findCachedView(R.id.textView_go));
                } else {
                    ViewUtils.fadeOutWithVisibility(ScGuideActivity.this.findCachedView(R.id.textView_go), 300L, 0L, View.INVISIBLE);
                }
                ((SocoIndicator) ScGuideActivity.this.getCachedView(R.id.socoindicator)).setCurrent(position);
            }
        });
    }

    @Override
    public void onClicked(View view) {
        if (view.getId() == R.id.textView_go) {
            // The next screen is started before the tracked stack is cleared, and ScHomeActivity
            // is spared, so a logged-in user keeps the new home screen.
            startActivity(new Intent(this, LoginHelper.isLoggedIn() ? ScHomeActivity.class : ScWelcomeActivity.class));
            ActivityStack.finishAllExcept(ScHomeActivity.class);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_guide;
    }
}
