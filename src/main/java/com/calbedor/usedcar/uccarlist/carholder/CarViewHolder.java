/*
 * Base holder for car list rows, plus static helpers that turn a CarInfoBean into text, images and
 * tag chips for a data-bound row. A subclass passes its binding to the constructor, which routes
 * root clicks to onItemClick. Bind code then calls setCarInfo, setPosition and the static setters
 * for each view. Price text is built from colored and sized spans, and the span objects and
 * tag-layout widths live in static fields that are created on first use and shared by every later
 * call.
 */
package com.calbedor.usedcar.uccarlist.carholder;

import android.app.Activity;
import android.content.Context;
import android.databinding.ViewDataBinding;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.ahkit.device.DeviceUtil;
import com.calbedor.ahkit.device.ImageLoader;
import com.calbedor.usedcar.R;
import com.calbedor.usedcar.uccarlist.bean.CarInfoBean;

import java.util.ArrayList;
import java.util.List;

public abstract class CarViewHolder extends RecyclerView.ViewHolder {


    /**
     * Registration date value that buildInfoString treats like a missing date.
     */
    public static final String PLACEHOLDER = "~~";
    public int position;
    public CarInfoBean carInfo;
    public Context context;
    public ViewDataBinding binding;

    /**
     * Raw listener type; each subclass decides in onItemClick whether and how to call it.
     */
    protected CarItemClickListener clickListener;

    public CarViewHolder(Context context, ViewDataBinding binding) {
        super(binding.getRoot());
        this.context = context;
        this.binding = binding;
        // Root clicks go through onItemClick so subclasses choose the action; the base version
        // does nothing.
        this.binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClick(view);
            }
        });
    }

    /**
     * Sets click listener
     *
     * @param clickListener click listener
     */
    public void setClickListener(CarItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void onItemClick(View v) {
    }

    /**
     * Sets item position
     *
     * @param position list item position
     */
    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Sets car info data
     *
     * @param carInfo car info
     */
    public void setCarInfo(CarInfoBean carInfo) {
        this.carInfo = carInfo;
    }

    /**
     * Loads car image
     *
     * @param context  context
     * @param imageView image view
     * @param carInfo  car info
     */
    public static void loadCarImage(Context context, ImageView imageView, CarInfoBean carInfo) {

        if (carInfo == null || imageView == null || context == null)
            return;

        // The image-or-thumbnail URL is preferred, and the imgurls field is the fallback when it
        // is empty.
        String imgUrl = carInfo.getImageOrThumb();

        if (TextUtils.isEmpty(imgUrl)) {
            imgUrl = carInfo.getImgurls();
        }

        // A comma list keeps only its first URL, so "a.jpg,b.jpg" becomes "a.jpg"; a comma at
        // index 0 or 1 does not trigger the split.
        if (!TextUtils.isEmpty(imgUrl) && imgUrl.indexOf(",") > 1) {
            String[] urls = imgUrl.split(",");
            imgUrl = urls[0];
        }
        if (TextUtils.isEmpty(imgUrl)) {
            // With no URL at all the not-uploaded drawable is shown instead of the loading
            // placeholder.
            imageView.setImageResource(R.drawable.display_unupload);
        } else {
            // Loading is skipped for an Activity that is finishing, leaving the view as it was;
            // any other context always loads.
            if (context instanceof Activity) {
                if (!((Activity) context).isFinishing()) {
                    ImageLoader.loadImageWithPlaceholder(context, imgUrl,
                            R.drawable.display_placeholder, imageView);
                }

            } else {
                ImageLoader.loadImageWithPlaceholder(context, imgUrl,
                        R.drawable.display_placeholder, imageView);
            }
        }
    }

    /**
     * Sets car status
     *
     * @param statusTxt status text view
     * @param carInfo   car info
     */
    public static void setCarStatus(TextView statusTxt, CarInfoBean carInfo) {
        if (statusTxt == null || carInfo == null)
            return;
        String statusTitle = null;
        // The checks are ordered: the overtime flag wins over state 5, which wins over state 8,
        // and any other state hides the view.
        if (carInfo.getIsovertime() == 1) {
            // 过期
            statusTitle = "已过期";
        } else if (carInfo.getState() == 5) {
            // 已售
            statusTitle = "已售";
        } else if (carInfo.getState() == 8) {
            // 已被预约
            statusTitle = "已被预约";
        }
        statusTxt.setText(!TextUtils.isEmpty(statusTitle)
                ? statusTitle
                : "");
        statusTxt.setVisibility(!TextUtils.isEmpty(statusTitle)
                ? View.VISIBLE
                : View.GONE);
    }

    /**
     * Sets car info tag text
     *
     * @param tagView   tag text view
     * @param carInfo   car info bean
     */
    public static void setTagText(TextView tagView, CarInfoBean carInfo) {
        // Only a non-empty String tag is shown; a null tag or a tag of any other type hides the
        // view.
        String carTag = carInfo.getTag() instanceof String ? (String) carInfo.getTag() : null;
        if (!TextUtils.isEmpty(carTag)) {
            tagView.setVisibility(View.VISIBLE);
            tagView.setText(carTag);
        } else {
            tagView.setVisibility(View.GONE);
        }
    }

    /**
     * Sets car brand name
     *
     * @param nameView car name text view
     * @param carInfo  car info
     */
    public static void setCarNameText(TextView nameView, CarInfoBean carInfo) {
        String brandText = null;
        // Without a brand name, the car name's first space-separated word is kept and the rest is
        // trimmed, so " Brand   Model 2019 " becomes "Brand Model 2019".
        if (TextUtils.isEmpty(carInfo.getBrandname()) && !TextUtils.isEmpty(carInfo.getCarname())) {
            String carName = carInfo.getCarname().trim();
            String[] carD = carName.split(" ");
            brandText = carD[0] + " " + carName.substring((carD[0].length()), carName.length()).trim();
        } else {
            // Otherwise brand and series are joined with a single space.
            brandText = carInfo.getBrandname() + " " + carInfo.getSeriesname();
        }
        nameView.setText(brandText);
    }

    /**
     * Pixel widths for the two tag layouts. The max values are computed once per process, and the
     * line values are overwritten on every call.
     */
    private static float firstLineWidth = 0;
    private static float firstMaxWidth = 0;

    private static float secondLineWidth = 0;

    private static float secondMaxWidth = 0;

    /**
     * Span objects created lazily by the getters below and then reused by every price builder.
     */
    private static AbsoluteSizeSpan smallSizeSpan = null;

    private static ForegroundColorSpan orangeSpan = null;
    private static ForegroundColorSpan graySpan = null;

    /**
     * An integer part of four or more digits drops the decimals, so "1234.56" gives "1234万". A
     * shorter one only loses trailing zeros, so "12.50" gives "12.5万", and an empty price gives
     * "--万".
     */
    private static String formatPrice(Context context, CarInfoBean carInfo) {
        if (carInfo == null || context == null) {
            return null;
        }
        String pricePrefix = "--";
        if (carInfo != null && !TextUtils.isEmpty(carInfo.getPrice())) {
            pricePrefix = carInfo.getPrice();
            if (pricePrefix.indexOf(".") > 0
                    && pricePrefix.substring(0, pricePrefix.lastIndexOf(".")).length() >= 4) {
                pricePrefix = pricePrefix.substring(0,
                        pricePrefix.lastIndexOf("."));
            } else if (pricePrefix.indexOf(".") > 0) {
                pricePrefix = trimTrailingZeros(pricePrefix);
            }
        }

        String priceText = pricePrefix + "万";
        return priceText;
    }

    public static String getPriceText(CarInfoBean carInfo) {
        String pricePrefix = "";
        // Uses the same rounding as formatPrice but adds no unit, and returns an empty string when
        // the price is missing.
        if (carInfo != null && !TextUtils.isEmpty(carInfo.getPrice())) {
            pricePrefix = carInfo.getPrice();
            if (pricePrefix.indexOf(".") > 0
                    && pricePrefix.substring(0, pricePrefix.lastIndexOf(".")).length() >= 4) {
                pricePrefix = pricePrefix.substring(0,
                        pricePrefix.lastIndexOf("."));
            } else if (pricePrefix.indexOf(".") > 0) {
                pricePrefix = trimTrailingZeros(pricePrefix);
            }
        }
        return pricePrefix;
    }

    /**
     * Sets car price text
     *
     * @param priceText text view
     * @param carInfo   car info
     */
    public static void setPriceText(TextView priceText, CarInfoBean carInfo) {
        setPriceSpans(priceText, carInfo, false, null);
    }

    /**
     * @param isDownPayment Priority full payment
     */
    public static void setPriceSpans(TextView priceText, CarInfoBean carInfo, boolean isDownPayment, StateCallback callback) {
        if (priceText == null || carInfo == null || priceText.getContext() == null) {
            return;
        }
        SpannableStringBuilder priceSpans = null;
        // True tries the fixed-price text first and falls back to the down-payment text; false
        // reverses that order. Only a car that yields neither reaches the plain-price fallback
        // below.
        if (isDownPayment) {
            priceSpans = buildPriceText(null, priceText, carInfo, callback);
            if (priceSpans == null) {
                priceSpans = buildDownPaymentText(priceSpans, priceText, carInfo);
            }
        } else {
            // buildPriceText calls the callback only when it runs, so with a down payment present
            // here the callback is never called.
            priceSpans = buildDownPaymentText(null, priceText, carInfo);
            if (priceSpans == null) {
                priceSpans = buildPriceText(priceSpans, priceText, carInfo, callback);
            }
        }
        if (priceSpans == null) {
            // A newcarprice of exactly "0.00" counts as absent. Price "12.50" with newcarprice
            // "20.00" gives "12.5万  " (chars 0 to 7, orange 15sp) followed by "新车20万" (chars 7 to
            // 12, gray 12sp and struck through).
            if (!TextUtils.isEmpty(carInfo.newcarprice) && !"0.00".equals(carInfo.newcarprice)) {
                String priceTxt = formatPrice(priceText.getContext(), carInfo) + "  ";
                String newCarPriceTxt = "新车" + trimTrailingZeros(carInfo.newcarprice) + "万";
                int priceTxtLen = priceTxt.length();
                int allTextLen = priceTxtLen + newCarPriceTxt.length();
                priceSpans = new SpannableStringBuilder(priceTxt + newCarPriceTxt);
                priceSpans.setSpan(getOrangeSpan(priceText.getContext()), 0, priceTxtLen,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                priceSpans.setSpan(getLargeSizeSpan(), 0, priceTxtLen,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                priceSpans.setSpan(getGraySpan(priceText.getContext()), priceTxtLen, allTextLen,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                priceSpans.setSpan(getSmallSizeSpan(), priceTxtLen, allTextLen,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                priceSpans.setSpan(new StrikethroughSpan(), priceTxtLen, allTextLen,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                // Without a usable new-car price only the orange 15sp price is shown.
                String priceTxt = formatPrice(priceText.getContext(), carInfo) + "  ";
                int priceTxtLen = priceTxt.length();
                priceSpans = new SpannableStringBuilder(priceTxt);
                priceSpans.setSpan(getOrangeSpan(priceText.getContext()), 0, priceTxtLen,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                priceSpans.setSpan(getLargeSizeSpan(), 0, priceTxtLen,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        priceText.setText(priceSpans == null ? "" : priceSpans);
    }


    private static SpannableStringBuilder buildDownPaymentText(SpannableStringBuilder priceSpans, TextView priceText, CarInfoBean carInfo) {
        // A missing down payment, including the literal text "null", returns null so setPriceSpans
        // tries the other builders; the incoming builder is never read.
        if (TextUtils.isEmpty(carInfo.downpayment) || "null".equals(carInfo.downpayment)) {
            return null;
        }
        // With downpayment "3.00" and price "12.50" the text is "首付 3万  全款12.5万  ". The first 7
        // chars are orange and the whole text is 12sp, chars 2 to 7 also carry the 15sp span, and
        // the rest is gray.
        String downPayment = "首付 " + trimTrailingZeros(carInfo.downpayment) + "万  ";
        String price = "全款" + formatPrice(priceText.getContext(), carInfo) + "  ";
        int downPayTxtLen = downPayment.length();
        int allTextLen = downPayTxtLen + price.length();
        priceSpans = new SpannableStringBuilder(downPayment + price);
        priceSpans.setSpan(getOrangeSpan(priceText.getContext()), 0, downPayTxtLen,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        priceSpans.setSpan(getSmallSizeSpan(), 0, allTextLen,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置首字号为大号
        priceSpans.setSpan(getLargeSizeSpan(), 2, downPayTxtLen,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        priceSpans.setSpan(getGraySpan(priceText.getContext()), downPayTxtLen, allTextLen,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return priceSpans;
    }

    private static SpannableStringBuilder buildPriceText(SpannableStringBuilder priceSpans, TextView priceText, CarInfoBean carInfo, StateCallback callback) {
        // Only fixed-price cars get text here: orange, 15sp when a callback is supplied and 14sp
        // otherwise. The callback gets true in that case, or false just before null is returned.
        if (carInfo.isFixprice()) {
            String priceTxt = formatPrice(priceText.getContext(), carInfo);
            int priceTxtLen = priceTxt.length();
            priceSpans = new SpannableStringBuilder(priceTxt);
            AbsoluteSizeSpan textSize = (callback != null) ? getLargeSizeSpan() : getMidLargeSizeSpan();
            priceSpans.setSpan(getOrangeSpan(priceText.getContext()), 0,
                    priceTxtLen, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            priceSpans.setSpan(textSize, 0, priceTxtLen,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (callback != null) {
                callback.onStateChanged(true);
            }
        } else {
            if (callback != null) {
                callback.onStateChanged(false);
            }
            return null;
        }
        return priceSpans;
    }

    /**
     * Sets car price text with Wan as units
     *
     * @param priceText text view
     * @param carInfo   car info
     */
    public static void setPriceWithUnit(TextView priceText, CarInfoBean carInfo) {
        if (priceText == null || priceText.getContext() == null || carInfo == null) {
            return;
        }
        // Price with its unit in orange 15sp, without the down-payment or new-car variants.
        String priceTxt = formatPrice(priceText.getContext(), carInfo);
        int priceTxtLen = priceTxt.length();
        SpannableString priceSpans = new SpannableString(priceTxt);
        priceSpans.setSpan(getOrangeSpan(priceText.getContext()), 0,
                priceTxtLen, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        priceSpans.setSpan(getLargeSizeSpan(), 0, priceTxtLen,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        priceText.setText(priceSpans);
    }

    /**
     * Sets full layout of tags
     *
     * @param fullLayout full tag layout
     * @param priceText  price text view
     * @param carInfo    car info
     */
    public static void setTagsLayout(ViewGroup fullLayout, TextView priceText, CarInfoBean carInfo) {
        if (fullLayout == null || carInfo == null || priceText == null) {
            return;
        }
        // The maximum is computed only while it is still 0, so it stays fixed for every later
        // call. It is the screen width minus 150dp minus 32dp: at density 3, 1080 - 450 - 96 =
        // 534px.
        if (firstMaxWidth == 0 && fullLayout.getContext() != null) {
            Context context = fullLayout.getContext();
            firstMaxWidth = DeviceUtil.getScreenWidth(context) - DeviceUtil.dipToPx(context, 150) - DeviceUtil.dipToPx(context, 32);
        }
        // priceText must already hold its final text, because its current text is measured; what
        // is left is the tag width, e.g. 534 - 200 = 334px.
        float priceTextWidth = measureTextWidth(priceText);
        firstLineWidth = firstMaxWidth - priceTextWidth;
        bindTags(fullLayout, carInfo, firstLineWidth);
    }

    /**
     * Sets alternative layout of tags
     *
     * @param layoutAlt  alternative tag layout
     * @param priceText  price text view
     * @param carInfo    car info
     */
    public static void setTagsLayoutAlt(ViewGroup layoutAlt, TextView priceText, CarInfoBean carInfo) {
        if (layoutAlt == null || carInfo == null || priceText == null) {
            return;
        }
        if (secondMaxWidth == 0 && layoutAlt.getContext() != null) {
            Context context = layoutAlt.getContext();
            // Same as setTagsLayout but with 62dp reserved instead of 32dp: at density 3, 1080 -
            // 450 - 186 = 444px.
            secondMaxWidth = DeviceUtil.getScreenWidth(context) - DeviceUtil.dipToPx(context, 150) - DeviceUtil.dipToPx(context, 62);
        }
        float priceTextWidth = measureTextWidth(priceText);
        secondLineWidth = secondMaxWidth - priceTextWidth;
        bindTags(layoutAlt, carInfo, secondLineWidth);
    }

    private static void bindTags(ViewGroup layoutParent, final CarInfoBean carInfo, float maxWidth) {
        if (layoutParent == null || layoutParent.findViewById(R.id.item_car_icon_ll) == null) {
            return;
        }
        // Tags are collected in a fixed order, which is also their placement order and their
        // priority when space runs out.
        List<String> tags = new ArrayList<>();

        LinearLayout layAll = (LinearLayout) layoutParent.findViewById(R.id.item_car_icon_ll);
        // Hidden first so that a car with no tags ends up with no tag strip.
        layAll.setVisibility(View.GONE);

        //准新车优先显示
        if (carInfo.getIsnewcar() == 1) {
            tags.add("准新车");
        }
        //新上
        if (carInfo.getIsnewpublished() == 1) {
            tags.add("新上");
        }
        //过户次数
        if ("0".equals(carInfo.getTransfercount())) {
            tags.add("0过户");
        }
        //顶配
        if (carInfo.getIstopconfig() == 1) {
            tags.add("顶配");
        }
        //品牌认证
        if (carInfo.getCertificatetype() > 0) {
            tags.add("品牌认证");
        }
        //质保
        if (carInfo.getHaswarranty() == 1 || carInfo.getExtrepair() == 1) {
            tags.add("质保");
        }

        int length = tags.size();
        if (length >= 1) {
            layAll.setVisibility(View.VISIBLE);
            int margin = DeviceUtil.dipToPx(layAll.getContext(), 7);
            // curr adds up the estimated width used so far; it is an int, so each addition is
            // truncated.
            int curr = 0;
            // singleW stays 0 until the first tag is placed, so the first tag only needs curr +
            // margin to be below maxWidth.
            float singleW = 0;
            for (int i = 0; i < layAll.getChildCount(); i++) {
                View child = layAll.getChildAt(i);
                String txtTag = null;
                // Child i shows tag i; children beyond the tag count, or children that are not
                // TextViews, are hidden.
                if (i < length) {
                    txtTag = tags.get(i);
                }
                if (!TextUtils.isEmpty(txtTag)
                        && child instanceof TextView
                        && (curr + (txtTag.length() * singleW) + margin) < maxWidth) {
                    TextView txtView = (TextView) child;
                    txtView.setVisibility(View.VISIBLE);
                    txtView.setText(txtTag);
                    switch (txtTag) {
                        //新上
                        case "新上":
                            txtView.setBackgroundResource(R.drawable.list_icon_round_orange);
                            txtView.setTextColor(ContextCompat.getColor(txtView.getContext(),
                                    R.color.aColorOriange));
                            break;


                        //品牌认证
                        case "品牌认证":
                        //质保
                        case "质保":
                            txtView.setBackgroundResource(R.drawable.list_icon_round_gold);
                            txtView.setTextColor(ContextCompat.getColor(txtView.getContext(),
                                    R.color.aColorGold));
                            break;
                        //准新车
                        case "准新车":
                        //0过户
                        case "0过户":
                        //顶配
                        case "顶配":
                            txtView.setBackgroundResource(R.drawable.list_icon_round_green);
                            txtView.setTextColor(ContextCompat.getColor(txtView.getContext(),
                                    R.color.aColorGreen));
                            break;
                        //默认
                        default:
                            txtView.setBackgroundResource(R.drawable.list_icon_round_orange);
                            break;
                    }
                    if (singleW == 0) {
                        // One character width is measured from the first placed tag and used to
                        // estimate every later tag. A 3-char tag measuring 90px gives 30px per
                        // char; with a 21px margin curr becomes 111, and a 2-char tag then needs
                        // 111 + 60 + 21 = 192 below maxWidth.
                        singleW = measureTextWidth(txtView) / txtTag.length();
                    }
                    curr += (txtTag.length() * singleW) + margin;
                } else {
                    child.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Sets car info text
     *
     * @param infoView text view
     * @param carInfo  car info
     */
    public static void setInfoText(TextView infoView, CarInfoBean carInfo) {
        infoView.setText(buildInfoString(carInfo, false));
    }

    /**
     * @param longestInfo show tag of left side
     */
    public static void setInfoTextWithTitle(TextView infoView, CarInfoBean carInfo, boolean longestInfo) {
        infoView.setText(buildInfoString(carInfo, longestInfo));
    }

    public static String buildInfoString(CarInfoBean carInfo, boolean carTag) {
        String infoText = "";

        // infoText is assigned only after the builder finishes, so any exception, such as a null
        // carInfo, returns "" rather than a partial string.
        try {
            StringBuilder sb = new StringBuilder();
            String carTagStr = carInfo.getTag() instanceof String ? (String) carInfo.getTag() : null;
            if (carTag && !TextUtils.isEmpty(carTagStr)) {
                // A tag longer than 4 chars keeps its first 3 chars plus "..."; a tag of exactly 4
                // chars is kept whole.
                if (carTagStr.length() > 4) {
                    carTagStr = carTagStr.substring(0, 3) + "...";
                }
                sb.append(carTagStr);
                sb.append(" / ");
            }
            if (!TextUtils.isEmpty(carInfo.getMileage())) {
                sb.append(trimTrailingZeros(carInfo.getMileage()));
            }
            // The mileage unit is appended even when mileage is empty, leaving the unit on its
            // own.
            sb.append("万公里").append(" / ");

            String date = carInfo.getFirstregtime();
            if (TextUtils.isEmpty(date)) {
                date = carInfo.getRegistrationdate();
            }
            // An empty date, "1900" or PLACEHOLDER counts as unregistered. Otherwise only the part
            // before the first '-' is kept, so "2016-05-01" gives "2016年" and a full line reads
            // "3.5万公里 / 2016年 / 商家".
            if (!TextUtils.isEmpty(date) && !"1900".equals(date) && !PLACEHOLDER.equals(date)) {
                sb.append(date.split("-")[0]);
                sb.append("年").append(" / ");
            } else {
                sb.append("未上牌").append(" / ");
            }

            if (carInfo.isDealerFromType()) {
                sb.append("商家");
            } else {
                sb.append("个人");
            }
            infoText = sb.toString();
        } catch (Exception e) {
            // do nothing
        }
        return infoText;
    }

    public static float measureTextWidth(TextView textView) {
        if (textView == null)
            return 0;
        // Measures the current text with the view's paint and truncates the result to whole
        // pixels.
        int width = (int) textView.getPaint().measureText(
                textView.getText().toString());
        return width;
    }

    public static String trimTrailingZeros(String number) {
        // Only a string with a '.' after its first char is changed: trailing zeros go, then a
        // trailing '.'. So "12.50" becomes "12.5", "12.00" becomes "12", and "100" or ".50" stay
        // as they are.
        if (number.indexOf(".") > 0) {
            number = number.replaceAll("0+?$", "");
            number = number.replaceAll("[.]$", "");
        }
        return number;
    }

    public static ForegroundColorSpan getOrangeSpan(Context context) {
        // Created from the first non-null context and reused after that; before then, a null
        // context makes the getter return null.
        if (context != null && orangeSpan == null) {
            orangeSpan = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.aColorOriange));
        }
        return orangeSpan;
    }

    public static ForegroundColorSpan getGraySpan(Context context) {
        if (context != null && graySpan == null) {
            graySpan = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.aColorGray3));
        }
        return graySpan;
    }

    /**
     * Size spans are in dip: 15 large, 14 mid-large, 13 mid and 12 small.
     */
    private static AbsoluteSizeSpan largeSizeSpan = null;
    private static AbsoluteSizeSpan midSizeSpan = null;
    private static AbsoluteSizeSpan midLargeSizeSpan = null;

    public static AbsoluteSizeSpan getLargeSizeSpan() {
        if (largeSizeSpan == null) {
            largeSizeSpan = new AbsoluteSizeSpan(15, true);
        }
        return largeSizeSpan;
    }

    public static AbsoluteSizeSpan getSmallSizeSpan() {
        if (smallSizeSpan == null) {
            smallSizeSpan = new AbsoluteSizeSpan(12, true);
        }
        return smallSizeSpan;
    }

    public static AbsoluteSizeSpan getMidSizeSpan() {
        if (midSizeSpan == null) {
            midSizeSpan = new AbsoluteSizeSpan(13, true);
        }
        return midSizeSpan;
    }

    public static AbsoluteSizeSpan getMidLargeSizeSpan() {
        if (midLargeSizeSpan == null) {
            midLargeSizeSpan = new AbsoluteSizeSpan(14, true);
        }
        return midLargeSizeSpan;
    }

    /**
     * Tells the caller whether buildPriceText produced fixed-price text.
     */
    public static interface StateCallback {
        public void onStateChanged(boolean state);
    }
}
