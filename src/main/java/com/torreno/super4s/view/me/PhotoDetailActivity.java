/*
 * Shows a swipeable list of image paths taken from the intent and opens on a given index. Empty
 * entries are removed first, and the index is shifted so it still points at the same image.
 * PhotoPageChangeListener reads the static list to write "n/total" in the title and reports the
 * chosen page back through setSelected.
 */
package com.torreno.super4s.view.me;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torreno.super4s.R;
import com.torreno.super4s.base.BaseActivity;
import com.torreno.super4s.common.view.CTitle;
import com.torreno.super4s.view.me.photo.preview.adapter.PhotoPagerAdapter;

import java.util.ArrayList;

public class PhotoDetailActivity extends BaseActivity{

    public final static String EXTRA_PHOTO_LIST = "EXTRA_PHOTO_LIST";
    public final static String EXTRA_CURRENT_INDEX = "EXTRA_CURRENT_INDEX";
    /**
     * Static so PhotoPageChangeListener can read the size directly. Each onCreate replaces it for
     * all instances.
     */
    static  ArrayList<String> photoList;
    int currentIndex;
    public boolean saveImagePhoto;//判断能不能保存图片
    public int  position;
    private PhotoPagerAdapter adapter;
    /**
     * Passed to the adapter constructor, but the setSaveEnabled call below then sets the adapter's
     * save flag from saveImagePhoto.
     */
    private boolean saveEnabled = false;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.c_title)
    CTitle cTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_detail);
        ButterKnife.bind(this);
        setStatusBarColor(R.color.colorTxtBlack);
        cTitle.setTitleBgColor(cTitle.bgColor);
        cTitle.setCTitleTxtColor(cTitle.textColor);
        cTitle.setCustomerTitle("");
        this.photoList = (ArrayList<String>) getIntent().getSerializableExtra(EXTRA_PHOTO_LIST);//获取数据列表
        this.currentIndex = this.getIntent().getIntExtra(EXTRA_CURRENT_INDEX,0);//获取当前查看图片的索引
        // Removing an entry shifts the later ones left, so i is stepped back to test the moved
        // item, and the index drops for each removal before it. For ["a","","b"] with index 2,
        // removing index 1 gives ["a","b"] with index 1, still on "b".
        for (int i = 0;i<photoList.size();i++){
            if(TextUtils.isEmpty(photoList.get(i))){
                if (i < currentIndex) currentIndex--;
                photoList.remove(i);
                i--;
            }
        }
        // Starts the tracked position at the cleaned index; the page listener updates it as the
        // user swipes.
        position = currentIndex;
        adapter = new PhotoPagerAdapter(photoList,this,saveEnabled);
        // saveImagePhoto is false unless set before onCreate reaches this line.
        adapter.setSaveEnabled(saveImagePhoto);
        mViewPager.setAdapter(adapter);
        // The listener is added after the start page is set.
        mViewPager.setCurrentItem(currentIndex);
        mViewPager.addOnPageChangeListener(pageChangeListener);

    }

    /**
     * Initialised when the activity is constructed, so it exists before onCreate registers it.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new PhotoPageChangeListener(this);

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    public void setSelected(int pos) {
        this.position = pos;
    }
}
