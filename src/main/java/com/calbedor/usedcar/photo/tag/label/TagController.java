/*
 * Places, drags and edits text tags over a photo inside a RelativeLayout container. A touch
 * released on the overlay opens TagEditActivity for a new tag. applyTag then either builds a tag
 * view, positioned by margins from the press point, or rewrites the selected tag. Each tag view's
 * touch listener drags it by incremental raw-coordinate deltas and keeps it on screen. A still
 * press of 500 ms lets a posted message open an edit/delete dialog. tagViews and tagInfos are kept
 * in step, and selectedTag marks the tag the next edit goes to.
 */
package com.calbedor.usedcar.photo.tag.label;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.calbedor.ahanalytics.storage.DeviceInfo;
import com.calbedor.usedcar.photo.tag.ActionDialog;
import com.calbedor.usedcar.photo.tag.TagEditActivity;
import com.calbedor.usedcar.photo.tag.util.ImageSaver;
import com.calbedor.usedcar.photo.tag.sticker.MyImageViewDrawableOverlay;
import com.calbedor.ahview.util.DensityUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class TagController {
    private ImageView imageView;
    private Context context;
    private float density;

    private RelativeLayout container;
    private MyImageViewDrawableOverlay overlay;
    /**
     * Touch offset inside the tag view at ACTION_DOWN, used to keep the tag's top edge in bounds
     * while dragging.
     */
    private float touchLocalX, touchLocalY;
    /**
     * Position at the previous step. moveTag moves the tag by moveRaw minus this, and then it is
     * advanced, so each move applies only the new delta. All raw Y values have the status bar
     * height subtracted.
     */
    private float touchRawX, touchRawY;
    private float moveRawX, moveRawY;
    /**
     * Where the press began. ACTION_UP compares the last position with it to tell a drag of 5 px
     * or more from a tap.
     */
    private float downRawX, downRawY;
    private int screenWidth;
    /**
     * Shared by all controllers. Zero means not read yet, so a failed lookup is tried again on the
     * next call.
     */
    private static int statusBarHeight;
    /** 标签字体的大小 sp */
    private static final int textSizeSp = 12;

    private boolean editable;
    /**
     * Where the last touch on the overlay was released, in overlay coordinates; addTag uses it as
     * the point the new tag points at.
     */
    private float pressX = 0;
    private float pressY = 0;

    /**
     * Parallel lists: a tag view and its TagInfo are added together and removed together on
     * delete. The size of tagInfos enforces the three-tag limit.
     */
    private List<TagView> tagViews = new ArrayList<TagView>();
    private List<TagInfo> tagInfos = new ArrayList<TagInfo>();
    private TagView selectedTag;
    /**
     * Time of ACTION_DOWN; an ACTION_UP within 500 ms of it cancels the pending long-press
     * message.
     */
    private long pressTime = 0;
    private float lastMoveRawX = 0;
    private float lastMoveRawY = 0;
    /**
     * Raw position at ACTION_DOWN. Any move away from it cancels the long-press message, and the
     * dialog is placed relative to it.
     */
    private float startRawX = 0;
    private float startRawY = 0;
    /**
     * Handles the delayed long-press message posted on ACTION_DOWN (what 1000, obj the touched tag
     * view). It runs only if neither MOVE nor UP removed it first.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1000) {
                // 弹出编辑，删除窗口
                final TagView tagView = (TagView) msg.obj;
                if (tagView != null) {
                    selectedTag = tagView;
                    ActionDialog dialog = new ActionDialog(tagView.getContext());
                    // Placed 200 px left of the press point and above it by the tag's height plus
                    // 40 dp.
                    dialog.showAt((int) (startRawX - 200), (int) startRawY - tagView.getHeight()
                            - DensityUtils.dipToPx(context, 40));
                    dialog.setListener(new ActionDialog.OnActionListener() {

                        @Override
                        public void onEditClick(View v) {
                            // key_mode 0 matches the edit branch of applyTag, which rewrites the
                            // selectedTag set just above.
                            Intent e = new Intent(context, TagEditActivity.class);
                            e.putExtra("key_mode", 0);
                            e.putExtra("key_content", tagView.getData().bname);
                            e.putExtra("key_tag_type", tagView.getData().tagType);
                            ((Activity) context).startActivityForResult(e, 1010);
                        }

                        @Override
                        public void onDeleteClick(View v) {
                            // Removing the tag from the container and from both lists keeps them
                            // in step. Clearing selectedTag stops a later edit from reaching the
                            // deleted tag.
                            container.removeView(tagView);
                            tagViews.remove(tagView);
                            tagInfos.remove(tagView.getData());
                            selectedTag = null;
                        }
                    });
                }

            }
        };
    };

    public TagController(RelativeLayout container, ImageView imageView, MyImageViewDrawableOverlay overlay) {
        init(container, imageView, overlay);
    }

    private void init(RelativeLayout container, ImageView imageView, MyImageViewDrawableOverlay overlay) {
        this.imageView = imageView;
        this.overlay = overlay;
        this.context = this.imageView.getContext();
        this.container = container;
        // Screen width bounds both horizontal and vertical dragging and is the divisor for both
        // the pic_x and pic_y ratios.
        this.screenWidth = DeviceInfo.getScreenWidth(context);
        this.density = context.getResources().getDisplayMetrics().density;
        this.overlay.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                // Only the release counts. Its position is stored before the editable check so
                // addTag can use it once the editor returns.
                case MotionEvent.ACTION_UP:
                    pressX = event.getX();
                    pressY = event.getY();
                    if (editable) {
                        // With three tags already present a new one is refused; deleting one
                        // brings the count back under the limit.
                        if (tagInfos.size() == 3) {
                            Toast.makeText(context, "一张图片最多只能添加3个标签", Toast.LENGTH_SHORT).show();
                            return false;
                        }
                        Intent i = new Intent(context, TagEditActivity.class);
                        i.putExtra("key_mode", 1);
                        // Passes on the type of the last selected tag so the editor can start with
                        // it.
                        if (selectedTag != null && selectedTag.getData() != null) {
                            i.putExtra("key_tag_type", selectedTag.getData().tagType);
                        }
                        if (context instanceof Activity) {
                            ((Activity) context).startActivityForResult(i, 1010);
                        }
                    }
                    break;
                default:
                    break;
                }
                // Returning false leaves the event to the overlay's own handling.
                return false;
            }
        });
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    /**
     * 添加、修改标签
     * 
     * @param name
     *            标签名
     * @param type
     *            标签类型
     * @param mode
     *            新标签还是编辑旧标签
     */
    public void applyTag(String name, int type, int mode) {
        // Mode 1 matches the key_mode the overlay sends for a new tag. Any other value edits
        // selectedTag in place without moving it.
        if (mode == 1) {
            addTag(name, type);
        } else {
            if (selectedTag != null) {
                TagInfo info = selectedTag.getData();
                if (info != null) {
                    info.bname = name;
                    info.tagType = type;
                    // bindData refreshes text and background without restarting the view's
                    // animation.
                    selectedTag.bindData(info);
                }
            }
        }
    }

    /**
     * 设置所有标签都可用或者都不可用
     * 
     * @param enable
     *            是否可用
     */
    public void setTagsEnabled(boolean enable) {
        for (TagView tagView : tagViews) {
            tagView.setEnabled(enable);
        }
    }

    /**
     * 添加标签
     * 
     * @param name
     *            标签名
     * @param type
     *            标签类型
     */
    private void addTag(String name, int type) {
        // Turns the press point into a direction, ratios and margins. Example with a 1080 px
        // screen, density 3 and a press at (300, 600): a left-pointing tag gets leftMargin 255 and
        // topMargin 555, so the 15 dp offset puts its pointer on the press. pic_x is about 0.278,
        // and pic_y, also divided by screen width, is about 0.556.
        int screenWidth = DeviceInfo.getScreenWidth(context);
        TagInfo info = new TagInfo();

        // Every tag added here gets bid 2.
        info.bid = 2L;
        info.bname = name;
        info.tagType = type;
        // 计算标签的方向，是标签指向左边还是指向右边
        info.direct = chooseDirection(info.bname);
        // 计算x、y坐标比例
        info.pic_x = pressX / screenWidth;
        info.pic_y = pressY / screenWidth;
        // 计算leftMargin、topMargin、rightMargin、bottomMargin
        switch (info.direct) {
        case Left:
            info.leftMargin = (int) (pressX - density * 15);
            info.topMargin = (int) (pressY - density * 15);
            info.rightMargin = 0;
            info.bottomMargin = 0;
            break;
        case Right:
            info.leftMargin = 0;
            info.topMargin = (int) (pressY - density * 15);
            // A right-pointing tag is measured from the parent's right edge. A press at x 900
            // gives 1080 − 900 − 45 = 135.
            info.rightMargin = screenWidth - (int) pressX - (int) (density * 15);
            info.bottomMargin = 0;
            break;
        default:
            break;
        }

        // 添加TagView
        addTagView(info);
    }

    /**
     * Chooses the view class from the direction and lays the view out with the margins from
     * addTag. It also makes the view the selected tag, so an edit right after adding applies to
     * it.
     */
    private void addTagView(final TagInfo info) {
        TagView tagView = null;
        switch (info.direct) {
        case Left:
            tagView = new TagViewLeft(context, null);
            break;
        case Right:
            tagView = new TagViewRight(context, null);
            break;
        default:
            break;
        }
        selectedTag = tagView;
        if (tagView != null) {
            tagView.setData(info);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(info.leftMargin, info.topMargin, info.rightMargin, info.bottomMargin);
            // Right margins only take effect when the view is aligned to the parent's right edge.
            if (info.direct == TagInfo.Direction.Right) params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            container.addView(tagView, params);
            tagView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        Message message = new Message();
                        message.obj = v;
                        message.what = 1000;
                        // Long press: the dialog opens if this message is still queued after 500
                        // ms.
                        handler.sendMessageDelayed(message, 500);
                        pressTime = System.currentTimeMillis();
                        touchLocalX = event.getX();
                        touchLocalY = event.getY();
                        touchRawX = event.getRawX();
                        // Raw Y minus the status bar height, so every raw Y here shares one
                        // origin.
                        touchRawY = event.getRawY() - getStatusBarHeight();
                        moveRawX = event.getRawX();
                        moveRawY = event.getRawY() - getStatusBarHeight();
                        downRawX = event.getRawX();
                        downRawY = event.getRawY() - getStatusBarHeight();

                        lastMoveRawX = moveRawX;
                        lastMoveRawY = moveRawY;
                        startRawX = touchRawX;
                        startRawY = touchRawY;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        moveRawX = event.getRawX();
                        moveRawY = event.getRawY() - getStatusBarHeight();

                        lastMoveRawX = moveRawX;
                        lastMoveRawY = moveRawY;
                        // Keeps the tag's top (moveRawY − touchLocalY) from going above zero and
                        // its bottom from passing the container height plus 186 dp. For example,
                        // with touchLocalY 20 a moveRawY of 10 is raised to 20.
                        if (moveRawY - touchLocalY < 0 ) {
                            moveRawY = touchLocalY;
                        } else if (moveRawY + v.getHeight() - touchLocalY > container.getHeight()
                                + DensityUtils.dipToPx(context, 186)) {
                            moveRawY = container.getHeight() + DensityUtils.dipToPx(context, 186) - v.getHeight()
                                    + touchLocalY;
                        }
                        moveTag(v, info);
                        touchRawX = moveRawX;
                        touchRawY = moveRawY;

                        // Any movement away from the press point cancels the pending long press.
                        if (startRawX != lastMoveRawX || startRawY != lastMoveRawY) {
                            // 删除消息框
                            handler.removeMessages(1000);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        // After a MOVE, touchRaw already equals moveRaw, so this call normally
                        // just re-applies the current margins.
                        moveTag(v, info);
                        // Cancelled on release if the tag moved or the press lasted at most 500
                        // ms; otherwise the message has already run.
                        if (startRawX != lastMoveRawX || startRawY != lastMoveRawY
                                || System.currentTimeMillis() - pressTime <= 500) {
                            // 删除消息框
                            handler.removeMessages(1000);
                        }
                        // 更新位置比例
                        switch (info.direct) {
                        case Left:
                            // Adds back the 15 dp offset from addTag so the ratios mark the
                            // pointer spot. A left edge of 255 at density 3 gives (255 + 45) /
                            // 1080 ≈ 0.278 again.
                            info.pic_x = (v.getLeft() + density * 15) / screenWidth;
                            info.pic_y = (v.getTop() + density * 15) / screenWidth;
                            break;
                        case Right:
                            info.pic_x = (v.getRight() - density * 15) / screenWidth;
                            info.pic_y = (v.getTop() + density * 15) / screenWidth;
                            break;
                        default:
                            break;
                        }
                        // A drag of 5 px or more consumes the release, so TagView's click listener
                        // does not fire. A shorter movement falls through to it.
                        if (Math.abs(downRawX - moveRawX) >= 5 || Math.abs(downRawY - moveRawY) >= 5) {
                            return true;
                        } else {
                            return false;
                        }
                    default:
                        break;
                    }
                    return false;
                }
            });
        }
        tagInfos.add(info);
        tagViews.add(tagView);
    }

    private void moveTag(View v, TagInfo info) {
        // Delta since the last step; the caller advances touchRaw after each call.
        float xMove = moveRawX - touchRawX;
        float yMove = moveRawY - touchRawY;
        Log.d("sssaaa", "xMove = " + xMove);
        Log.d("sssaaa", "yMove = " + yMove);
        // 标签的宽度，单位：px
        int tagWidth = (int) (measureTagWidth(info.bname));
        switch (info.direct) {
        case Left:
            // The compound assignment truncates the float delta into the int margin.
            info.leftMargin += xMove;
            info.topMargin += yMove;
            // Keeps the whole measured tag on screen. A 238 px tag on a 1080 px screen keeps
            // leftMargin within 0 to 842.
            if (info.leftMargin < 0) {
                info.leftMargin = 0;
            } else if (info.leftMargin + tagWidth > screenWidth) {
                info.leftMargin = screenWidth - tagWidth;
            }
            break;
        case Right:
            info.topMargin += yMove;
            // Moving right shrinks the distance to the right edge, so the delta is subtracted.
            info.rightMargin -= xMove;
            if (info.rightMargin < 0) {
                info.rightMargin = 0;
            } else if (info.rightMargin + tagWidth > screenWidth) {
                info.rightMargin = screenWidth - tagWidth;
            }
            break;
        default:
            break;
        }
        // The vertical limit also uses screen width: the top stays between 0 and screen width
        // minus the view's height.
        if (info.topMargin < 0) {
            info.topMargin = 0;
        } else if (info.topMargin + v.getHeight() > screenWidth) {
            info.topMargin = screenWidth - v.getHeight();
        }

        // New params are built each time, repeating the right-alignment rule so a right-pointing
        // tag stays anchored.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(info.leftMargin, info.topMargin, info.rightMargin, info.bottomMargin);
        if (info.direct == TagInfo.Direction.Right) params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        v.setLayoutParams(params);
    }

    /**
     * 标签view的宽度
     */
    private float measureTagWidth(String text) {
        // 标签除文字外的宽度，单位：dp
        float gap = 23 + 23;
        // Example: text of 100 px at density 3 gives 100 + 46 × 3 = 238 px, the width moveTag
        // clamps with.
        float density = context.getResources().getDisplayMetrics().density;

        /** 标签字体的大小，单位：px */
        float textSize = textSizeSp * density;
        float viewWidth = measureTextWidth(text, textSize) + gap * density;
        Log.d("sssaaa", "viewWidth = " + viewWidth);
        return viewWidth;
    }

    /**
     * 计算标签的方向，是标签指向左边还是指向右边
     */
    private TagInfo.Direction chooseDirection(String text) {
        // 获取屏幕宽度，单位：px
        int screenWidth = DeviceInfo.getScreenWidth(context);

        // 标签除文字外的宽度，单位：dp
        float gap = 32;
        // Tests whether the text plus 32 dp fits to the right of the press. With text 100 px and
        // density 3, pressX 900 gives 1096 > 1080, so Right; pressX 800 gives 996, so Left.
        float density = context.getResources().getDisplayMetrics().density;

        // 字体的大小，单位：像素
        float textSize = textSizeSp * density;
        float width = measureTextWidth(text, textSize) + gap * density + pressX;
        if (width > screenWidth) {
            // 标签从点击位置向右会超出屏幕，使用“右指向”
            return TagInfo.Direction.Right;
        } else {
            // 标签从点击位置向右能放下，使用“左指向”
            return TagInfo.Direction.Left;
        }
    }

    /**
     * 获取文本在屏幕上的像素宽度
     * 
     * @param text
     *            文字内容
     * @param textSize
     *            文字的字号
     */
    private float measureTextWidth(String text, float textSize) {
        // A new TextPaint with only the size set, so the width is measured in the default
        // typeface.
        TextPaint mTextPaint = new TextPaint();
        mTextPaint.setTextSize(textSize);
        float textWidth = mTextPaint.measureText(text);
        return textWidth;
    }

    private int getStatusBarHeight() {
        // Reads the framework's status bar height resource id by reflection and converts it to
        // pixels. On any exception the stack trace is printed and 0 is returned.
        if (statusBarHeight == 0) {
            try {
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object obj = c.newInstance();
                Field field = c.getField("status_bar_height");
                int x = (Integer) field.get(obj);
                statusBarHeight = context.getResources().getDimensionPixelSize(x);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return statusBarHeight;
    }

    /**
     * 保存图片
     */
    private void saveScreenshot() {
        // The bitmap comes from the container's drawing cache. Saving is posted to the handler, so
        // it runs later on that handler's thread.
        final Bitmap bitmap = captureView(container);
        handler.post(new Runnable() {
            @Override
            public void run() {
                String p = ImageSaver.dir + "/" + ImageSaver.generateFileName();
                ImageSaver.saveBitmap(bitmap, p);
            }
        });
    }

    private Bitmap captureView(View view) {
        view.invalidate();
        view.setDrawingCacheEnabled(true);
        // Measured without constraints and laid out from the origin at the measured size, so the
        // cache covers the content's own size.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        Bitmap cacheBitmap = view.getDrawingCache();
        Bitmap bitmap = cacheBitmap;
        return bitmap;
    }
}
