/*
 * Holds one used-car listing as a mutable bean, filled in one of three ways: by Gson from JSON, by
 * fromJson from an org.json object, or by fromCarInfo from an appointment's car record.
 * @SerializedName alternates let Gson accept two key spellings for many fields. Most members are
 * plain accessors. A few derive values: the image-list setters copy image paths into the string
 * fields that carry them, and several predicates turn 0/1 int flags into booleans. copy and clone
 * make shallow copies, getCarItemJson falls back to serializing the bean itself, and
 * getEffectiveSourceId and hasOwnerSource combine dealer, userid and sourceid.
 */
package com.calbedor.usedcar.uccarlist.bean;

import android.text.TextUtils;

import com.calbedor.ahkit.utils.BeanUtil;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

import org.json.JSONObject;

public class CarInfoBean implements Serializable, Cloneable {
	public static final int TYPE_NONE = 0;
	public static final int TYPE_SPECIAL = 102;
	public static final int TYPE_BUSINESS = 104;
	/**
	 * The value of fromtype that isDealerFromType treats as a match; no other member here reads
	 * it.
	 */
	public static final int FROM_TYPE_DEALER = 51;
	public static final int PRICE_LIMIT = 5100;


	public static final int STATE_ACTIVE = 1;
	public static final int LEVEL_FIVE=5;
	public static final int LEVEL_SIX = 6;

	public static final int TYPE_ELEVEN = 11;
	public static final int TYPE_NINETEEN = 19;
	public static final int TYPE_FIFTEEN = 15;
	public static final int TYPE_FIFTY = 50;
	public static final int TYPE_TWENTY_FOUR = 24;
	public static final int TYPE_FIVE_SIXTY_SEVEN = 567;
	public static final int TYPE_ONE_HUNDRED_ONE = 101;
	/**
	 * Fixed at 1L, so Java serialization treats edited versions of this class as compatible and
	 * matches fields by name. Fields missing from an older stream come back as 0, false or null,
	 * not as the initializer values written below, so goodcarofpic would read 0 and carname null.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * These three sort codes are public static but not final, so any code can reassign them at
	 * runtime and every later reader sees the new value.
	 */
	public static int SORT_PRICE = 1;
	public static int SORT_MILEAGE = 2;
	public static int SORT_DATE = 3;
	/**
	 * An arbitrary attachment for callers. Java serialization of this bean only succeeds if the
	 * object stored here is Serializable too, and copy() hands the same object to the clone.
	 */
	private Object tag = null;
	/**
	 * Gson builds the bean through the implicit no-arg constructor, so these "" initializers
	 * survive when a key is absent from the JSON; fromJson overwrites them with whatever optString
	 * returns.
	 */
	private String carname = "";
	private long carid;
	private long specid = 0;
	/**
	 * Defaults of -1 for pid and cid stay in place only when nothing sets them. fromJson replaces
	 * them with 0 when provinceid or cityid is missing, because optLong defaults to 0.
	 */
	private long pid = -1;
	private long cid = -1;
	/**
	 * Gson reads either userid or dealerid into this field and writes it back as userid. If a
	 * payload carries both keys, the one read last wins.
	 */
	@SerializedName(value = "userid", alternate = { "dealerid" })
	private long userid;
	@SerializedName(value = "brandid", alternate = { "Brandid" })
	private long brandid;
	@SerializedName(value = "cname", alternate = { "cityname" })
	private String cname;
	@SerializedName(value = "seriesid", alternate = { "Seriesid" })
	private long seriesid;
	private String SeriesYear; // 车系年款
	private String pname;
	@SerializedName(value = "brandname", alternate = { "BrandName" })
	private String brandname = "";
	private String displacement = "";

	@SerializedName(value = "seriesname", alternate = { "SeriesName" })
	private String seriesname = "";

	@SerializedName(value = "specname", alternate = { "SpecName" })
	private String specname = "";

	/**
	 * Gson accepts price or bookprice here and keeps whichever appears later in the payload.
	 * fromJson instead always prefers bookprice.
	 */
	@SerializedName(value = "price", alternate = { "bookprice" })
	private String price = "";

	public boolean isIncludetransferfee() {
		return isincludetransferfee;
	}

	public void setIncludetransferfee(boolean isincludetransferfee) {
		this.isincludetransferfee = isincludetransferfee;
	}

	public boolean isFixprice() {
		return isfixprice;
	}

	public void setFixprice(boolean isfixprice) {
		this.isfixprice = isfixprice;
	}

	/**
	 * Gson maps drivemileage here as an alternate; fromJson reads only drivemileage, never
	 * mileage.
	 */
	@SerializedName(value = "mileage", alternate = { "drivemileage" })
	private String mileage = "";


	private String firstregtime = "";

	/**
	 * Kept apart from firstregtime. fromCarInfo writes this field while fromJson writes
	 * firstregtime, so the two sources fill different fields.
	 */
	@SerializedName(value = "registrationdate", alternate = { "registedate" })
	private String registrationdate;


	private String verifytime = "";
	private String veticaltaxtime = "";

	private String insurancedate = "";

	private String usercomment = "";
	/**
	 * Read only by getThumbImgurlsOrImage and getImageOrThumb. No setter in this class writes it,
	 * so its value comes from deserialization or from copy().
	 */
	private String image;
	private String imgurls;

	/**
	 * Has a getter but no setter here; Gson fills it from either image330x220 or imgurls810x540.
	 */
	@SerializedName(value = "image330x220", alternate = { "imgurls810x540" })
	private String image330x220;

	private String thumbimgurls;

	public String getImgurls210x140() {
		return imgurls210x140;
	}

	private String imgurls210x140;

	private int state;
	private String errortext;
	private String publishdate;
	private String pdate;

	private int views;
	private CarInfoNewSalesPersonBean salesperson;
	private int colorid;
	private String groupTitle;
	private String groupSecondTitle;
	private boolean isTitle = false;

	public String getGroupTitle() {
		return groupTitle;
	}

	public void setGroupTitle(String groupTitle) {
		this.groupTitle = groupTitle;
	}

	public String getGroupSecondTitle() {
		return groupSecondTitle;
	}

	public void setGroupSecondTitle(String groupSecondTitle) {
		this.groupSecondTitle = groupSecondTitle;
	}

	public boolean isTitle() {
		return isTitle;
	}

	public void setTitle(boolean title) {
		isTitle = title;
	}

	/**
	 * Returns the stored JSON when one was set. Otherwise it serializes this bean with a new Gson
	 * on every call without caching the result, so each call costs a full serialization and
	 * reflects the current field values. Gson skips null fields by default, so the null
	 * carItemJson is left out of that output.
	 */
	public String getCarItemJson() {
		if (carItemJson == null) {
			return new Gson().toJson(this);
		}
		return carItemJson;
	}

	public void setCarItemJson(String carItemJson) {
		this.carItemJson = carItemJson;
	}

	/**
	 * Filled only through setCarItemJson; while it stays null, getCarItemJson builds JSON from the
	 * bean instead.
	 */
	private String carItemJson;
	private int purposeid;
	private String transfercount;

	private int isVMobileCode;

	/**
	 * SOURCE retention means the compiler discards this marker, so it has no effect at runtime or
	 * on serialization.
	 */
	@Retention(RetentionPolicy.SOURCE)
	public @interface SortType {
	}



	public int getSharetimes() {
		return sharetimes;
	}

	public void setSharetimes(int sharetimes) {
		this.sharetimes = sharetimes;
	}

	private int sharetimes;

	public void setSpecname(String specname) {
		this.specname = specname;
	}


	private int isnew;
	private int haswarranty;
	private int creditid;
	private int haswarrantydate;
	private int isbailcar;

	private int istopconfig;
	private int cpcid;
	public CarInfoNewDealerBean getDealer() {
		return dealer;
	}

	public void setDealer(CarInfoNewDealerBean dealer) {
		this.dealer = dealer;
	}

	private CarInfoNewDealerBean dealer ;


	private int bailmoney;
	private int dealertype;


	private long levelid;

	public int getIstopconfig() {
		return istopconfig;
	}

	public void setIstopconfig(int istopconfig) {
		this.istopconfig = istopconfig;
	}

	public int getCpcid() {
		return cpcid;
	}

	public void setCpcid(int cpcid) {
		this.cpcid = cpcid;
	}

	public int getIsVMobileCode() {
		return isVMobileCode;
	}

	public void setIsVMobileCode(int isVMobileCode) {
		this.isVMobileCode = isVMobileCode;
	}
	private int statue;

	public int getStatue() {
		return statue;
	}

	public void setStatue(int statue) {
		this.statue = statue;
	}

	public int getSeriescount() {
		return seriescount;
	}

	private int seriescount;
	private String urtype;
	private String crtype;
	private String assesspriceavg;
	private int caroffercount;
	private int isafteraudit; // 是否售后审核

	public String getUrtype() {
		return urtype;
	}

	public String getCrtype() {
		return crtype;
	}

	public String getAssesspriceavg() {
		return assesspriceavg;
	}

	public void setAssesspriceavg(String assesspriceavg) {
		this.assesspriceavg = assesspriceavg;
	}

	public int getCaroffercount() {
		return caroffercount;
	}

	public void setCaroffercount(int caroffercount) {
		this.caroffercount = caroffercount;
	}

	public int getIsafteraudit() {
		return isafteraudit;
	}

	public void setIsafteraudit(int isafteraudit) {
		this.isafteraudit = isafteraudit;
	}

	private int interestfree;

	public int getInterestfree() {
		return interestfree;
	}

	public void setInterestfree(int interestfree) {
		this.interestfree = interestfree;
	}

	/**
	 * Only the public isfixprice can be written directly as well as through setFixprice;
	 * isincludetransferfee goes through its setter.
	 */
	private boolean isincludetransferfee;
	public boolean isfixprice;
	private int curPosition;
	private int activitytype;
	public int getActivitytype() {
		return activitytype;
	}

	public void setActivitytype(int activitytype) {
		this.activitytype = activitytype;
	}



	@Deprecated
	private String carSourceName;
	@Deprecated
	private String carSourceUrl;
	@Deprecated
	private int carSourceId;
	@Deprecated
	private String sellDate;
	private String buycarBailThumbImg;
	public String bailcarmoney;
	public String bailcarcmoney;
	public String downpayment;
	private String dealerAddress;
	private int qualityassdate;
	private double qualityassmile;
	/**
	 * Reachable through two accessor pairs, getIsnewcar/setIsnewcar and
	 * getIsnewcarValue/setIsnewcarValue, which all read or write this one field.
	 */
	private int isnewcar;
	private int extrepair;

	@Deprecated
	private int certificatetype;

	@Deprecated
	private String dctionImg;
	@Deprecated
	private String dctionUrl;
	@Deprecated
	private String dctionThumbImg;
	@Deprecated
	private List<LocalImage> dctionImgList;
	@Deprecated
	private List<LocalImage> driveLicenseImg;
	private String driveLicenseThumbImg;
	@Deprecated
	private List<LocalImage> buyCarBailImg;
	@Deprecated
	private List<LocalImage> registerCarImg;
	private String registerCarThumbImg;

	@Deprecated
	private int checksta;
	@Deprecated
	private String sellername = "";;
	@Deprecated
	private String sellertel = "";
	/**
	 * These three flags start at -1, a value distinct from the 0 that Java serialization or a
	 * missing JSON number would produce.
	 */
	@Deprecated
	private int drivingPermit = -1;
	@Deprecated
	private int registration = -1;
	@Deprecated
	private int invoice = -1;
	@Deprecated
	private String configs;

	@SerializedName(value = "referencePrice", alternate = { "referenceprice" })
	private String referencePrice;
	private int sourceid;
	public int fromtype;
	private String registrationimage;
	private String drivingpermitimage;
	private String invoiceimage;
	/**
	 * Starts at 1 rather than 0, so a bean built in code or by Gson without this key reports 1.
	 */
	private int goodcarofpic = 1;
	private String phone400;
	private String phone400name;

	public String getPhone400name() {
		return phone400name;
	}

	public void setPhone400name(String phone400name) {
		this.phone400name = phone400name;
	}

	private String latitude;
	private String longitude;
	private int memberid;
	private String dealername;
	private String caraddress;
	@Deprecated
	public String newcarprice;
	public boolean isUploadSuccess;
	private String installment;
	private int isrecommend;
	private int isnewpublished;

	private int viewType;
	private int isovertime;
	private double dealerLatitude;
	private double dealerLongtitude;
	private String H5Domain;
	private String mimgurls ;

	public String getMimgurls() {
		return mimgurls;
	}

	public void setMimgurls(String mimgurls) {
		this.mimgurls = mimgurls;
	}

	/**
	 * Gson fills this from isvalidvincode or isVinCheck; isValidVincode treats only the value 1 as
	 * true.
	 */
	@SerializedName(value = "isvalidvincode", alternate = { "isVinCheck" })
	private int isvalidvincode;

	public boolean isValidVincode() {
		return isvalidvincode == 1;
	}

	public void setIsvalidvincode(int isvalidvincode) {
		this.isvalidvincode = isvalidvincode;
	}

	/**
	 * Delegates to copy(), which catches the checked exception itself. Despite the throws clause,
	 * this override therefore never throws and would return null instead.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		return this.copy();
	}

	/**
	 * Shallow copy via Object.clone. Primitives and String references are duplicated into the new
	 * bean, but dealer, salesperson, tag and the LocalImage lists stay shared, so mutating them
	 * through the copy also changes the original. Because the class implements Cloneable,
	 * super.clone does not throw here and the null branch is not reached.
	 */
	public CarInfoBean copy() {
		try {
			return (CarInfoBean) super.clone();// 这里强转
		} catch (CloneNotSupportedException e) {
			return null;
		}
	}

	public void setViewType(int viewType) {
		this.viewType = viewType;
	}

	public int getViewType() {
		return viewType;
	}

	/**
	 * Builds a bean with the opt getters, so a missing key yields "" for strings, 0 for numbers
	 * and false for booleans instead of an exception. Keys not listed are not read, so carid,
	 * userid and cname keep their defaults. Several keys differ from field names: productid and
	 * productname fill specid and specname, drivemileage fills mileage, and publicdate fills
	 * pdate.
	 */
	public static CarInfoBean fromJson(JSONObject jobj) {
		CarInfoBean car = new CarInfoBean();
		car.setCarname(jobj.optString("carname"));
		car.setBrandid(jobj.optLong("brandid"));
		car.setBrandname(jobj.optString("brandname"));
		car.setSeriesid(jobj.optLong("seriesid"));
		car.setSeriesname(jobj.optString("seriesname"));
		car.setSpecid(jobj.optLong("productid"));
		car.setSpecname(jobj.optString("productname"));
		car.setDisplacement(jobj.optString("displacement"));
		car.setGearbox(jobj.optString("gearbox"));
		car.setIncludetransferfee(jobj.optBoolean("isincludetransferfee"));
		// bookprice wins, and price is used only when bookprice comes back empty. Example:
		// bookprice "" with price "8.5" gives "8.5", while bookprice "7" with price "8.5" gives
		// "7".
		car.setPrice(jobj.optString("bookprice"));
		if (TextUtils.isEmpty(car.getPrice())) {
			car.setPrice(jobj.optString("price"));
		}
		car.setFixprice(jobj.optBoolean("isfixprice"));
		car.setPid(jobj.optLong("provinceid"));
		car.setCid(jobj.optLong("cityid"));
		car.setMileage(jobj.optString("drivemileage"));
		car.setFirstregtime(jobj.optString("firstregtime"));
		car.setVerifytime(jobj.optString("verifytime"));
		car.setVeticaltaxtime(jobj.optString("veticaltaxtime"));
		car.setInsurancedate(jobj.optString("insurancedate"));
		car.setUsercomment(jobj.optString("usercomment"));
		car.setImgurls(jobj.optString("imgurls"));
		car.setThumbimgurls(jobj.optString("thumbimgurls"));
		car.setState(jobj.optInt("state"));
		car.setErrortext(jobj.optString("errortext"));
		car.setConfigs(jobj.optString("configs"));
		// setPdateText writes the same pdate field as setPdate; publishdate is a separate field
		// that this method leaves null.
		car.setPdateText(jobj.optString("publicdate"));
		car.setDctionImg(jobj.optString("dctionimg"));
		car.setDctionThumbImg(jobj.optString("dctionthumbimg"));
		car.setCarSourceName(jobj.optString("carsourcename"));
		car.setCarSourceUrl(jobj.optString("carsourceurl"));
		car.setSellDate(jobj.optString("selldate"));
		car.setVincode(jobj.optString("vincode"));
		car.setDrivingpermitimage(jobj.optString("drivingpermitimage"));
		car.setTransfercount(jobj.optString("transfercount"));
		car.setRegistrationimage(jobj.optString("registrationimage"));
		car.setInvoiceimage(jobj.optString("invoiceimage"));
		// Only the primary key is read here. A payload that carries isVinCheck instead leaves the
		// flag at 0, although Gson would accept either key.
		car.setIsvalidvincode(jobj.optInt("isvalidvincode"));
		return car;
	}


	
	public int getIsnewcar() {
		return isnewcar;
	}

	public void setIsnewcar(int isnewcar) {
		this.isnewcar = isnewcar;
	}
	
	
	public int getCarSourceId() {
		return carSourceId;
	}

	public void setCarSourceId(int carSourceId) {
		this.carSourceId = carSourceId;
	}

	public String getCarSourceName() {
		return carSourceName;
	}

	public void setCarSourceName(String carSourceName) {
		this.carSourceName = carSourceName;
	}

	public String getCarSourceUrl() {
		return carSourceUrl;
	}

	public void setCarSourceUrl(String carSourceUrl) {
		this.carSourceUrl = carSourceUrl;
	}

	public String getSellDate() {
		return sellDate;
	}

	public void setSellDate(String sellDate) {
		this.sellDate = sellDate;
	}

	public int getDealertype() {
		return dealertype;
	}

	public void setDealertype(int dealertype) {
		this.dealertype = dealertype;
	}

	public int getGoodcarofpic() {
		return goodcarofpic;
	}

	public void setGoodcarofpic(int goodcarofpic) {
		this.goodcarofpic = goodcarofpic;

	}

	public String getDctionUrl() {
		return dctionUrl;
	}

	public void setDctionUrl(String dctionUrl) {
		this.dctionUrl = dctionUrl;
	}

	public List<LocalImage> getDctionImgList() {
		return dctionImgList;
	}

	/**
	 * Stores the list and rebuilds dctionImg as the image paths joined by commas in list order;
	 * paths "a.jpg" and "b.jpg" become "a.jpg,b.jpg". A null or empty list, or one whose joined
	 * text is empty, sets dctionImg to null, so this setter always overwrites the string form.
	 */
	public void setDctionImgList(List<LocalImage> dctionImgList) {
		this.dctionImgList = dctionImgList;
		StringBuilder stringBuilder = new StringBuilder();
		if (dctionImgList != null) {
			for (int i = 0; i < dctionImgList.size(); i++) {
				if (i == 0) {
					stringBuilder.append(dctionImgList.get(0).getImgPath());
				} else {
					stringBuilder.append("," + dctionImgList.get(i).getImgPath());
				}
			}
		}
		if (stringBuilder.toString() != null && !"".equals(stringBuilder.toString())) {
			setDctionImg(stringBuilder.toString());
		} else {
			setDctionImg(null);
		}
	}

	public List<LocalImage> getDriveLicenseImg() {
		return driveLicenseImg;
	}

	/**
	 * Copies only the first entry's path into drivingpermitimage; later entries stay in the list
	 * but not in the string. A null or empty list leaves drivingpermitimage untouched, unlike
	 * setDctionImgList, and an empty first path sets it to null.
	 */
	public void setDriveLicenseImg(List<LocalImage> driveLicenseImg) {
		this.driveLicenseImg = driveLicenseImg;
		StringBuilder stringBuilder;
		if (driveLicenseImg != null && driveLicenseImg.size() != 0) {
			stringBuilder = new StringBuilder();
			stringBuilder.append(driveLicenseImg.get(0).getImgPath());
			if (stringBuilder.toString() != null && !"".equals(stringBuilder.toString())) {
				setDrivingpermitimage(stringBuilder.toString());
			} else {
				setDrivingpermitimage(null);
			}
		}
	}

	public List<LocalImage> getBuyCarBailImg() {
		return buyCarBailImg;
	}

	/**
	 * Follows the same first-entry rule as setDriveLicenseImg, but the path lands in invoiceimage.
	 * This setter, setInvoiceimage and fromJson all write that field, so whichever runs last wins.
	 */
	public void setBuyCarBailImg(List<LocalImage> buyCarBailImg) {
		this.buyCarBailImg = buyCarBailImg;
		StringBuilder stringBuilder;
		if (buyCarBailImg != null && buyCarBailImg.size() != 0) {
			stringBuilder = new StringBuilder();
			stringBuilder.append(buyCarBailImg.get(0).getImgPath());
			if (stringBuilder.toString() != null && !"".equals(stringBuilder.toString())) {
				setInvoiceimage(stringBuilder.toString());
			} else {
				setInvoiceimage(null);
			}
		}
	}

	public String getInvoiceimage() {
		return invoiceimage;
	}

	public void setInvoiceimage(String invoiceimage) {
		this.invoiceimage = invoiceimage;
	}

	public List<LocalImage> getRegisterCarImg() {
		return registerCarImg;
	}

	/**
	 * Follows the same first-entry rule, writing registrationimage. A null or empty list keeps any
	 * value that fromJson or setRegistrationimage stored earlier.
	 */
	public void setRegisterCarImg(List<LocalImage> registerCarImg) {
		this.registerCarImg = registerCarImg;
		StringBuilder stringBuilder;
		if (registerCarImg != null && registerCarImg.size() != 0) {
			stringBuilder = new StringBuilder();
			stringBuilder.append(registerCarImg.get(0).getImgPath());
			if (stringBuilder.toString() != null && !"".equals(stringBuilder.toString())) {
				setRegistrationimage(stringBuilder.toString());
			} else {
				setRegistrationimage(null);
			}

		}
	}

	public String getRegistrationimage() {
		return registrationimage;
	}

	public void setRegistrationimage(String registrationimage) {
		this.registrationimage = registrationimage;
	}

	public String getDrivingpermitimage() {
		return drivingpermitimage;
	}

	public void setDrivingpermitimage(String drivingpermitimage) {
		this.drivingpermitimage = drivingpermitimage;
	}

	public String getDriveLicenseThumbImg() {
		return driveLicenseThumbImg;
	}

	public void setDriveLicenseThumbImg(String driveLicenseThumbImg) {
		this.driveLicenseThumbImg = driveLicenseThumbImg;
	}

	public int getQualityassdate() {
		return qualityassdate;
	}

	public void setQualityassdate(int qualityassdate) {
		this.qualityassdate = qualityassdate;
	}

	public double getQualityassmile() {
		return qualityassmile;
	}

	public void setQualityassmile(double qualityassmile) {
		this.qualityassmile = qualityassmile;
	}

	/**
	 * Alias of getIsnewcar on the same isnewcar field.
	 */
	public int getIsnewcarValue() {
		return isnewcar;
	}

	public void setIsnewcarValue(int isnewcar) {
		this.isnewcar = isnewcar;
	}

	public int getExtrepair() {
		return extrepair;
	}

	public void setExtrepair(int extrepair) {
		this.extrepair = extrepair;
	}

	public int getCertificatetype() {
		return certificatetype;
	}

	public void setCertificatetype(int certificatetype) {
		this.certificatetype = certificatetype;
	}

	public String getDctionImg() {
		return dctionImg;
	}

	public void setDctionImg(String dctionImg) {
		this.dctionImg = dctionImg;
	}

	public String getDctionThumbImg() {
		return dctionThumbImg;
	}

	public void setDctionThumbImg(String dctionThumbImg) {
		this.dctionThumbImg = dctionThumbImg;
	}

	public int getChecksta() {
		return checksta;
	}

	public void setChecksta(int checksta) {
		this.checksta = checksta;
	}

	public long getUserid() {
		return userid;
	}

	public void setUserid(long userid) {
		this.userid = userid;
	}

	public void setSellername(String sellername) {
		this.sellername = sellername;
	}

	public String getSellername() {
		return sellername;
	}

	public void setSellertel(String sellertel) {
		this.sellertel = sellertel;
	}

	public String getSellertel() {
		return sellertel;
	}

	public long getCarid() {
		return carid;
	}

	public long getLevelid() {
		return levelid;
	}

	public void setLevelid(long levelid) {
		this.levelid = levelid;
	}

	public String getPdate() {
		return pdate;
	}

	public void setPdate(String pdate) {
		this.pdate = pdate;
	}

	public int getDrivingPermit() {
		return drivingPermit;
	}

	public void setDrivingPermit(int drivingPermit) {
		this.drivingPermit = drivingPermit;
	}

	public int getRegistration() {
		return registration;
	}

	public void setRegistration(int registration) {
		this.registration = registration;
	}

	public int getInvoice() {
		return invoice;
	}

	public void setInvoice(int invoice) {
		this.invoice = invoice;
	}

	public String getConfigs() {
		return configs;
	}

	public void setConfigs(String configs) {
		this.configs = configs;
	}

	public String getReferencePrice() {
		return referencePrice;
	}

	public void setReferencePrice(String referencePrice) {
		this.referencePrice = referencePrice;
	}

	/**
	 * A dealer object overrides sourceid. With dealer set the result is 0 whatever sourceid holds,
	 * so sourceid 3 plus a dealer gives 0. Without a dealer it returns sourceid, which is 0 until
	 * set.
	 */
	public int getEffectiveSourceId() {
		if (this.dealer != null) {
			return 0;
		}
		return sourceid;
	}

	/**
	 * False only when all three conditions hold: userid is 0 or negative, no dealer is set, and
	 * sourceid is exactly 1. For example, userid 0 with no dealer and sourceid 1 gives false,
	 * while the same bean with sourceid still at its default 0 gives true.
	 */
	public boolean hasOwnerSource() {
		if(userid > 0 || dealer != null || sourceid != 1) {
			return true;
		}
			return false;

	}

	public void setSourceid(int sourceid) {
		this.sourceid = sourceid;
	}

	/**
	 * Maps a null pdate to "" so callers can concatenate or display it without a null check; any
	 * other value, including "", is returned as is.
	 */
	public String getPdateOrEmpty() {
		if (pdate == null) {
			return "";
		}
		return pdate;
	}

	/**
	 * Same effect as setPdate; fromJson and fromCarInfo both go through this one.
	 */
	public void setPdateText(String pdate) {
		this.pdate = pdate;
	}

	public String getPublishdate() {
		return publishdate;
	}

	public void setPublishdate(String publishdate) {
		this.publishdate = publishdate;
	}

	public void setCarid(long carid) {
		this.carid = carid;
	}


	public String getCarname() {
		return carname;
	}

	public void setCarname(String carname) {
		this.carname = carname;
	}

	public long getBrandid() {
		return brandid;
	}

	public void setBrandid(long brandid) {
		this.brandid = brandid;
	}

	public long getSeriesid() {
		return seriesid;
	}

	public void setSeriesid(long seriesid) {
		this.seriesid = seriesid;
	}

	public String getSeriesYear() {
		return SeriesYear;
	}

	public void setSeriesYear(String seriesYear) {
		SeriesYear = seriesYear;
	}

	public long getSpecid() {
		return specid;
	}

	public void setSpecid(long specid) {
		this.specid = specid;
	}

	public String getDisplacement() {
		return displacement;
	}

	public void setDisplacement(String displacement) {
		this.displacement = displacement;
	}

	// 变速箱
	private String gearbox = "";

	public String getGearbox() {
		return gearbox;
	}

	public void setGearbox(String gearbox) {
		this.gearbox = gearbox;
	}

	public String getBrandname() {
		return brandname;
	}

	public void setBrandname(String brandname) {
		this.brandname = brandname;
	}

	public String getSeriesname() {
		return seriesname;
	}

	public void setSeriesname(String seriesname) {
		this.seriesname = seriesname;
	}

	public String getSpecname() {
		return specname;
	}

	public int getViews() {
		return views;
	}

	public void setViews(int views) {
		this.views = views;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public long getPid() {
		return pid;
	}

	public String getPname() {
		return pname;
	}

	public void setPid(long pid) {
		this.pid = pid;
	}

	public void setPname(String pname) {
		this.pname = pname;
	}

	public String getCname() {
		return cname;
	}

	public long getCid() {
		return cid;
	}

	public void setCid(long cid) {
		this.cid = cid;
	}

	public void setCname(String cname) {
		this.cname = cname;
	}

	public String getMileage() {
		return mileage;
	}

	public void setMileage(String mileage) {
		this.mileage = mileage;
	}

	public String getFirstregtime() {
		return firstregtime;
	}

	public void setRegistrationdate(String registrationdate) {
		this.registrationdate = registrationdate;
	}

	public String getRegistrationdate() {
		return registrationdate;
	}


	public int getPurposeid() {
		return purposeid;
	}

	public void setPurposeid(int purposeid) {
		this.purposeid = purposeid;
	}

	public int getColorid() {
		return colorid;
	}

	public void setColorid(int colorid) {
		this.colorid = colorid;
	}

	public void setFirstregtime(String firstregtime) {
		this.firstregtime = firstregtime;
	}

	public String getVerifytime() {
		return verifytime;
	}

	public void setVerifytime(String verifytime) {
		this.verifytime = verifytime;
	}

	public String getVeticaltaxtime() {
		return veticaltaxtime;
	}

	public void setVeticaltaxtime(String veticaltaxtime) {
		this.veticaltaxtime = veticaltaxtime;
	}

	public String getInsurancedate() {
		return insurancedate;
	}

	public void setInsurancedate(String insurancedate) {
		this.insurancedate = insurancedate;
	}

	public String getUsercomment() {
		return usercomment;
	}

	public void setUsercomment(String usercomment) {
		this.usercomment = usercomment;
	}

	public String getImgurls() {
		return imgurls;
	}

	/**
	 * TextUtils.isEmpty treats null and "" alike, so an absent or blank thumbimgurls falls back to
	 * image. The result can still be null when both are unset.
	 */
	public String getThumbImgurlsOrImage() {
		if (TextUtils.isEmpty(thumbimgurls)) {
			return image;
		}else{
			return thumbimgurls;
		}
	}

	public void setImgurls(String imgurls) {
		this.imgurls = imgurls;
	}

	public void setThumbimgurls(String thumbimgurls) {
		this.thumbimgurls = thumbimgurls;
	}

	/**
	 * Reverses the precedence of getThumbImgurlsOrImage: image comes first and thumbimgurls is the
	 * fallback. With both set, the two getters return different values.
	 */
	public String getImageOrThumb() {
		if (TextUtils.isEmpty(image)) {
			return thumbimgurls;
		} else {
			return image;
		}
	}

	public String getImage330x220() {
		return image330x220;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public String getErrortext() {
		return errortext;
	}

	public void setErrortext(String errortext) {
		this.errortext = errortext;
	}

	public CarInfoNewSalesPersonBean getSalesperson() {
		return salesperson;
	}

	public void setSalesperson(CarInfoNewSalesPersonBean salesperson) {
		this.salesperson = salesperson;
	}

	/**
	 * Only exactly 1 counts as new; 0, 2 or -1 all give false.
	 */
	public boolean isNew() {
		return isnew == 1;
	}

	public Object getTag() {
		return tag;
	}

	public void setTag(Object tag) {
		this.tag = tag;
	}

	public int getCurPosition() {
		return curPosition;
	}

	public void setCurPosition(int curPosition) {
		this.curPosition = curPosition;
	}

	public String getInstallment() {
		return installment;
	}

	public void setInstallment(String installment) {
		this.installment = installment;
	}

	public int getIsrecommend() {
		return isrecommend;
	}

	public void setIsrecommend(int isrecommend) {
		this.isrecommend = isrecommend;
	}

	public int getIsnewpublished() {
		return isnewpublished;
	}

	public void setIsnewpublished(int isnewpublished) {
		this.isnewpublished = isnewpublished;
	}

	public void setIsnew(int isnew) {
		this.isnew = isnew;
	}

	public int getHaswarranty() {
		return haswarranty;
	}

	public void setHaswarranty(int haswarranty) {
		this.haswarranty = haswarranty;
	}

	public int getCreditid() {
		return creditid;
	}

	public void setCreditid(int creditid) {
		this.creditid = creditid;
	}

	public int getHaswarrantydate() {
		return haswarrantydate;
	}

	public void setHaswarrantydate(int haswarrantydate) {
		this.haswarrantydate = haswarrantydate;
	}

	/**
	 * True only for 1. fromCarInfo stores the record's istestreport value here, so for those beans
	 * this reflects that value.
	 */
	public boolean isBailcar() {
		return isbailcar == 1;
	}

	public void setIsbailcar(int isbailcar) {
		this.isbailcar = isbailcar;
	}
	public int getBailmoney() {
		return bailmoney;
	}

	public void setBailmoney(int bailmoney) {
		this.bailmoney = bailmoney;
	}

	public String getVincode() {
		return vincode;
	}

	public void setVincode(String vincode) {
		this.vincode = vincode;
	}

	/**
	 * Gson reads vincode or vincod into this field and writes it back as vincode.
	 */
	@SerializedName(value = "vincode", alternate = { "vincod" })
	private String vincode;

	public int getMemberid() {
		return memberid;
	}

	public void setMemberid(int memberid) {
		this.memberid = memberid;
	}

	public String getDealername() {
		return dealername;
	}

	public void setDealername(String dealername) {
		this.dealername = dealername;
	}

	public String getTransfercount() {
		return transfercount;
	}

	public void setTransfercount(String transfercount) {
		this.transfercount = transfercount;
	}

	public String getCaraddress() {
		return caraddress;
	}

	public void setCaraddress(String caraddress) {
		this.caraddress = caraddress;
	}

	public String getPhone400() {
		return phone400;
	}

	public void setPhone400(String phone400) {
		this.phone400 = phone400;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public int getIsovertime() {
		return isovertime;
	}

	public void setIsovertime(int overtime) {
		this.isovertime = overtime;
	}

	/**
	 * fromtype is public and has no setter, so it is set directly or by deserialization; only the
	 * value 51 makes this true.
	 */
	public boolean isDealerFromType(){
		return fromtype == FROM_TYPE_DEALER;
	}

	public double getDealerLatitude() {
		return dealerLatitude;
	}

	public void setDealerLatitude(double dealerLatitude) {
		this.dealerLatitude = dealerLatitude;
	}

	public double getDealerLongtitude() {
		return dealerLongtitude;
	}

	public void setDealerLongtitude(double dealerLongtitude) {
		this.dealerLongtitude = dealerLongtitude;
	}

	public String getDealerAddress() {
		return dealerAddress;
	}

	public void setDealerAddress(String dealerAddress) {
		this.dealerAddress = dealerAddress;
	}

	public String getH5Domain() {
		return H5Domain;
	}

	public void setH5Domain(String h5Domain) {
		H5Domain = h5Domain;
	}

	/**
	 * Copies the appointment's car record field by field, and everything not listed keeps its
	 * default, such as pid and cid at -1. The record's image goes into thumbimgurls, so
	 * getThumbImgurlsOrImage returns it ahead of the unset image. brandid is cast to long. A null
	 * carInfo throws NullPointerException on the first getter call.
	 */
	public static CarInfoBean fromCarInfo(AppointmentBean.Result.CarInfo carInfo) {
		CarInfoBean carInfoBean = new CarInfoBean();
		carInfoBean.setCarid(carInfo.getCarid());
		carInfoBean.setSeriesid(carInfo.getSeriesid());
		carInfoBean.setBrandname(carInfo.getBrandname());
		carInfoBean.setBrandid((long) carInfo.getBrandid());
		carInfoBean.setPrice(carInfo.getPrice());
		carInfoBean.setSeriesname(carInfo.getSeriesname());
		carInfoBean.setSpecname(carInfo.getSpecname());
		carInfoBean.setDealertype(carInfo.getDealertype());
		carInfoBean.setMileage(carInfo.getMileage());
		carInfoBean.setRegistrationdate(carInfo.getRegistrationdate());
		carInfoBean.setCarname(carInfo.getCarname());
		carInfoBean.setThumbimgurls(carInfo.getImage());
		carInfoBean.setPublishdate(carInfo.getPublishdate());
		// pdate and publishdate are carried over separately, so both date fields are populated on
		// beans built this way.
		carInfoBean.setPdateText(carInfo.getPdate());
		carInfoBean.setSourceid(carInfo.getSourceid());
		carInfoBean.setCname(carInfo.getCityname());
		carInfoBean.setExtrepair(carInfo.getExtrepair());
		carInfoBean.setIsbailcar(carInfo.getIstestreport());

		return carInfoBean;
	}

	/**
	 * The text form is produced entirely by BeanUtil.asString from this bean, not assembled field
	 * by field here.
	 */
	@Override
	public String toString() {
		return BeanUtil.asString(this);
	}
}
