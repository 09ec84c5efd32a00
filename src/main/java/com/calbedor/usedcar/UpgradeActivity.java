package com.calbedor.usedcar;

import com.calbedor.ahrouter.Route;

/**
 * 版本升级
 */

@Route(filters = "/upgrade")
public class UpgradeActivity extends BaseActivity {
}
