/*
 * Drives a two-panel reception step: a grid of photos and a checklist of additions. addToParent
 * must run first, because it inflates the layout and binds the view fields that every other method
 * uses. showFiles fills the grid, and handlePickImage shrinks the picked images, saves them as
 * PNGs and uploads them one at a time before the activity re-queries the files. Next loads the
 * checklist into renderAdditions, whose row listeners toggle flags and re-render it. Submit posts
 * the bound addition ids through SubmitCheckCallback.
 */
package com.torreno.super4s.view.reception.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torreno.super4s.R;
import com.torreno.super4s.c.ImageLoader;
import com.torreno.super4s.common.view.CustomerRecyclerView;
import com.torreno.super4s.net.ApiCallback;
import com.torreno.super4s.net.ApiClient;
import com.torreno.super4s.net.ApiEndpoints;
import com.torreno.super4s.enity.AdditionId;
import com.torreno.super4s.enity.BaseBean;
import com.torreno.super4s.enity.ReceptionAppQueryFileBean;
import com.torreno.super4s.enity.ReceptionQueryAddtionBean;
import com.torreno.super4s.util.DensityUtil;
import com.torreno.super4s.util.JsonUtil;
import com.torreno.super4s.view.reception.ReceptionDetailActivity;
import com.torreno.super4s.view.reception.adapter.SelectImageAdapter;
import com.lwkandroid.imagepicker.data.ImageBean;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

public class PhotographView {
    @BindView(R.id.ll_pic)
    LinearLayout llPic;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.rl_photograph)
    RelativeLayout rlPhotograph;
    @BindView(R.id.rl_item)
    RelativeLayout rlItem;
    @BindView(R.id.ll_item_content)
    LinearLayout llItemContent;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    /**
     * Package-visible so that the callbacks in this package can show or hide the waiting
     * indicator, set the result and finish.
     */
    ReceptionDetailActivity activity;
    /**
     * Set only by renderAdditions, and read by the row listeners and by submitAdditions, so both
     * of those need a render to have happened first.
     */
    private List<ReceptionQueryAddtionBean.DataBean> additionList;
    /**
     * Whether the photo list holds a blank trailing DataBean as the add cell; each showFiles sets
     * it anew. The delete callback checks it so it adds at most one.
     */
    private boolean hasAddButton=false;
    private List<ReceptionAppQueryFileBean.DataBean> fileList;
    private ArrayList<String> fileUrls=new ArrayList<>();
    /**
     * Sent as uid with every request: query, submit, upload and delete.
     */
    private String uid;
    /**
     * When operationType or editType equals 1, the view is editable: checklist rows take taps,
     * Submit can be enabled and the grid gets an add cell.
     */
    private int operationType;
    private int editType;
    /**
     * Replaced by each showFiles. PhotoItemDeleteListener and PhotoDeleteCallback reach into its
     * list by index.
     */
    SelectImageAdapter photoAdapter;
    private LinearLayout parentLayout;

    public PhotographView(ReceptionDetailActivity activity, LinearLayout parentLayout, String uid, int operationType, int editType) {
        this.activity=activity;
        this.uid=uid;
        this.operationType=operationType;
        this.editType=editType;
        this.parentLayout=parentLayout;
    }

    @OnClick({R.id.tv_next, R.id.tv_submit,R.id.tv_step})
    public void clickView(View view){
        switch (view.getId()) {
            case R.id.tv_next:
                // Next hides the photo panel, shows the checklist and fetches it again each time,
                // so the rows follow the server's state.
                rlItem.setVisibility(View.VISIBLE);
                rlPhotograph.setVisibility(View.GONE);
                loadAdditions();
                break;
            case R.id.tv_step:
                // Only swaps the panels back; additionList keeps its flags until the next fetch
                // replaces it.
                rlItem.setVisibility(View.GONE);
                rlPhotograph.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_submit:
                submitAdditions();
                break;
        }
    }

    /**
     * Sends the additionId of every entry whose bindingFlag is 1 as relAdditionList.
     * renderAdditions keeps Submit disabled when nothing is bound, so the list is not empty in
     * normal use.
     */
    private void submitAdditions() {
        List<AdditionId> additionIds = new ArrayList<>();
        for (ReceptionQueryAddtionBean.DataBean dataBean : additionList) {
            if(dataBean.getBindingFlag()==1){
                AdditionId additionId = new AdditionId();
                additionId.setAdditionId(dataBean.getAdditionId());
                additionIds.add(additionId);
            }
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid",uid);
        params.put("relAdditionList",additionIds);
        postAdditions(params);
    }


    /**
     * Inflating with a null root, binding the fields, then adding the view makes the fields
     * non-null; calling this twice adds a second copy of the view.
     */
    public void addToParent() {
        View view= LayoutInflater.from(activity).inflate(R.layout.photograph_view,null);
        ButterKnife.bind(this,view);
        parentLayout.addView(view);
    }

    public void postAdditions(HashMap<String, Object> params) {
        // SubmitCheckCallback hides the indicator on a network error; a successful reply opens a
        // dialog whose confirm finishes the activity.
        activity.showRequestWaiting();
        ApiEndpoints.submitReceptionForm(params,new SubmitCheckCallback(this));
    }


    /**
     * Rebuilds every row from scratch and adopts the given list as additionList. Each row is 40dp
     * high, with the name on the left and an 18dp box on the right that holds a check mark when
     * bindingFlag is 1. A 1dp divider goes between rows but not after the last one, so three
     * entries give five child views.
     */
    public void renderAdditions(List<ReceptionQueryAddtionBean.DataBean> additionList){
        llItemContent.removeAllViews();
        this.additionList=additionList;
        boolean canSubmit=false;
        for (int i=0;i<this.additionList.size();i++){
            ReceptionQueryAddtionBean.DataBean dataBean=additionList.get(i);
            String additionName = dataBean.getAdditionName();
            RelativeLayout rlRow=new RelativeLayout(activity);
            rlRow.removeAllViews();
            rlRow.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtil.dp(40)));
            TextView textView=new TextView(activity);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            params.leftMargin=DensityUtil.dp(15);
            textView.setLayoutParams(params);
            textView.setTextColor(ContextCompat.getColor(activity,R.color.colorTxtBlack));
            textView.setTextSize(18);
            textView.setText(additionName);
            LinearLayout flSelect = new LinearLayout(activity);
            RelativeLayout.LayoutParams rParams=new RelativeLayout.LayoutParams(DensityUtil.dp(18),DensityUtil.dp(18));
            rParams.rightMargin=DensityUtil.dp(15);
            rParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            rParams.addRule(RelativeLayout.CENTER_VERTICAL);
            flSelect.setLayoutParams(rParams);
            flSelect.setGravity(Gravity.CENTER);
            flSelect.setBackgroundResource(R.mipmap.customer_invite_select_bg);
            if(dataBean.getBindingFlag()==1){
                canSubmit=true;
                ImageView ivCheck = new ImageView(activity);
                LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(DensityUtil.dp(12), DensityUtil.dp(12));
                ivCheck.setLayoutParams(imgParams);
                ivCheck.setImageResource(R.mipmap.icon_right);
                flSelect.addView(ivCheck);
            }
            // Rows only respond to taps in editable mode; otherwise the checklist is read-only.
            if(operationType==1||
                    editType==1){
                rlRow.setOnClickListener(new ItemClickListener(i));
            }
            rlRow.addView(textView);
            rlRow.addView(flSelect);
            llItemContent.addView(rlRow);
            if(i!=additionList.size()-1){
                View lineView=new View(activity);
                LinearLayout.LayoutParams lineParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,DensityUtil.dp(1));
                lineView.setBackgroundColor(ContextCompat.getColor(activity,R.color.colorLine));
                lineParams.leftMargin=DensityUtil.dp(15);
                lineParams.rightMargin=DensityUtil.dp(15);
                lineView.setLayoutParams(lineParams);
                llItemContent.addView(lineView);
            }

        }
        // Submit is enabled only when the view is editable and at least one entry is bound; in
        // read-only mode it is always disabled.
        if(operationType==1||
                editType==1){
            if(canSubmit){
                tvSubmit.setEnabled(true);
                tvSubmit.setBackgroundResource(R.drawable.btn);
            }else{
                tvSubmit.setEnabled(false);
                tvSubmit.setBackgroundResource(R.drawable.btn_disable);
            }

        }else{
            tvSubmit.setEnabled(false);
            tvSubmit.setBackgroundResource(R.drawable.btn_disable);
        }
    }

    public void loadAdditions() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid",uid);
        ApiEndpoints.queryAdditions(params, new AdditionLoadCallback(this));
    }

    /**
     * Holds the row index captured at render time. Every render creates new listeners, so the
     * index always matches the list on screen.
     */
    public class ItemClickListener implements View.OnClickListener {
        private int position;

        public ItemClickListener(int position) {
            this.position=position;
        }

        @Override
        public void onClick(View v) {
            boolean hasBinded=false;
            // The 无异常 entry excludes all others: tapping it while another entry is bound, or
            // tapping another entry while it is bound, first clears every flag. For example, with
            // A bound, tapping 无异常 leaves only 无异常 bound, while tapping B leaves both A and B
            // bound.
            if(TextUtils.equals(additionList.get(position).getAdditionName(),"无异常")){
                hasBinded=hasBoundItems(additionList,true);
            }else{
                hasBinded=hasBoundItems(additionList,false);
            }
            if(hasBinded){
                List<ReceptionQueryAddtionBean.DataBean> list=new ArrayList<>();
                for (ReceptionQueryAddtionBean.DataBean dataBean : additionList) {
                    dataBean.setBindingFlag(0);
                    list.add(dataBean);
                }
                // Clearing and refilling keeps the same list object and the same beans, which now
                // all have flag 0.
                additionList.clear();
                additionList.addAll(list);
            }
            List<ReceptionQueryAddtionBean.DataBean> updateAdditions = new ArrayList<>();
            for (int i=0;i<additionList.size();i++){
                ReceptionQueryAddtionBean.DataBean dataBean = additionList.get(i);
                // Only the tapped entry flips: a flag of 1 becomes 0, and any other value becomes
                // 1.
                if(i==position) {
                    if (dataBean.getBindingFlag() == 1) {
                        dataBean.setBindingFlag(0);
                    } else {
                        dataBean.setBindingFlag(1);
                    }
                }
                updateAdditions.add(dataBean);
            }
            renderAdditions(updateAdditions);
        }
    }

    /**
     * With normal true, it reports whether any entry other than 无异常 is bound; with normal false,
     * whether 无异常 itself is bound. An empty list gives false.
     */
    private boolean hasBoundItems(List<ReceptionQueryAddtionBean.DataBean> additionList,boolean normal) {
        for (ReceptionQueryAddtionBean.DataBean dataBean : additionList) {
            if(normal){
                if(!TextUtils.equals(dataBean.getAdditionName(),"无异常")&&dataBean.getBindingFlag()==1){
                    return true;
                }
            }else{
                if(TextUtils.equals(dataBean.getAdditionName(),"无异常")&&dataBean.getBindingFlag()==1){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Keeps the passed list and gives it to a new three-column grid that replaces the old one.
     * When the view is editable and there are fewer than nine files, a blank bean is appended to
     * that same list as the add cell; nine or more files get no add cell.
     */
    public void showFiles(final List<ReceptionAppQueryFileBean.DataBean> files) {
        fileList = files;
        tvNext.setVisibility(View.VISIBLE);
        fileUrls.clear();
        // fileUrls is built before the blank add cell is appended, so it holds only real files.
        for (ReceptionAppQueryFileBean.DataBean file : files) {
            fileUrls.add(file.getFileUrl());
        }
        hasAddButton=false;
        if((operationType==1||
                editType==1)&&files.size()<9){
            hasAddButton=true;
            files.add(new ReceptionAppQueryFileBean.DataBean());
        }
        llPic.removeAllViews();
        photoAdapter=new SelectImageAdapter(files,editType,activity);
        CustomerRecyclerView recyclerView = new CustomerRecyclerView(activity);
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
        recyclerView.setRecyclerViewAdapter(photoAdapter);
        photoAdapter.setItemClickListener(new PhotoItemDeleteListener(this));
        llPic.addView(recyclerView);
    }

    /**
     * Replaced on each pick; PhotoUploadCallback compares positions against its size to find the
     * last upload.
     */
    private List<String> selectedImagePaths;

    /**
     * Expects the picker's ImageBeans extra. Non-empty paths are inserted at the front, so they
     * end up in reverse pick order. Each is downsampled and written to the image cache as a PNG
     * with a random name, and only after all are written does the first upload start.
     */
    public void handlePickImage(Intent data) {
        selectedImagePaths =new ArrayList<>();
        ArrayList<ImageBean> imageBeans=data.getParcelableArrayListExtra("ImageBeans");
        for(ImageBean imageBean:imageBeans){
            String path= imageBean.getImagePath();
            if(!TextUtils.isEmpty(path)){
                selectedImagePaths.add(0,path);
            }
        }
        // Cleared before the new batch so that upload indices start at 0 for it.
        compressedPaths.clear();
        if(selectedImagePaths.size()>0){
            activity.showRequestWaiting();
            for (String path : selectedImagePaths) {
                Bitmap originBitmap = decodeSampledBitmap(path);
                String savePath= ImageLoader.cacheDir +UUID.randomUUID()+".png";
                String filePath = ImageLoader.saveBitmap(savePath, originBitmap);
                compressedPaths.add(filePath);
            }
            if(compressedPaths.size()>0){
                uploadImage(0);
            }
        }
    }

    /**
     * The first decode reads only the size; the scale factor then comes from the longer side. For
     * example, 4000x3000 gives 4000/480 = 8 and 3000x4000 gives 4000/800 = 5. A square or small
     * image stays at 1 whatever its size. BitmapFactory may round the factor down to a power of
     * two.
     */
    private Bitmap decodeSampledBitmap(String path){
        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
        // 设置inJustDecodeBounds为true，表示无需为bitmap分配，内存空间，可以获取宽高了
        bitmapOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bitmapOptions);
        bitmapOptions.inJustDecodeBounds = false;
        int inSampleSize = 1;
        float reqWidth=480;
        float reqHeight=800;
        if (bitmapOptions.outWidth > bitmapOptions.outHeight
                && bitmapOptions.outWidth > reqWidth) {
            inSampleSize = (int) (bitmapOptions.outWidth / reqWidth);
        } else if (bitmapOptions.outWidth < bitmapOptions.outHeight
                && bitmapOptions.outHeight > reqHeight) {
            inSampleSize = (int) (bitmapOptions.outHeight / reqHeight);
        }
        if (inSampleSize <= 0)
            inSampleSize = 1;
        bitmapOptions.inSampleSize = inSampleSize;
        // 设置像素格式为ARGB_8888
        bitmapOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
        bitmapOptions.inPurgeable = true;
        bitmapOptions.inInputShareable = true;
        Bitmap bitmap = BitmapFactory.decodeFile(path, bitmapOptions);
        return bitmap;
    }

    /**
     * The adapter index travels with the request so that PhotoDeleteCallback removes that same
     * cell once the server confirms.
     */
    public void deleteFile(String objectKey, int position) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("uid",uid);
        params.put("fileId",objectKey);
        ApiEndpoints.deleteFile(params,new PhotoDeleteCallback(position));
    }

    public class PhotoDeleteCallback implements ApiCallback{
        private int position;
        public PhotoDeleteCallback(int position){
            this.position=position;
        }
        @Override
        public void onSuccess(String s) {
            BaseBean baseBean = JsonUtil.getInstance().fromJson(s, BaseBean.class);
            if(TextUtils.equals(baseBean.getCode(), ApiClient.successCode)){
                // Works on the adapter's own list. When the grid was full and had no add cell,
                // removing a file frees a slot, so a blank add cell is appended.
                List<ReceptionAppQueryFileBean.DataBean> list = photoAdapter.getData();
                list.remove(position);
                if(!hasAddButton){
                    hasAddButton=true;
                    list.add(new ReceptionAppQueryFileBean.DataBean());
                }
                photoAdapter.setData(list);
                photoAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onError(Throwable e) {

        }
    }

    /**
     * Local PNG copies for the current batch, indexed the same way as the uploads.
     */
    private List<String> compressedPaths=new ArrayList<>();

    /**
     * i must lie within compressedPaths; the callback carries the path so the local copy can be
     * deleted afterwards.
     */
    public void uploadImage(int i) {
        String path = compressedPaths.get(i);
        ApiEndpoints.uploadFile(uid, compressedPaths.get(i),new PhotoUploadCallback(path, i));
    }

    public class PhotoUploadCallback implements ApiCallback {
        private int position;
        private String localPath;
        public PhotoUploadCallback(String localPath,int position) {
            this.position = position;
            this.localPath=localPath;
        }

        /**
         * Success and error run the same step: start the next upload or, after the last one, ask
         * the activity to re-query files, so one failure does not stop the batch. With three
         * images, position 2 is the last, because 2 < 2 fails. The local PNG is removed either
         * way.
         */
        @Override
        public void onSuccess(String s) {
            if(position<selectedImagePaths.size()-1){
                uploadImage(position + 1);
            }else{
                activity.getReceptionCenterQueryFile();
            }
            deleteLocalFile(this.localPath);
        }


        @Override
        public void onError(Throwable e) {
            if(position<selectedImagePaths.size()-1){
                uploadImage(position + 1);
            }else{
                activity.getReceptionCenterQueryFile();
            }
            deleteLocalFile(this.localPath);
        }
    }

    /**
     * A file that no longer exists is skipped.
     */
    private void deleteLocalFile(String path) {
        File file=new File(path);
        if(file.exists()){
            file.delete();
        }
    }
}
