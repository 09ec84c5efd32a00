/*
 * Exercises the article feature against StandInServer through the StandIn helpers. The first test
 * signs in through LoginApi and stores the user, so later screens treat the reader as signed in.
 * It then opens the strategy list through the router, opens the first article row, posts a comment
 * through the reply dialog and has the page's WebViewClient handle a download link. The second
 * test opens the comment list with all-null arguments and checks its fragment is built. After each
 * test all screens close and the stored user is cleared.
 */
package com.calbedor.usedcar.ucarticle;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.calbedor.ahkit.RequestHelper;
import com.calbedor.ahkit.bean.ResponseBean;
import com.calbedor.ahnetwork.HttpRequest;
import com.calbedor.stubserver.StandInServer;
import com.calbedor.usedcar.R;
import com.calbedor.usedcar.UsedCarRouter;
import com.calbedor.usedcar.ucarticle.holder.ArticleHolder;
import com.calbedor.usedcar.uccarlist.StandIn;
import com.calbedor.usedcar.uclogin.LoginApi;
import com.calbedor.usedcar.uclogin.UserStore;
import com.calbedor.usedcar.uclogin.bean.User;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The article list loads, an article opens, a signed-in reader posts a comment on it and downloads its file. */
@RunWith(RobolectricTestRunner.class)
public class ArticleTest {

    @After
    public void closeScreens() {
        // Clearing the user keeps a signed-in state from leaking into the next test in the same
        // JVM.
        StandIn.closeAll();
        UserStore.clearUser(RuntimeEnvironment.getApplication());
    }

    @Test
    public void listsOpensAndCommentsAnArticle() throws Exception {
        StandIn.start();
        // A one-element array lets the anonymous callback hand its result out, since it can
        // capture only effectively final locals.
        final User[] user = new User[1];
        // onFailure does nothing, so a failed sign-in leaves user[0] null and the await below
        // never sees its condition hold.
        LoginApi.login(RuntimeEnvironment.getApplication(), "13800000001", "123456", "", new RequestHelper.ResponseCallback<User>() {
            public void onSuccess(HttpRequest request, ResponseBean<User> response) {
                user[0] = response.result;
            }

            public void onFailure(HttpRequest request, HttpRequest.HttpError error) {
            }
        });
        StandIn.await("the sign-in", new StandIn.Condition() {
            public boolean holds() {
                return user[0] != null;
            }
        });
        // Stored before any screen opens, so the comment request is made as this user.
        UserStore.saveUser(RuntimeEnvironment.getApplication(), user[0]);

        // UsedCarRouter.openStrategyList takes no context; the started intent is read from this
        // plain caller activity's shadow.
        Activity caller = StandIn.open(Activity.class, null);
        UsedCarRouter.openStrategyList();
        Intent listIntent = shadowOf(caller).getNextStartedActivity();
        StrategyListActivity list = StandIn.open(StrategyListActivity.class, StandIn.delivered(listIntent));
        final View window = list.getWindow().getDecorView();
        final RecyclerView[] shown = new RecyclerView[1];
        // The chosen list is written into shown, because the anonymous condition cannot assign a
        // local.
        StandIn.await("the article list", new StandIn.Condition() {
            public boolean holds() {
                for (RecyclerView view : StandIn.findAll(window, RecyclerView.class)) {
                    // Waits for more than one attached child, not just the first row to appear.
                    if (view.isShown() && view.getChildCount() > 1) {
                        shown[0] = view;
                        return true;
                    }
                }
                return false;
            }
        });
        RecyclerView articles = shown[0];

        // the first article row opens the article
        for (int i = 0; i < articles.getChildCount(); i++) {
            if (articles.getChildViewHolder(articles.getChildAt(i)) instanceof ArticleHolder) {
                articles.getChildAt(i).performClick();
                break;
            }
        }
        Intent detailIntent = shadowOf(list).getNextStartedActivity();
        assertNotNull(detailIntent);
        StrategyDetailActivity detail = StandIn.open(StrategyDetailActivity.class, StandIn.delivered(detailIntent));
        StandIn.settle(300);
        WebView page = StandIn.find(detail.getWindow().getDecorView(), WebView.class);
        // A recorded last URL shows the detail screen loaded its article into the web view.
        assertNotNull(shadowOf(page).getLastLoadedUrl());

        // comment: input bar -> reply dialog -> send
        TextView count = (TextView) detail.findViewById(R.id.strategy_detail_tv_replycount_txt);
        // An empty count is taken as 0, so "" must become "1" and "5" must become "6". Non-numeric
        // text would throw NumberFormatException.
        String before = count.getText().toString();
        detail.findViewById(R.id.strategy_detail_tv_input).performClick();
        // The input bar's click opens the reply dialog, which is the latest dialog at this point.
        Dialog reply = ShadowDialog.getLatestDialog();
        ((EditText) reply.findViewById(R.id.strategy_detail_edt_input)).setText("车况不错，想去看看");
        reply.findViewById(R.id.strategy_detail_tv_send).performClick();
        StandIn.await("the comment posted", new StandIn.Condition() {
            public boolean holds() {
                // The success toast is the signal that the post round trip has finished.
                return "发送成功".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertTrue(StandInServer.data().requests.toString().contains("车况不错，想去看看"));
        assertEquals((before.isEmpty() ? 0 : Integer.parseInt(before)) + 1, Integer.parseInt(count.getText().toString()));

        // a download link in the article (u-c-t=0) is queued into the public download folder
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://m.usedcar.example/files/guide.pdf?u-c-t=0");
        ShadowDownloadManager downloads = shadowOf((DownloadManager) detail.getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(1, downloads.getRequestCount());
        Uri saved = shadowOf(downloads.getRequest(0)).getDestination();
        // Comparing File objects checks the path of the request's destination URI against
        // guide.pdf in the public Downloads directory.
        assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "guide.pdf"), new File(saved.getPath()));
    }

    @Test
    public void commentListOpenedWithoutArgumentsShowsItsScreen() throws Exception {
        StandIn.start();
        Activity caller = StandIn.open(Activity.class, null);
        // All three arguments are null, checking that the router still starts CommentListActivity.
        UsedCarRouter.openCommentList(null, null, null);
        Intent started = shadowOf(caller).getNextStartedActivity();
        assertEquals(CommentListActivity.class.getName(), started.getComponent().getClassName());
        CommentListActivity comments = StandIn.open(CommentListActivity.class, StandIn.delivered(started));
        android.support.v4.app.Fragment list = comments.getSupportFragmentManager().findFragmentById(R.id.layout_root);
        // The fragment must be a StrategyCommentListFragment and must already have its view, so
        // the screen was built even without arguments.
        assertTrue(list instanceof StrategyCommentListFragment && list.getView() != null);
    }
}
