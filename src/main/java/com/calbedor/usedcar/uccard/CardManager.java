/*
 * Builds a CardComponent tree from the cached configuration. The constructor takes the first root,
 * looks up each sub-item's cached Card by cardId, creates the component named by its cardClass
 * through reflection, gives it a listener, adds it to its parent and repeats for the sub-items.
 * CardComponentListener decides a card's visibility by matching its apcIds against the selected
 * city and applies the card's styles through the ICardParser.
 */
package com.calbedor.usedcar.uccard;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.calbedor.ahcity.bean.SelectCityBean;
import com.calbedor.usedcar.UsedCarApplication;
import com.calbedor.usedcar.uccard.bean.Card;
import com.calbedor.usedcar.uccard.bean.CardConfig;
import com.calbedor.usedcar.uccard.impl.CardParserImpl;
import com.calbedor.usedcar.util.CitySelectUtil;

import java.lang.reflect.Constructor;
import java.util.Arrays;
import java.util.List;

public class CardManager {

    private Context mContext;

    private CardComponent mComponent;

    private ICardParser mParser;

    /**
     * Always 0 here, so only the first root of the config is built.
     */
    private int mModuleIndex = 0;

    public CardManager(Context context, CardComponent component) {
        mContext = context;
        mParser = new CardParserImpl(mContext);
        mModuleIndex = 0;
        this.mComponent = component;
        // Runs in the constructor so the children are in place before the component's
        // onViewCreated turns them into containers.
        initChildComponents();
    }

    private void initChildComponents() {
        CardConfig.CardConfigItem root = CardDataCache.getCardsByIndex(mModuleIndex);
        if (root != null) {
            if (mComponent != null) {
                addComponent(mComponent,root.subComponents);
            }
        }
    }

    private void addComponent(CardComponent component, List<CardConfig.CardConfigItem> subComponents){
        if (subComponents == null || subComponents.isEmpty()) {
            return;
        }
        if(component == null){
            return;
        }
        for (CardConfig.CardConfigItem item : subComponents) {
            // Items without a cached Card are skipped together with their whole subtree.
            Card model = CardDataCache.getCard(item.cardId);
            if (model != null) {
                CardComponent childComponent = create(model);
                if (childComponent != null) {
                    childComponent.setComponentListener(new CardComponentListener(model));
                }
                // A null child is ignored by CardComponent.addComponent, and the recursive call
                // below then returns at once, so its subtree is dropped.
                component.addComponent(childComponent, item.cardId);
                //继续循环
                addComponent(childComponent,item.subComponents);
            }
        }
    }

    /**
     * Invokes the first public constructor that reflection returns, with no arguments; a missing
     * class, a constructor needing arguments or any other exception leaves null, as does a class
     * that is not a CardComponent.
     */
    private CardComponent create(Card model) {
        CardComponent component = null;
        if (model != null && mContext != null && !TextUtils.isEmpty(model.cardClass)) {
            Object object = null;
            try {
                Class<?> forName = Class.forName(model.cardClass);
                if (forName != null) {
                    Constructor<?>[] constructors = forName.getConstructors();
                    if (constructors != null && constructors.length > 0) {
                        object = constructors[0].newInstance();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (object != null && object instanceof CardComponent) {
                component = (CardComponent) object;
            }
        }
        return component;
    }

    public class CardComponentListener implements CardComponent.ComponentListener {

        private Card mCard;

        public CardComponentListener(Card card) {
            mCard = card;
        }

        @Override
        public void refreshCard(CardComponent component) {
            if (component == null) {
                return;
            }
            if(component.getView() == null){
                return;
            }
            boolean isShow = showComponent();
            component.showOrHide(isShow);
            if (isShow) {
                component.refreshData();
            }
        }

        /**
         * "-1" shows the card everywhere; a missing card, empty apcIds or no selected city hides
         * it. Otherwise "0" in the list matches a nationwide selection, and failing that only the
         * most specific valid id is checked, city before province before hot area: with city 5 and
         * province 3 selected, apcIds "3" hides the card.
         */
        private boolean showComponent() {
            boolean result = false;
            //获取选择城市
            SelectCityBean cityBean = CitySelectUtil.getSelectedCity(UsedCarApplication.getApp());
            if (mCard != null && !TextUtils.isEmpty(mCard.apcIds) && cityBean != null) {
                if (mCard.apcIds.equals("-1")) {
                    result = true;
                } else {
                    List<String> iterable = Arrays.asList(mCard.apcIds.split(","));
                    if (iterable != null) {
                        if (cityBean.isNationwide()) {
                            result = iterable.contains("0");
                        }
                    }
                    if (!result) {
                        if (iterable != null) {
                            if (CitySelectUtil.isValidCityId(cityBean.getCityId())) {
                                result = iterable.contains(String.valueOf(cityBean.getCityId()));
                            } else if (CitySelectUtil.isValidCityId(cityBean.getProvinceId())) {
                                result = iterable.contains(String.valueOf(cityBean.getProvinceId()));
                            } else if (CitySelectUtil.isValidCityId(cityBean.getHotAreaId())) {
                                result = iterable.contains(String.valueOf(cityBean.getHotAreaId()));
                            }
                        }
                    }
                }

            }
            return result;
        }

        @Override
        public void refreshCardStyle(ICardView cardView) {
            if (cardView == null || mParser == null) {
                return;
            }
            // Applies the card's style data to its whole card view.
            mParser.parser(cardView, mCard);
        }

        @Override
        public void refreshCardStyle(ViewGroup cardView) {
            if (cardView == null || mParser == null) {
                return;
            }
            // Applies the card's cardView style data to a single view group.
            mParser.parserCardView(cardView, mCard.cardView);
        }
    }
}
