/*
 * Defines the contract for applying a Card description to a card layout. It also holds shared
 * string constants that name the property methods and value types used in property entries.
 */
package com.calbedor.usedcar.uccard;

import android.view.View;
import android.view.ViewGroup;

import com.calbedor.usedcar.uccard.bean.Card;

import java.util.List;

public interface ICardParser {

    /**
     * These method names are matched against the method strings in property entries, such as those
     * CardUtils writes.
     */
    String METHOD_SETPADDING = "setPadding";
    String METHOD_SETMARGIN = "setMargin";
    String METHOD_SETIMAGEURL = "setImageUrl";
    String METHOD_SETTEXT_LENGTH = "setTextLength";
    String METHOD_SET_WIDTH_HEIGHT = "setWidthHeight";
    String METHOD_SET_RIM = "setRim";
    String METHOD_INTENTTO = "intentTo";
    String METHOD_SETBOLD = "setBold";

    /**
     * These are tags for the type of a property's value, not real Java class literals.
     */
    String METHOD_TYPE_STRING = "String.class";
    String METHOD_TYPE_BOOLEAN = "boolean.class";
    String METHOD_TYPE_COLOR = "color.class";
    String METHOD_TYPE_FLOAT = "float.class";
    String METHOD_TYPE_PERCENT = "percent.class";
    String METHOD_TYPE_INT = "int.class";
    String METHOD_TYPE_FORMAT = "format.class";
    String METHOD_TYPE_HTML = "html.class";

    void parser(ICardView iView, Card card);

    void parserCardProperty(View cardLayout, List<Card.PropertyEntity> propertyList);

    void parserCardView(ViewGroup cardLayout, List<Card.CardViewEntity> viewList);

    void parserView(View cardLayout, List<Card.PropertyEntity> propertyList);

}
