/*
 * Supplies a single-section list of push records, one row per record under a blank section header.
 * getItemView reuses rows through a ViewHolder stored in each row's tag and passes every row to
 * bindView. bindView first clears every field, then fills in the icon, date, title, unread marker
 * and a shortened message. The adapter keeps the records list it was given and reads it on every
 * call, so the owner must call notifyDataSetChanged after changing that list.
 */
package com.calbedor.usedcar.uccontent.messagecenter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbedor.ahkit.device.ImageLoader;
import com.calbedor.ahview.SectionedAdapter;
import com.calbedor.usedcar.R;
import com.calbedor.usedcar.uccontent.bean.PushRecordListBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class PushRecordAdapter extends SectionedAdapter {
    private Context context;
    /**
     * Shared by reference with the owning view; this class only reads from it and never adds or
     * removes entries.
     */
    private List<PushRecordListBean.PushRecordBean> items;

    public PushRecordAdapter(Context context, List<PushRecordListBean.PushRecordBean> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Only the row index picks the record; the section index is not consulted because
     * computeSectionCount reports exactly one section.
     */
    public PushRecordListBean.PushRecordBean getRecord(int indexPath, int indexRow) {
        return items.get(indexRow);
    }

    @Override
    public Object getItemAt(int indexPath, int indexRow) {
        return getRecord(indexPath, indexRow);
    }

    @Override
    public long getItemIdAt(int indexPath, int indexRow) {
        // The row position doubles as the item id, so an id refers to a different record once the
        // list is refreshed or appended in a different order.
        return indexRow;
    }

    @Override
    public int computeSectionCount() {
        return 1;
    }

    @Override
    public int computeItemCount(int indexPath) {
        return items.size();
    }

    @Override
    public View getItemView(int indexPath, int indexRow, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row is inflated and its child views are looked up once; recycled rows read the
        // cached holder from their tag instead of searching the hierarchy again.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.message_center_item, null);
            viewHolder = new ViewHolder();
            viewHolder.icon = (ImageView) convertView.findViewById(R.id.iv_mc_icon);
            viewHolder.tip = (ImageView) convertView.findViewById(R.id.iv_mc_tip);
            viewHolder.title = (TextView) convertView.findViewById(R.id.tv_mc_title);
            viewHolder.content = (TextView) convertView.findViewById(R.id.tv_mc_content);
            viewHolder.date = (TextView) convertView.findViewById(R.id.tv_mc_date);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        bindView(viewHolder, getRecord(0, indexRow));
        return convertView;
    }

    @Override
    public View getSectionView(int indexPath, View convertView, ViewGroup parent) {
        // An empty placeholder view, so the single section shows no visible header.
        return new View(context);
    }

    private void bindView(ViewHolder viewHolder, PushRecordListBean.PushRecordBean record) {
        // Without an image URL the default drawable is set directly, so a recycled row never keeps
        // the previous record's picture.
        if (!TextUtils.isEmpty(record.getImgurl()))
            ImageLoader.loadImageWithPlaceholder(context, record.getImgurl(), R.drawable.home_default, viewHolder.icon);
        else
            viewHolder.icon.setImageResource(R.drawable.home_default);

        // Fields are reset because rows are recycled; a record with no date or message would
        // otherwise show whatever the row's last record left there.
        viewHolder.tip.setVisibility(View.GONE);
        viewHolder.title.setText("");
        viewHolder.content.setText("");
        viewHolder.date.setText("");

        // Records of push type 16 get a fixed icon, set after the image branch above.
        if (record.getPushtype() == 16)
            viewHolder.icon.setImageResource(R.drawable.news_comments_default);

        if (!TextUtils.isEmpty(record.getCreatetime())) {
            try {
                // A createtime in the yyyy-MM-dd HH:mm:ss pattern is shown with only its
                // yyyy-MM-dd part; text that fails to parse leaves the date empty as cleared
                // above.
                Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(record.getCreatetime());
                String dateStr = new SimpleDateFormat("yyyy-MM-dd").format(date);
                viewHolder.date.setText(dateStr);
            } catch (Exception e) {
            }
        }

        viewHolder.title.setText(record.getTypename());

        // Only isread equal to 1 counts as read: the marker is hidden and the title uses
        // aColorGray2; any other value shows the marker and the aColorGray1 title.
        if (record.getIsread() == 1) {
            viewHolder.tip.setVisibility(View.GONE);
            viewHolder.title.setTextColor(context.getResources().getColor(R.color.aColorGray2));
        } else {
            viewHolder.tip.setVisibility(View.VISIBLE);
            viewHolder.title.setTextColor(context.getResources().getColor(R.color.aColorGray1));
        }

        if (!TextUtils.isEmpty(record.getMessage())) {
            // Messages over 28 characters keep their first 28 and get six dots appended, so a
            // 40-character message shows 28 characters then the dots; 28 or fewer appear
            // unchanged.
            if (record.getMessage().length() > 28)
                viewHolder.content.setText(record.getMessage().substring(0, 28) + "......");
            else
                viewHolder.content.setText(record.getMessage());
        }
    }

    /**
     * Child views of one row, created in getItemView and cached in the row's tag.
     */
    private static class ViewHolder {
        /**
         * icon
         */
        public ImageView icon;
        public ImageView tip;
        public TextView title;
        public TextView content;
        public TextView date;
    }
}
