/*
 * Resolves data binding objects for the app's layouts. A caller that has only a root view's tag
 * string can pass it to getLayoutId(String), which returns the matching R.layout id or 0. It then
 * passes that id and the view to getDataBinder, which picks the one binding class for that layout
 * and calls its static bind(view, component). convertBrIdToString(int) works the other way for
 * binding property ids, reading a small name table. No instance state is kept, so the only
 * ordering rule is to get a layout id before binding with it.
 */
package android.databinding;

import android.view.View;

import com.calbedor.usedcar.databinding.ActivityAboutusBinding;
import com.calbedor.usedcar.databinding.AdCardviewBinding;
import com.calbedor.usedcar.databinding.AttestationCardviewBinding;
import com.calbedor.usedcar.databinding.AuctionCarViewBinding;
import com.calbedor.usedcar.databinding.AuctionCarsListItemBinding;
import com.calbedor.usedcar.databinding.AuctionCarsTimeItemBinding;
import com.calbedor.usedcar.databinding.AuthTitleBinding;
import com.calbedor.usedcar.databinding.CarListViewBinding;
import com.calbedor.usedcar.databinding.CarRecyclerViewBinding;
import com.calbedor.usedcar.databinding.CardAttestationItemBinding;
import com.calbedor.usedcar.databinding.CardTitleBinding;
import com.calbedor.usedcar.databinding.CardTitleCardviewBinding;
import com.calbedor.usedcar.databinding.CardetailDialogBargainBinding;
import com.calbedor.usedcar.databinding.ClassificationViewBinding;
import com.calbedor.usedcar.databinding.CroutonsViewBinding;
import com.calbedor.usedcar.databinding.FragmentBuycarTitleBinding;
import com.calbedor.usedcar.databinding.FragmentCarlistBottomCenterFloatingBinding;
import com.calbedor.usedcar.databinding.FragmentCarlistBottomRightFloatingBinding;
import com.calbedor.usedcar.databinding.FragmentCarlistRightDrawerBinding;
import com.calbedor.usedcar.databinding.FragmentCollectCarBinding;
import com.calbedor.usedcar.databinding.FragmentCollectListBinding;
import com.calbedor.usedcar.databinding.FragmentMaintabBinding;
import com.calbedor.usedcar.databinding.FragmentSchemeFilterBinding;
import com.calbedor.usedcar.databinding.FragmentSearchSearchcarViewBinding;
import com.calbedor.usedcar.databinding.FragmentSearchTitleBinding;
import com.calbedor.usedcar.databinding.FragmentWalletBinding;
import com.calbedor.usedcar.databinding.GiveMoneyBinding;
import com.calbedor.usedcar.databinding.GlCardviewBinding;
import com.calbedor.usedcar.databinding.GuessAndNewCardviewBinding;
import com.calbedor.usedcar.databinding.GuessLikeComponentViewBinding;
import com.calbedor.usedcar.databinding.AuthInfoBinding;
import com.calbedor.usedcar.databinding.BrandAuthBinding;
import com.calbedor.usedcar.databinding.BuyCarBinding;
import com.calbedor.usedcar.databinding.LoanViewBinding;
import com.calbedor.usedcar.databinding.ToolbarViewBinding;
import com.calbedor.usedcar.databinding.WallBulletinBinding;
import com.calbedor.usedcar.databinding.HotSalesCardBinding;
import com.calbedor.usedcar.databinding.HotSearchCardBinding;
import com.calbedor.usedcar.databinding.HotSearchItemBinding;
import com.calbedor.usedcar.databinding.HotSearchMoreBinding;
import com.calbedor.usedcar.databinding.HotBrandItemBinding;
import com.calbedor.usedcar.databinding.ItemAdBinding;
import com.calbedor.usedcar.databinding.ItemAdCloseBinding;
import com.calbedor.usedcar.databinding.ItemAroundTitleBinding;
import com.calbedor.usedcar.databinding.ItemAttestationBinding;
import com.calbedor.usedcar.databinding.ItemAttestationFirstBinding;
import com.calbedor.usedcar.databinding.ItemAttestationMoreBinding;
import com.calbedor.usedcar.databinding.ItemAttestationViewBinding;
import com.calbedor.usedcar.databinding.ItemCarBinding;
import com.calbedor.usedcar.databinding.ItemCarGridBinding;
import com.calbedor.usedcar.databinding.ItemCarPreemptiveBinding;
import com.calbedor.usedcar.databinding.ItemCollectListNodataBinding;
import com.calbedor.usedcar.databinding.ItemCollectListRecommendBinding;
import com.calbedor.usedcar.databinding.ItemHotSalesViewBinding;
import com.calbedor.usedcar.databinding.ItemImageBinding;
import com.calbedor.usedcar.databinding.ItemMoreBinding;
import com.calbedor.usedcar.databinding.ItemMyBinding;
import com.calbedor.usedcar.databinding.ItemNonetBinding;
import com.calbedor.usedcar.databinding.ItemPersonalizedViewBinding;
import com.calbedor.usedcar.databinding.ItemPurchaseOrderBinding;
import com.calbedor.usedcar.databinding.ItemQuickGetcarBinding;
import com.calbedor.usedcar.databinding.ItemRightDrawerCarBinding;
import com.calbedor.usedcar.databinding.RightDrawerCarNodataBinding;
import com.calbedor.usedcar.databinding.SubscribeFilterBinding;
import com.calbedor.usedcar.databinding.KeyworkListItemBinding;
import com.calbedor.usedcar.databinding.LikesCollectDialogBinding;
import com.calbedor.usedcar.databinding.LikesCollectItemBinding;
import com.calbedor.usedcar.databinding.LikesCollectSmallItemBinding;
import com.calbedor.usedcar.databinding.MaintabLayoutBinding;
import com.calbedor.usedcar.databinding.MineBinding;
import com.calbedor.usedcar.databinding.MySellItemBinding;
import com.calbedor.usedcar.databinding.MySaleCarsBinding;
import com.calbedor.usedcar.databinding.PersonalizedViewBinding;
import com.calbedor.usedcar.databinding.QuickGetCarCardBinding;
import com.calbedor.usedcar.databinding.QuickMenuItemBinding;
import com.calbedor.usedcar.databinding.SearchStoreListItemBinding;
import com.calbedor.usedcar.databinding.SettingBinding;
import com.calbedor.usedcar.databinding.ShopRecommendCardviewBinding;
import com.calbedor.usedcar.databinding.ShopRecommendItemBinding;
import com.calbedor.usedcar.databinding.ShopRecommendMoreBinding;
import com.calbedor.usedcar.databinding.StrategyBinding;
import com.calbedor.usedcar.databinding.StrategyHeaderBinding;
import com.calbedor.usedcar.databinding.StrategyItemBinding;
import com.calbedor.usedcar.databinding.StrategyItem2Binding;
import com.calbedor.usedcar.databinding.StrategyItem3Binding;
import com.calbedor.usedcar.databinding.SubscribeItemNoDataBinding;
import com.calbedor.usedcar.R;

/**
 * Maps layout ids and layout tags to the bindings generated for them.
 */
class DataBinderMapper {
    /**
     * A primitive static final set from a literal is a compile-time constant. Any class that reads
     * it gets the value copied into its own code, so changing it means rebuilding those readers as
     * well as this class.
     */
    final static int TARGET_MIN_SDK = 14;

    /**
     * Takes no arguments and sets no fields, so all instances behave the same and one instance can
     * serve any number of lookups. Every method depends only on its arguments and static data.
     */
    public DataBinderMapper() {
    }

    /**
     * Returns null for any layout id without a case here. Case labels must be compile-time
     * constants, so every R.layout id used here must be a final constant, and no two may share a
     * value.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // Every case returns, so control never falls from one case into the next. An id that
        // matches no case, including the 0 that getLayoutId(String) gives for an unknown tag,
        // leaves the switch and reaches the final return.
        switch(layoutId) {
            // Keep this switch in step with getLayoutId(String). A layout id returned there without a case
            // here has its binding come back null. The cases follow layout file name order, but
            // order has no effect on which binding is chosen.
            case R.layout.activity_aboutus: {
                // For example, layoutId R.layout.activity_aboutus lands here and returns
                // ActivityAboutusBinding.bind(view, bindingComponent). The view is the already
                // inflated root, and bindingComponent is passed through without any check here.
                return ActivityAboutusBinding.bind(view, bindingComponent);
            }
            case R.layout.ad_cardview: {
                // ad_cardview and item_ad are separate layouts with separate bindings:
                // AdCardviewBinding here and ItemAdBinding further down. Pass the id of the layout
                // that was actually inflated.
                return AdCardviewBinding.bind(view, bindingComponent);
            }
            case R.layout.attestation_cardview: {
                return AttestationCardviewBinding.bind(view, bindingComponent);
            }
            case R.layout.auction_car_view: {
                return AuctionCarViewBinding.bind(view, bindingComponent);
            }
            case R.layout.auction_cars_list_item: {
                // auction_cars_list_item and auction_cars_time_item differ only in the middle
                // word. This method picks the class by layoutId alone and never inspects the view,
                // so a view passed with the other id would be bound by the other class.
                return AuctionCarsListItemBinding.bind(view, bindingComponent);
            }
            case R.layout.auction_cars_time_item: {
                return AuctionCarsTimeItemBinding.bind(view, bindingComponent);
            }
            case R.layout.auth_title: {
                return AuthTitleBinding.bind(view, bindingComponent);
            }
            case R.layout.car_list_view: {
                return CarListViewBinding.bind(view, bindingComponent);
            }
            case R.layout.car_recycler_view: {
                return CarRecyclerViewBinding.bind(view, bindingComponent);
            }
            case R.layout.card_attestation_item: {
                return CardAttestationItemBinding.bind(view, bindingComponent);
            }
            case R.layout.card_title: {
                return CardTitleBinding.bind(view, bindingComponent);
            }
            case R.layout.card_title_cardview: {
                // card_title and card_title_cardview are distinct ids. The longer name does not
                // fall back to the shorter one, because a case matches only the whole value.
                return CardTitleCardviewBinding.bind(view, bindingComponent);
            }
            case R.layout.cardetail_dialog_bargain: {
                return CardetailDialogBargainBinding.bind(view, bindingComponent);
            }
            case R.layout.classification_view: {
                return ClassificationViewBinding.bind(view, bindingComponent);
            }
            case R.layout.croutons_view: {
                return CroutonsViewBinding.bind(view, bindingComponent);
            }
            case R.layout.fragment_buycar_title: {
                return FragmentBuycarTitleBinding.bind(view, bindingComponent);
            }
            case R.layout.fragment_carlist_bottom_center_floating: {
                return FragmentCarlistBottomCenterFloatingBinding.bind(view, bindingComponent);
            }
            case R.layout.fragment_carlist_bottom_right_floating: {
                return FragmentCarlistBottomRightFloatingBinding.bind(view, bindingComponent);
            }
            case R.layout.fragment_carlist_right_drawer: {
                return FragmentCarlistRightDrawerBinding.bind(view, bindingComponent);
            }
            case R.layout.fragment_collect_car: {
                return FragmentCollectCarBinding.bind(view, bindingComponent);
            }
            case R.layout.fragment_collect_list: {
                // fragment_collect_car and fragment_collect_list each have their own binding
                // class. No code is shared between these two cases.
                return FragmentCollectListBinding.bind(view, bindingComponent);
            }
            case R.layout.fragment_maintab: {
                return FragmentMaintabBinding.bind(view, bindingComponent);
            }
            case R.layout.fragment_scheme_filter: {
                return FragmentSchemeFilterBinding.bind(view, bindingComponent);
            }
            case R.layout.fragment_search_searchcar_view: {
                return FragmentSearchSearchcarViewBinding.bind(view, bindingComponent);
            }
            case R.layout.fragment_search_title: {
                return FragmentSearchTitleBinding.bind(view, bindingComponent);
            }
            case R.layout.fragment_wallet: {
                return FragmentWalletBinding.bind(view, bindingComponent);
            }
            case R.layout.give_money: {
                return GiveMoneyBinding.bind(view, bindingComponent);
            }
            case R.layout.gl_cardview: {
                return GlCardviewBinding.bind(view, bindingComponent);
            }
            case R.layout.guess_and_new_cardview: {
                return GuessAndNewCardviewBinding.bind(view, bindingComponent);
            }
            case R.layout.guess_like_component_view: {
                return GuessLikeComponentViewBinding.bind(view, bindingComponent);
            }
            case R.layout.home_authinfo_view: {
                // The binding class here does not follow the layout name: home_authinfo_view binds
                // through AuthInfoBinding. A search by layout file name will not find the class.
                return AuthInfoBinding.bind(view, bindingComponent);
            }
            case R.layout.home_brandauth: {
                return BrandAuthBinding.bind(view, bindingComponent);
            }
            case R.layout.home_buy_car: {
                // home_buy_car returns BuyCarBinding with the home_ prefix dropped. home_brandauth
                // above and home_loan_view, home_toolbar_view and home_wallbulletin below do the
                // same, so look up these classes by the layout id, not the file name.
                return BuyCarBinding.bind(view, bindingComponent);
            }
            case R.layout.home_loan_view: {
                return LoanViewBinding.bind(view, bindingComponent);
            }
            case R.layout.home_toolbar_view: {
                return ToolbarViewBinding.bind(view, bindingComponent);
            }
            case R.layout.home_wallbulletin: {
                return WallBulletinBinding.bind(view, bindingComponent);
            }
            case R.layout.hot_sales_cardview: {
                // hot_sales_cardview and hot_search_cardview map to HotSalesCardBinding and
                // HotSearchCardBinding. Those class names end in Card, not Cardview, unlike
                // ad_cardview or gl_cardview above.
                return HotSalesCardBinding.bind(view, bindingComponent);
            }
            case R.layout.hot_search_cardview: {
                return HotSearchCardBinding.bind(view, bindingComponent);
            }
            case R.layout.hot_search_item: {
                // hot_search_item and hot_search_more are separate layouts. Each reaches only its
                // own binding, though both come after hot_search_cardview in the name order.
                return HotSearchItemBinding.bind(view, bindingComponent);
            }
            case R.layout.hot_search_more: {
                return HotSearchMoreBinding.bind(view, bindingComponent);
            }
            case R.layout.hotbrand_item: {
                // hotbrand_item uses the imported HotBrandItemBinding from this app's package.
                // ucbrand_hotbrand_item at the end of the switch uses a class with the same simple
                // name from another package, so swapping the two would pair each view with the
                // other layout's class.
                return HotBrandItemBinding.bind(view, bindingComponent);
            }
            case R.layout.item_ad: {
                return ItemAdBinding.bind(view, bindingComponent);
            }
            case R.layout.item_ad_close: {
                return ItemAdCloseBinding.bind(view, bindingComponent);
            }
            case R.layout.item_around_title: {
                return ItemAroundTitleBinding.bind(view, bindingComponent);
            }
            case R.layout.item_attestation: {
                // The four attestation item layouts (plain, first, more and view) each map to
                // their own binding. Which one is used depends only on the id passed in.
                return ItemAttestationBinding.bind(view, bindingComponent);
            }
            case R.layout.item_attestation_first: {
                return ItemAttestationFirstBinding.bind(view, bindingComponent);
            }
            case R.layout.item_attestation_more: {
                return ItemAttestationMoreBinding.bind(view, bindingComponent);
            }
            case R.layout.item_attestation_view: {
                return ItemAttestationViewBinding.bind(view, bindingComponent);
            }
            case R.layout.item_car: {
                // As everywhere in this switch, the id alone picks the class. Views from item_car,
                // item_car_grid and item_car_preemptive cannot be told apart here by looking at
                // the view itself.
                return ItemCarBinding.bind(view, bindingComponent);
            }
            case R.layout.item_car_grid: {
                return ItemCarGridBinding.bind(view, bindingComponent);
            }
            case R.layout.item_car_preemptive: {
                return ItemCarPreemptiveBinding.bind(view, bindingComponent);
            }
            case R.layout.item_collect_list_nodata: {
                return ItemCollectListNodataBinding.bind(view, bindingComponent);
            }
            case R.layout.item_collect_list_recommend: {
                return ItemCollectListRecommendBinding.bind(view, bindingComponent);
            }
            case R.layout.item_hot_sales_view: {
                return ItemHotSalesViewBinding.bind(view, bindingComponent);
            }
            case R.layout.item_image: {
                return ItemImageBinding.bind(view, bindingComponent);
            }
            case R.layout.item_more: {
                return ItemMoreBinding.bind(view, bindingComponent);
            }
            case R.layout.item_my: {
                // item_my and my are different layouts: item_my gives ItemMyBinding here, while my
                // further down gives MineBinding.
                return ItemMyBinding.bind(view, bindingComponent);
            }
            case R.layout.item_nonet: {
                return ItemNonetBinding.bind(view, bindingComponent);
            }
            case R.layout.item_personalized_view: {
                return ItemPersonalizedViewBinding.bind(view, bindingComponent);
            }
            case R.layout.item_purchase_order: {
                return ItemPurchaseOrderBinding.bind(view, bindingComponent);
            }
            case R.layout.item_quick_getcar: {
                return ItemQuickGetcarBinding.bind(view, bindingComponent);
            }
            case R.layout.item_right_drawer_car: {
                return ItemRightDrawerCarBinding.bind(view, bindingComponent);
            }
            case R.layout.item_right_drawer_car_nodata: {
                // The layout id here is item_right_drawer_car_nodata, but the class is
                // RightDrawerCarNodataBinding. It lacks the Item prefix that item_right_drawer_car
                // keeps just above.
                return RightDrawerCarNodataBinding.bind(view, bindingComponent);
            }
            case R.layout.item_subscribe_filter: {
                // item_subscribe_filter also drops its item_ prefix and binds through
                // SubscribeFilterBinding.
                return SubscribeFilterBinding.bind(view, bindingComponent);
            }
            case R.layout.keywork_list_item: {
                return KeyworkListItemBinding.bind(view, bindingComponent);
            }
            case R.layout.likes_collect_dialog: {
                return LikesCollectDialogBinding.bind(view, bindingComponent);
            }
            case R.layout.likes_collect_item: {
                // likes_collect_item and likes_collect_small_item are separate ids. The small
                // variant does not share a binding with the regular one.
                return LikesCollectItemBinding.bind(view, bindingComponent);
            }
            case R.layout.likes_collect_small_item: {
                return LikesCollectSmallItemBinding.bind(view, bindingComponent);
            }
            case R.layout.maintab_layout: {
                return MaintabLayoutBinding.bind(view, bindingComponent);
            }
            case R.layout.my: {
                // The layout named my binds through MineBinding. Its tag in getLayoutId(String) is
                // "layout/my_0", built from the file name rather than the class name.
                return MineBinding.bind(view, bindingComponent);
            }
            case R.layout.my_sell_item: {
                return MySellItemBinding.bind(view, bindingComponent);
            }
            case R.layout.mysalecars: {
                // mysalecars has no underscores, yet its class is MySaleCarsBinding. The class
                // name's word breaks do not appear in the layout id or its tag.
                return MySaleCarsBinding.bind(view, bindingComponent);
            }
            case R.layout.personalized_view: {
                return PersonalizedViewBinding.bind(view, bindingComponent);
            }
            case R.layout.quick_get_car_cardview: {
                // quick_get_car_cardview binds through QuickGetCarCardBinding, dropping view from
                // the name as the two hot_ cardviews do.
                return QuickGetCarCardBinding.bind(view, bindingComponent);
            }
            case R.layout.quick_menu_item: {
                return QuickMenuItemBinding.bind(view, bindingComponent);
            }
            case R.layout.search_store_list_item: {
                return SearchStoreListItemBinding.bind(view, bindingComponent);
            }
            case R.layout.setting: {
                return SettingBinding.bind(view, bindingComponent);
            }
            case R.layout.shop_recommend_cardview: {
                return ShopRecommendCardviewBinding.bind(view, bindingComponent);
            }
            case R.layout.shop_recommend_item: {
                // shop_recommend_cardview, shop_recommend_item and shop_recommend_more are three
                // separate ids. Each has its own binding class with the same three-way split.
                return ShopRecommendItemBinding.bind(view, bindingComponent);
            }
            case R.layout.shop_recommend_more: {
                return ShopRecommendMoreBinding.bind(view, bindingComponent);
            }
            case R.layout.strategy: {
                // strategy, strategy_header and strategy_item through strategy_item3 are six
                // separate layouts. StrategyItem2Binding and StrategyItem3Binding keep the digit
                // at the end of the name, as the layout ids do.
                return StrategyBinding.bind(view, bindingComponent);
            }
            case R.layout.strategy_header: {
                return StrategyHeaderBinding.bind(view, bindingComponent);
            }
            case R.layout.strategy_item: {
                return StrategyItemBinding.bind(view, bindingComponent);
            }
            case R.layout.strategy_item2: {
                return StrategyItem2Binding.bind(view, bindingComponent);
            }
            case R.layout.strategy_item3: {
                return StrategyItem3Binding.bind(view, bindingComponent);
            }
            case R.layout.subscribe_item_nodata: {
                // SubscribeItemNoDataBinding capitalizes Data, while ItemCollectListNodataBinding
                // and RightDrawerCarNodataBinding above do not. Use the exact spelling when adding
                // a reference.
                return SubscribeItemNoDataBinding.bind(view, bindingComponent);
            }
            // Fully qualified because the simple name HotBrandItemBinding is already imported for
            // hotbrand_item. The two layouts bind to different classes.
            case R.layout.ucbrand_hotbrand_item: {
                // The tag "layout/ucbrand_hotbrand_item_0" leads here through getLayoutId(String).
                // The id still comes from this app's imported R class, even though the binding
                // class lives in the ucbrand package.
                return com.calbedor.ucbrand.databinding.HotBrandItemBinding.bind(view, bindingComponent);
            }
        }
        // Reached only for ids with no case. Callers must check for null, because no exception
        // signals an unknown layout.
        return null;
    }

    /**
     * Returns null for every array and id, so no layout resolves to a binding through this
     * multi-view form.
     */
    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // Both views and bindingComponent are ignored, so passing null for either changes nothing
        // here.
        return null;
    }

    /**
     * Maps a root view tag to its layout id. 0 means no match, since 0 is not a valid Android
     * resource id.
     */
    int getLayoutId(String tag) {
        // A switch on a null String throws a NullPointerException, so null is handled before the
        // switch.
        if (tag == null) {
            return 0;
        }
        // Matching is exact and case-sensitive. Each tag has the form "layout/" + layout file name
        // + "_0", e.g. "layout/item_car_0" gives R.layout.item_car. Any other suffix or prefix
        // falls through to 0. Case order is irrelevant.
        switch(tag) {
            // For example, the tag "layout/item_image_0" returns R.layout.item_image, which
            // getDataBinder then binds with ItemImageBinding.
            case "layout/item_image_0": {
                return R.layout.item_image;
            }
            case "layout/item_purchase_order_0": {
                return R.layout.item_purchase_order;
            }
            case "layout/likes_collect_item_0": {
                return R.layout.likes_collect_item;
            }
            case "layout/car_list_view_0": {
                return R.layout.car_list_view;
            }
            case "layout/auth_title_0": {
                return R.layout.auth_title;
            }
            case "layout/item_quick_getcar_0": {
                return R.layout.item_quick_getcar;
            }
            case "layout/hot_search_cardview_0": {
                return R.layout.hot_search_cardview;
            }
            case "layout/likes_collect_small_item_0": {
                return R.layout.likes_collect_small_item;
            }
            case "layout/item_nonet_0": {
                return R.layout.item_nonet;
            }
            // Long names must match to the last character. This tag and its right_floating sibling
            // below differ only in center versus right.
            case "layout/fragment_carlist_bottom_center_floating_0": {
                return R.layout.fragment_carlist_bottom_center_floating;
            }
            case "layout/fragment_scheme_filter_0": {
                return R.layout.fragment_scheme_filter;
            }
            case "layout/setting_0": {
                return R.layout.setting;
            }
            case "layout/item_attestation_0": {
                return R.layout.item_attestation;
            }
            case "layout/attestation_cardview_0": {
                return R.layout.attestation_cardview;
            }
            case "layout/cardetail_dialog_bargain_0": {
                return R.layout.cardetail_dialog_bargain;
            }
            case "layout/fragment_maintab_0": {
                return R.layout.fragment_maintab;
            }
            case "layout/home_toolbar_view_0": {
                return R.layout.home_toolbar_view;
            }
            case "layout/card_title_cardview_0": {
                return R.layout.card_title_cardview;
            }
            case "layout/item_right_drawer_car_0": {
                return R.layout.item_right_drawer_car;
            }
            case "layout/gl_cardview_0": {
                return R.layout.gl_cardview;
            }
            case "layout/item_more_0": {
                return R.layout.item_more;
            }
            case "layout/guess_and_new_cardview_0": {
                return R.layout.guess_and_new_cardview;
            }
            // "layout/card_title_0" and "layout/card_title_cardview_0" share a prefix, but only
            // whole-string equality counts, so each returns its own id.
            case "layout/card_title_0": {
                return R.layout.card_title;
            }
            // "layout/item_ad_0" cannot match "layout/item_ad_close_0" or the reverse. The shared
            // start of the two strings plays no part in the match.
            case "layout/item_ad_0": {
                return R.layout.item_ad;
            }
            case "layout/item_my_0": {
                return R.layout.item_my;
            }
            case "layout/strategy_0": {
                return R.layout.strategy;
            }
            case "layout/item_subscribe_filter_0": {
                return R.layout.item_subscribe_filter;
            }
            case "layout/strategy_item_0": {
                return R.layout.strategy_item;
            }
            case "layout/card_attestation_item_0": {
                return R.layout.card_attestation_item;
            }
            case "layout/item_around_title_0": {
                return R.layout.item_around_title;
            }
            case "layout/ad_cardview_0": {
                return R.layout.ad_cardview;
            }
            case "layout/home_buy_car_0": {
                return R.layout.home_buy_car;
            }
            case "layout/my_sell_item_0": {
                return R.layout.my_sell_item;
            }
            case "layout/item_attestation_first_0": {
                return R.layout.item_attestation_first;
            }
            case "layout/item_hot_sales_view_0": {
                return R.layout.item_hot_sales_view;
            }
            case "layout/home_wallbulletin_0": {
                return R.layout.home_wallbulletin;
            }
            // maintab_layout and fragment_maintab are distinct tags and ids, even though both
            // contain maintab.
            case "layout/maintab_layout_0": {
                return R.layout.maintab_layout;
            }
            case "layout/quick_get_car_cardview_0": {
                return R.layout.quick_get_car_cardview;
            }
            case "layout/strategy_header_0": {
                return R.layout.strategy_header;
            }
            case "layout/fragment_buycar_title_0": {
                return R.layout.fragment_buycar_title;
            }
            case "layout/auction_cars_list_item_0": {
                return R.layout.auction_cars_list_item;
            }
            case "layout/hot_sales_cardview_0": {
                return R.layout.hot_sales_cardview;
            }
            // "layout/hotbrand_item_0" and "layout/ucbrand_hotbrand_item_0" are different strings.
            // The switch compares whole strings, so the shorter one is never found inside the
            // longer.
            case "layout/hotbrand_item_0": {
                return R.layout.hotbrand_item;
            }
            case "layout/item_car_preemptive_0": {
                return R.layout.item_car_preemptive;
            }
            case "layout/hot_search_item_0": {
                return R.layout.hot_search_item;
            }
            case "layout/activity_aboutus_0": {
                return R.layout.activity_aboutus;
            }
            case "layout/auction_cars_time_item_0": {
                return R.layout.auction_cars_time_item;
            }
            case "layout/fragment_search_searchcar_view_0": {
                return R.layout.fragment_search_searchcar_view;
            }
            case "layout/hot_search_more_0": {
                return R.layout.hot_search_more;
            }
            case "layout/item_attestation_more_0": {
                return R.layout.item_attestation_more;
            }
            case "layout/item_ad_close_0": {
                return R.layout.item_ad_close;
            }
            case "layout/guess_like_component_view_0": {
                return R.layout.guess_like_component_view;
            }
            case "layout/item_car_grid_0": {
                return R.layout.item_car_grid;
            }
            case "layout/item_attestation_view_0": {
                return R.layout.item_attestation_view;
            }
            // The id returned here is bound by the class from the ucbrand package, chosen in the
            // last case of getDataBinder.
            case "layout/ucbrand_hotbrand_item_0": {
                return R.layout.ucbrand_hotbrand_item;
            }
            case "layout/item_personalized_view_0": {
                return R.layout.item_personalized_view;
            }
            case "layout/fragment_search_title_0": {
                return R.layout.fragment_search_title;
            }
            case "layout/fragment_carlist_bottom_right_floating_0": {
                return R.layout.fragment_carlist_bottom_right_floating;
            }
            // The layout's digit comes right before the _0 suffix, so "layout/strategy_item2_0"
            // gives R.layout.strategy_item2, and "layout/strategy_item_2" would give 0.
            case "layout/strategy_item2_0": {
                return R.layout.strategy_item2;
            }
            case "layout/strategy_item3_0": {
                return R.layout.strategy_item3;
            }
            case "layout/item_collect_list_recommend_0": {
                return R.layout.item_collect_list_recommend;
            }
            case "layout/classification_view_0": {
                return R.layout.classification_view;
            }
            case "layout/home_brandauth_0": {
                return R.layout.home_brandauth;
            }
            case "layout/item_collect_list_nodata_0": {
                return R.layout.item_collect_list_nodata;
            }
            case "layout/shop_recommend_item_0": {
                return R.layout.shop_recommend_item;
            }
            case "layout/fragment_collect_car_0": {
                return R.layout.fragment_collect_car;
            }
            case "layout/shop_recommend_more_0": {
                return R.layout.shop_recommend_more;
            }
            case "layout/home_loan_view_0": {
                return R.layout.home_loan_view;
            }
            case "layout/shop_recommend_cardview_0": {
                return R.layout.shop_recommend_cardview;
            }
            case "layout/item_car_0": {
                return R.layout.item_car;
            }
            case "layout/personalized_view_0": {
                return R.layout.personalized_view;
            }
            case "layout/likes_collect_dialog_0": {
                return R.layout.likes_collect_dialog;
            }
            // Gives R.layout.item_right_drawer_car_nodata, which getDataBinder binds with
            // RightDrawerCarNodataBinding. The tag follows the layout file name, not the class
            // name.
            case "layout/item_right_drawer_car_nodata_0": {
                return R.layout.item_right_drawer_car_nodata;
            }
            // The name in this tag has no inner underscores, so "layout/my_sale_cars_0" would fall
            // through to 0 even though the class is named MySaleCarsBinding.
            case "layout/mysalecars_0": {
                return R.layout.mysalecars;
            }
            case "layout/car_recycler_view_0": {
                return R.layout.car_recycler_view;
            }
            case "layout/quick_menu_item_0": {
                return R.layout.quick_menu_item;
            }
            // home_authinfo_view is later bound through AuthInfoBinding. Only the layout file name
            // appears in the tag.
            case "layout/home_authinfo_view_0": {
                return R.layout.home_authinfo_view;
            }
            case "layout/fragment_collect_list_0": {
                return R.layout.fragment_collect_list;
            }
            case "layout/auction_car_view_0": {
                return R.layout.auction_car_view;
            }
            case "layout/subscribe_item_nodata_0": {
                return R.layout.subscribe_item_nodata;
            }
            case "layout/search_store_list_item_0": {
                return R.layout.search_store_list_item;
            }
            case "layout/croutons_view_0": {
                return R.layout.croutons_view;
            }
            // "layout/my_0" must match exactly. "layout/my_sell_item_0" and "layout/mysalecars_0"
            // are separate cases, not prefix matches of this one.
            case "layout/my_0": {
                return R.layout.my;
            }
            case "layout/fragment_carlist_right_drawer_0": {
                return R.layout.fragment_carlist_right_drawer;
            }
            case "layout/give_money_0": {
                return R.layout.give_money;
            }
            case "layout/fragment_wallet_0": {
                return R.layout.fragment_wallet;
            }
            // The tag spells keywork the same way the layout does. Changing the spelling on only
            // one side would make this case miss and return 0.
            case "layout/keywork_list_item_0": {
                return R.layout.keywork_list_item;
            }
        }
        // Returned for any tag with no case, such as "layout/item_car_1" or "LAYOUT/item_car_0".
        // It is the same value returned for null, so callers cannot tell a null tag from an
        // unknown one.
        return 0;
    }

    /**
     * Looks up a property name by id. Only id 0 ("_all") exists, so every other id, including
     * negative ones, returns null instead of throwing.
     */
    String convertBrIdToString(int id) {
        // a.a.length is 1, so only 0 passes this test. The bound is read from the array, so adding
        // names to the table widens the accepted range without any change to this check.
        if (id < 0 || id >= a.a.length) {
            return null;
        }
        // id 0 passes both bounds and returns the table's only entry, "_all".
        return a.a[id];
    }

    /**
     * Holding the array in a nested class means it is only built when convertBrIdToString(int) first reads it, since
     * a static initializer runs on first use of its class.
     */
    private static class a {
        /**
         * The array index is the property id, so inserting a name before "_all" would shift the
         * result of every id lookup by one.
         */
        static String[] a = {
                "_all"
        };
    }
}
