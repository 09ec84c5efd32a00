/*
 * Builds and drives the camera screen overlay. It inflates the layout and sizes its bands from the
 * screen metrics so a 4:3 preview area spans the full width. It hosts up to three lists: a
 * horizontal sample-icon strip, a 3-column sample grid panel, and a horizontal strip of captured
 * photos. The constructor only reads display metrics, so initViews must run next, because it
 * resolves every view and builds the adapters the other methods use. Button taps go to the
 * CameraCallback, while picking a sample in either icon list goes through one shared listener into
 * showExample, whose label text toggleSample later reads as its mode flag.
 */
package com.calbedor.usedcar.photo.camera;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.usedcar.photo.R;

import java.util.ArrayList;

/**
 * Serves as the single click listener for every button registered in initViews; onClick tells them
 * apart by view id.
 */
public class CameraView implements View.OnClickListener {

    // 照片裁剪比例
    private float photoCropScale = 0;
    private Context context;
    private CameraCallback callback;
    /**
     * Inflated once in the constructor with no parent; every view lookup in this class goes
     * through it.
     */
    private View rootView;

    /**
     * Reads width, height and density here so layoutViews can size the bands; no views are looked
     * up until initViews.
     */
    public CameraView(Context context, CameraCallback callback) {
        this.context = context;
        this.callback = callback;
        rootView = LayoutInflater.from(this.context).inflate(R.layout.ab_activity_camera, null);
        // 获取屏幕宽高与密度
        DisplayMetrics dm = this.context.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        density = dm.density;
    }

    public View getRootView() {
        return rootView;
    }

    /**
     * Null until initViews has run, as is focusIndexView below.
     */
    public SurfaceView getSurfaceView() {
        return surfaceView;
    }

    public View getFocusIndexView() {
        return focusIndexView;
    }

    /**
     * Flash modes that setLamp maps to an icon and a highlighted label.
     */
    public enum CameraLamp{
        AUTO, OPEN, CLOSE
    }

    private ImageView flashImage, changeImage;

    private View focusIndexView;
    private SurfaceView surfaceView;

    /**
     * Share of screen height taken by the A and B bands above the 4:3 area, or 0 before initViews;
     * on a 1080x1920 screen at density 3 it is 375/1920, about 0.195.
     */
    public float getPhotoCropScale(){
        return photoCropScale;
    }

    /**
     * Call once after construction and before any other view method: it resolves the views, then
     * layoutViews builds the adapters, then clicks are wired and showExample(-1) starts with no
     * sample selected, the grid panel and B strip hidden and the label reading 拍照示例.
     */
    public void initViews() {

        flashImage = findViewById(R.id.flashBtn);
        changeImage = findViewById(R.id.change);

        focusIndexView = findViewById(R.id.focus_index);
        surfaceView = findViewById(R.id.surfaceView);

        bRecycler = findViewById(R.id.camera_rl_b_recycler);
        eRecycler = findViewById(R.id.camera_rl_e_recycler);

        sampleRecycler = findViewById(R.id.camera_photograph_sample_recycler);
        samplePanel = findViewById(R.id.camera_photograph_sample);

        sampleText = findViewById(R.id.camera_tv_sample);
        lampLayout = findViewById(R.id.camera_ll_lamp);
        lampAutoText = findViewById(R.id.camera_tv_lamp_auto);
        lampOpenText = findViewById(R.id.camera_tv_lamp_open);
        lampCloseText = findViewById(R.id.camera_tv_lamp_close);

        exampleDescText = findViewById(R.id.camera_tv_c);
        exampleLayout = findViewById(R.id.camera_rl_c);

        // layoutViews uses the recyclers and panel found above, so it has to come after the
        // lookups.
        layoutViews();

        setOnClickListenersById(R.id.takepicture, R.id.camera_tv_sample,
                R.id.flashBtn, R.id.camera_tv_lamp_auto, R.id.camera_tv_lamp_open,
                R.id.camera_tv_lamp_close, R.id.change, R.id.next, R.id.back);

        showExample(-1);
    }

    /**
     * INVISIBLE still reserves the label's space in the layout, unlike GONE.
     */
    public void setSampleVisible(boolean visible) {
        if (visible) {
            sampleText.setVisibility(View.VISIBLE);
        } else {
            sampleText.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Pixel values filled from the display metrics in the constructor.
     */
    public int screenWidth = 0;
    public int screenHeight = 0;
    private float density = 0;
    private void layoutViews() {

        /*
         * B、D 为不能被点击的空白区域，给用户屏蔽；C为4:3照片显示区域
         * 当B的高度不够空间放B模块内容时，不显示B模块的内容
         */

        // 4:3高度
        int ch = 3 * screenWidth / 4;
        // ah is 45dp in pixels and the unit for the other bands: F is twice it and E five thirds
        // of it.
        int ah = (int) (45 * density);  // 45dp
        int fh = ah * 2;
        int eh = ah * 5 / 3;
        // B and D split evenly what is left after C, A, E and F, so the six heights add up to
        // screenHeight, less a pixel lost to integer division; at 1080x1920, density 3: ch 810, ah
        // 135, fh 270, eh 225, bh (1920-810-135-225-270)/2 = 240.
        int bh = (screenHeight - ch - ah - eh - fh) / 2;
        // 是否显示B模块内容
        boolean isHShowB = bh >= eh;

        // Fraction of the height lying above C: (135 + 240) / 1920, about 0.195.
        photoCropScale = (ah + (float) bh) / screenHeight;

        String log = "w:" + screenWidth + "  h:" + screenHeight + "  density:" + density
            + "\n" + "ah:" + ah
            + "\tbh:" + bh
            + "\tch:" + ch
            + "\tdh:" + bh
            + "\teh:" + eh
            + "\tfh:" + fh
            + "\tphoto_crop_h_scale:" + photoCropScale
            + "\t" + "是否显示B模块内容:" + isHShowB;
        System.out.println("hcp_camera->" + log);

        // Even a null listener makes these views clickable, so taps on the bands are consumed
        // instead of reaching views beneath.
        findViewById(R.id.camera_rl_a).setOnClickListener(null);// 控件拦截点击
        findViewById(R.id.camera_rl_b).setOnClickListener(null);// 控件拦截点击
        findViewById(R.id.camera_rl_d).setOnClickListener(null);// 控件拦截点击
        findViewById(R.id.camera_rl_e).setOnClickListener(null);// 控件拦截点击
        findViewById(R.id.camera_rl_f).setOnClickListener(null);// 控件拦截点击
        sampleRecycler.setOnClickListener(null);// 控件拦截点击

        // 上面a
        ViewGroup.LayoutParams layoutParamsA = findViewById(R.id.camera_rl_a).getLayoutParams();
        layoutParamsA.width = screenWidth;
        layoutParamsA.height = ah;

        // b
        ViewGroup.LayoutParams layoutParamsB = findViewById(R.id.camera_rl_b).getLayoutParams();
        layoutParamsB.width = screenWidth;
        layoutParamsB.height = bh;

        // c
        ViewGroup.LayoutParams layoutParamsC = findViewById(R.id.camera_rl_c).getLayoutParams();
        layoutParamsC.width = screenWidth;
        layoutParamsC.height = ch;

        // d
        ViewGroup.LayoutParams layoutParamsD = findViewById(R.id.camera_rl_d).getLayoutParams();
        layoutParamsD.width = screenWidth;
        layoutParamsD.height = bh;

        // e
        ViewGroup.LayoutParams layoutParamsE = findViewById(R.id.camera_rl_e).getLayoutParams();
        layoutParamsE.width = screenWidth;
        layoutParamsE.height = eh;

        // f
        ViewGroup.LayoutParams layoutParamsF = findViewById(R.id.camera_rl_f).getLayoutParams();
        layoutParamsF.width = screenWidth;
        layoutParamsF.height = fh;

        // The shutter button is a square five ninths of F's height, 150px in the example.
        int takePictureButtonSize = fh * 5 / 9;
        ViewGroup.LayoutParams layoutParamsButton = findViewById(R.id.takepicture).getLayoutParams();
        layoutParamsButton.width = takePictureButtonSize;
        layoutParamsButton.height = takePictureButtonSize;

        // 10dp gap used for padding and item spacing, 30px at density 3.
        final int margin = (int) (density * 10);

        // B照片列表样式
        if(isHShowB){
            findViewById(R.id.camera_rl_b).setPadding(margin, 0, 0, 0);
            // Items fill B's height less one margin and keep 4:3, e.g. 210 high by 280 wide.
            int b_item_height = bh - margin;
            int b_item_width = b_item_height * 4 / 3;

            bAdapter = new IconAdapter(context, PhotoUtil.getSampleImageIds(), b_item_width, b_item_height);
            bAdapter.setListener(iconSelectListener);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            bRecycler.setLayoutManager(layoutManager);
            // Puts one margin to the right of each item to space the horizontal strip.
            bRecycler.addItemDecoration(new RecyclerView.ItemDecoration(){
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    outRect.right = margin;
                }
            });
            bRecycler.setAdapter(bAdapter);
        }

        //E照片列表样式
        int e_item_height = eh - (int) (density * 10);
        int e_item_width = e_item_height * 4 / 3;

        photoAdapter = new PhotoAdapter(e_item_width, e_item_height);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        eRecycler.setLayoutManager(layoutManager);
        eRecycler.setAdapter(photoAdapter);

        // Top padding of ah keeps the grid's first row below the height of the A band.
        samplePanel.setPadding(margin, ah, margin, 0);

        // The panel covers everything above E, which equals ah + bh + ch, 1185 in the example.
        int examplePanelHeight = screenHeight - fh - eh - bh;
        ViewGroup.LayoutParams lpPanel = findViewById(R.id.camera_photograph_sample).getLayoutParams();
        lpPanel.width = screenWidth;
        lpPanel.height = examplePanelHeight;

        // 样例
        int w = (screenWidth - margin * 4) / 3;
        int h = w * 3 / 4;
        // Both icon adapters share iconSelectListener, so a pick in either list ends in
        // showExample.
        sampleAdapter = new IconAdapter(context, PhotoUtil.getSampleImageIds(), w, h);
        sampleAdapter.setListener(iconSelectListener);
        sampleRecycler.setLayoutManager(new GridLayoutManager(context, 3));
        sampleRecycler.addItemDecoration(new RecyclerView.ItemDecoration(){
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.right = margin;
                outRect.left = margin;
                outRect.top = 0;
                outRect.bottom = margin;
            }
        });
        sampleRecycler.setAdapter(sampleAdapter);

    }

    private IconAdapter bAdapter;
    private IconAdapter sampleAdapter;
    /**
     * Hides the grid panel before previewing, so a pick from the grid closes it; IconAdapter
     * updates its own highlight only after this returns.
     */
    private IconAdapter.OnIconSelectListener iconSelectListener = new IconAdapter.OnIconSelectListener() {
        @Override
        public void onIconSelected(int position) {
            if(samplePanel.getVisibility() == View.VISIBLE){
                samplePanel.setVisibility(View.GONE);
            }
            showExample(position);
        }
    };

    private PhotoAdapter photoAdapter;

    /**
     * Appends a captured file path and scrolls the strip to the new last item; does nothing before
     * initViews, while photoAdapter is null.
     */
    public void addPhoto(String file){
        if(photoAdapter != null){
            photoAdapter.addPhoto(file);
            int position = photoAdapter.getItemCount();
            if(eRecycler != null && position > 0){
                eRecycler.scrollToPosition(position - 1);
            }
        }
    }

    /**
     * Returns the adapter's own list, not a copy, or null before initViews.
     */
    public ArrayList<String> getPhotos(){
        if(photoAdapter != null){
            return photoAdapter.getPhotos();
        }
        return null;
    }

    private RecyclerView bRecycler;
    private RecyclerView eRecycler;
    private RecyclerView sampleRecycler;
    private View samplePanel;
    private TextView sampleText;
    private View lampLayout;
    private TextView lampAutoText;
    private TextView lampOpenText;
    private TextView lampCloseText;
    private TextView exampleDescText;// 提示
    private RelativeLayout exampleLayout;// 提示图

    /**
     * Time of the last accepted shutter press in milliseconds; starting at 0 lets the first press
     * through.
     */
    private long lastCaptureTime = 0;

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.takepicture){
            if(callback != null){
                long time = System.currentTimeMillis();
                // 防止点击过快
                if(time - lastCaptureTime > 1000){
                    callback.onTakePicture();
                    lastCaptureTime = time;
                }
            }
        } else if(id == R.id.camera_tv_sample){
            toggleSample();
        } else if(id == R.id.flashBtn) {// 闪光灯
            // Opens or closes the mode row and notifies the callback on every tap either way.
            if (lampLayout.getVisibility() == View.GONE) {
                setLampVisible(true);
            } else {
                setLampVisible(false);
            }
            if(callback != null){
                callback.onFlashToggle();
            }
        } else if(id == R.id.camera_tv_lamp_auto) {// 灯光自动
            if(callback != null){
                callback.onLampAuto();
            }
        } else if(id == R.id.camera_tv_lamp_open) {// 灯光打开
            if(callback != null){
                callback.onLampOpen();
            }
        } else if(id == R.id.camera_tv_lamp_close) {// 灯光关闭
            if(callback != null){
                callback.onLampClose();
            }
        } else if(id == R.id.change) {// 切换相机
            if(callback != null){
                callback.onChangeCamera();
            }
        } else if(id == R.id.next) {// 下一步
            if(callback != null && photoAdapter != null){
                // The callback receives the same list object that the strip keeps adding to and
                // removing from.
                callback.onNext(photoAdapter.getPhotos());
            }
        } else if(id == R.id.back) {// 返回
            if(callback != null){
                callback.onBack();
            }
        }
    }

    /**
     * An index in range sets the label to 取消示例, highlights that index in both icon lists, scrolls
     * the B strip to it and sets the hint image or text; any other index, such as -1, clears the
     * hint and both highlights, hides the grid panel and B strip and restores 拍照示例, the text
     * toggleSample checks.
     */
    public void showExample(int exampleIdx){

        if(exampleIdx >= 0 && exampleIdx <= PhotoUtil.getSampleImageIds().size()){
            if(exampleLayout != null) {

                // 可以看做是预览显示idx位置的示例
                sampleText.setText("取消示例");

                if(bAdapter != null){
                    bRecycler.setVisibility(View.VISIBLE);
                    bAdapter.setSelectedPosition(exampleIdx);
                    bRecycler.scrollToPosition(exampleIdx);
                }

                if(sampleAdapter != null){
                    sampleAdapter.setSelectedPosition(exampleIdx);
                }

                // Index 0, 1, 2, 3 or 14 shows a full example image with no text, with 1 and 3
                // sharing one image; 4 to 13 show no image and only a centering hint text;
                // anything else clears both.
                switch (exampleIdx){
                    case 0:
                        exampleLayout.setBackgroundResource(R.mipmap.photograph_example_1);
                        exampleDescText.setText("");
                        break;
                    case 1:
                    case 3:
                        exampleLayout.setBackgroundResource(R.mipmap.photograph_example_2);
                        exampleDescText.setText("");
                        break;
                    case 2:
                        exampleLayout.setBackgroundResource(R.mipmap.photograph_example_3);
                        exampleDescText.setText("");
                        break;
                    case 4:
                        exampleLayout.setBackgroundResource(0);
                        exampleDescText.setText("大灯位于相机中间");
                        break;
                    case 5:
                        exampleLayout.setBackgroundResource(0);
                        exampleDescText.setText("后灯位于相机中间");
                        break;
                    case 6:
                        exampleLayout.setBackgroundResource(0);
                        exampleDescText.setText("轮胎位于相机中间");
                        break;
                    case 7:
                        exampleLayout.setBackgroundResource(0);
                        exampleDescText.setText("车门位于相机中间");
                        break;
                    case 8:
                        exampleLayout.setBackgroundResource(0);
                        exampleDescText.setText("前排空间位于相机中间");
                        break;
                    case 9:
                        exampleLayout.setBackgroundResource(0);
                        exampleDescText.setText("中控台位于相机中间");
                        break;
                    case 10:
                        exampleLayout.setBackgroundResource(0);
                        exampleDescText.setText("后排空间位于相机中间");
                        break;
                    case 11:
                        exampleLayout.setBackgroundResource(0);
                        exampleDescText.setText("仪表盘位于相机中间");
                        break;
                    case 12:
                        exampleLayout.setBackgroundResource(0);
                        exampleDescText.setText("发动机整体位于相机中间");
                        break;
                    case 13:
                        exampleLayout.setBackgroundResource(0);
                        exampleDescText.setText("变速杆位于相机中间");
                        break;
                    case 14:
                        exampleLayout.setBackgroundResource(R.mipmap.photograph_example_4);
                        exampleDescText.setText("");
                        break;
                    default:
                        exampleLayout.setBackgroundResource(0);
                        exampleDescText.setText("");
                        break;
                }
            }
        } else {
            exampleLayout.setBackgroundResource(0);
            exampleDescText.setText("");
            if(bAdapter != null){
                bAdapter.setSelectedPosition(-1);
            }
            if(sampleAdapter != null){
                sampleAdapter.setSelectedPosition(-1);
            }
            samplePanel.setVisibility(View.GONE);
            bRecycler.setVisibility(View.GONE);
            sampleText.setText("拍照示例");
        }

    }

    /**
     * Resets all three labels to white, then marks the chosen one yellow and swaps the flash icon
     * to match; null leaves everything unchanged.
     */
    public void setLamp(CameraLamp lamp){
        if(lamp != null){
            lampAutoText.setTextColor(Color.parseColor("#ffffffff"));
            lampOpenText.setTextColor(Color.parseColor("#ffffffff"));
            lampCloseText.setTextColor(Color.parseColor("#ffffffff"));
            switch (lamp){
                case AUTO:
                    flashImage.setImageResource(R.mipmap.lamp_auto);
                    lampAutoText.setTextColor(Color.parseColor("#ffff00"));
                    break;
                case OPEN:
                    flashImage.setImageResource(R.mipmap.lamp_light);
                    lampOpenText.setTextColor(Color.parseColor("#ffff00"));
                    break;
                case CLOSE:
                    flashImage.setImageResource(R.mipmap.lamp_close);
                    lampCloseText.setTextColor(Color.parseColor("#ffff00"));
                    break;
            }
        }
    }

    public void setLampVisible(boolean visible){
        lampLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setChangeVisible(boolean visible){
        changeImage.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * The label text is the mode: while it reads 拍照示例 a tap opens or closes the grid panel,
     * otherwise a preview is active and the tap cancels it; changing either label string in
     * showExample would break this check.
     */
    private void toggleSample() {
        CharSequence text = sampleText.getText();
        if ("拍照示例".equals(text.toString())) {
            if (samplePanel.getVisibility() == View.VISIBLE) {
                samplePanel.setVisibility(View.GONE);
            } else {
                samplePanel.setVisibility(View.VISIBLE);
            }
        } else {
            // 取消提示示例
            showExample(-1);
        }
    }

    /**
     * Unchecked cast to whatever type the caller assigns, so a wrong target type throws
     * ClassCastException at the assignment; an id not in rootView yields null.
     */
    protected <T extends View> T findViewById(int id) {
        return (T) getRootView().findViewById(id);
    }

    public void setOnClickListeners(View... views) {
        for (View view : views) {
            view.setOnClickListener(this);
        }
    }

    /**
     * Each id must exist in rootView, since findViewById returns null for a missing one and the
     * setOnClickListener call would then throw.
     */
    public void setOnClickListenersById(Integer... ids) {
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
    }

    /**
     * Receives the user's actions; every call site checks for a null callback first.
     */
    public interface CameraCallback {

        void onTakePicture();

        void onFlashToggle();

        void onLampAuto();

        void onLampOpen();

        void onLampClose();

        void onChangeCamera();

        void onNext(ArrayList<String> photos);

        void onBack();

    }

}
