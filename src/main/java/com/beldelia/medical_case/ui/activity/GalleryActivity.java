/*
 * Shows a full-screen, swipeable gallery of image URLs passed in the starting Intent, with a page
 * counter and an optional check box whose state is returned as a result. onCreate inflates the
 * layout, initViews looks up the views and wires the return button, and initPager reads the
 * extras, fills the shared URL list and attaches the pager adapter. Each page loads its URL with
 * Glide into a zoomable image view and shows a spinner until the load ends. The back key, single
 * taps and the return button all close the screen with the same fade pair.
 */
package com.beldelia.medical_case.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bingoogolapple.photopicker.widget.BGAImageView;

import com.bumptech.glide.Glide;
import com.beldelia.medical_case.R;
import com.beldelia.medical_case.ui.view.ViewPagerFixed;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.DefaultOnDoubleTapListener;
import uk.co.senab.photoview.PhotoViewAttacher;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import unnamed.FillScreenAttacher;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import unnamed.ScreenUtil;
import com.bumptech.glide.request.transition.Transition;

public class GalleryActivity extends BaseActivity implements PhotoViewAttacher.OnViewTapListener {

    private CheckBox checkBox;
    private LinearLayout checkLayout;
    private LinearLayout mapNumLayout;
    private TextView currentSizeText;
    private TextView totalSizeText;
    /**
     * Filled once in initPager from the Intent's list; the adapter keeps this same list, so its
     * size is the page count.
     */
    private final ArrayList<String> imageUrls = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_img_display);
        // initViews must run first, because initPager writes to the counter views and check layout
        // that initViews looks up; in the other order those fields would still be null.
        initViews(savedInstanceState);
        initPager();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen with the fade animations and returns true so the key counts as
        // handled; other keys go to the parent.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    public void onViewTap(View view, float x, float y) {
        // A tap does not close the screen directly: it installs a click listener on the tapped
        // view, and that listener finishes with the fade when the view is next clicked.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
            }
        });
    }

    public void initViews(Bundle savedInstanceState) {
        checkLayout = (LinearLayout) findViewById(R.id.lyCheck);
        final RelativeLayout setScaleBack = (RelativeLayout) findViewById(R.id.scale_pic);
        checkBox = (CheckBox) findViewById(R.id.check);
        mapNumLayout = (LinearLayout) findViewById(R.id.linear_map_num);
        currentSizeText = (TextView) findViewById(R.id.current_size);
        totalSizeText = (TextView) findViewById(R.id.total_size);
        // The return button hands back RESULT_OK with an "isScale" extra holding whether the check
        // box is ticked at that moment, then closes with the fade.
        setScaleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("isScale", checkBox.isChecked());
                setResult(RESULT_OK, intent);
                finish();
                overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
            }
        });
    }

    public void initPager() {
        final Intent intent = getIntent();
        // "pos" is the starting page (default 0), "white" turns the pager background white,
        // "showNum" keeps the counter visible, "isShow" shows the check box row, and "imgs" is the
        // serialized list of URLs.
        int currentPos = intent.getIntExtra("pos", 0);
        boolean isWhite = intent.getBooleanExtra("white", false);
        boolean showNum = intent.getBooleanExtra("showNum", false);
        final List<String> tempUrls = (List<String>) intent.getSerializableExtra("imgs");
        boolean isShow = intent.getBooleanExtra("isShow", false);

        // Without a URL list there is nothing to page through, so the screen closes at once and
        // the rest of setup is skipped.
        if (tempUrls == null) {
            finish();
            overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
            return;
        }

        if (tempUrls != null && !tempUrls.isEmpty()) {
            // The counter is one-based: "pos" 2 with five URLs shows 3 and 5. For an empty list
            // the texts keep their layout values.
            currentSizeText.setText(currentPos + 1 + "");
            totalSizeText.setText(tempUrls.size() + "");
        }
        if (!showNum) mapNumLayout.setVisibility(View.GONE);
        if (isShow) {
            checkLayout.setVisibility(View.VISIBLE);
        } else {
            checkLayout.setVisibility(View.GONE);
        }
        ViewPagerFixed viewPager = (ViewPagerFixed) findViewById(R.id.gallery01);
        if (isWhite) viewPager.setBackgroundColor(Color.parseColor("#ffffff"));
        imageUrls.addAll(tempUrls);
        ImagePagerAdapter adapter = new ImagePagerAdapter(this, this, imageUrls);
        viewPager.setAdapter(adapter);
        // Set after setAdapter so the position refers to the new pages; the listener below keeps
        // the one-based counter in step, so swiping to index 4 shows 5.
        viewPager.setCurrentItem(currentPos);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int index) {
                currentSizeText.setText((index + 1) + "");
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    /**
     * 图片浏览适配器
     *
     */
    class ImagePagerAdapter extends PagerAdapter {
        private final PhotoViewAttacher.OnViewTapListener tapListener;
        private final ArrayList<String> images;
        private final Activity activity;

        public ImagePagerAdapter(Activity activity, PhotoViewAttacher.OnViewTapListener tapListener, ArrayList<String> images) {
            this.tapListener = tapListener;
            this.images = images;
            this.activity = activity;
        }

        @Override
        public int getCount() {
            return images == null ? 0 : images.size();
        }

        public View createItemView(ViewGroup container, int position) {
            final View itemView = View.inflate(GalleryActivity.this, R.layout.item_img_gallery, null);
            BGAImageView bgaImageView = (BGAImageView) itemView.findViewById(R.id.display_img);
            final ProgressBar pb = (ProgressBar) itemView.findViewById(R.id.loading);

            // Each page gets its own attacher on its image view; taps go to the activity, and a
            // confirmed single tap closes the screen before the default handling runs.
            final FillScreenAttacher attacher = new FillScreenAttacher(bgaImageView);
            attacher.setOnViewTapListener(tapListener);
            attacher.setOnDoubleTapListener(new DefaultOnDoubleTapListener(attacher) {
                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    finish();
                    overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
                    return super.onSingleTapConfirmed(e);
                }
            });

            bgaImageView.setDelegate(new BGAImageView.Delegate() {
                @Override
                public void onDrawableChanged(Drawable drawable) {
                    // Images taller than wide and taller than the screen switch off fill mode and
                    // stretch with FIT_XY before a refresh; any other drawable, null included,
                    // only triggers update. A 1000x5000 drawable on a 1920-pixel-high screen takes
                    // the first branch, while 1000x1500 takes the second.
                    if (drawable != null && drawable.getIntrinsicHeight() > drawable.getIntrinsicWidth() && drawable.getIntrinsicHeight() > ScreenUtil.getScreenHeight()) {
                        attacher.setFillMode(false);
                        attacher.setScaleType(ImageView.ScaleType.FIT_XY);
                        attacher.refresh();
                    } else {
                        attacher.update();
                    }
                }
            });

            String url = images.get(position);

            RequestOptions options = new RequestOptions();
            // The signature is the current time in milliseconds, so each request gets a new cache
            // key rather than matching an earlier entry for the same URL; one background color
            // stands in both while loading and on failure.
            options.signature(new ObjectKey(System.currentTimeMillis()));
            options.placeholder(R.color.home_item_color_bg);
            options.error(R.color.home_item_color_bg);
            options.diskCacheStrategy(DiskCacheStrategy.ALL);

            Glide.with(GalleryActivity.this).load(url).apply(options).into(new DrawableImageViewTarget(bgaImageView) {
                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    // The drawable is passed to onDrawableReady, which sets the image through the
                    // parent and hides the spinner.
                    onDrawableReady((Drawable) resource, (Transition<? super Drawable>) transition);
                }

                @Override
                public void onLoadStarted(Drawable placeholder) {
                    super.onLoadStarted(placeholder);
                    // The spinner appears once loading starts, after the parent has set the
                    // placeholder.
                    pb.setVisibility(View.VISIBLE);
                }

                public void onDrawableReady(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> transition) {
                    super.onResourceReady(drawable, transition);
                    pb.setVisibility(View.GONE);
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    // Failure also hides the spinner, leaving the error color set by the parent.
                    pb.setVisibility(View.GONE);
                }
            });

            // instantiateItem must add the page to the container itself; the returned view is also
            // the key object that isViewFromObject compares by identity and destroyItem removes.
            container.addView(itemView);
            return itemView;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return createItemView(container, position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
    }
}
