/*
 * Shows browsed-car history rows in a RecyclerView and lets the user pick up to two of them for
 * comparison. Each CarDetailHistory holds its car as JSON, which bindItemData parses into a
 * CarInfoBean before filling the row. Picks are stored in the static
 * ContrastMainFragment.selectedCars under keys 1 and 2. toggleContrast edits those keys, calls the
 * ChangeListener, then rebinds every row so that check marks and masks follow the shared state.
 * The collected-car list writes keys 3 and 4 of the same map, so rows here also react to picks
 * made there.
 */
package com.calbedor.usedcar.uccardetail.contrast;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.ahkit.device.JsonUtil;
import com.calbedor.usedcar.R;
import com.calbedor.usedcar.uccardetail.bean.CarDetailHistory;
import com.calbedor.usedcar.uccarlist.carholder.CarViewHolder;
import com.calbedor.usedcar.uccarlist.bean.CarInfoBean;
import com.calbedor.usedcar.ucview.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class BrowsedCarAdapter extends RecyclerView.Adapter {
    /**
     * Backing list owned by the adapter; replaceAll and appendAll add the caller's entries into it
     * rather than keeping the caller's list object.
     */
    private List<CarDetailHistory> browsedCars = new ArrayList<>();
    private ChangeListener listener;
    private Context context;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((BrowsedCarViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public BrowsedCarAdapter(Context context) {
        this.context = context;
    }

    public void setListener(ChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Rebinds every row without changing the data, so check marks and masks catch up with picks
     * made elsewhere in the shared map.
     */
    public void refresh() {
        Log.d("XYZ", "浏览的车adapter update()");
        notifyDataSetChanged();
    }

    /**
     * Clears first, then reuses appendAll, so a null list leaves the adapter empty and still
     * triggers a rebind.
     */
    public void replaceAll(List<CarDetailHistory> list) {
        browsedCars.clear();
        appendAll(list);
    }

    public void appendAll(List<CarDetailHistory> list) {
        if (list != null) {
            browsedCars.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * position must lie in 0..getItemCount()-1; the full notify then rebinds every remaining row.
     */
    public void removeAt(int position) {
        browsedCars.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return browsedCars.size();
    }

    public CarDetailHistory getItem(int position) {
        return browsedCars.get(position);
    }

    /**
     * Ids are plain positions, so an id follows the slot rather than the car once items are
     * removed or replaced.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    public BrowsedCarViewHolder createItemHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.contrast_list_item, null);
        return new BrowsedCarViewHolder(v);
    }

    public void bindHolder(BrowsedCarViewHolder holder, int position) {
        bindItemData(position, holder);
    }

    private void bindItemData(int position, final BrowsedCarViewHolder h) {
        Log.d("XYZ", "浏览的车 setItemData() position = " + position);
        CarDetailHistory history = getItem(position);
        // A missing history entry, empty JSON or JSON that fails to parse makes the method return
        // before any view is set.
        if (history == null) {
            return;
        }

        String strData = history.getCarItemJson();
        if (TextUtils.isEmpty(strData)) {
            return;
        }

        final CarInfoBean carInfo = JsonUtil.fromJson(strData, CarInfoBean.class);
        if (carInfo == null) {
            return;
        }

        // The row counts as selected only when its car id matches a browsed-list pick at key 1 or
        // 2; picks at keys 3 and 4 from the collected list do not mark it.
        boolean selected = false;
        for (int i = 1; i < 3; i++) {
            CarInfoBean another = ContrastMainFragment.selectedCars.get(i);
            if (another != null && another.getCarid() == carInfo.getCarid()) {
                selected = true;
            }
        }
        h.selectImage.setSelected(selected);

        // Only cars with a positive spec id can be compared, so otherwise the check mark is hidden
        // but keeps its space; the click handler below applies the same test.
        if (carInfo.getSpecid() > 0) {
            h.selectImage.setVisibility(View.VISIBLE);
        } else {
            h.selectImage.setVisibility(View.INVISIBLE);
        }

        // With fewer than two entries in the shared map every row stays clickable. From two on,
        // only rows already selected stay enabled and the rest get the mask, so those rows can
        // only be deselected. The size counts every key, so one pick here plus one in the
        // collected list (keys 1 and 3) already masks the unselected rows.
        if (ContrastMainFragment.selectedCars.size() < 2) {
            h.contrastRoot.setEnabled(true);
            h.selectImage.setEnabled(true);
            h.layoutMask.setVisibility(View.GONE);
        } else {
            boolean hasSelectedView = h.selectImage.isSelected();
            h.contrastRoot.setEnabled(hasSelectedView);
            h.selectImage.setEnabled(hasSelectedView);
            h.layoutMask.setVisibility(hasSelectedView ? View.GONE : View.VISIBLE);
        }

        // 车图片
        CarViewHolder.loadCarImage(context, h.carImage, carInfo);

        // 车名称
        CarViewHolder.setCarNameText(h.brandText, carInfo);

        // 车状态
        String status = history.getSalesStatus();
        // The sold badge comes from the history record's status string, not from the parsed car.
        if ("已售".equals(status)) {
            h.stateText.setVisibility(View.VISIBLE);
        } else {
            h.stateText.setVisibility(View.INVISIBLE);
        }

        // 车价格
        CarViewHolder.setPriceWithUnit(h.priceText, carInfo);

        // 车标签
        CarViewHolder.setTagsLayoutAlt(h.flagLayout, h.priceText, carInfo);

        // 里程公里
        CarViewHolder.setInfoText(h.mileYearText, carInfo);

        // carInfo is final so the listener keeps the car parsed during this bind.
        h.contrastRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (carInfo.getSpecid() > 0) {
                    toggleContrast(carInfo);
                }
            }
        });
    }

    /**
     * Rejects a car already held under key 0, 3 or 4 by showing a toast and changing nothing.
     */
    private void toggleContrast(CarInfoBean curCar) {
        long id = curCar.getCarid();
        for (int i = 0; i < 5; i++) {
            if (i != 1 && i != 2) {
                CarInfoBean another = ContrastMainFragment.selectedCars.get(i);
                if (another == null) {
                    continue;
                }

                if (id == another.getCarid()) {
                    ToastUtils.showToast(context, "不能对比同一辆车哦");
                    return;
                }
            }
        }

        CarInfoBean leftCar = ContrastMainFragment.selectedCars.get(1);
        CarInfoBean rightCar = ContrastMainFragment.selectedCars.get(2);
        // Slot choice: an empty pair fills key 1. When one pick exists, it is removed if it is
        // this car; otherwise the car fills the free key. Example: key 1 is empty and key 2 holds
        // car 7; tapping car 7 removes key 2, while tapping car 9 stores it at key 1. With both
        // keys full, a car matching neither key changes nothing.
        if (leftCar == null && rightCar == null) {
            ContrastMainFragment.selectedCars.put(1, curCar);
        } else if (leftCar == null) {
            if (id == rightCar.getCarid()) {
                ContrastMainFragment.selectedCars.remove(2);
            } else {
                ContrastMainFragment.selectedCars.put(1, curCar);
            }
        } else if (rightCar == null) {
            if (id == leftCar.getCarid()) {
                ContrastMainFragment.selectedCars.remove(1);
            } else {
                ContrastMainFragment.selectedCars.put(2, curCar);
            }
        } else {
            if (id == leftCar.getCarid()) {
                ContrastMainFragment.selectedCars.remove(1);
            }

            if (id == rightCar.getCarid()) {
                ContrastMainFragment.selectedCars.remove(2);
            }
        }

        // The listener hears of the change before the rebind; BrowsedCarView maps it to its
        // Callback.onReload.
        if (listener != null) {
            listener.onDataChanged();
        }

        notifyDataSetChanged();
    }

    /**
     * Holds a row's child views, looked up once for each inflated item view.
     */
    final class BrowsedCarViewHolder extends RecyclerView.ViewHolder {
        private ImageView selectImage;
        private RelativeLayout contrastRoot;
        private ImageView carImage;
        private TextView brandText;
        private FrameLayout layoutMask;
        private TextView mileYearText;
        private TextView priceText;
        private FrameLayout flagLayout;
        private TextView stateText;

        public BrowsedCarViewHolder(View itemView) {
            super(itemView);
            layoutMask = (FrameLayout) itemView.findViewById(R.id.layout_mask);
            contrastRoot = (RelativeLayout) itemView.findViewById(R.id.layout_contrast_root);
            selectImage = (ImageView) itemView.findViewById(R.id.image_select);
            carImage = (ImageView) itemView.findViewById(R.id.iv_car);
            brandText = (TextView) itemView.findViewById(R.id.txt_brand);
            mileYearText = (TextView) itemView.findViewById(R.id.txt_mile_year);
            priceText = (TextView) itemView.findViewById(R.id.txt_price);
            stateText = (TextView) itemView.findViewById(R.id.txt_car_state);
            flagLayout = (FrameLayout) itemView.findViewById(R.id.item_fl_flag);
        }
    }

    public interface ChangeListener {
        void onDataChanged();
    }
}
