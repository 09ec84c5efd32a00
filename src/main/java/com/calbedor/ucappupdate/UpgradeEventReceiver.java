/*
 * Registers itself with the default EventBus on construction and, on the main thread, turns the
 * first UpgradeEvent into a listener call. It calls onUpgradeAvailable when the event carries a
 * bean and onNoUpdate when it does not, then unregisters, so it is one-shot. Events that arrive
 * before setListener are dropped and leave it registered.
 */
package com.calbedor.ucappupdate;

import android.content.Context;

import com.calbedor.ahkit.bean.BaseEvent;
import com.calbedor.ucappupdate.bean.UpgradeEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 升级信息接收
 */
public class UpgradeEventReceiver {
    private Context context;
    private UpgradeListener listener;

    public void setListener(UpgradeListener listener) {
        this.listener = listener;
    }

    /**
     * 构造函数
     */
    public UpgradeEventReceiver(Context context) {
        this.context = context;

        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BaseEvent event) {
        // Other BaseEvent subclasses are ignored and do not end the subscription.
        if (event != null) {
            if (event instanceof UpgradeEvent) {
                UpgradeEvent upgradeEvent = (UpgradeEvent) event;
                if (listener != null) {
                    // UpgradeService posts a non-null, empty bean when there is no new version, so
                    // only its network-failure path, which posts a null bean, reaches onNoUpdate.
                    if (upgradeEvent.getUpgradeBean() != null) {
                        // 收到检查结果
                        listener.onUpgradeAvailable(upgradeEvent);
                    } else {
                        // 检查失败
                        listener.onNoUpdate();
                    }
                    // Unregistering happens only when a listener was present, so an event without
                    // a listener does not consume the receiver.
                    EventBus.getDefault().unregister(this);
                }
            }
        }
    }

    public interface UpgradeListener {
        void onUpgradeAvailable(UpgradeEvent event);

        void onNoUpdate();
    }
}
