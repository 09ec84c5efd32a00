/*
 * Shows one car in a grid cell. The constructor sizes the cell's image from the screen width, and
 * createCarGrid inflates item_car_grid and attaches a click listener. bindCarGrid stores the car
 * and position on the holder, then fills the image, name, tag, info and price through the static
 * helpers of CarViewHolder. A click goes to the listener when one is set and otherwise opens the
 * car detail screen.
 */
package com.calbedor.usedcar.uccarlist.carholder;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.calbedor.ahkit.device.DeviceUtil;
import com.calbedor.usedcar.R;
import com.calbedor.usedcar.databinding.ItemCarGridBinding;
import com.calbedor.usedcar.uccardetail.CarDetailFragment;
import com.calbedor.usedcar.uccarlist.bean.CarInfoBean;

public class CarGridViewHolder extends CarViewHolder {

    public CarGridViewHolder(Context context, ViewDataBinding binding) {
        super(context, binding);

        // Only a grid binding has the image to resize; any other binding keeps its inflated size.
        if (this.binding instanceof ItemCarGridBinding) {
            ImageView imageContainer = ((ItemCarGridBinding) this.binding).carImage;
            int screenW = DeviceUtil.getScreenWidth(context);
            // Usable width is the screen width minus 30dp. Each image takes half of it, with
            // height two thirds of width: a 1080px screen at density 3 gives (1080 - 90) / 2 =
            // 495px wide and 495 * 2 / 3 = 330px high.
            int imgWidth = screenW - DeviceUtil.dipToPx(context, 30);

            ViewGroup.LayoutParams params = imageContainer.getLayoutParams();
            params.width = imgWidth / 2;
            params.height = params.width * 2 / 3;
            imageContainer.setLayoutParams(params);
        }
    }

    @Override
    public void onItemClick(View v) {
        if (clickListener != null) {
            // carInfo and position are the values last stored by bindCarGrid, so a click before
            // any bind passes null and 0.
            clickListener.onCarViewItemClick(this, carInfo, position);
        } else {
            // Without a listener the holder opens the detail screen itself, passing null for the
            // other object arguments.
            CarDetailFragment.startAt(context, null, carInfo, null, position);
        }
    }

    /**
     * 创建CarGridViewHolder
     *
     * @param context       上下文
     * @param parent        父组件
     * @param clickListener 条目的点击事件
     * @return 返回CarGridViewHolder
     */
    public static CarGridViewHolder createCarGrid(Context context, ViewGroup parent, CarItemClickListener clickListener) {
        // Inflated with attachToRoot false; the row is not added to parent here.
        ItemCarGridBinding holderItemBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_car_grid, parent, false);
        CarGridViewHolder holder = new CarGridViewHolder(context, holderItemBinding);
        holder.setClickListener(clickListener);
        return holder;
    }

    /**
     * 绑定CarGridViewHolder
     * @param holder 被绑定的viewHolder
     * @param carInfo 对应车源数据<CarInfoBean>
     * @param carTag 是否显示车源标签
     * @param position 数据在adapter中的位置
     */
    public static void bindCarGrid(@NonNull CarGridViewHolder holder, @NonNull CarInfoBean carInfo, boolean carTag, int position) {

        if (carInfo == null || holder == null || holder.context == null) {
            return;
        }
        // Stored before the views are filled so that onItemClick reports this car and position.
        holder.setCarInfo(carInfo);
        holder.setPosition(position);
        Context context = holder.context;
        //非空校验
        if (holder.binding instanceof ItemCarGridBinding) {

            //item绑定的对象
            ItemCarGridBinding holderBinging = ((ItemCarGridBinding) holder.binding);

            // 设置车辆图片
            loadCarImage(context, holderBinging.carImage, carInfo);

            // 设置车辆品牌系列
            setCarNameText(holderBinging.txtBrand, carInfo);

            // With tags turned off the city/tag view is hidden outright, so no text from an
            // earlier bind is left in it.
            if (carTag) {
                // 设置车源标签
                setTagText(holderBinging.txtCity, carInfo);
            } else {
                holderBinging.txtCity.setVisibility(View.GONE);
            }

            //设置车俩详情
            setInfoText(holderBinging.txtSubtitle, carInfo);

            //设置价格
            setPriceText(holderBinging.txtPrice, carInfo);
        }


    }
}
