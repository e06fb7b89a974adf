// Stand-in for the youth banner library's Banner (with the per-page content, address and VR lists the app
// uses): a FrameLayout holding a ViewPager of image pages that turns to the next page every delayTime ms.
// Pages and indicator are built in code. Styles: 2 "i/N", 4 the current title with dots right of it (the
// app pairs style 4 with indicator gravity 7, right, which is that layout). A tap reports the page 1-based.
package com.youth.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.youth.banner.listener.OnBannerClickListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class Banner extends FrameLayout {

    private static final int NUM_INDICATOR = 2;
    private static final int CIRCLE_INDICATOR_TITLE = 4;

    private final ViewPager viewPager;
    private final LinearLayout indicatorBar;
    private final LinearLayout dotsLayout;
    private final TextView barTitle;
    private final TextView numIndicator;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private int delayTime = 2000;
    private int bannerStyle;
    private List<?> images = new ArrayList<>();
    private List<String> titles;
    private List<String> contents;
    private List<String> addresses;
    private List<String> vrList;
    private ImageLoader imageLoader;
    private OnBannerClickListener listener;

    // Snapshot taken by start(): what the pages show.
    private List<Object> pageImages = new ArrayList<>();
    private List<String> pageTitles = new ArrayList<>();
    private List<String> pageContents = new ArrayList<>();
    private List<String> pageAddresses = new ArrayList<>();
    private List<String> pageVrs = new ArrayList<>();
    private boolean started;

    /**
     * Unlike the library, which stops auto-play while a finger is down and restarts it on release,
     * this timer keeps running while the user drags.
     */
    private final Runnable autoPlay = new Runnable() {
        @Override
        public void run() {
            int count = pageImages.size();
            if (count > 1) {
                int next = (viewPager.getCurrentItem() + 1) % count;
                // Jumps from the last page back to the first without animation, where the library
                // pads the pager with an extra page at each end so the loop scrolls on smoothly.
                viewPager.setCurrentItem(next, next != 0);
                handler.postDelayed(this, delayTime);
            }
        }
    };

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        indicatorBar = new LinearLayout(context);
        indicatorBar.setOrientation(LinearLayout.HORIZONTAL);
        indicatorBar.setGravity(Gravity.CENTER_VERTICAL);
        indicatorBar.setBackgroundColor(0x44000000);
        indicatorBar.setPadding(dp(8), dp(4), dp(8), dp(4));
        barTitle = new TextView(context);
        barTitle.setTextColor(Color.WHITE);
        barTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        barTitle.setSingleLine(true);
        barTitle.setEllipsize(TextUtils.TruncateAt.END);
        dotsLayout = new LinearLayout(context);
        dotsLayout.setOrientation(LinearLayout.HORIZONTAL);
        dotsLayout.setGravity(Gravity.CENTER_VERTICAL);
        addView(indicatorBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        numIndicator = new TextView(context);
        numIndicator.setTextColor(Color.WHITE);
        numIndicator.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        numIndicator.setBackgroundColor(0x66000000);
        numIndicator.setPadding(dp(8), dp(2), dp(8), dp(2));
        LayoutParams numParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.RIGHT);
        numParams.setMargins(0, 0, dp(10), dp(10));
        addView(numIndicator, numParams);
        indicatorBar.setVisibility(GONE);
        numIndicator.setVisibility(GONE);

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator(position);
            }
        });
    }

    public Banner setDelayTime(int delayTime) {
        this.delayTime = delayTime;
        return this;
    }

    public Banner setBannerStyle(int bannerStyle) {
        this.bannerStyle = bannerStyle;
        return this;
    }

    public Banner setIndicatorGravity(int type) {
        // The gravity is ignored and the layout depends only on the banner style; the library
        // moves its indicator left, centre or right by this value.
        return this;
    }

    public Banner setBannerTitles(List<String> titles) {
        this.titles = titles;
        return this;
    }

    public Banner setBannerContent(List<String> contents) {
        this.contents = contents;
        return this;
    }

    public Banner setBannerAddress(List<String> addresses) {
        this.addresses = addresses;
        return this;
    }

    public Banner setBannerVrList(List<String> vrList) {
        this.vrList = vrList;
        return this;
    }

    public Banner setImages(List<?> images) {
        this.images = images;
        return this;
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public Banner setOnBannerClickListener(OnBannerClickListener listener) {
        this.listener = listener;
        return this;
    }

    /** Builds the pages from what was set so far (replacing any earlier ones) and starts auto-play. */
    public Banner start() {
        handler.removeCallbacks(autoPlay);
        pageImages = new ArrayList<Object>(images == null ? new ArrayList<Object>() : images);
        int count = pageImages.size();
        // Lists that are shorter or null are padded with null to the image count, where the
        // library throws a RuntimeException when a title style's titles and images differ in
        // number.
        pageTitles = copy(titles, count);
        pageContents = copy(contents, count);
        pageAddresses = copy(addresses, count);
        pageVrs = copy(vrList, count);
        buildIndicator();
        viewPager.setAdapter(new PageAdapter());
        viewPager.setCurrentItem(0, false);
        updateIndicator(0);
        started = true;
        if (count > 1) {
            handler.postDelayed(autoPlay, delayTime);
        }
        return this;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Auto-play stops on detach and restarts on attach here; the library leaves that to its
        // public startAutoPlay and stopAutoPlay, which this stub does not offer.
        handler.removeCallbacks(autoPlay);
        if (started && pageImages.size() > 1) {
            handler.postDelayed(autoPlay, delayTime);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(autoPlay);
        super.onDetachedFromWindow();
    }

    private static List<String> copy(List<String> source, int count) {
        List<String> result = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            result.add(source != null && i < source.size() ? source.get(i) : null);
        }
        return result;
    }

    private void buildIndicator() {
        indicatorBar.removeAllViews();
        dotsLayout.removeAllViews();
        int count = pageImages.size();
        boolean dots = bannerStyle == CIRCLE_INDICATOR_TITLE;
        if (dots) {
            for (int i = 0; i < count; i++) {
                View dot = new View(getContext());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(6), dp(6));
                params.setMargins(dp(3), 0, dp(3), 0);
                dotsLayout.addView(dot, params);
            }
            indicatorBar.addView(barTitle, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
            indicatorBar.addView(dotsLayout);
        }
        indicatorBar.setVisibility(dots && count > 0 ? VISIBLE : GONE);
        numIndicator.setVisibility(bannerStyle == NUM_INDICATOR && count > 0 ? VISIBLE : GONE);
    }

    private void updateIndicator(int position) {
        int count = pageImages.size();
        for (int i = 0; i < dotsLayout.getChildCount(); i++) {
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(i == position ? Color.WHITE : 0x88FFFFFF);
            dotsLayout.getChildAt(i).setBackgroundDrawable(shape);
        }
        if (position < count) {
            String title = pageTitles.get(position);
            barTitle.setText(title == null ? "" : title);
            numIndicator.setText(bannerStyle == NUM_INDICATOR ? (position + 1) + "/" + count : "");
        }
    }

    private View buildPage(final int position) {
        Context context = getContext();
        FrameLayout page = new FrameLayout(context);

        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        page.addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (imageLoader != null) {
            imageLoader.displayImage(context, pageImages.get(position), imageView);
        }

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        addText(texts, pageTitles.get(position), 15);
        addText(texts, pageContents.get(position), 13);
        addText(texts, pageAddresses.get(position), 12);
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.LEFT);
        textParams.setMargins(dp(10), 0, dp(10), dp(30));
        page.addView(texts, textParams);

        if (!TextUtils.isEmpty(pageVrs.get(position))) {
            TextView vr = new TextView(context);
            vr.setText("VR");
            vr.setTextColor(Color.WHITE);
            vr.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            vr.setBackgroundColor(0x99000000);
            vr.setPadding(dp(6), dp(2), dp(6), dp(2));
            LayoutParams vrParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                    Gravity.TOP | Gravity.RIGHT);
            vrParams.setMargins(0, dp(10), dp(10), 0);
            page.addView(vr, vrParams);
        }

        page.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.OnBannerClick(position + 1);
                }
            }
        });
        return page;
    }

    private void addText(LinearLayout parent, String text, int sp) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        tv.setShadowLayer(2f, 0f, 1f, Color.BLACK);
        parent.addView(tv);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private class PageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pageImages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View page = buildPage(position);
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
