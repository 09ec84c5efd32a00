/*
 * Card component for brand-certified ads: creates BrandAuthCardView with itself as listener and
 * requests the default ad list one second after onActivityCreated and again on each refreshData.
 * The card is shown only when exactly four entries are flagged ishavead "1". Each successful
 * response first hides the card, then shows it if the filter passes, then refreshes card style and
 * title padding. A title tap reports an event and opens the brand-certification filter list
 * through a scheme URL carrying the selected city.
 */
package com.calbedor.usedcar.uccard.home;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.calbedor.ahcity.bean.SelectCityBean;
import com.calbedor.ahkit.RequestHelper;
import com.calbedor.ahkit.bean.ResponseBean;
import com.calbedor.ahnetwork.HttpRequest;
import com.calbedor.usedcar.analytics.EventReporter;
import com.calbedor.usedcar.funcmodule.ads.AdfrontBean;
import com.calbedor.usedcar.funcmodule.ads.AdfrontListBean;
import com.calbedor.usedcar.funcmodule.ads.AdfrontRequest;
import com.calbedor.usedcar.util.CityParamEncoder;
import com.calbedor.usedcar.util.CitySelectUtil;
import com.calbedor.usedcar.uccard.CardComponent;
import com.calbedor.usedcar.uccard.ICardView;
import com.calbedor.usedcar.uccarlist.CarListViewFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 
* @ClassName：BrandAuthComponent
* @Description：品牌认证流量卡片
 */
public class BrandAuthComponent extends CardComponent implements BrandAuthCardView.BrandAuthListener {
    private BrandAuthCardView mCardView;
    /**
     * Fixed filter scheme; city parameters are added at click time.
     */
    private final String MORE_URL = "usedcar://scheme.usedcar.example/filter?param=%7B%22sourceid%22%3A%223%22%2C%22title%22%3A%22%E5%93%81%E7%89%8C%E8%AE%A4%E8%AF%81%22%7D";
	@Override
	public ICardView createCardView() {
		mCardView = new BrandAuthCardView();
		mCardView.setBrandAuthListener(this);
		return mCardView;
	}

	/**
	 * Nothing loads here; loading starts from onActivityCreated and refreshData.
	 */
	@Override
	public void initData(View rootView, Bundle savedInstanceState) {
        
    }
    
    /**
     * 刷新数据
     */
    private synchronized void requestData(){
		if(getContext() == null) return;

		AdfrontRequest.requestDefaultAdList(getContext(), new RequestHelper.ResponseCallback<AdfrontListBean>() {
			@Override
			public void onSuccess(HttpRequest request, ResponseBean<AdfrontListBean> response) {

				// Hidden first, so an invalid response or a failed filter leaves the card hidden.
				mCardView.setVisible(false);

				if(response != null && response.isSuccess()
								&& response.result != null
								&& response.result.list != null
								&& response.result.list.size() > 0) {

					List<AdfrontBean> tempList = new ArrayList<>();
					for(int i = 0; i < response.result.list.size(); i++){
						//ishavead 为 "1" 表示有广告
						if("1".equals(response.result.list.get(i).ishavead))
							tempList.add(response.result.list.get(i));
					}

					// Exactly four flagged entries are needed, e.g. five entries with three
					// flagged keeps the card hidden.
					if(null != tempList && tempList.size() == 4){
						EventReporter.reportBrandCertificationShow(getContext(),BrandAuthCardView.class.getSimpleName(), tempList);
						mCardView.setData(tempList);
					}else{
						if(mCardView != null) {
							mCardView.setVisible(false);
						}
					}
				}

				// Style and title padding are refreshed even when the card stays hidden.
				refreshCardStyle();
				if(mCardView != null) {
					mCardView.updateTitleLocation();
				}
			}

			@Override
			public void onFailure(HttpRequest request, HttpRequest.HttpError error) {
				// Any request failure hides the card.
				mCardView.setVisible(false);
			}
		});
    }

    @Override
    public void refreshData() {
        super.refreshData();
        requestData();
    }

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		//延迟加载
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				requestData();
			}
		},1000);

	}

	/**
	 * 开启跳转列表页
	 */
	private void startSchemeActivity(){
		if(getContext() == null) return;

		EventReporter.reportBrandCertificationMore(getContext(), BrandAuthComponent.class.getSimpleName());
		SelectCityBean selectCityBean = CitySelectUtil.getSelectedCity(getContext());
		// The selected city is appended to the fixed URL; the extras carry the source enum and the
		// list title.
		String url = CityParamEncoder.appendCityParams(MORE_URL, selectCityBean);
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		intent.putExtra("KRouterMainSource", CarListViewFragment.SourceEnum.HOME_BRANDAUTH_MORE);
		intent.putExtra("title", "品牌认证");
		getContext().startActivity(intent);
	}

	@Override
	public void onTitleClick() {
		startSchemeActivity();
	}
}
