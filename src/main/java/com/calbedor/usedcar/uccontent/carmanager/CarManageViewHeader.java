/*
 * Builds the header shown above the inquiry list. It shows a car summary, delete, modify and sell
 * actions, three assessed prices, the owner's price with an edit box, and the inquiry count. Each
 * constructor inflates the layout into this view and wires the clicks, which onClick routes by
 * view id to the Listener. Data arrives through setCarInfo, setPriceInfo and setPriceCount. A
 * TextWatcher keeps the price input to at most two decimals and strips stray leading zeros.
 */
package com.calbedor.usedcar.uccontent.carmanager;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.ahkit.device.NumberUtils;
import com.calbedor.usedcar.R;
import com.calbedor.usedcar.uccarlist.carholder.CarViewHolder;
import com.calbedor.usedcar.uccarlist.bean.CarInfoBean;
import com.calbedor.usedcar.uccontent.mysalecar.adapter.ReleasedCarsAdapter;

public class CarManageViewHeader extends RelativeLayout implements
		View.OnClickListener {

	/**
	 * 车已售状态
	 */
	private static final int SELL_STATE_SOLD = 2;
	/**
	 * 车信息区
	 */
	private RelativeLayout layoutCarInfo;
	/**
	 * 车的图标
	 */
	private ImageView imgCarInfoIcon;
	/**
	 * 车信息区--标题文字
	 */
	private TextView txtCarInfoTitle;
	/**
	 * 车信息区--公里数
	 */
	private TextView txtCarInfoKm;
	/**
	 * 车信息区--价格
	 */
	private TextView txtCarInfoPrice;
	/**
	 * 删除
	 */
	private TextView txtCarManagerDelete;
	/**
	 * 修改车源
	 */
	private TextView txtCarManagerModify;
	/**
	 * 设为已售
	 */
	private TextView txtCarManagerSell;

	/**
	 * 4s报价
	 */
	private TextView txtPrice4S;
	/**
	 * 商户报价
	 */
	private TextView txtPriceMerchant;

	/**
	 * 个人成交价
	 */
	private TextView txtPricePersonal;

	/**
	 * 车主报价
	 */
	private TextView txtPriceOneself;

	/**
	 * 车主报价编辑框
	 */
	private EditText editPriceNum;

	/**
	 * 提交车主报价
	 */
	private TextView txtPriceSubmit;

	/**
	 * 共多少个询价
	 */
	private TextView txtPriceCount;

	/**
	 * Optional. Each click checks it for null, so clicks made before a listener is set do nothing.
	 */
	private Listener listener;

	public void setCarManagerViewHeaderListener(Listener lis){
		listener=lis;
	}


	public CarManageViewHeader(Context context) {
		super(context);
		initView(context);
	}

	public CarManageViewHeader(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public CarManageViewHeader(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public void initView(Context context) {
		// With this view passed as root, the layout is attached here and v is this view, so the
		// lookups below search its children.
		View v = inflate(context, R.layout.car_manage_veiw_header, this);
		layoutCarInfo = (RelativeLayout) v
				.findViewById(R.id.layout_car_manager_car_info);
		imgCarInfoIcon = (ImageView) v.findViewById(R.id.img_car_info_icon);
		txtCarInfoTitle = (TextView) v.findViewById(R.id.txt_car_info_title);
		txtCarInfoKm = (TextView) v.findViewById(R.id.txt_car_info_km);
		txtCarInfoPrice = (TextView) v.findViewById(R.id.txt_car_info_price);
		txtCarManagerDelete = (TextView) v.findViewById(R.id.txt_car_manager_delete);
		txtCarManagerModify = (TextView) v.findViewById(R.id.txt_car_manager_modify);
		txtCarManagerSell = (TextView) v.findViewById(R.id.txt_car_manager_sell);

		txtPrice4S = (TextView) v.findViewById(R.id.txt_car_manager_price_4s);
		txtPriceMerchant = (TextView) v
				.findViewById(R.id.txt_car_manager_price_merchant);
		txtPricePersonal = (TextView) v
				.findViewById(R.id.txt_car_manager_price_personar);
		txtPriceOneself = (TextView) v
				.findViewById(R.id.txt_car_manager_price_oneself);
		editPriceNum = (EditText) v
				.findViewById(R.id.edit_car_manager_price_num);
		txtPriceSubmit = (TextView) v
				.findViewById(R.id.txt_car_manager_price_submit);
		txtPriceCount = (TextView) v
				.findViewById(R.id.txt_car_manager_price_count);

		// Listeners are attached only after every lookup, so none of the fields they use is still
		// unset.
		initListeners();
	}

	@Override
	public void onClick(View v) {
		// Any id not listed falls through with no action.
		switch (v.getId()) {
		case R.id.layout_car_manager_car_info:
			if (listener != null) {
				listener.onCarInfoClick();
			}
			break;
		case R.id.txt_car_manager_delete:
			if (listener != null) {
				listener.onDelete();
			}
			break;
		case R.id.txt_car_manager_modify:
			if (listener != null) {
				listener.onModify();
			}
			break;
		case R.id.txt_car_manager_sell:
			if (listener != null) {
				listener.onSell();
			}
			break;
		case R.id.txt_car_manager_price_submit:
			if (listener != null) {
				// The edit box text is sent exactly as typed and may be empty; nothing here checks
				// it.
				listener.onPriceSubmit(getPriceModify());
			}
			break;
		}
	}

	private void initListeners() {
		layoutCarInfo.setOnClickListener(this);
		txtCarManagerDelete.setOnClickListener(this);
		txtCarManagerModify.setOnClickListener(this);
		txtCarManagerSell.setOnClickListener(this);
		txtPriceSubmit.setOnClickListener(this);

		setPricePoint(editPriceNum);
	}

	/**
	 * setTxtCarInfoPrice also overwrites the owner-price text and clears the edit box, so calling
	 * setCarInfo again discards any price typed but not submitted.
	 */
	public void setCarInfo(Context context, CarInfoBean carInfo) {

		loadCarImage(context,carInfo);
		setTxtCarInfoTitle(carInfo.getCarname());
		setTxtCarInfoKm(CarViewHolder.buildInfoString(carInfo, false));
		setTxtCarInfoPrice(carInfo.getPrice());
		setCarSellState(carInfo.getState() == SELL_STATE_SOLD);
	}

	/**
	 * 设置询价条数
	 * @param priceCount
	 */
	public void setPriceCount(int priceCount) {
		if (txtPriceCount != null) {
			// For a count of 12 this shows "共12条询价".
			txtPriceCount.setText("共" + priceCount + "条询价");
		}
	}

	private void loadCarImage(Context context,CarInfoBean bean) {
		if (imgCarInfoIcon == null)
			return;
		// Uses the same image-loading helper as the released-cars list.
		ReleasedCarsAdapter.loadCarImage(context,imgCarInfoIcon,bean);
	}

	private void setTxtCarInfoTitle(String carInfo) {
		if (txtCarInfoTitle == null)
			return;
		txtCarInfoTitle.setText(carInfo);
	}

	private void setTxtCarInfoKm(String carInfo) {
		if (txtCarInfoKm == null)
			return;
		txtCarInfoKm.setText(carInfo);
	}

	public void setTxtCarInfoPrice(String carInfo) {
		if (txtCarInfoPrice == null)
			return;
		// An empty price changes nothing and keeps the earlier text. A value Float.valueOf cannot
		// parse lands in the catch, which shows "--".
		try {
			if(!TextUtils.isEmpty(carInfo))
			{
				String price=NumberUtils.formatTwoDecimals(Float.valueOf(carInfo));
				// An empty formatting result still gets the unit, giving "--万".
				price=(TextUtils.isEmpty(price)?"--":price)+"万";
				txtCarInfoPrice.setText(price);
				// The listed price is also shown as the owner's current price, and the edit box is
				// emptied.
				setTxtPriceOneself(price);
				clearPriceInput();
			}
		}catch (Exception e){
			e.printStackTrace();
			txtCarInfoPrice.setText("--");
		}
	}

	private void clearPriceInput(){
		if(editPriceNum!=null)
		{
			editPriceNum.setText("");
		}
	}

	private void setTxtPriceOneself(String carInfo) {
		if (txtPriceOneself == null)
			return;
		txtPriceOneself.setText(carInfo);
	}

	private void setTxtPrice4S(String carInfo) {
		if (txtPrice4S == null)
			return;
		// Assessed prices arrive without a unit, so the 万 suffix is added here, as in the two
		// setters below.
		txtPrice4S.setText(carInfo+"万");
	}

	private void setTxtPriceMerchant(String carInfo) {
		if (txtPriceMerchant == null)
			return;
		txtPriceMerchant.setText(carInfo+"万");
	}

	private void setTxtPricePersonal(String carInfo) {
		if (txtPricePersonal == null)
			return;
		txtPricePersonal.setText(carInfo+"万");
	}

	private String getPriceModify(){
		if(editPriceNum==null){
			return "";
		}
		// Returns the text as typed; the TextWatcher set up in setPricePoint has already capped
		// the decimals.
		return editPriceNum.getText().toString();
	}

	private String getTransactionPrice(){
		if(txtPricePersonal==null){
			return "";
		}
		String text=txtPricePersonal.getText().toString();
		if(text.contains("万")){
			text=text.replace("万","").trim();
		}
		return text;
	}

	/**
	 * 设置车信息的报价，三项价格都有效时才显示
	 * @param assesPrice
	 */
	public void setPriceInfo(AssessPrice assesPrice){

		String price4s=assesPrice.replace;
		String priceMerchant=assesPrice.dealer;
		String pricePersonal=assesPrice.personal;

			// All three prices must be non-empty and must not be the string "0". If any one fails,
			// none of the three views is updated and earlier values stay. A value such as "0.0"
			// passes this check.
			if(!TextUtils.isEmpty(price4s) && !price4s.equals("0")
					&&!TextUtils.isEmpty(priceMerchant)&& !priceMerchant.equals("0")
					&&!TextUtils.isEmpty(pricePersonal)&& !pricePersonal.equals("0")) {
				setTxtPrice4S(assesPrice.replace);
				setTxtPriceMerchant(assesPrice.dealer);
				setTxtPricePersonal(assesPrice.personal);
			}
	}

	public void setCarSellState(boolean isSelled) {
		if (txtCarManagerSell == null || txtCarManagerModify == null)
			return;
		// A sold car hides both the sell and the modify actions. The "已售" text is set even though
		// the view is then gone.
		if (isSelled) {
			txtCarManagerSell.setText("已售");
			txtCarManagerSell.setVisibility(View.GONE);
			txtCarManagerModify.setVisibility(View.GONE);
		} else {
			txtCarManagerSell.setText("设为已售");
			txtCarManagerSell.setVisibility(View.VISIBLE);
			txtCarManagerModify.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 限制报价输入：最多两位小数，"."前补0，去掉多余的前导0
	 */
	private void setPricePoint(final EditText editText) {
		// The edits happen inside onTextChanged, and each setText fires this watcher again. The
		// repeat stops because the rewritten text passes every check.
		editText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {


				if (s.toString().contains(".")) {
					// Counts the characters after the dot. "3.456" has length 5 with the dot at
					// index 1, which leaves 3; that is more than 2, so the text is cut to "3.45"
					// and the cursor moves to the end.
					if (s.length() - 1 - s.toString().indexOf(".") > 2) {
						s = s.toString().subSequence(0,
								s.toString().indexOf(".") + 3);
						editText.setText(s);
						editText.setSelection(s.length());
					}
				}
				// A lone "." becomes "0." with the cursor placed after the dot.
				if (s.toString().trim().substring(0).equals(".")) {
					s = "0" + s;
					editText.setText(s);
					editText.setSelection(2);
				}

				// A leading zero followed by anything other than a dot is cut back to "0". Typing
				// "05" leaves "0", while "0.5" is kept.
				if (s.toString().startsWith("0")
						&& s.toString().trim().length() > 1) {
					if (!s.toString().substring(1, 2).equals(".")) {
						editText.setText(s.subSequence(0, 1));
						editText.setSelection(1);
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	/**
	 * Package-private, so only classes in this package can implement it.
	 */
	interface Listener{
		void onCarInfoClick();

		void onDelete();

		void onModify();

		void onSell();

		void onPriceSubmit(String priceModify);
	}
}
