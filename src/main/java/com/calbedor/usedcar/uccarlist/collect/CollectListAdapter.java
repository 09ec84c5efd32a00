/*
 * Turns the collect list's cars into RecyclerView rows and acts as the IDataAdapter for the
 * shizhefei MVC list helper. Results from the data source arrive through notifyDataChanged: a
 * refresh replaces the list and a load-more appends to it. The adapter then shows one car row per
 * entry, or, when the loaded list is empty, a single no-data row whose button calls the listener's
 * onRetry. Tapping a car opens the car detail screen.
 */
package com.calbedor.usedcar.uccarlist.collect;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calbedor.usedcar.R;
import com.calbedor.usedcar.analytics.EventReporter;
import com.calbedor.usedcar.databinding.ItemCollectListNodataBinding;
import com.calbedor.usedcar.uccardetail.CarDetailFragment;
import com.calbedor.usedcar.uccarlist.CarListViewFragment.SourceEnum;
import com.calbedor.usedcar.uccarlist.bean.CarInfoBean;
import com.calbedor.usedcar.uccarlist.carholder.CarItemClickListener;
import com.calbedor.usedcar.uccarlist.carholder.CarItemHolder;
import com.calbedor.usedcar.uccarlist.carholder.CarViewHolder;
import com.shizhefei.mvc.IDataAdapter;

import java.util.ArrayList;
import java.util.List;

public class CollectListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements CarItemClickListener<CarViewHolder>, IDataAdapter{

    public static final int TYPE_CAR = 0;
    public static final int TYPE_NO_DATA = 2;

    private Context context;

    private CollectListView.CollectListener noDataListener;
    /**
     * Null until the first update; from then on it is never set back to null, so null means
     * nothing has been delivered yet.
     */
    private List<CarInfoBean> carList = null;

    public CollectListAdapter(Context context, CollectListView.CollectListener noDataListener){
        this.context = context;
        this.noDataListener = noDataListener;
    }

    @Override
    public void notifyDataChanged(Object result, boolean isRefresh) {
        // The cast relies on the data source delivering a List<CarInfoBean>, or null after a
        // failed request.
        updateCarList((List<CarInfoBean>) result,isRefresh);
    }

    @Override
    public Object getData() {
        return getCarList();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_CAR:
                holder = CarItemHolder.create(context, parent, this);
                break;

            case TYPE_NO_DATA:
                holder = NoDataViewHolder.create(context,parent, noDataListener);
                break;

            // Unknown view types fall back to a car row.
            default:
                holder = CarItemHolder.create(context, parent, this);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)){
            case TYPE_CAR:
                // Only car rows are bound; the no-data row needs no data.
                CarItemHolder.bind((CarItemHolder)holder, carList.get(position), false, false, position);
                break;

            default:
                //NoData....
        }
    }

    @Override
    public void onCarViewItemClick(CarViewHolder holder, CarInfoBean bean, int position) {
        // Reports the click with its position, then opens the detail screen with the
        // CARDETAIL_COLLECT source and the fixed title.
        EventReporter.reportCollectRecommendClick(context, getClass().getSimpleName(), bean, position);
        CarDetailFragment.startAt(holder.itemView.getContext(), SourceEnum.CARDETAIL_COLLECT, bean, "收藏车源", position);
    }

    @Override
    public int getItemViewType(int position) {
        // Every position of an empty or not yet loaded list gets the no-data type, matching the
        // single row that getItemCount reports for an empty list.
        if(carList == null || carList .isEmpty()){
            return TYPE_NO_DATA;
        }else if(position <= carList.size()){
            return TYPE_CAR;
        }else{
            return super.getItemViewType(position);
        }
    }

    @Override
    public int getItemCount() {
        // Three cases: not loaded gives 0 rows, loaded but empty gives 1 no-data row, and anything
        // else gives one row per car.
        if (carList == null) return 0;
        if (carList.isEmpty()) return 1;
        return carList.size();
    }

    public void updateCarList(List<CarInfoBean> updatedList, boolean isRefresh) {
        // The list is created even when updatedList is null, so a first load that fails still
        // moves the adapter from 0 rows to the single no-data row.
        if (carList == null) {
            carList = new ArrayList<>();
        }
        // A refresh replaces the list and a load-more appends to it: 24 cars followed by 10 more
        // give 34 rows.
        if (isRefresh){
            carList.clear();
        }
        if(updatedList!=null) {
            carList.addAll(updatedList);
        }
        notifyDataSetChanged();
    }


    /**
     * 获取车源信息
     */
    public List<CarInfoBean> getCarList(){
        return carList;
    }

    @Override
    public boolean isEmpty() {
        // True only before the first update; a list that has loaded but is empty does not count as
        // empty here.
        return carList == null;
    }

    private static class NoDataViewHolder extends RecyclerView.ViewHolder{

        public ItemCollectListNodataBinding binding;
        public Context context;

        public NoDataViewHolder(Context context,ItemCollectListNodataBinding binding){
            super(binding.getRoot());
            this.context = context;
            this.binding = binding;
        }

        public static NoDataViewHolder create(Context context, ViewGroup parent,final CollectListView.CollectListener listener){
            ItemCollectListNodataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_collect_list_nodata, parent, false);
            // The button forwards to the listener given at creation; with a null listener it does
            // nothing.
            binding.okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null){
                        listener.onRetry();
                    }
                }
            });
            return new NoDataViewHolder(context,binding);
        }
    }

}
