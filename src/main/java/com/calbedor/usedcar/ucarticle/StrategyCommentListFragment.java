/*
 * Shows the comments for one article with pull-to-refresh paging, an empty state and a reply box.
 * The activity intent supplies the article as JSON plus an id string, and also the entry source.
 * onViewCreated must run initViews, then initData, then bindListeners, because each step uses
 * objects that the one before creates. loadComments serves both refresh (type 0) and load-more
 * (type 1) and keeps the page field in step with the pull view's paging. A posted reply or a
 * background tap starts a fresh refresh, and replyManager is set up either for a top-level comment
 * or for a reply to one comment.
 */
package com.calbedor.usedcar.ucarticle;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.ahkit.bean.ResponseBean;
import com.calbedor.ahkit.device.JsonUtil;
import com.calbedor.ahkit.RequestHelper.ResponseCallback;
import com.calbedor.ahnetwork.HttpRequest;
import com.calbedor.ahview.TitleBar;
import com.calbedor.usedcar.BaseFragment;
import com.calbedor.usedcar.R;
import com.calbedor.usedcar.UsedCarRouter;
import com.calbedor.usedcar.analytics.EventReporter;
import com.calbedor.usedcar.bean.event.LoginSuccessEvent;
import com.calbedor.usedcar.ucarticle.bean.Article;
import com.calbedor.usedcar.ucview.BasePullToRefreshView;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 攻略评论列表
 */
public class StrategyCommentListFragment extends BaseFragment implements BasePullToRefreshView.ClickBackgroundListener,
        BasePullToRefreshView.DownPullListener, BasePullToRefreshView.UpPullListener {

    private CommentListAdapter adapter;

    /**
     * Created in initData; bindListeners and the click handlers depend on it.
     */
    private ReplyManager replyManager;

    /**
     * Entry source from the intent; it decides what the reply-count button does in onClick.
     */
    private String source;


    /**
     * Page size for each request, also used to compute the total page count.
     */
    private static final int pageSize = 24;

    /**
     * 1-based page of the last request; reset to 1 on refresh and restored after a failed request.
     */
    private int page = 1;

    private View rootView;

    private TitleBar titleBar;

    /**
     * Never null once initData has run, because a blank Article replaces a missing model.
     */
    private Article article;

    private BasePullToRefreshView pullToRefreshView;

    private TextView countText;

    private RelativeLayout replyCountLayout;

    private ImageView replyCountImage;

    private TextView replyCountText;

    private LinearLayout bottomLayout;

    private LinearLayout noCommentLayout;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent and kept so that initViews can look up its children.
        rootView = inflater.inflate(R.layout.fragment_strategy_comment_list, null);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        // The loading view is shown before the first request, and both callbacks in loadComments
        // dismiss it.
        showLoading();
        initData();
        bindListeners();
        //首次加载
        onDownPull();
    }


    private void initViews() {
        titleBar = (TitleBar) rootView.findViewById(R.id.titlebar);
        countText = (TextView) rootView.findViewById(R.id.textview_count);
        replyCountLayout = (RelativeLayout) rootView.findViewById(R.id.strategy_detail_tv_replycount_layout);
        replyCountImage = (ImageView) rootView.findViewById(R.id.strategy_detail_tv_replycount_img);
        replyCountText = (TextView) rootView.findViewById(R.id.strategy_detail_tv_replycount_txt);
        // On this screen the reply-count button shows an article icon and no count text.
        replyCountImage.setImageResource(R.drawable.strategy_article);
        replyCountText.setVisibility(View.GONE);
        pullToRefreshView = (BasePullToRefreshView) rootView.findViewById(R.id.pull_to_refreshview);
        bottomLayout = (LinearLayout) rootView.findViewById(R.id.layout_bottom);
        noCommentLayout = (LinearLayout) rootView.findViewById(R.id.layout_no_comment);
    }


    private void bindListeners() {
        titleBar.setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back reports the event and closes the hosting activity.
                EventReporter.reportCommentBack(mContext, StrategyCommentListFragment.class.getSimpleName());
                finishActivity();
            }
        });
        pullToRefreshView.setOnDownPullListener(this);
        pullToRefreshView.setOnUpPullListener(this);
        pullToRefreshView.setOnClickBackgroundListener(this);
        // Both views are routed to this fragment's onClick, which switches on the view id.
        replyCountLayout.setOnClickListener(this);
        bottomLayout.setOnClickListener(this);

        adapter.setListener(new CommentListAdapter.OnReplyClickListener() {
            @Override
            public void onReplyClick(CommentListModel.CommentListBean.Comment comment) {
                // Replying to a comment targets that comment's reply id and object id and uses the
                // commenter's name as the hint.
                if (comment != null) {
                    replyManager.setTargetReplyId(comment.getReplyId());
                    replyManager.setObjId(comment.getRObjId());
                    replyManager.setReplyHint(comment.getRMemberName());
                    replyManager.show();
                }
            }
        });
        replyManager.setReplyListener(new ReplyManager.ReplyListener() {
            @Override
            public void onReplied() {

                // 评论成功后，刷新评论列表
                onDownPull();
            }
        });
    }

    private void initData() {
        Intent intent = getActivity().getIntent();
        // A null intent or null extras leaves source, the id string and the model unset.
        Bundle bundle = intent == null ? null : intent.getExtras();
        String articleIds = null;
        if (bundle != null) {
            source = bundle.getString("KRouterMainSource");
            articleIds = bundle.getString("articleids");
            // The JSON model is parsed only when its key is present.
            if (bundle.getString("KRouterMainModel") != null) {
                article = JsonUtil.fromJson(bundle.getString("KRouterMainModel"), Article.class);
            }
        }
        if (article == null) {
            article = new Article();
        }
        // When extras exist, the "articleids" string is applied after the model is parsed, so it
        // takes the place of the model's id.
        if (bundle != null) {
            article.setArticleidFromString(articleIds);
        }

        // The reply manager, title and adapter are created here, after initViews has found
        // titleBar and pullToRefreshView.
        replyManager = new ReplyManager(mContext);
        replyManager.setSource(ReplyManager.Source.STRATEGY_COMMENT_LIST);

        titleBar.setTitleText("评论");

        adapter = new CommentListAdapter(mContext);
        pullToRefreshView.setAdapter(adapter);
    }


    @Override
    public void onBackgroundClick() {
        // A tap on the background shows the loading view again and reloads from page 1.
        showLoading();
        onDownPull();
    }

    @Override
    public void onDownPull() {
        pullToRefreshView.startLoading();
        loadComments(0);
    }


    private void loadComments(final int loadType) {
        noCommentLayout.setVisibility(View.GONE);
        // Kept so that onFailure can undo the page change below.
        final int previousPage = page;
        // Type 0 restarts at page 1; any other value advances by one page.
        if (loadType == 0) {
            page = 1;
        } else {
            page++;
        }

        CommentListModel.requestCommentList(mContext, String.valueOf(article.getArticleid()), pageSize, page, new ResponseCallback<CommentListModel.CommentListBean>() {
            @Override
            public void onSuccess(HttpRequest request, ResponseBean<CommentListModel.CommentListBean> response) {
                dismissLoading();
                int commentCount = 0;
                // Only a successful response with a bean updates the list. Otherwise commentCount
                // stays 0 and the empty view is shown.
                if (response != null && response.isSuccess()) {
                    CommentListModel.CommentListBean bean = response.result;
                    if (bean != null) {
                        commentCount = bean.getCommentcount();
                        // Ceiling division: 50 comments give 50 % 24 = 2, so 50 / 24 + 1 = 3
                        // pages; 48 give exactly 2; 0 give 0.
                        pullToRefreshView.pageCount = commentCount % pageSize == 0
                                ? commentCount / pageSize : commentCount / pageSize + 1;
                        pullToRefreshView.pageIndex = page;
                        List<CommentListModel.CommentListBean.Comment> list = bean.getCommentlist();
                        // An empty list on refresh resets the adapter's sections; on load-more it
                        // leaves the existing rows as they are.
                        if (list == null || list.size() <= 0) {
                            if (loadType == 0) {
                                adapter.initSectionCount();
                            }
                        } else {
                            if (loadType == 0) {
                                adapter.setComments(list);
                            } else {
                                adapter.appendComments(list);
                            }
                        }
                    }
                }
                if (commentCount == 0) {
                    showEmptyView();
                } else {
                    showCommentList();
                }
                // The count text always shows the server total, not the number of rows loaded.
                countText.setText("共" + commentCount + "条评论");
                if (loadType == 1) {
                    // The load-more footer is told the state only for load-more requests, while
                    // the refresh finish below runs with true even when the response was not a
                    // success.
                    pullToRefreshView.getLoadMoreView().setState(true);
                }
                pullToRefreshView.finishRefresh(true);
                EventReporter.reportCommentResult(mContext, StrategyCommentListFragment.class.getSimpleName(), commentCount);
            }

            @Override
            public void onFailure(HttpRequest request, HttpRequest.HttpError error) {
                dismissLoading();
                // Restores the page from before this request so the next attempt continues from it.
                page = previousPage;
                // A failed load-more marks the footer false, and the refresh is finished as
                // failed.
                if (loadType == 1) {
                    pullToRefreshView.getLoadMoreView().setState(false);
                }
                pullToRefreshView.finishRefresh(false);
            }

        });
    }

    @Override
    public void onUpPull() {
        // Up-pull loads the page after the current one.
        loadComments(1);
    }

    private void showEmptyView() {
        // The empty state hides both the count and the list view and shows the no-comment layout;
        // showCommentList below reverses this.
        countText.setVisibility(View.GONE);
        pullToRefreshView.setVisibility(View.GONE);
        noCommentLayout.setVisibility(View.VISIBLE);
    }

    private void showCommentList() {
        countText.setVisibility(View.VISIBLE);
        pullToRefreshView.setVisibility(View.VISIBLE);
        noCommentLayout.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_bottom:
                // The bottom bar starts a top-level comment: the object id is the article id, the
                // hint is empty and the target reply id is 0.
                if (article != null) {
                    EventReporter.reportCommentInputShow(mContext, this.getClass().getSimpleName());
                    replyManager.setObjId(String.valueOf(article.getArticleid()));
                    replyManager.setReplyHint("");
                    replyManager.setTargetReplyId(0);
                    replyManager.show();
                }
                break;
            case R.id.strategy_detail_tv_replycount_layout:
                // When the screen was entered from those two sources, the button opens the article
                // detail; otherwise it reports the event and closes this activity.
                if ("messagecenter".equals(source) || "source_strategy_push".equals(source)) {
                    UsedCarRouter.openStrategyDetailFrom("source_commentlist", article.toString());
                } else {
                    EventReporter.reportCommentBackToArticle(mContext, this.getClass().getSimpleName());
                    finishActivity();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Runs on the main thread and, on a login event, asks replyManager to send the reply.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginSuccessEventBus(LoginSuccessEvent bean) {
        if (bean != null) {
            replyManager.sendReply();
        }
    }

}
