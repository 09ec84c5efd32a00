/*
 * Shows price inquiries in a RecyclerView, held in a SortedList ordered by ascending offer id.
 * Callers add and remove rows through addAskPrices and removeAskPrices. The SortedList callback
 * turns each insert, removal, move or change into the matching notify call on this adapter, so
 * rows update without a full refresh. Each bound row shows a masked mobile number, a fixed masked
 * name, the price and an optional highest or newest label. A tap on the phone icon hands that
 * inquiry to the registered ItemClickListener.
 */
package com.calbedor.usedcar.uccontent.carmanager;

import android.content.Context;
import android.support.v7.util.SortedList;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbedor.usedcar.R;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AskPriceAdapter extends RecyclerView.Adapter{

    private LayoutInflater inflater;
    /**
     * Holds every row. The callback below decides both the row order and which entries count as
     * the same row, so changing those methods changes which rows replace each other.
     */
    private SortedList<AskPriceInfo> askPriceList;
    /**
     * May be null. The phone-icon click checks it only when the click happens, so the listener can
     * be set after rows are bound.
     */
    private ItemClickListener itemClickListener;
    public void setItemClickListener(ItemClickListener listener){
        itemClickListener=listener;
    }
    public AskPriceAdapter(Context context)
    {
        inflater= LayoutInflater.from(context);
        // The callback runs inside the adapter, so each SortedList mutation goes straight to
        // RecyclerView through the notify methods.
        askPriceList=new SortedList<AskPriceInfo>(AskPriceInfo.class, new SortedList.Callback<AskPriceInfo>() {
            @Override
            public boolean areContentsTheSame(AskPriceInfo oldItem, AskPriceInfo newItem) {
                // return false if you want a change event in UI.
                return areMobilesTheSame(oldItem,newItem);
            }

            // Entries with the same offer id are the same row. Adding such an entry replaces the
            // existing row instead of inserting a second one.
            @Override
            public boolean areItemsTheSame(AskPriceInfo item1, AskPriceInfo item2) {

                return areOffersTheSame(item1,item2);

            }

            /**
             * 大小比较
             */
            @Override
            public int compare(AskPriceInfo o1, AskPriceInfo o2) {
                return compareOffers(o1,o2);
            }
            /**
             * 比较 报价（ 车源号）大小
             */
            public int compareOffers(AskPriceInfo o1, AskPriceInfo o2) {
                // Lower offer ids sort first. For ids 9 and 5 this returns 1, so 5 is placed
                // before 9.
                if(o1.getOfferId()<o2.getOfferId()){
                    return -1;
                }else if(o1.getOfferId()>o2.getOfferId()){
                    return 1;
                }else {
                    return 0;
                }
            }

            @Override
            public void onInserted(int position, int count) {
                notifyItemRangeInserted(position, count);
            }

            @Override
            public void onRemoved(int position, int count) {
                notifyItemRangeRemoved(position, count);
            }

            @Override
            public void onMoved(int fromPosition, int toPosition) {
                notifyItemMoved(fromPosition, toPosition);
            }

            @Override
            public void onChanged(int position, int count) {
                notifyItemRangeChanged(position, count);
            }

            /**
             * 比较 手机号
             */
            public boolean areMobilesTheSame(AskPriceInfo o1, AskPriceInfo o2) {
                // A null entry, or an empty mobile on either side, counts as changed content, so
                // such a row is redrawn whenever it is replaced.
                if(o1==null || o2==null)
                    return false;
                String mobile1=o1.getMobile();
                String mobile2=o2.getMobile();
                if(!TextUtils.isEmpty(mobile1)&&!TextUtils.isEmpty(mobile2)){
                    return mobile1.equals(mobile2);
                }else{
                    return false;
                }
            }

            /**
             * 比较 报价（ 车源号）
             */
            public boolean areOffersTheSame(AskPriceInfo o1, AskPriceInfo o2) {
                if(o1==null || o2==null)
                    return false;
                // Row identity rests on the offer id alone; mobile and price play no part in it.
                return o1.getOfferId() == o2.getOfferId();
            }
        });
    }

    /**
     * 添加询价列表
     * @param list
     */
    public void addAskPrices(ArrayList<AskPriceInfo> list)
    {
        // Batching merges the per-item callbacks into combined notify calls, which are sent out at
        // endBatchedUpdates instead of one by one during the loop.
        askPriceList.beginBatchedUpdates();
        for (AskPriceInfo askPriceInfo:list) {
            askPriceList.add(askPriceInfo);
        }
        askPriceList.endBatchedUpdates();
    }

    /**
     * 删除询价列表
     * @param list
     */
    public void removeAskPrices(ArrayList<AskPriceInfo> list) {
        askPriceList.beginBatchedUpdates();
        for (AskPriceInfo askPriceInfo : list) {
            // SortedList finds the row to remove through compare and areItemsTheSame, so the entry
            // only needs the same offer id as the shown row. An entry that is not present is
            // skipped.
            askPriceList.remove(askPriceInfo);
        }
        askPriceList.endBatchedUpdates();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attachToRoot leaves attaching the row to RecyclerView.
        View view=inflater.inflate(R.layout.car_manager_list_item_info, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The position indexes the sorted order, not the order in which rows were added.
        final AskPriceInfo askPriceInfo=askPriceList.get(position);

        if(askPriceInfo==null)
            return;
        ItemHolder itemHolder=(ItemHolder)holder;
        // maskMobile returns null unless the trimmed mobile has exactly 11 characters. In that
        // case the row's views are cleared and the phone click is removed.
        String mobile=maskMobile(askPriceInfo.getMobile().trim());
        // maskPersonalName ignores its argument and returns "**", so no name text from the data is
        // shown.
        String personalName=maskPersonalName(askPriceInfo.getPersonalName().trim());
        int icon=askPriceInfo.getIcon();//1为最高报价，2为最新报价

        if(!TextUtils.isEmpty(mobile)){
            itemHolder.txtMobile.setText(mobile);
            itemHolder.txtPersonalName.setText(personalName);
            itemHolder.txtPrice.setText(String.valueOf(askPriceInfo.getPrice()));
            // Icon values 1 and 2 pick the label text and background. Any other value hides the
            // label, but INVISIBLE keeps its space in the layout.
            if(icon==1){
                itemHolder.txtBestPrice.setVisibility(View.VISIBLE);
                itemHolder.txtBestPrice.setText("最高价");
                itemHolder.txtBestPrice.setBackgroundResource(R.drawable.img_price_heighest);
            }else if(icon==2){
                itemHolder.txtBestPrice.setVisibility(View.VISIBLE);
                itemHolder.txtBestPrice.setText("最新价");
                itemHolder.txtBestPrice.setBackgroundResource(R.drawable.img_price_newest);
            }else{
                itemHolder.txtBestPrice.setVisibility(View.INVISIBLE);
            }
            // A new listener is set on every bind because holders are recycled. The final
            // askPriceInfo captured here ties the click to this row's data.
            itemHolder.imgPhoneIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(itemClickListener!=null){
                        itemClickListener.onItemClick(askPriceInfo);
                    }
                }
            });
        }else{
            // Each view is reset because a recycled holder would otherwise keep the previous row's
            // text and click handler.
            itemHolder.txtMobile.setText("");
            itemHolder.txtPersonalName.setText("");
            itemHolder.txtPrice.setText("");
            itemHolder.txtBestPrice.setVisibility(View.INVISIBLE);
            itemHolder.imgPhoneIcon.setOnClickListener(null);
        }
    }

    private String maskPersonalName(String name){
        return "**";
    }

    private String maskMobile(String mobile){
        if(mobile!=null&&mobile.length()==11){
            // Keeps the first three and last four characters. The prefix length is 11 minus the 8
            // characters from index 3, which gives 3, so "12345678901" becomes "123****8901".
            mobile=mobile.substring(0,mobile.length()-mobile.substring(3).length())+"****"+mobile.substring(7);
            return mobile;
        }
        return null;
    }

    private static boolean isValidMobile(String mobile){
        Pattern pattern=Pattern.compile("^((13[0-9])|(15[^4,\\D])|(18[0-9]))\\d{8}$");
       Matcher matcher=pattern.matcher(mobile);
        return matcher.matches();
    }

    @Override
    public int getItemCount() {
        return askPriceList.size();
    }

    /**
     * Looks up the row views once per holder, so binding does not search the view tree again.
     */
    private class ItemHolder extends RecyclerView.ViewHolder{

        private TextView txtMobile;
        private TextView txtPersonalName;
        private TextView txtPrice;
        private TextView txtBestPrice;// 报价前的标签
        private ImageView imgPhoneIcon;

        public ItemHolder(View itemView) {
            super(itemView);
            txtMobile=(TextView)itemView.findViewById(R.id.txt_mobile);
            txtPersonalName=(TextView)itemView.findViewById(R.id.txt_personal_name);
            txtPrice=(TextView)itemView.findViewById(R.id.txt_price);
            txtBestPrice =(TextView)itemView.findViewById(R.id.img_best_price);//1为最高报价，2为最新报价
            imgPhoneIcon=(ImageView)itemView.findViewById(R.id.img_phone_icon);
        }
    }
    /**
     * Receives the inquiry whose phone icon was tapped.
     */
    public interface ItemClickListener{
        void onItemClick(AskPriceInfo askPriceInfo);
    }
}
