/*
 * Fetches the home card main config through CardDownloader, then asks for two of its cards and
 * checks the reply. Both calls answer through callbacks, so each step sets a one-element flag
 * array and waits on it with AppCalls.await before asserting. The second request depends on the
 * first, because its keys are built from the ids and lastTime values in the main config.
 */
package com.calbedor.stubserver;

import com.calbedor.usedcar.uccard.CardDownloader;
import com.calbedor.usedcar.uccard.bean.CardConfig;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Home cards: the main config, then the cards asked for (at the main config's lastTime, as CardDownloader asks), through the app's CardDownloader. */
@RunWith(RobolectricTestRunner.class)
public class HomeStandInTest {

    @Before
    public void setUp() throws Exception {
        AppCalls.start();
    }

    @Test
    public void subConfigCarriesTheAskedCards() {
        // An array, because the anonymous callback can only set a final variable; await polls
        // element 0.
        final boolean[] done = {false};
        final List<CardConfig.CardConfigItem> cards = new ArrayList<>();
        CardDownloader.getAppCardMainConfig(new CardDownloader.AppCardConfigCallback<CardConfig>() {
            @Override
            public void onSuccess(CardConfig model) {
                // The cards are the subComponents of the config's first root entry.
                cards.addAll(model.root.get(0).subComponents);
                done[0] = true;
            }
        });
        AppCalls.await(done);
        assertEquals(17, cards.size());

        final boolean[] subDone = {false};
        final JSONObject[] sub = new JSONObject[1];
        // Each key joins a card's id and lastTime with "^": a card with id A and lastTime 5 gives
        // "A^5".
        List<String> asked = Arrays.asList(cards.get(0).cardId + "^" + cards.get(0).lastTime, cards.get(1).cardId + "^" + cards.get(1).lastTime);
        CardDownloader.getAppCardConfigByCardIds(asked, new CardDownloader.AppCardConfigCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject model) {
                sub[0] = model;
                subDone[0] = true;
            }
        });
        AppCalls.await(subDone);
        // The reply is keyed by card id, so asking for two cards must give exactly two keys.
        assertEquals(2, sub[0].length());
        assertTrue(sub[0].optJSONObject(cards.get(1).cardId).optString("cardClass").startsWith("com.calbedor.usedcar.uccard.home."));
    }
}
