package com.calbedor.usedcar.tinker;

import android.app.Activity;
import android.content.Context;

import com.calbedor.ahassets.AssetsManager;

/**
 * 热修复入口。补丁引擎（Tinker）未集成：这里只保留调用方用到的接口，
 * 不下载、不加载补丁，也不结束进程。
 */
public class PatchManager {

    public static void init(Activity activity) {
    }

    public static void setBackground(boolean background) {
    }

    public static void setCanUpgradePatch() {
    }

    public static void UpgradePatch(AssetsManager assetsManager) {
    }

    public static void killSelf(Context context) {
    }
}
