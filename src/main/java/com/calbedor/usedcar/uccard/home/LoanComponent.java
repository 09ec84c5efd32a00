/*
 * Supplies a LoanCardView and fills it in initData with loan data read from DynamicDomainBean
 * rather than from a request. Then it applies the card style and title padding. A title click
 * opens the getIsloan URL titled 分期购, and an image click opens the getIsloanAndPrice URL titled
 * 热门好车. Each click first reports its analytics event and then starts an ACTION_VIEW intent tagged
 * with the HOME_LOAN source.
 */
package com.calbedor.usedcar.uccard.home;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.calbedor.usedcar.analytics.EventReporter;
import com.calbedor.usedcar.bean.DynamicDomainBean;
import com.calbedor.usedcar.uccard.CardComponent;
import com.calbedor.usedcar.uccard.ICardView;
import com.calbedor.usedcar.uccard.bean.ByStagesBuyCar;
import com.calbedor.usedcar.uccarlist.CarListViewFragment;
import com.calbedor.usedcar.uchomepage.HomeView;

public class LoanComponent extends CardComponent implements LoanCardView.LoanViewListener {

    private LoanCardView mCardView;

    /**
     * Read in initData and null before that or when DynamicDomainBean returns none; in that case
     * clicks only report their events.
     */
    private ByStagesBuyCar byStagesBuyCar;

    @Override
    public ICardView createCardView() {
        mCardView = new LoanCardView();
        mCardView.setLoanViewListener(this);
        return mCardView;
    }

    @Override
    public void initData(View containerView, Bundle savedInstanceState) {
        if (getContext() == null) {
            return;
        }
        byStagesBuyCar = DynamicDomainBean.getByStagesBuyCar();
        if (mCardView != null) {
            mCardView.setData(getContext(), byStagesBuyCar);
            refreshCardStyle();
            if (mCardView != null) {
                mCardView.updateTitleLocation();
            }
        }
    }

    @Override
    public void onTitleClick() {
        if (getContext() == null) {
            return;
        }
        // The event is sent before the null check, so a click with no loan data is still reported.
        EventReporter.reportLoanMoreClick(getContext(), HomeView.class.getSimpleName());
        if (byStagesBuyCar != null) {
            startLoanActivity(getContext(), byStagesBuyCar.getIsloan(), "分期购");
        }
    }

    @Override
    public void onImgClick() {
        if (getContext() == null) {
            return;
        }
        // Reported under this component's class name, while the title click reports under
        // HomeView's name.
        EventReporter.reportLoanZeroPaymentClick(getContext(), getClass().getSimpleName());
        if (byStagesBuyCar != null) {
            startLoanActivity(getContext(), byStagesBuyCar.getIsloanAndPrice(), "热门好车");
        }
    }

    /**
     * Opens url as an ACTION_VIEW intent carrying the HOME_LOAN source and a screen title; a null
     * context or an empty url does nothing.
     */
    private void startLoanActivity(Context context, String url, String title) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        Intent targetIntent = new Intent("android.intent.action.VIEW", Uri.parse(url));
        targetIntent.putExtra("KRouterMainSource", CarListViewFragment.SourceEnum.HOME_LOAN);
        targetIntent.putExtra("title", title);
        context.startActivity(targetIntent);
    }
}
