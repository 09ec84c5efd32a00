/*
 * Checks that the home tab builds its components from the card config.
 * CardDownloader.initCardConfig puts a bundled config in CardDataCache at once, and StandIn.settle
 * then gives the server's main config time to arrive. A Beijing city is saved, and MainTabActivity
 * opens on the home path. The HomeComponent's child components must match, in order and class, the
 * configured cards whose classes are CardComponent subclasses. Finally the quick-get-car entries
 * must show, and the first of the four brand-certification ads must start an activity whose url
 * extra carries tracking parameters.
 */
package com.calbedor.usedcar.uccard;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.calbedor.ahcity.bean.SelectCityBean;
import com.calbedor.usedcar.R;

import com.calbedor.usedcar.uccard.bean.Card;
import com.calbedor.usedcar.uccard.bean.CardConfig;
import com.calbedor.usedcar.uccard.home.BrandAuthComponent;
import com.calbedor.usedcar.uccard.home.HomeComponent;
import com.calbedor.usedcar.uccard.home.LoanComponent;
import com.calbedor.usedcar.uccarlist.StandIn;
import com.calbedor.usedcar.uccontent.MainTabActivity;
import com.calbedor.usedcar.util.CitySelectUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The launch stores the card config; the home tab builds one component per configured card. */
@RunWith(RobolectricTestRunner.class)
public class HomeCardsTest {

    @After
    public void closeScreens() {
        StandIn.closeAll();
    }

    @Test
    public void homeCardsComeFromTheCardConfig() throws Exception {
        StandIn.start();
        CardDownloader.initCardConfig();
        // the bundled config is in place at once; the server's main config follows
        List<CardConfig.CardConfigItem> bundled = CardDataCache.getCardsByIndex(0).subComponents;
        // The bundled config's index-0 entry has 17 sub-components, readable straight after
        // initCardConfig with no waiting.
        assertEquals(17, bundled.size());
        StandIn.settle(1000);
        // Province 110000 and city 110100 are saved as the selected city, which city-dependent
        // cards such as LoanComponent check.
        SelectCityBean beijing = new SelectCityBean();
        beijing.setProvinceId(110000);
        beijing.setCityId(110100);
        CitySelectUtil.fillAndSaveSelectedCity(RuntimeEnvironment.getApplication(), beijing);

        // The MainTab_Path extra "/home" opens the main screen on the home tab.
        Intent home = new Intent(RuntimeEnvironment.getApplication(), MainTabActivity.class).putExtra("MainTab_Path", "/home");
        MainTabActivity main = StandIn.open(MainTabActivity.class, home);
        StandIn.settle(500);
        // HomeComponent may sit inside a tab fragment, so find searches child fragment managers
        // recursively.
        final HomeComponent homeComponent = find(main.getSupportFragmentManager(), HomeComponent.class);
        assertNotNull(homeComponent);

        List<String> expected = new ArrayList<>();
        // The expected list is read after settling, so it reflects whichever config is cached now.
        // Cards missing from the cache, or whose class is not a CardComponent, are left out.
        // Class.forName throws ClassNotFoundException if a configured class is absent.
        for (CardConfig.CardConfigItem item : CardDataCache.getCardsByIndex(0).subComponents) {
            Card card = CardDataCache.getCard(item.cardId);
            if (card != null && CardComponent.class.isAssignableFrom(Class.forName(card.cardClass))) {
                expected.add(card.cardClass);
            }
        }
        List<String> built = new ArrayList<>();
        View brandAuth = null;
        for (CardComponent component : homeComponent.getChildComponents()) {
            built.add(component.getClass().getName());
            // Keeps the view of the last BrandAuthComponent seen; the brand ads are looked for
            // inside it.
            brandAuth = component instanceof BrandAuthComponent ? component.getView() : brandAuth;
            assertNotNull(component.getView());
            if (component instanceof LoanComponent) { // shown in the cities its apcIds name
                assertEquals(View.VISIBLE, homeComponent.getView().findViewById(component.getViewId()).getVisibility());
            }
        }
        // The built components must match the expected card classes in the same order, and their
        // count must be 17.
        assertEquals(expected, built);
        assertEquals(17, built.size());
        StandIn.await("the bundled quick-get-car entries", () -> main.findViewById(R.id.uc_qgc_title1) instanceof TextView
                && "0-3万".equals(((TextView) main.findViewById(R.id.uc_qgc_title1)).getText().toString()));
        final RecyclerView brands = StandIn.find(brandAuth, RecyclerView.class);
        StandIn.await("the four brand-certification ads", () -> brands.getAdapter().getItemCount() == 4);
        // Measure and layout make the RecyclerView create its view holders, so position 0 has one
        // to click.
        brands.measure(0, 0);
        brands.layout(0, 0, 1000, 1000);
        brands.findViewHolderForAdapterPosition(0).itemView.performClick(); // a brand ad lands on the stand-in's web page
        // The click starts its activity through the application, so the intent is read from the
        // application's shadow.
        String url = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("url");
        assertTrue(url, url.startsWith("http") && url.contains("/track/click?areaid=231") && url.contains("&u=usedcar"));
    }

    /**
     * Depth-first search that checks each fragment before its children and returns the first
     * instance of type. A null manager, a null fragment list or null list entries are tolerated,
     * and null is returned when nothing matches.
     */
    private static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        if (manager == null || manager.getFragments() == null) {
            return null;
        }
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
            T child = fragment == null ? null : find(fragment.getChildFragmentManager(), type);
            if (child != null) {
                return child;
            }
        }
        return null;
    }
}
