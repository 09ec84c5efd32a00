/*
 * Walks the search screen opened through SearchFragment.start. The started intent is checked to
 * name the SEARCH fragment, then goes into FragmentRootActivity. The fragment's view is driven by
 * typing and by the editor's search action. Three waits follow one another: hot keywords,
 * suggestions for 宝马, then results. Each one polls an adapter that fills only after the looper
 * delivers a response.
 */
package com.calbedor.usedcar.uccarlist;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.calbedor.usedcar.FragmentRootActivity;
import com.calbedor.usedcar.R;
import com.calbedor.usedcar.funcmodule.carlistview.CarListAdapter;
import com.calbedor.usedcar.funcmodule.carlistview.CarRecyclerView;
import com.calbedor.usedcar.uccarlist.bean.CarInfoBean;
import com.calbedor.usedcar.uccarlist.search.CarSearchView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The search screen as the buy-car title opens it: hot keywords, suggestions while typing, results of a keyword. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @After
    public void closeScreens() {
        StandIn.closeAll();
    }

    @Test
    public void showsHotKeywordsSuggestionsAndResults() throws Exception {
        StandIn.start();
        // A bare Activity serves as the caller, so the intent it starts can be read from its
        // shadow.
        Activity caller = StandIn.open(Activity.class, null);
        SearchFragment.start(caller, SearchFragment.DEFAULT_SOURCE);
        Intent started = shadowOf(caller).getNextStartedActivity();
        assertEquals(FragmentRootActivity.LoadFragment.SEARCH, started.getSerializableExtra("fragment"));

        FragmentRootActivity screen = StandIn.open(FragmentRootActivity.class, StandIn.delivered(started));
        Fragment fragment = screen.getSupportFragmentManager().findFragmentById(R.id.layout_root);
        assertTrue(fragment instanceof SearchFragment);
        final View root = fragment.getView();

        // hot series of the city ("大家都在看")
        final ListView hot = (ListView) root.findViewById(R.id.search_keywork_record_lv_everyone_watching);
        StandIn.await("the hot keywords", new StandIn.Condition() {
            public boolean holds() {
                return hot.getAdapter() != null && hot.getAdapter().getCount() > 0;
            }
        });

        EditText input = (EditText) root.findViewById(R.id.edt_search);
        // Setting the text is expected to trigger the suggestion request and show
        // search_keywork_record_listView.
        input.setText("宝马");
        final ListView suggestions = (ListView) root.findViewById(R.id.search_keywork_record_listView);
        StandIn.await("suggestions for the typed word", new StandIn.Condition() {
            public boolean holds() {
                return suggestions.getVisibility() == View.VISIBLE && suggestions.getAdapter().getCount() > 0;
            }
        });

        // Sends IME_ACTION_SEARCH as the keyboard's search key would, submitting the typed word.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        final CarListAdapter results = (CarListAdapter) StandIn.find(root, CarRecyclerView.class).getRecyclerView().getAdapter();
        StandIn.await("the cars of the keyword", new StandIn.Condition() {
            public boolean holds() {
                // An empty list means no results yet; once filled, every car must have the brand
                // name 宝马.
                if (results.getCarList().isEmpty()) {
                    return false;
                }
                for (CarInfoBean car : results.getCarList()) {
                    if (!"宝马".equals(car.getBrandname())) {
                        return false;
                    }
                }
                return true;
            }
        });
        // the keyword panel closes over the results
        assertTrue(StandIn.find(root, CarSearchView.class).getVisibility() != View.VISIBLE);
    }
}
