/*
 * Queries article pages, a class filter, comments and a reply against StandInServer through the
 * app's own models, each call waiting on an AppCalls.Answer. Most checks compare results with each
 * other instead of with fixed lists. The two pages must begin with different articles, the
 * TYPE_BUY filter must return fewer rows than all classes, and every filtered article must carry
 * that class id.
 */
package com.calbedor.stubserver;

import android.content.Context;

import com.calbedor.usedcar.ucarticle.ArticleApi;
import com.calbedor.usedcar.ucarticle.CommentListModel;
import com.calbedor.usedcar.ucarticle.ReplyModel;
import com.calbedor.usedcar.ucarticle.bean.Article;
import com.calbedor.usedcar.ucarticle.bean.ArticleBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** Article pages and class filter, comments, a reply refused without sign-in: ArticleApi, CommentListModel, ReplyModel. */
@RunWith(RobolectricTestRunner.class)
public class ArticlesStandInTest {
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = AppCalls.start();
    }

    /**
     * Waits for one page of articles and fails the test unless the reply's returncode is 0.
     */
    private ArticleBean articles(int page, int classId) {
        AppCalls.Answer<ArticleBean> answer = new AppCalls.Answer<>();
        ArticleApi.requestArticles(context, page, 5, 20, classId, answer);
        return answer.result();
    }

    @Test
    public void pagesClassesAndComments() {
        ArticleBean first = articles(1, ArticleApi.TYPE_ALL);
        ArticleBean second = articles(2, ArticleApi.TYPE_ALL);
        // rowcount is the total across all pages, 12, not the size of one page.
        assertEquals(12, first.rowcount);
        assertNotEquals(first.articlelist.get(0).getArticleid(), second.articlelist.get(0).getArticleid());
        ArticleBean buy = articles(1, ArticleApi.TYPE_BUY);
        assertTrue(buy.rowcount < first.rowcount);
        for (Article a : buy.articlelist) assertEquals(ArticleApi.TYPE_BUY, a.getClassid());

        AppCalls.Answer<CommentListModel.CommentListBean> comments = new AppCalls.Answer<>();
        CommentListModel.requestCommentList(context, "70001", 20, 1, comments);
        assertEquals(4, comments.result().getCommentcount());

        AppCalls.Answer<ReplyModel.CommentBean> reply = new AppCalls.Answer<>();
        ReplyModel.postReply(context, "70001", "好文章", 0, reply);
        // Uses get rather than result, because result would fail on the non-zero returncode that
        // the refusal carries.
        assertEquals("signed out: refused", 2049005, reply.get().returncode);
    }
}
