package com.calbedor.usedcar;

import com.calbedor.ahrouter.Route;

/**
 * 下载中心
 */

@Route(filters = "/download")
public class DownloadActivity extends BaseActivity {
}
