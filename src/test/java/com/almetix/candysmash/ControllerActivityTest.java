/*
 * Launches the game and checks that the activity and its controller are published statically. It
 * then checks that one admob_mediation entry reaches the native side as exactly one successful
 * onInitResult.
 */
package com.almetix.candysmash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import com.almetix.platform.ads.AdvertisementController;

import org.junit.Test;

import java.util.List;

public class ControllerActivityTest extends GameTest {
    @Test
    public void startsTheGameAndHandsAdResultsToTheNativeSide() {
        assertSame(activity, ControllerActivity.getContext());
        AdvertisementController controller = ControllerActivity.getAdvertisementController();
        assertNotNull(controller);

        // An empty parameters array sets no ad units, yet initialisation is still reported.
        controller.initAds("[{\"platform\":\"admob_mediation\",\"parameters\":[]}]");

        assertEquals(List.of("nativeCallAction onInitResult {\"isSuccess\":true,\"platform\":\"admob_mediation\"}"), nativeLines());
    }
}
