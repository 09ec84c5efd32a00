/*
 * Drives a list header that shows a notice about few local listings, a sort popup and a row of
 * nearby-city tabs. create installs the filter and city listeners. bind stores the AroundTitleBean
 * and refreshes the notice, the sort label and the tabs. The selected tab index and the horizontal
 * scroll offset live in the holder, so rebuilt tabs return to the same city and scroll spot unless
 * bind is called with init set. Tab index i maps to mCities.get(i), because tabs are added in list
 * order.
 */
package com.calbedor.usedcar.funcmodule.carlistview.holder;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.calbedor.usedcar.R;
import com.calbedor.usedcar.databinding.ItemAroundTitleBinding;
import com.calbedor.usedcar.funcmodule.carlistview.bean.AroundTitleBean;
import com.calbedor.usedcar.uccarlist.SortPopup;
import com.calbedor.usedcar.uccarlist.bean.AroundCitiesBean;
import com.calbedor.usedcar.ucfilter.bean.FilterBean;
import com.calbedor.usedcar.ucview.TabLayout;

public class AroundTitleViewHolder extends RecyclerView.ViewHolder {

    private Context context;
    private ItemAroundTitleBinding binding;
    private SortPopup filterView;

    private FilterBean filter;
    private AroundTitleBean aroundTitle;

    private FilterListener filterListener;
    private CityTabListener cityTabListener;

    // Local runtime status of the tab shown for the city tabs
    private int cityPosition = 0;
    /**
     * Horizontal scroll offset of the tab row. It is read 300 ms after a touch ends or a new tab
     * is clicked, and reapplied when the tabs are rebuilt.
     */
    private int scrollX = 0;
    /**
     * True until the first tab rebuild runs; it selects the longer 800 ms delay for that first
     * rebuild.
     */
    private boolean firstBind = true;

    public AroundTitleViewHolder(Context context, ItemAroundTitleBinding binding) {
        super(binding.getRoot());
        this.context = context;
        this.binding = binding;
        filterView = new SortPopup(context, binding.sortLayout, filter);
        bindListeners();
    }

    public void bindListeners() {
        if (binding == null || filterView == null) {
            return;
        }

        //筛选
        filterView.setOnFilterSelectedListener(new SortPopup.OnFilterSelectedListener() {
            @Override
            public void onFilterSelected(FilterBean filterBean) {
                // Keeps the chosen filter so that updateTitle can restore its title on later
                // binds.
                filter = filterBean;

                binding.sortText.setText(filter.title);

                if (filterListener != null) {
                    filterListener.onFilterSelected(filterBean);
                }
            }
        });

        binding.tabLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Only finger-up or cancel schedules a scroll read. Every event returns false, so
                // the TabLayout still handles the touch itself.
                if (event.getAction() != MotionEvent.ACTION_UP
                        && event.getAction() != MotionEvent.ACTION_CANCEL) {
                    return false;
                }

                binding.tabLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        scrollX = binding.tabLayout.getScrollX();
                    }
                }, 300);
                return false;
            }
        });

        binding.tabLayout.setOnTabItemClickListener(new TabLayout.OnTabItemClickListener() {
            @Override
            public void onTabItemClick(int position) {
                Log.d("GJP","onTabClicked() position = " + position);
                // Taps on the already selected tab are ignored, so the listener fires only when
                // the city changes.
                if (cityPosition != position) {
                    cityPosition = position;
                    Log.d("GJP","onTabClicked() mCityPosition = " + cityPosition);
                    if (cityTabListener != null && aroundTitle != null) {
                        // Depends on populateTabs building the tabs from mCities in order.
                        AroundCitiesBean.City city = aroundTitle.mCities.get(cityPosition);
                        Log.d("GJP","onTabClicked() city.getCityname() = " +city.getCityname());
                        cityTabListener.onCitySelected(cityPosition, city);
                    }

                    binding.tabLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            scrollX = binding.tabLayout.getScrollX();
                        }
                    }, 300);
                }
            }
        });
    }

    public void populateTabs() {
        if (binding == null || aroundTitle == null || binding.tabLayout == null || cityPosition < 0) {
            return;
        }

        // Delay before the tabs are rebuilt: 800 ms for the holder's first rebuild, 200 ms
        // afterward.
        long delay = firstBind ? 800 : 200;

        binding.getRoot().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The tabs are rebuilt from scratch each time, so a changed city list leaves no
                // stale tabs.
                binding.tabLayout.removeAllTabs();
                int size = aroundTitle.mCities.size();

                for (int i = 0; i < size; i++) {
                    String city = aroundTitle.mCities.get(i).getCityname();
                    TabLayout.Tab tab = binding.tabLayout.newTab();
                    tab.setText(city);

                    binding.tabLayout.addTab(tab);
                }

                firstBind = false;
                // Restores the indicator to the remembered city, then the saved scroll offset. A
                // later post then selects that tab once the tabs exist, and skips this if the list
                // has shrunk below cityPosition.
                binding.tabLayout.setScrollPosition(cityPosition, 0f, true);
                binding.tabLayout.scrollTo(scrollX, 0);
                binding.tabLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        if (binding.tabLayout.getTabCount() > cityPosition) {
                            TabLayout.Tab tab = binding.tabLayout.getTabAt(cityPosition);
                            if (tab != null) {
                                tab.select();
                            }
                        }
                    }
                });
            }
        }, delay);
    }

    private void updateTitle() {
        // filter is set only by a sort choice, so until one is picked the sort label is left as it
        // is.
        if (binding == null || filter == null) {
            return;
        }

        binding.getRoot().post(new Runnable() {
            @Override
            public void run() {
                binding.sortText.setText(filter.title);
            }
        });
    }

    private void updateWarningText() {
        if (binding == null || aroundTitle == null) {
            return;
        }

        // Shows the current city name followed by the fixed notice text.
        binding.centerText.setText(aroundTitle.cityName + "车源较少，为您推荐全国车源");
    }

    public interface CityTabListener {
        void onCitySelected(int position, AroundCitiesBean.City city);
    }

    public interface FilterListener {
        void onFilterSelected(FilterBean filterBean);
    }

    public static AroundTitleViewHolder create(Context context, FilterListener filterListener, CityTabListener cityTabListener, ViewGroup parent) {
        ItemAroundTitleBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_around_title, parent, false);
        AroundTitleViewHolder holder = new AroundTitleViewHolder(context, binding);
        holder.cityTabListener = cityTabListener;
        holder.filterListener = filterListener;
        return holder;
    }

    /**
     * init resets the remembered city to the first tab and the scroll to zero; otherwise a rebind
     * keeps the previous selection.
     */
    public static void bind(@NonNull AroundTitleViewHolder holder, AroundTitleBean title, boolean init, int position) {
        if (holder == null || holder.binding == null || title == null) {
            return;
        }
        holder.aroundTitle = title;
        if (init) {
            holder.cityPosition = 0;
            holder.scrollX = 0;
        }
        holder.updateWarningText();
        holder.updateTitle();
        holder.populateTabs();
    }
}
