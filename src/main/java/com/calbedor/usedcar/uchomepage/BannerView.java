/*
 * Builds a banner carousel that fetches focus items over the network and shows them in a looping,
 * auto-scrolling pager with a square page indicator. Construction inflates the layout, hides the
 * view, creates the adapter and page-change listener, and then starts a load. loadBanners parses
 * the response into BannerBean entries of type 1, 2 or 3 and replaces the shared banners list. It
 * then hands that list to the adapter and shows the view only if at least one banner arrived. The
 * page listener reads the same banners list to map looping pager positions onto indicator slots.
 */
package com.calbedor.usedcar.uchomepage;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.calbedor.ahkit.RequestHelper;
import com.calbedor.ahkit.bean.BaseBean;
import com.calbedor.ahkit.device.JsonUtil;
import com.calbedor.ahnetwork.HttpRequest;
import com.calbedor.usedcar.R;
import com.calbedor.usedcar.funcmodule.ads.AdfrontBean;
import com.calbedor.usedcar.ucarticle.bean.StrategyActivityBean;
import com.calbedor.usedcar.uchomepage.bean.BannerBean;
import com.calbedor.usedcar.uchomepage.bean.HomeBannerBean;
import com.calbedor.usedcar.ucview.AHSquareFlowIndicator;
import com.tmall.ultraviewpager.UltraViewPager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BannerView extends LinearLayout {
    private UltraViewPager viewPager;
    private AHSquareFlowIndicator indicator;
    private BannerPagerAdapter adapter;

    /**
     * Shared by the loader and the page listener. Its contents are replaced with clear and addAll
     * rather than by reassigning the field, so this reference stays the same across loads.
     */
    private List<BannerBean> banners = new ArrayList<>();
    /**
     * Holds only the type 3 entries from the latest response. It is cleared each time a response
     * with a focuslist is parsed.
     */
    private List<AdfrontBean> adfrontBeans = new ArrayList<>();

    private Context context;

    public BannerView(Context context) {
        super(context);
        initView(context);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        setOrientation(VERTICAL);
        LayoutInflater.from(context)
                .inflate(R.layout.home_layout_banner, this);
        // Stays hidden until a load yields at least one banner, so an empty, malformed or failed
        // load leaves the view hidden.
        setVisibility(GONE);
        this.viewPager = (UltraViewPager) findViewById(R.id.home_viewpager_banner);
        this.indicator = (AHSquareFlowIndicator) findViewById(R.id.home_indicator_banner);

        onPrepared();
        setupPager();
        // Runs after setupPager, so the adapter and page listener already exist when the request
        // is sent. The success path configures the pager only when the adapter is non-null.
        loadBanners(null);
    }

    private void onPrepared() {
    }

    private void setupPager() {
        this.adapter = new BannerPagerAdapter(context);

        viewPager.getViewPager().addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the modulo below from dividing by zero before any banner has loaded.
                if (banners == null || banners.size() == 0) {
                    return;
                }

                // 无限循环时position会超出列表长度
                int indexOfRange = position % banners.size();

                // With infinite looping, the pager position can exceed the list size. For example,
                // with 3 banners, position 7 gives 7 % 3 = 1, so the second indicator square is
                // selected.
                indicator.setCurrentIndex(indexOfRange);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * The request runs asynchronously. The method returns quietly, without calling the listener,
     * on null data, a nonzero returncode, a missing result or focuslist, a JSONException or a
     * network failure. onLoaded therefore fires only after a focuslist was processed, even an
     * empty one.
     */
    public synchronized void loadBanners(final LoadListener listener) {
        FocusImageApi.requestFocusImages(context, new RequestHelper.StringCallback() {
            @Override
            public void onSuccess(HttpRequest request, String data) {
                if (data == null) {
                    return;
                }
                // This first parse only checks returncode; the banner content is then read from a
                // separate JSONObject parse of the same string.
                BaseBean baseBean = JsonUtil.fromJson(data, BaseBean.class);
                if (baseBean == null || baseBean.returncode != 0) {
                    return;
                }
                List<BannerBean> infos = new ArrayList<>();
                try {
                    JSONObject origin = new JSONObject(data);
                    JSONObject result = origin.optJSONObject("result");
                    if (result == null) {
                        return;
                    }
                    JSONArray focuslist = result.optJSONArray("focuslist");
                    if (focuslist != null) {
                        if (adfrontBeans != null) {
                            adfrontBeans.clear();
                        }

                        // Each non-null element becomes a banner, and null elements are skipped.
                        // type chooses the class for content: 1 is HomeBannerBean, 2 is
                        // StrategyActivityBean, 3 is AdfrontBean. Any other type is still added,
                        // with its type set but no baseBanner assigned here.
                        for (int index = 0; index < focuslist.length(); index++) {
                            JSONObject focusJson = focuslist.optJSONObject(index);
                            BannerBean banner = new BannerBean();
                            if (focusJson != null) {
                                int type = focusJson.optInt("type");
                                String content = focusJson.optString("content");
                                banner.type = type;
                                if (banner.type == 1) {
                                    banner.baseBanner = JsonUtil.fromJson(content, HomeBannerBean.class);
                                } else if (banner.type == 2) {
                                    banner.baseBanner = JsonUtil.fromJson(content, StrategyActivityBean.class);
                                } else if (banner.type == 3) {
                                    banner.baseBanner = JsonUtil.fromJson(content, AdfrontBean.class);
                                    // The cast matches the class requested from JsonUtil.fromJson
                                    // just above. The added element may be null if the content did
                                    // not parse.
                                    adfrontBeans.add((AdfrontBean) banner.baseBanner);
                                }

                                if (banner != null) {
                                    infos.add(banner);
                                }
                            }
                        }

                        if (banners != null) {
                            banners.clear();
                            banners.addAll(infos);
                        }
                        if (adapter != null) {
                            adapter.setBanners(banners);
                            // The pager is reconfigured and the adapter set again on every
                            // successful load that has a focuslist. Auto-scroll advances every
                            // 4000 ms.
                            viewPager.setScrollMode(UltraViewPager.ScrollMode.HORIZONTAL);

                            viewPager.setInfiniteLoop(true);

                            viewPager.setAutoScroll(4000);

                            viewPager.getViewPager().setPageMargin(0);

                            viewPager.setAdapter(adapter);
                        }
                        // Example: an empty focuslist leaves banners empty, so the view is hidden
                        // and the indicator count is 0, but onLoaded is still called.
                        setVisibility(banners.size() > 0 ? VISIBLE : GONE);
                        if(indicator != null) {
                            indicator.setCount(banners.size());
                        }
                        if (listener != null) {
                            listener.onLoaded();
                        }
                    }
                } catch (JSONException e) {
                }
            }

            @Override
            public void onFailure(HttpRequest request, HttpRequest.HttpError error) {
            }
        });
    }

    public interface LoadListener {
        void onLoaded();
    }
}
