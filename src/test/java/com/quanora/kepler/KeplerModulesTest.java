/*
 * Robolectric tests of the kepler module loading. The first test reads the channel config and the
 * loan plugin's resource list through ConfigJsonManager, downloads and unzips each listed module,
 * and checks the unpacked files and that the zip is gone. The second test expects an IOException
 * when the module's zip URL answers with no file.
 */
package com.quanora.kepler;

import android.content.Context;

import com.calbedor.stubserver.AppCalls;
import com.calbedor.stubserver.StandInServer;
import com.quanora.kepler.config.ConfigJsonManager;
import com.quanora.kepler.download.Downloads;
import com.quanora.kepler.download.Modules;
import com.quanora.kepler.download.UnZips;
import com.quanora.kepler.internal.Files;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

/** The loan plugin's kepler config names its modules; each is downloaded as a zip and unpacked in its folder. */
@RunWith(RobolectricTestRunner.class)
public class KeplerModulesTest {
    private static final String PRD = ConfigJsonManager.CONFIG_BASE_URL_GROUP[0];

    @After
    public void restore() {
        ConfigJsonManager.CONFIG_BASE_URL_GROUP[0] = PRD;
    }

    @Test
    public void loanPluginModulesDownloadedAndUnpacked() throws Exception {
        Context context = AppCalls.start();
        ConfigJsonManager.CONFIG_BASE_URL_GROUP[0] = StandInServer.rewrite(PRD); // its own connection: no app rewrite
        ConfigJsonManager config = ConfigJsonManager.getInstance();
        // The channel config is fetched and cached first, then set as the channel, before any
        // getConfigJSONObject lookup below.
        config.setConfigChannel(config.interceptAndCacheChannelConfigStream(context));
        JSONArray resources = config.getConfigJSONObject(ConfigJsonManager.ILOAN_PLUGINS[0]).getJSONArray("resources");
        for (int i = 0; i < resources.length(); i++) {
            Modules module = new Modules(config.getResourceConfigJSONObject(resources.getString(i)));
            // Each module is downloaded and then unzipped in that order. The unzip also deletes
            // the zip, which the assertFalse below checks for the home module.
            Downloads.downloadZip(module);
            UnZips.unzipAndDelZip(module);
        }

        File home = Files.generateAndCreateRootDirectory(ConfigJsonManager.ILOAN_HOME_MODULE_ID);
        assertTrue(new File(home, "index.html").isFile() && new File(home, "static/kepleribt.js").isFile());
        assertFalse(new File(home, "kepleribt.zip").exists());
        assertTrue(new File(Files.generateAndCreateRootDirectory("kepler_common"), "common.js").isFile());
        // A config file name the channel does not list gives null, not an exception.
        assertNull("a config file the channel lacks", config.getConfigJSONObject("none.json"));
    }

    @Test
    public void missingModuleZipFailsTheDownload() throws Exception {
        AppCalls.start();
        // The module's update URL points at the local server port for a zip the server has no file
        // for.
        Modules module = new Modules(new JSONObject().put("modulesName", "kepler_none")
                .put("updateUrl", "http://127.0.0.1:" + StandInServer.port() + "/download/kepler/kepler_none.zip"));
        assertThrows(IOException.class, () -> Downloads.downloadZip(module)); // the stand-in answers 404
    }
}
