/*
 * Shows article comments as a single-section list, building each row from a Comment and, when
 * present, the Quote it replies to. setComments and appendComments fill one list that
 * computeItemCount, getItemAt and getItemView all read by position, ignoring the section number.
 * Row views are recycled through a CommentHolder stored in the view tag. The reply button hands
 * the row's Comment to the registered OnReplyClickListener.
 */
package com.calbedor.usedcar.ucarticle;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbedor.ahkit.device.ImageLoader;
import com.calbedor.ahview.SectionedAdapter;
import com.calbedor.usedcar.R;
import com.calbedor.usedcar.analytics.EventReporter;
import com.calbedor.usedcar.ucarticle.CommentListModel.CommentListBean.Comment;
import com.calbedor.usedcar.ucarticle.CommentListModel.CommentListBean.Comment.Quote;
import com.calbedor.usedcar.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

public class CommentListAdapter extends SectionedAdapter {

    private Context context;
    /**
     * Created lazily on first use; while it is null the adapter reports zero items.
     */
    private List<Comment> comments;
    private OnReplyClickListener listener;

    public CommentListAdapter(Context context) {
        this.context = context;
    }

    public void setListener(OnReplyClickListener listener) {
        this.listener = listener;
    }

    /**
     * Clears and then reuses appendComments, so a single data-change notification covers the whole
     * replacement.
     */
    public void setComments(List<Comment> comments) {
        if (this.comments == null) {
            this.comments = new ArrayList<>();
        }
        this.comments.clear();
        appendComments(comments);
    }

    public void appendComments(List<Comment> comments) {
        if (this.comments == null) {
            this.comments = new ArrayList<>();
        }
        // The argument must not be null, since it is added with addAll.
        this.comments.addAll(comments);
        notifyDataSetChanged();
    }

    /**
     * 删除评论
     */
    private void removeComment(int index) {
        if (comments == null) {
            comments = new ArrayList<>();
        }
        comments.remove(index);
        notifyDataSetChanged();
    }

    /**
     * 清空评论
     */
    public void initSectionCount() {
        if (comments != null) {
            comments.clear();
        }
        notifyDataSetChanged();
    }

    public Comment getComment(int section, int position) {
       // section is ignored because there is only one section; position must lie within the list.
       return  comments==null?null:comments.get(position);
    }

    @Override
    public int computeSectionCount() {
        // Always one section, whose header from getSectionView is an empty View.
        return 1;
    }

    @Override
    public int computeItemCount(int section) {
        return comments == null ? 0 : comments.size();
    }

    @Override
    public long getItemIdAt(int section, int position) {
        // The position doubles as the id, so ids shift when comments are inserted or removed.
        return position;
    }

    @Override
    public Object getItemAt(int section, int position) {
        return getComment(section,position);
    }


    @Override
    public View getSectionView(int section, View convertView, ViewGroup parent) {
        return new View(context);
    }

    @Override
    public View getItemView(final int section, final int position, View convertView, ViewGroup parent) {
        final CommentHolder holder;
        // A view without a tag is inflated fresh; otherwise its CommentHolder is reused, so every
        // field set below must be set again for each row.
        if (convertView == null || convertView.getTag() == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.strategy_comment_list_item, null);
            holder = new CommentHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.imageview_icon);
            holder.title = (TextView) convertView.findViewById(R.id.textview_title);
            holder.content = (ExpandableTextView) convertView.findViewById(R.id.expand_text_view);
            holder.time = (TextView) convertView.findViewById(R.id.textview_time);
            holder.replyButton = (TextView) convertView.findViewById(R.id.textview_reply);
            holder.originTitle = (TextView) convertView.findViewById(R.id.textview_origin_title);
            holder.originContent = (ExpandableTextView) convertView.findViewById(R.id.expand_text_view_origin);
            convertView.setTag(holder);
        } else {
            holder = (CommentHolder) convertView.getTag();
        }

        final Comment bean = getComment(0, position);
        if (bean == null) {
            return convertView;
        }
        // Casts the constructor's context to Activity, so the adapter must be created with an
        // Activity context.
        ImageLoader.loadImageWithPlaceholder(((Activity)context), bean.getImageUrl(), R.drawable.strategy_comments_head, holder.icon);

        holder.title.setText(bean.getRMemberName());
        holder.content.setTextForPosition(bean.getRContent(), position);


        //近期的相对时间原样显示，其余格式化日期
        if (!TextUtils.isEmpty(bean.getReplydate())
                && (bean.getReplydate().contains("小时前") ||
                bean.getReplydate().contains("分钟前") ||
                bean.getReplydate().contains("刚刚")
        )) {
            holder.time.setText(bean.getReplydate());
        } else {
            // The formatted branch reads getRReplyDate, a separate field from the getReplydate
            // text tested above.
            holder.time.setText(DateUtils.normalizeDate(bean.getRReplyDate()));
        }

        final Quote quote = bean.getQuote();
        // Hidden first because a recycled row may still be showing the quote of an earlier
        // comment.
        holder.originTitle.setVisibility(View.GONE);
        holder.originContent.setVisibility(View.GONE);
        if (quote != null) {
            holder.originTitle.setVisibility(View.VISIBLE);
            holder.originContent.setVisibility(View.VISIBLE);

            holder.originTitle.setText("原评论：" + quote.getRMemberName());
            holder.originContent.setTextForPosition(quote.getRContent(), position);
        }

        // A new listener on each bind captures this row's bean, so a recycled view never replies
        // to its previous comment.
        holder.replyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //评论回复上报
                EventReporter.reportCommentReply(context);
                if (null != listener) {
                    listener.onReplyClick(bean);
                }
            }
        });

        return convertView;

    }

    public interface OnReplyClickListener {
        void onReplyClick(Comment bean);
    }

    /**
     * Cached child views of one row, stored as the row view's tag.
     */
    private final class CommentHolder {
        private ImageView icon;

        private TextView title;

        private ExpandableTextView content;

        private TextView time;

        private TextView replyButton;

        private TextView originTitle;

        private ExpandableTextView originContent;

    }

}
