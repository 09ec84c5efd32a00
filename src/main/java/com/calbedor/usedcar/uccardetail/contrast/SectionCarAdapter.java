/*
 * Feeds the collected cars to a sectioned list as one section with a blank header, and handles
 * picking up to two of them for comparison. Picks live in the static
 * ContrastMainFragment.selectedCars under keys 3 and 4. Keys 0, 1 and 2 are only read, to reject a
 * car already chosen elsewhere. getItemView records each row's ItemHolder by position, so
 * toggleSelection, called from CollectedCarView's item click, can update the tapped row's check
 * mark at once, before the full rebind.
 */
package com.calbedor.usedcar.uccardetail.contrast;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.ahview.SectionedAdapter;
import com.calbedor.usedcar.R;
import com.calbedor.usedcar.uccarlist.carholder.CarViewHolder;
import com.calbedor.usedcar.uccarlist.bean.CarInfoBean;
import com.calbedor.usedcar.ucview.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class SectionCarAdapter extends SectionedAdapter {
    private List<CarInfoBean> cars = new ArrayList<>();
    /**
     * Row holders indexed by list position and filled in getItemView; the list may hold nulls for
     * positions not yet drawn.
     */
    private List<ItemHolder> holders = new ArrayList<>();
    private Context context;
    private SectionCarListener listener;

    public SectionCarAdapter(Context context) {
        this.context = context;
    }

    public void setListener(SectionCarListener listener) {
        this.listener = listener;
    }

    public void replaceAll(List<CarInfoBean> list) {
        cars.clear();
        appendAll(list);
    }

    public void appendAll(List<CarInfoBean> list) {
        if (list != null) {
            cars.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void removeAt(int position) {
        cars.remove(position);
        notifyDataSetChanged();
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    /**
     * Expects the row at position to have been drawn by getItemView, which is where its holder is
     * stored.
     */
    public void toggleSelection(int position) {
        ItemHolder holder = holders.get(position);
        CarInfoBean car = getCar(0, position);
        toggleCar(holder, car);
    }

    /**
     * section is ignored; with only one section, position indexes cars directly.
     */
    public CarInfoBean getCar(int section, int position) {
        return cars.get(position);
    }

    @Override
    public long getItemIdAt(int section, int position) {
        return position;
    }

    @Override
    public Object getItemAt(int section, int position) {
        return getCar(section, position);
    }

    @Override
    public int computeSectionCount() {
        return 1;
    }

    @Override
    public int computeItemCount(int sectionIndex) {
        return cars.size();
    }

    @Override
    public View getItemView(int section, int position, View convertView, ViewGroup parent) {
        ItemHolder holder;
        // A recycled view is reused only if it carries an ItemHolder tag; otherwise the layout is
        // inflated and its child views are looked up once.
        if (convertView == null || convertView.getTag() == null) {
            convertView = LayoutInflater.from(context).
                    inflate(R.layout.contrast_list_item, null);
            holder = new ItemHolder();

            holder.layoutMask = (FrameLayout) convertView.findViewById(R.id.layout_mask);
            holder.contrastRoot = (RelativeLayout) convertView.findViewById(R.id.layout_contrast_root);
            holder.selectImage = (ImageView) convertView.findViewById(R.id.image_select);
            holder.carImage = (ImageView) convertView.findViewById(R.id.iv_car);
            holder.brandText = (TextView) convertView.findViewById(R.id.txt_brand);
            holder.mileYearText = (TextView) convertView.findViewById(R.id.txt_mile_year);
            holder.priceText = (TextView) convertView.findViewById(R.id.txt_price);
            holder.flagLayout = (FrameLayout) convertView.findViewById(R.id.item_fl_flag);
            holder.stateText = (TextView) convertView.findViewById(R.id.txt_car_state);

            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }

        // Pads the holder list with nulls so that set() works for any position. For example,
        // drawing position 5 when the list has 2 entries adds 4 nulls first.
        while (holders.size() <= position) {
            holders.add(null);
        }
        holders.set(position, holder);
        bindView(position, holder);
        return convertView;
    }

    @Override
    public View getSectionView(int section, View convertView, ViewGroup parent) {
        // Headers are blank views, since there is only one section.
        return new View(context);
    }

    private void bindView(int position, ItemHolder h) {
        CarInfoBean carInfo = getCar(0, position);
        if (carInfo != null) {
            boolean selected = false;
            // The row counts as selected only when its car is one of the collected-list picks at
            // key 3 or 4.
            for (int i = 3; i < 5; i++) {
                CarInfoBean another = ContrastMainFragment.selectedCars.get(i);
                if (another != null && another.getCarid() == carInfo.getCarid()) {
                    selected = true;
                }
            }
            h.selectImage.setSelected(selected);

            if (carInfo.getSpecid() > 0) {
                h.selectImage.setVisibility(View.VISIBLE);
            } else {
                h.selectImage.setVisibility(View.INVISIBLE);
            }

            // Same rule as the browsed list: with fewer than two entries in the shared map all
            // rows are clickable. From two on, only selected rows stay enabled and the others are
            // masked. Entries under any key count toward the two.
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
            if (carInfo.getDealertype() == 5) {
                // The state label is shown only when getDealertype() returns 5.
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
        }
    }

    /**
     * Ignores cars without a positive spec id. Otherwise it rejects a car already held at key 0, 1
     * or 2 with a toast, then edits keys 3 and 4 using the same slot rules as the browsed list.
     */
    private void toggleCar(ItemHolder holder, CarInfoBean car) {
        if (car.getSpecid() > 0) {
            long id = car.getCarid();
            for (int i = 0; i < 5; i++) {
                if (i != 3 && i != 4) {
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

            CarInfoBean leftCar = ContrastMainFragment.selectedCars.get(3);
            CarInfoBean rightCar = ContrastMainFragment.selectedCars.get(4);
            boolean isSelected;
            // Example: key 3 holds car 4 and key 4 is empty. Tapping car 4 removes key 3 and
            // clears the mark, while tapping car 8 stores it at key 4 and sets the mark. With both
            // keys full, isSelected is false and only a matching key is removed.
            if (leftCar == null && rightCar == null) {
                isSelected = true;
                ContrastMainFragment.selectedCars.put(3, car);
            } else if (leftCar == null) {
                if (id == rightCar.getCarid()) {
                    isSelected = false;
                    ContrastMainFragment.selectedCars.remove(4);
                } else {
                    isSelected = true;
                    ContrastMainFragment.selectedCars.put(3, car);
                }
            } else if (rightCar == null) {
                if (id == leftCar.getCarid()) {
                    isSelected = false;
                    ContrastMainFragment.selectedCars.remove(3);
                } else {
                    isSelected = true;
                    ContrastMainFragment.selectedCars.put(4, car);
                }
            } else {
                isSelected = false;
                if (id == leftCar.getCarid()) {
                    ContrastMainFragment.selectedCars.remove(3);
                }

                if (id == rightCar.getCarid()) {
                    ContrastMainFragment.selectedCars.remove(4);
                }
            }

            // Updates the tapped row straight away. notifyDataSetChanged then rebinds every row
            // from the shared map, so the masks on other rows follow.
            holder.selectImage.setSelected(isSelected);
            if (listener != null) {
                listener.onChanged();
            }

            notifyDataSetChanged();
        }
    }

    /**
     * Stored as the row view's tag so that recycled views skip the findViewById lookups.
     */
    private final class ItemHolder {
        private FrameLayout layoutMask;
        private RelativeLayout contrastRoot;
        private ImageView selectImage;
        private ImageView carImage;
        private TextView brandText;
        private TextView mileYearText;
        private TextView priceText;
        private FrameLayout flagLayout;
        private TextView stateText;
    }

    /**
     * Fired after each toggle that passes the checks, before the rebind.
     */
    public interface SectionCarListener {
        void onChanged();
    }
}
