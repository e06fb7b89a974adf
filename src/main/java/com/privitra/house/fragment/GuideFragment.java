/*
 * Shows one page of the first-run guide. The page index from the arguments picks an image, title
 * and subtitle from three parallel arrays. Only the last page shows an exit button, which saves
 * the current app version code to preferences, opens MainActivity and closes GuideActivity.
 * readBitMap decodes the page image in a compact pixel format.
 */
package com.privitra.house.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;

import butterknife.BindView;
import butterknife.OnClick;

import com.privitra.house.R;
import com.privitra.house.PriviTraApplication;
import com.privitra.house.PrivitraConst;
import com.privitra.house.activity.GuideActivity;
import com.privitra.house.activity.MainActivity;
import com.privitra.house.fragment.superFragment.BaseFragment;
import com.privitra.house.util.AppManager;
import com.privitra.house.util.AppSpUtil;
import com.privitra.house.util.PrivitraLogUtil;

public class GuideFragment extends BaseFragment {
    @BindView(R.id.tv_guild_title)
    TextView tv_guild_title;
    @BindView(R.id.tv_guild_content)
    TextView tv_guild_content;
    @BindView(R.id.tv_guide_exit)
    TextView tv_guide_exit;
    @BindView(R.id.iv_pic)
    ImageView iv_pic;



    /**
     * The three arrays are parallel and indexed by page, 0 to 2.
     */
    private int[] viewBg = new int[]{R.mipmap.guide1,R.mipmap.guide2,R.mipmap.guide3};
    private String[] titleStrs = new String[]{"独栋设计","绿水青山间","自主入住退房"};
    private String[] contentStrs = new String[]{"给您更舒心的私密空间","让您住在诗情画意中","开启全新的自助化入住体验"};

    private int page = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.fg_guide;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The arguments must carry kId. An index outside 0 to 2 throws
        // ArrayIndexOutOfBoundsException at viewBg[page] before the switch, so the default branch
        // is never reached with such a value.
        page = getArguments().getInt(PrivitraConst.kId);
        // Page 2 is the last of the three, so only it offers the way out.
        tv_guide_exit.setVisibility(page == 2 ? View.VISIBLE : View.GONE);

        iv_pic.setImageBitmap(readBitMap(viewBg[page]));
        switch (page)
        {
            case 0:
                tv_guild_title.setText(titleStrs[0]);
                tv_guild_content.setText(contentStrs[0]);
                break;
            case 1:
                tv_guild_title.setText(titleStrs[1]);
                tv_guild_content.setText(contentStrs[1]);
                break;
            case 2:
                tv_guild_title.setText(titleStrs[2]);
                tv_guild_content.setText(contentStrs[2]);
                break;
            default:
                break;
        }
    }

    /**
     * This page sends no network request, so the hook is left empty.
     */
    @Override
    protected void doRequest(int requestCode) {

    }

    /**
     * The version is saved first, then MainActivity starts, then GuideActivity finishes through
     * AppManager, so the guide's host goes away once the main screen is launched.
     */
    @OnClick(R.id.tv_guide_exit) void tv_guide_exit()
    {
        setGuideVercode();
        startActivity(new Intent(getActivity(), MainActivity.class));
        AppManager.getInstance().finishActivity(GuideActivity.class);
    }

    private void setGuideVercode()
    {
        SharedPreferences.Editor editor = AppSpUtil.getSharedPreferences(PrivitraConst.SPF_VERSION).edit();
        editor.putInt(PrivitraConst.SPF_KEY_VERSION_CODE, PriviTraApplication.versionCode);
        // commit writes synchronously, so the value is stored before the activity switch begins.
        editor.commit();
    }

    /**
     * RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888 and drops alpha. A 1080×1920 image
     * takes about 4.1 MB rather than 8.3 MB. The purgeable and shareable flags are ignored from
     * Android 5.0 on.
     */
    public static Bitmap readBitMap(int resId){
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        opt.inPurgeable = true;
        opt.inInputShareable = true;
//获取资源图片
        InputStream is = PriviTraApplication.getInstance().getResources().openRawResource(resId);
        // Decoding the raw stream skips density scaling, so the bitmap keeps the file's pixel
        // size. The stream is closed once decoded.
        try {
            // decodeStream returns null if the data cannot be decoded, and the ImageView is then
            // simply cleared.
            return BitmapFactory.decodeStream(is,null,opt);
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                // A close failure is only logged, and the bitmap already decoded is still
                // returned.
                PrivitraLogUtil.e(e.getMessage());
            }
        }
    }

}
