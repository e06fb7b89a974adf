/*
 * Shows a list of house images as swipeable pages with a "position/total" counter. init takes the
 * list and the starting index from the intent, fills the pager adapter, and jumps to the start
 * page. From then on, it keeps currentPosition and the counter in step with page changes. Each
 * page inflates an image view and loads that image's URL into it, passing icon_default_house_big
 * along.
 */
package com.privitra.house.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.privitra.house.R;
import com.privitra.house.PrivitraConst;
import com.privitra.house.activity.superActivity.BaseActivity;
import com.privitra.house.adapter.superAdapter.BasePagerAdapter;
import com.privitra.house.image.DisplayImageUtil;
import com.privitra.house.model.house.HouseImage;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片浏览
 */

public class ImageBrowseActivity extends BaseActivity {

    @BindView(R.id.tv_head_title)
    TextView tv_head_title;
    @BindView(R.id.vp_image)
    ViewPager vp_image;
    @BindView(R.id.tv_count)
    TextView  tv_count;

    private ImageBrowseAdapter adapter;
    private List<HouseImage> pics = new ArrayList<>();
    private int currentPosition = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.act_image_browse;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        tv_head_title.setText("图片");
        // The kModel extra must hold an ArrayList of HouseImage, and both the counter and the
        // adapter use this list.
        pics = (ArrayList<HouseImage>) getIntent().getSerializableExtra(PrivitraConst.kModel);
        if (getIntent().hasExtra(PrivitraConst.kId)) {
            // Without a kId extra, the pager opens on the first image.
            currentPosition = getIntent().getIntExtra(PrivitraConst.kId, 0);
        }
        // The counter is 1-based, so position 0 of 5 images shows "1/5".
        tv_count.setText(String.format("%d/%d",currentPosition+1,pics.size()));
        adapter = new ImageBrowseAdapter(this);
        adapter.setItems(pics);
        vp_image.setAdapter(adapter);
        vp_image.setCurrentItem(currentPosition);
        // The listener is added after setCurrentItem, so the initial counter text comes from the
        // line above rather than from onPageSelected.
        vp_image.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPosition=position;
                tv_count.setText(String.format("%d/%d",currentPosition+1,pics.size()));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void doRequest(int requestCode) {

    }

    @OnClick(R.id.rl_back)
    void rl_back(View v) {
        finish();
    }

    public class ImageBrowseAdapter extends BasePagerAdapter<HouseImage> {

        public ImageBrowseAdapter(Context context) {
            super(context);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page is built fresh for its position. The inflated view is added to the
            // container and returned as that page's key object.
            View view = inflater.inflate(R.layout.item_image_browse, null);
            ImageView iv_img = (ImageView) view.findViewById(R.id.iv_img);
            HouseImage item = itemList.get(position);
            DisplayImageUtil.displayScaleImage(iv_img, item.getImg_url(), R.mipmap.icon_default_house_big);
            container.addView(view, 0);
            return view;
        }
    }
}
