/*
 * A ScrollView that takes over mostly vertical drags from its children and reports each
 * scroll-offset change. It also reports when scrolling settles after the finger lifts.
 * onInterceptTouchEvent records the down point and intercepts moves whose vertical travel exceeds
 * their horizontal travel. It also feeds each event it sees to onTouchEvent, where ACTION_UP
 * starts handler polling. The polling compares scrollY at 50 ms intervals and calls onScrollIdle
 * once the value stops changing.
 */
package com.calbedor.usedcar.uchomepage;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class HomeScrollView extends ScrollView {

    /**
     * The down point and the travel from it are updated only in onInterceptTouchEvent.
     */
    float downX;
    float downY;
    float deltaX;
    float deltaY;

    public HomeScrollView(Context context) {
        super(context);
    }

    public HomeScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    //滚动监听接口，给listener实现类使用的
    private ScrollListener scrollListener;

    public void setOnScrollListener(ScrollListener listener){
        this.scrollListener = listener;
    }

    //用于用户手指离开ScrollView后，监听ScrollView是否停止了滚动
    private Handler scrollHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Each poll compares against the value stored by the previous poll. Example: lift at
            // 200 during a fling with lastScrollY 0. Poll one sees 260 and stores it, poll two
            // sees 300 and stores it, and poll three sees 300 again and reports idle.
            int scrollY = HomeScrollView.this.getScrollY();

            if(lastScrollY == scrollY){
                //滚动停止
                if(scrollListener != null){
                    scrollListener.onScrollIdle();
                }
            } else {
                //此时的距离和记录下的距离不相等，在隔50毫秒给handler发送消息
                lastScrollY = scrollY;
                scrollHandler.sendMessageDelayed(scrollHandler.obtainMessage(), 50);
            }
        }
    };

    //记录手指离开ScrollView那一刻，ScrollView滚动的位置
    private int lastScrollY;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean result = false;

        // Sending every event here first means an ACTION_UP that a child consumes still starts
        // idle polling. The event also goes through ScrollView's own touch handling.
        onTouchEvent(ev);

        if(ev.getAction() == MotionEvent.ACTION_DOWN){
            downX = ev.getX();
            downY = ev.getY();
        }else if(ev.getAction() == MotionEvent.ACTION_MOVE) {
            deltaX = ev.getX() - downX;
            deltaY = ev.getY() - downY;
            // Example: a move with deltaX 5 and deltaY 30 is intercepted for scrolling. A move
            // with deltaX 30 and deltaY 5 is left to the child.
            if(Math.abs(deltaX)<Math.abs(deltaY)) {
                result = true;
            }
        }else{

            // Events other than down and move, such as up or cancel, fall back to ScrollView's own
            // interception decision.
            result = super.onInterceptTouchEvent(ev);
        }

        return result;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch(ev.getAction()){
            case MotionEvent.ACTION_UP:
                // Starts polling. Idle is reported once two checks 50 ms apart see the same
                // scrollY; a fling moves the content once a frame, so checks must span frames.
                scrollHandler.sendMessageDelayed(scrollHandler.obtainMessage(), 50);
                break;
            default:
                break;
        }

        return super.onTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        if(scrollListener!=null){
            // Only the vertical offset t is passed on; the horizontal offset is ignored.
            scrollListener.onScrolled(t);
        }
    }

    public interface ScrollListener {
        void onScrolled(int scrollY);
        void onScrollIdle();
    }
}
