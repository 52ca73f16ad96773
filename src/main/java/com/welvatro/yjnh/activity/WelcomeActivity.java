/*
 * Shows a four-page image introduction with a dot indicator and then leads into Main2Activity.
 * onCreate builds one indicator RadioButton per image, then attaches a pager whose adapter reads
 * the same imgs array, so the page count and dot count always match. The page listener keeps the
 * checked dot in step with the pager. On the last page it swaps the dots and skip text for the
 * guide text. Both the guide and skip texts start Main2Activity and finish this screen.
 */
package com.welvatro.yjnh.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welvatro.yjnh.BaseActivity;
import com.welvatro.yjnh.R;

/**
 * 欢迎界面
 */
public class WelcomeActivity extends BaseActivity implements View.OnClickListener{


    @Bind(R.id.view_pager)
    ViewPager viewPager;
    @Bind(R.id.radio_group)
    RadioGroup radioGroup;
    private int[] imgs;

    @Bind(R.id.tv_guide)
    TextView mTvGuide;
    @Bind(R.id.tv_skip)
    TextView mTvSkip;

    /**
     * Suppresses the warnings for Resources.getDrawable(int) and setOnPageChangeListener, both
     * deprecated.
     */
    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);

        ButterKnife.bind(this);

        imgs = new int[]{R.mipmap.introduction_1, R.mipmap.introduction_2, R.mipmap.introduction_3_new, R.mipmap.introduction_4};
        // Clears any children declared in the layout so the group holds only the buttons added
        // below, whose child index matches the page position.
        radioGroup.removeAllViews();
        // The dot bitmap's width sets every indicator's height and base width; the drawable must
        // be a BitmapDrawable or this cast throws.
        int size = ((BitmapDrawable) getResources().getDrawable(R.drawable.dot_n)).getBitmap().getWidth();
        for (int i = 0; i < imgs.length; i++) {
            RadioButton button = new RadioButton(this);
            button.setButtonDrawable(R.drawable.ad_show_indicator);
            // The id equals the page index, and the buttons are not clickable, so only paging
            // changes the checked dot.
            button.setId(i);
            button.setClickable(false);
            // All dots but the last are twice as wide as they are tall; with a 10 px bitmap and
            // four images the widths are 20, 20, 20 and 10.
            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(i == imgs.length - 1 ? size : size * 2, size);
            button.setLayoutParams(params2);
            if (i == 0) {
                button.setChecked(true);
            }
            radioGroup.addView(button);
        }

        // Keeping as many offscreen pages as there are images keeps every page alive while
        // swiping.
        viewPager.setOffscreenPageLimit(imgs.length);
        viewPager.setAdapter(new ImageViewPagerAdapter(this));
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if(position==imgs.length-1){
                    mTvGuide.setVisibility(View.VISIBLE);
                    radioGroup.setVisibility(View.GONE);
                    // INVISIBLE rather than GONE keeps the skip text's space in the layout.
                    mTvSkip.setVisibility(View.INVISIBLE);
                }else{
                    mTvGuide.setVisibility(View.GONE);
                    radioGroup.setVisibility(View.VISIBLE);
                    mTvSkip.setVisibility(View.VISIBLE);
                }
                // getChildAt returns null for an index past the last button, so the null check
                // avoids a crash.
                RadioButton rbt = (RadioButton) radioGroup.getChildAt(position);
                if (rbt != null) {
                    rbt.setChecked(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @OnClick({R.id.tv_guide, R.id.tv_skip})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_skip:
                Intent itSkip = new Intent(mContext, Main2Activity.class);
                startActivity(itSkip);
                finish();
                break;
            case R.id.tv_guide:
                Intent it = new Intent(mContext, Main2Activity.class);
                startActivity(it);
                finish();
                break;
        }

    }

    /**
     * Serves one full-size ImageView per entry in the enclosing activity's imgs array.
     */
    public class ImageViewPagerAdapter extends PagerAdapter {
        private Context context;

        public ImageViewPagerAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return imgs.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the view itself as the page key, so an identity comparison
            // is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView;
            // A new ImageView is created only when the container has no child at this index;
            // otherwise the existing child is returned as the page.
            if (container.getChildAt(position) == null) {
                imageView = new ImageView(context);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                imageView.setLayoutParams(params);
                imageView.setImageResource(imgs[position]);
                imageView.setTag(position);
                container.addView(imageView);
            } else {
                imageView = (ImageView) container.getChildAt(position);
            }
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

}
