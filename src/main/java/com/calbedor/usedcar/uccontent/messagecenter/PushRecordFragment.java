/*
 * Runs the message-center screen. It builds a PushRecordView, serves as its Callback, and turns
 * pull-to-refresh, load-more, row clicks and the mark-all button into PushRecordApi calls whose
 * results go back into the view. The page field tracks paging: loadFirstPage resets it to 1, and
 * loadNextPage advances it only after the requested page arrives. The unread count is stored in
 * the static BrowseHistory.resultCount. Each first-page load sets it from the server, and the read
 * calls lower it or zero it. The view's right button is set repeatedly from whether that count is
 * above zero. onCreateView must run before onViewCreated, because the latter initialises the view
 * the former created.
 */
package com.calbedor.usedcar.uccontent.messagecenter;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calbedor.ahkit.bean.ResponseBean;
import com.calbedor.ahkit.RequestHelper;
import com.calbedor.ahnetwork.HttpRequest;
import com.calbedor.ahnetwork.HttpRequest.HttpError;
import com.calbedor.usedcar.BaseFragment;
import com.calbedor.usedcar.R;
import com.calbedor.usedcar.analytics.EventReporter;
import com.calbedor.usedcar.config.BrowseHistory;
import com.calbedor.usedcar.uccontent.bean.PushRecordListBean;
import com.calbedor.usedcar.ucview.ToastUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class PushRecordFragment extends BaseFragment implements PushRecordView.Callback {
    private PushRecordView view;
    /**
     * The page number is 1-based. A refresh resets it, and each successful next-page request
     * increments it.
     */
    private int page = 1;
    /**
     * Requested page size; PushRecordView afterwards takes its own page size from the pagesize
     * field of each response.
     */
    private final int pageSize = 24;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Built here because its root view must be returned as the fragment's content view.
        view = new PushRecordView(mContext, this);
        return view.getRootView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        EventReporter.reportMessageListShow(mContext, getClass().getSimpleName());
        this.view.initView();
        // First set from the count already cached in BrowseHistory, then corrected when
        // fetchUnreadCount in loadFirstPage returns.
        this.view.updateRightButton(BrowseHistory.resultCount > 0);

        // Only this initial load shows the blocking loading indicator; later refreshes rely on the
        // pull-to-refresh indicators, though every first-page response dismisses it.
        showLoading();
        loadFirstPage();
    }

    @Override
    public void loadFirstPage() {
        // Reset before the request, so a following loadNextPage asks for page 2 even if this
        // refresh fails.
        page = 1;
        PushRecordApi.fetchRecords(page, pageSize, new RequestHelper.ResponseCallback<PushRecordListBean>() {
            @Override
            public void onSuccess(HttpRequest request, ResponseBean<PushRecordListBean> result) {
                dismissLoading();
                // A null parsed result ends the callback here, before any view update.
                if (result == null)
                    return;

                // setData replaces the whole list; an unsuccessful response or one without a
                // result stops both the pull and load-more indicators and shows the server's
                // message.
                if (result.isSuccess() && result.result != null) {
                    view.setData(result.result);
                } else {
                    view.finishPtrRefresh();
                    view.finishLoadMore();
                    ToastUtils.showToast(mContext, result.message);
                }
            }

            @Override
            public void onFailure(HttpRequest request, HttpError error) {
                dismissLoading();
                view.finishPtrRefresh();
                view.stopRefreshing();
                ToastUtils.showToast(mContext, R.string.connect_error_toast);
            }
        });

        // Fetched with every first-page load, including the reload after mark-all; a failure
        // leaves the cached count and the button as they were.
        PushRecordApi.fetchUnreadCount(new RequestHelper.ResponseCallback<Integer>() {
            @Override
            public void onSuccess(HttpRequest request, ResponseBean<Integer> result) {
                if (result != null && result.isSuccess() && result.result != null)
                    BrowseHistory.resultCount = result.result;
                view.updateRightButton(BrowseHistory.resultCount > 0);
            }

            @Override
            public void onFailure(HttpRequest request, HttpError error) {

            }
        });
    }

    @Override
    public void loadNextPage() {
        // Advanced only when the requested page arrives, so a failed page is requested again.
        final int nextPage = page + 1;
        PushRecordApi.fetchRecords(nextPage, pageSize, new RequestHelper.ResponseCallback<PushRecordListBean>() {
            @Override
            public void onSuccess(HttpRequest request, ResponseBean<PushRecordListBean> result) {
                if (result == null)
                    return;

                if (result.isSuccess() && result.result != null) {
                    // With page at 2, a successful response makes it 3 and the next pull requests
                    // 4; appendData adds the rows after those already shown.
                    page = nextPage;
                    view.appendData(result.result);
                } else {
                    view.finishPtrRefresh();
                    view.finishLoadMore();
                    ToastUtils.showToast(mContext, result.message);
                }
            }

            @Override
            public void onFailure(HttpRequest request, HttpError error) {
                view.finishPtrRefresh();
                view.stopRefreshing();
                ToastUtils.showToast(mContext, R.string.connect_error_toast);
            }
        });
    }

    @Override
    public boolean onRecordClick(PushRecordListBean.PushRecordBean record) {
        // Returning false keeps PushRecordView from restyling the row as read; every non-null
        // record returns true, even when no screen is opened.
        if (record == null)
            return false;
        Intent intent = null;
        // Reported with the record's read state before markRead changes it.
        EventReporter.reportMessageListClick(mContext, record.getIsread() == 1, getClass().getSimpleName());
        markRead(record);
        // 跳转
        switch (record.getPushtype()) {
            case 6:
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(record.getUrl()));
                break;
            case 16:
                // tag the "param" JSON payload with the message center as its source
                String url = record.getUrl();
                // An empty URL leaves intent null, so nothing is started for it.
                if (!TextUtils.isEmpty(url)) {
                    // Text before param= is kept as the prefix and the text after it is the
                    // encoded payload; for example, a payload decoding to {"id":5} comes out as
                    // {"id":5,"source":"messagecenter"} re-encoded. A URL without param= splits
                    // into one part, leaves data null and is opened as it is.
                    String[] split = url.split("param=");
                    String data = null;
                    if (split != null && split.length > 1) {
                        data = split[1];
                        // If decoding or JSON parsing fails, data keeps the original encoded text,
                        // so the rebuilt URL carries the payload unchanged.
                        try {
                            JSONObject object = new JSONObject(URLDecoder.decode(data, "UTF-8"));
                            object.put("source", "messagecenter");
                            data = URLEncoder.encode(object.toString(), "UTF-8");
                        } catch (JSONException | UnsupportedEncodingException e) {
                        } catch (Exception e) {
                        }
                    }
                    if (!TextUtils.isEmpty(data)) {
                        url = split[0] + "param=" + data;
                    }
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                }
                break;
        }
        if (intent != null)
            mContext.startActivity(intent);
        // Refreshed immediately from the current count; markRead lowers the count only when its
        // response arrives later.
        view.updateRightButton(BrowseHistory.resultCount > 0);
        return true;
    }

    @Override
    public void onBack() {
        finishActivity();
    }

    @Override
    public boolean onBackPressed() {
        onBack();
        // Finishes the activity through onBack, then returns whatever BaseFragment reports.
        return super.onBackPressed();
    }

    @Override
    public void markAllRead() {
        EventReporter.reportMessageMarkRead(mContext, getClass().getSimpleName());
        PushRecordApi.markAllRead(new RequestHelper.ResponseCallback<Boolean>() {
            @Override
            public void onSuccess(HttpRequest request, ResponseBean<Boolean> result) {
                if (result == null)
                    return;

                // On success the cached count is zeroed and the first page reloaded to pick up the
                // server's read flags; the button is updated after either branch.
                if (result.isSuccess()) {
                    BrowseHistory.resultCount = 0;
                    loadFirstPage();
                } else {
                    ToastUtils.showToast(mContext, result.message);
                }
                view.updateRightButton(BrowseHistory.resultCount > 0);
            }

            @Override
            public void onFailure(HttpRequest request, HttpError error) {
                ToastUtils.showToast(mContext, R.string.connect_error_toast);
            }
        });
    }

    private void markRead(final PushRecordListBean.PushRecordBean record) {
        // Records already marked read send no request.
        if (record == null || record.getIsread() == 1)
            return;

        PushRecordApi.markRead(record.getId(), new RequestHelper.ResponseCallback<Boolean>() {
            @Override
            public void onSuccess(HttpRequest request, ResponseBean<Boolean> result) {
                if (result == null)
                    return;

                if (result != null && result.isSuccess()) {
                    // Lowered only while positive and only if this record is still unread, so a
                    // repeated response cannot count the same record twice or drive the count
                    // below zero; for example, a count of 3 becomes 2 and the record's isread
                    // becomes 1.
                    if (BrowseHistory.resultCount > 0 && record.getIsread() != 1) {
                        BrowseHistory.resultCount--;
                        record.setIsread(1);
                    }

                    // Rebinds the visible rows from each record's current isread flag.
                    view.notifyDataChanged();
                } else {
                    ToastUtils.showToast(mContext, result.message);
                }
            }

            @Override
            public void onFailure(HttpRequest request, HttpError error) {
                ToastUtils.showToast(mContext, R.string.connect_error_toast);
            }
        });
    }
}
