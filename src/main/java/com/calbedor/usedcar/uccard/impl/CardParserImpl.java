/*
 * Applies a server-described Card to an Android view tree: the root view gets the card's own
 * properties, then each child entry names an R.id field and a list of properties for the view
 * found under it. Each property's method string is split on "#" and selects either a built-in
 * handler (click-through intent, padding, margins, image loading, size, text truncation, bold,
 * rounded background) or a generic reflective call on the view. Values are comma-separated and,
 * for most handlers, must pair one for one with a comma-separated list of parameter types. Sizes
 * given in dp are turned into pixels through the view's display density, and the screen width read
 * at construction feeds percentage sizes. Parse and reflection failures are printed and skipped,
 * so a bad property leaves the view as it was instead of throwing.
 */
package com.calbedor.usedcar.uccard.impl;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calbedor.ahkit.device.ImageLoader;
import com.calbedor.usedcar.R;
import com.calbedor.usedcar.uccard.ICardParser;
import com.calbedor.usedcar.uccard.ICardView;
import com.calbedor.usedcar.uccard.bean.Card;

import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.util.List;

public class CardParserImpl implements ICardParser {
    private Context mContext;//上下文参数

    /**
     * Read only by the percent.class branch of setWidthHeight; stays 0 when the context or its
     * resources are null, so percentage sizes then come out as 0.
     */
    private int screenWidth = 0;//当前屏幕像素 - 宽;
    private int screenHeight = 0;//当前屏幕像素 - 高;

    /**
     * Screen size is captured once here; later changes to the display size are not seen by this
     * instance.
     */
    public CardParserImpl(Context context) {
        mContext = context;
        if (null != mContext && null != mContext.getResources()) {
            DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
            screenWidth = dm.widthPixels;
            screenHeight = dm.heightPixels;
        }
    }

    /**
     * 根据data - 为icardView对应容器 - 赋予属性值;
     */
    @Override
    public void parser(ICardView iCardView, Card data) {
        if (null == iCardView || iCardView.getRootView() == null || null == data) {
            return;
        }
        // Root properties are applied before any child, and child views are resolved only when the
        // root is a ViewGroup.
        parserCardProperty(iCardView.getRootView(), data.cardProperty);

        if (iCardView.getRootView() instanceof ViewGroup) {
            parserCardView((ViewGroup) iCardView.getRootView(), data.cardView);
        }
    }

    /**
     * 根据data - 为icardView对应容器之子组件 - 赋予属性值;
     */
    @Override
    public void parserCardView(ViewGroup rootView, List<Card.CardViewEntity> cardViewEntities) {
        if (null == cardViewEntities || cardViewEntities.isEmpty()) {
            return;
        }
        for (Card.CardViewEntity cardViewEntity : cardViewEntities) {
            // A null entry or one without a viewId ends the whole loop, so entries after it in the
            // list are not applied.
            if (null == cardViewEntity || TextUtils.isEmpty(cardViewEntity.viewId)) {
                return;
            }
            // When the id name is unknown the lookup yields no view, and parserView returns at
            // once on a null view.
            View view = getView(rootView, cardViewEntity.viewId);
            parserView(view, cardViewEntity.property);
        }
    }

    /**
     * 根据data - 为icardView对应容器 - 赋予属性值;
     */
    @Override
    public void parserCardProperty(View rootView, List<Card.PropertyEntity> property) {
        parserView(rootView, property);
    }

    /**
     * 根据data - 为控件赋予属性值;
     */
    @Override
    public void parserView(View view, List<Card.PropertyEntity> propertyEntities) {
        if (null == view || propertyEntities == null || propertyEntities.isEmpty()) {
            return;
        }
        for (Card.PropertyEntity propertyEntity : propertyEntities) {
            // Properties need both a method and a value; entries missing either are skipped
            // without affecting the rest.
            if (null == propertyEntity || TextUtils.isEmpty(propertyEntity.value) ||
                    TextUtils.isEmpty(propertyEntity.method)) {
                continue;
            }
            // Method strings take the form "name" for one-part handlers or "name#types" for
            // two-part ones; any string holding more than one "#" gives more than two parts and
            // matches neither branch, so it is ignored.
            String[] methods = propertyEntity.method.split("#");
            if (null == methods && TextUtils.isEmpty(methods[0])) {
                continue;
            }
            // One-part handlers get the raw value and do their own comma splitting.
            if (methods.length == 1) {
                switch (methods[0]) {
                    case "intentTo"://跳转 - 适用于TextView/ImageView;
                        setOnClickListener(view, propertyEntity.value);
                        break;
                    case "setPadding"://控件补白;
                        setPadding(view, propertyEntity.value);
                        break;
                    case "setMargin"://外边距;
                        setMargins(view, propertyEntity.value);
                        break;
                }
            } else if (methods.length == 2) {
                // Names not handled below fall to setMethod, so for example
                // "setTextSize#float.class" with value "14" ends up calling setTextSize(14f) on
                // the view by reflection.
                switch (methods[0]) {
                    case "setImageUrl"://加载图片 - 适用于ImageView;
                        setImageUrl(view, methods[0], methods[1], propertyEntity.value);
                        break;
                    case "setWidthHeight"://控件宽高;
                        setWidthHeight(view, methods[0], methods[1], propertyEntity.value);
                        break;
                    case "setTextLength"://设置字数;
                        setTextLength(view, methods[0], methods[1], propertyEntity.value);
                        break;
                    case "setBold"://文字加粗;
                        setBold(view, methods[0], methods[1], propertyEntity.value);
                        break;
                    case "setRim"://形状设置;
                        setRim(view, methods[0], methods[1], propertyEntity.value);
                        break;
                    default:
                        setMethod(view, methods[0], methods[1], propertyEntity.value);
                        break;
                }
            }

        }
    }

    /**
     * @param view        反射对象;
     * @param method      方法名;
     * @param parameters  参数类型（如果是数组型参数：如果用","分割多个参数,参数类型和参数值必须一一对应不然将一直为默认值）;
     * @param values      参数值;
     */
    private void setMethod(View view, String method, String parameters, String values) {
        if (TextUtils.isEmpty(values) || null == view || TextUtils.isEmpty(method) || TextUtils.isEmpty(parameters)) {
            return;
        }
        // Types and values pair by position, e.g. "int.class,int.class" with "1,2"; a count
        // mismatch aborts. String.split drops trailing empty strings, so a value like "a," counts
        // as one item.
        String[] par = parameters.split(",");
        String[] va = values.split(",");
        if (null == par || null == va || par.length != va.length) {
            return;
        }
        int length = va.length;
        Class[] parType = new Class[length];
        Object[] parValue = new Object[length];
        // A parse failure in one slot is printed and leaves that slot's type and value null, and
        // the loop carries on with the next pair.
        for (int i = 0; i < length; i++) {
            try {
                String value = va[i];
                switch (par[i]) {
                    case "int.class"://解析Int参数
                        // Color values are typed as int because Color.parseColor returns a packed
                        // ARGB int, which matches setters such as setTextColor(int).
                        parType[i] = new Class[]{int.class}[0];
                        parValue[i] = Integer.parseInt(value);
                        break;
                    case "float.class"://解析Float参数
                        parType[i] = new Class[]{float.class}[0];
                        parValue[i] = Float.parseFloat(value);
                        break;
                    case "color.class"://解析颜色参数
                        parType[i] = new Class[]{int.class}[0];
                        parValue[i] = Color.parseColor(value);
                        break;
                    case "format.class"://解析%s参数
                        // The text stored in the view's card_textview_tag is inserted into the
                        // URL-decoded format with String.format and rendered as HTML; e.g. the
                        // encoded form of "<b>%s</b>" with tag text "Price" yields a bold "Price".
                        // With no tag text, the card_textview_default_0_tag text is passed
                        // unformatted.
                        parType[i] = CharSequence.class;
                        if (!TextUtils.isEmpty(value)) {
                            String str = "";
                            if (null != view.getTag(R.id.card_textview_tag)) {
                                str = view.getTag(R.id.card_textview_tag).toString();
                            }
                            String defaultStr = view.getTag(R.id.card_textview_default_0_tag) != null ? view.getTag(R.id.card_textview_default_0_tag).toString() : "";
                            String format = "";
                            try {
                                format = URLDecoder.decode(value, "UTF-8");
                            } catch (Exception e) {
                                // Clearing str on a decoding failure routes the value to the
                                // default text instead of formatting with an empty pattern.
                                str = "";
                            }
                            if (TextUtils.isEmpty(str)) {
                                parValue[i] = defaultStr;
                            } else {
                                parValue[i] = Html.fromHtml(String.format(format, str));
                            }
                        } else {
                            parValue[i] = "";
                        }
                        break;
                    case "String.class"://解析String参数
                        parType[i] = String.class;
                        parValue[i] = value;
                        break;
                    // Decoded HTML is passed as a Spanned CharSequence; a decoding failure or
                    // empty result sets empty text.
                    case "html.class":
                        parType[i] = CharSequence.class;
                        String html = "";
                        try {
                            html = URLDecoder.decode(value, "UTF-8");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (TextUtils.isEmpty(html)) {
                            parValue[i] = "";
                        } else {
                            parValue[i] = Html.fromHtml(html);
                        }
                        break;
                    default:
                        // Any other type name is loaded as a fully qualified class, and the raw
                        // string is passed as the argument, so the call only succeeds when that
                        // type can hold a String, such as java.lang.CharSequence.
                        parType[i] = Class.forName(par[i]);
                        parValue[i] = value;
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            // getMethod finds only public methods, inherited ones included, with exactly these
            // parameter types, so int.class will not match a setter taking Integer. Lookup and
            // invocation errors are caught and printed.
            Method methodInstance = view.getClass().getMethod(method, parType);
            methodInstance.setAccessible(true);
            if (methodInstance != null) {
                methodInstance.invoke(view, parValue);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //设置形状 values="borderWidth,cornerRadius,borderColor,color";
    private void setRim(View view, String method, String parameters, String values) {
        // Needs exactly four values and four type names; the type names themselves are not
        // checked. Width and radius are used as raw pixels, not dp, and an empty color becomes 0,
        // which is fully transparent. E.g. "2,10,#CCCCCC,#FFFFFF" gives a 2px grey border, 10px
        // corners and a white fill. An empty last color is dropped by split, which leaves three
        // values and aborts.
        if (TextUtils.isEmpty(values) || null == view || TextUtils.isEmpty(method) || TextUtils.isEmpty(parameters)) {
            return;
        }
        String[] par = parameters.split(",");
        String[] va = values.split(",");
        if (null == par || null == va || par.length != va.length) {
            return;
        }
        if (va.length != 4) {
            return;
        }
        try {
            int stroke_width = Integer.parseInt(va[0]);
            int corner_radius = Integer.parseInt(va[1]);
            int stroke_color = !TextUtils.isEmpty(va[2]) ? Color.parseColor(va[2]) : 0;
            int colorFill = !TextUtils.isEmpty(va[3]) ? Color.parseColor(va[3]) : 0;

            GradientDrawable radiusDrawable = new GradientDrawable();
            radiusDrawable.setColor(colorFill);
            radiusDrawable.setCornerRadius(corner_radius);
            radiusDrawable.setStroke(stroke_width, stroke_color);
            radiusDrawable.setGradientType(GradientDrawable.RECTANGLE);

            // View.setBackground exists only from API 16; older releases use the deprecated
            // setBackgroundDrawable.
            if (android.os.Build.VERSION.SDK_INT >= 16) {
                view.setBackground(radiusDrawable);
            } else {
                view.setBackgroundDrawable(radiusDrawable);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //加载图片
    private void setImageUrl(View view, String method, String parameters, String value) {
        // The value is the image address handed to ImageLoader; the type part only has to be
        // non-empty, and views that are not ImageView are left alone.
        if (TextUtils.isEmpty(value) || null == view || null == mContext || TextUtils.isEmpty(method) || TextUtils.isEmpty(parameters)) {
            return;
        }
        if (view instanceof ImageView) {
            ImageLoader.loadImage(mContext, value, (ImageView) view);
        }
    }

    //文字加粗
    private void setBold(View view, String method, String parameters, String value) {
        if (TextUtils.isEmpty(value) || null == view || TextUtils.isEmpty(method) || TextUtils.isEmpty(parameters)) {
            return;
        }
        if (!(view instanceof TextView)) {
            return;
        }
        // The type must be exactly "boolean.class"; only the value "1" turns fake bold on, and any
        // other value turns it off.
        if (!"boolean.class".equals(parameters)) {
            return;
        }
        TextPaint tp = ((TextView) view).getPaint();
        tp.setFakeBoldText("1".equals(value));
    }

    //截取字数
    private void setTextLength(View view, String method, String parameters, String value) {
        if (TextUtils.isEmpty(value) || null == view || TextUtils.isEmpty(method) || TextUtils.isEmpty(parameters)) {
            return;
        }
        if (!(view instanceof TextView)) {
            return;
        }
        // Truncates the text the view already holds, so the text must be set by an earlier
        // property or call; e.g. "Hello World" with "5" becomes "Hello".
        if (!"int.class".equals(parameters)) {
            return;
        }
        try {
            // A non-numeric or negative length throws inside the try and is printed, leaving the
            // text as it was.
            int length = Integer.parseInt(value);
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > length) {
                text = text.subSequence(0, length);
            }
            ((TextView) view).setText(text);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //设置宽高
    private void setWidthHeight(View view, String method, String parameter, String value) {
        // Takes width then height; int.class and float.class are dp, and percent.class is a
        // fraction of screen width for either dimension. E.g. "percent.class,int.class" with
        // "0.5,100" on a 1080px-wide screen at density 3 gives 540 x 300 px. An unrecognised type
        // leaves that dimension at 0.
        if (TextUtils.isEmpty(value) || null == view || TextUtils.isEmpty(method) || TextUtils.isEmpty(parameter)) {
            return;
        }
        String[] paramsType = parameter.split(",");
        String[] paramsValue = value.split(",");
        if (null == paramsType || null == paramsValue || paramsType.length != paramsValue.length) {
            return;
        }
        int paramsLength = paramsValue.length;
        if (paramsLength != 2) {
            return;
        }
        int[] px = new int[paramsLength];
        for (int i = 0; i < paramsLength; i++) {
            switch (paramsType[i]) {
                case "int.class"://将int转化为px
                case "float.class"://将float转化为px
                    px[i] = dip2px(view, paramsValue[i]);
                    break;
                case "percent.class"://将百分比转化为px 屏幕宽度百分比;
                    px[i] = (int) (screenWidth * Float.parseFloat(paramsValue[i]));
                    break;
            }
        }
        try {
            // A view with no layout params yet makes this throw; the exception is caught and the
            // size is not applied.
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            lp.width = px[0];
            lp.height = px[1];
            view.setLayoutParams(lp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //控件外边距
    private void setMargins(View view, String value) {
        // Expects four dp values in left, top, right, bottom order, and acts only when the layout
        // params support margins.
        if (TextUtils.isEmpty(value) || null == view) {
            return;
        }
        String[] valueArray = value.split(",");
        if (null == valueArray || valueArray.length != 4) {
            return;
        }
        if (!(view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        try {
            int left = dip2px(view, valueArray[0]);//转化为px
            int top = dip2px(view, valueArray[1]);//转化为px
            int right = dip2px(view, valueArray[2]);//转化为px
            int bottom = dip2px(view, valueArray[3]);//转化为px
            ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            marginParams.setMargins(left, top, right, bottom);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //控件内边距
    private void setPadding(View view, String value) {
        if (TextUtils.isEmpty(value) || null == view) {
            return;
        }
        String[] valueArray = value.split(",");
        if (null == valueArray || valueArray.length != 4) {
            return;
        }
        try {
            //java反射，调用控件方法
            Method vg = view.getClass().getMethod("setPadding", int.class, int.class, int.class, int.class);
            vg.setAccessible(true);
            if (vg != null) {
                int left = dip2px(view, valueArray[0]);//转化为px
                int top = dip2px(view, valueArray[1]);//转化为px
                int right = dip2px(view, valueArray[2]);//转化为px
                int bottom = dip2px(view, valueArray[3]);//转化为px
                vg.invoke(view, left, top, right, bottom);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //控件跳转
    private void setOnClickListener(View view, final String intentTo) {
        if (null == view || TextUtils.isEmpty(intentTo)) {
            return;
        }
        // The target is kept in a view tag and read when the view is clicked, so calling this
        // again replaces both the tag and the listener.
        view.setTag(R.id.card_onclicklistener_tag, intentTo);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null == v || null == v.getContext() || null == v.getTag(R.id.card_onclicklistener_tag) || TextUtils.isEmpty(v.getTag(R.id.card_onclicklistener_tag).toString())) {
                    return;
                }
                String intent = v.getTag(R.id.card_onclicklistener_tag).toString();
                // Opens the URI with ACTION_VIEW; if no activity can handle it, the exception is
                // caught and nothing opens.
                Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse(intent));
                try {
                    v.getContext().startActivity(it);
                } catch (android.content.ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Returns 0 for a null view, an empty string or text that is not a float, e.g. "abc" becomes
     * 0px.
     */
    private int dip2px(View view, String value) {
        int newValue = 0;
        if (null != view && !TextUtils.isEmpty(value)) {
            try {
                float dipValue = Float.parseFloat(value);
                newValue = dip2px(view, dipValue);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return newValue;
    }

    private int dip2px(View view, float dpValue) {
        if (null == view) {
            return 0;
        }
        final float scale = view.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds positive results to the nearest pixel: 10dp at
        // density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dpValue * scale + 0.5f);
    }

    //根据xml中控件ID获得Instance对象
    private View getView(View rootView, String viewId) {
        View view = null;
        if (null != rootView && !TextUtils.isEmpty(viewId)) {
            // The id name is resolved to its int through getViewId and then searched for under
            // rootView.
            view = rootView.findViewById(getViewId(viewId));
        }
        TextView textView = new TextView(rootView.getContext());
        textView.setTextSize(1);
        return view;
    }

    //根据xml中控件ID获得IntValue
    private static int getViewId(String idStr) {
        int id = 0;
        if (!TextUtils.isEmpty(idStr)) {
            try {
                // Reads the public static int field of R.id with this name, e.g. "title" gives
                // R.id.title; the instance argument is ignored for a static field. An unknown name
                // leaves the id at 0.
                id = R.id.class.getField(idStr).getInt(new R.id());
            } catch (IllegalAccessException e1) {
                e1.printStackTrace();
            } catch (NoSuchFieldException e1) {
                e1.printStackTrace();
            }
        }
        return id;
    }
}
