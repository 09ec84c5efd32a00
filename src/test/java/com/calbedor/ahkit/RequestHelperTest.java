/*
 * Exercises RequestHelper's four request shapes against StandInServer: parsed JSON, raw string,
 * file download and multipart upload. AppCalls.start starts the server and resets it before each
 * test. Each callback writes its outcome into a one-element array, and waitFor idles the main
 * looper and sleeps until that slot is non-null, letting callbacks queued on the main thread run.
 * Assertions then read either the callback's value or StandInServer.data(), which records the
 * requests and uploads the server received.
 */
package com.calbedor.ahkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.calbedor.ahkit.bean.ResponseBean;
import com.calbedor.ahnetwork.ApplicationHolder;
import com.calbedor.ahnetwork.HttpRequest;
import com.calbedor.stubserver.AppCalls;
import com.calbedor.stubserver.StandInServer;
import com.google.gson.reflect.TypeToken;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * RequestHelper's requests go through HttpRequest/OkHttp to the stand-in server (hosts rewritten by
 * the app's own URL rewrite and host map).
 */
@RunWith(RobolectricTestRunner.class)
public class RequestHelperTest {

    /**
     * JUnit creates this folder for each test and deletes it afterwards, so the download always
     * writes to a new file.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Shape that Gson fills from each element of the hot-brand result list; only id and name are
     * checked.
     */
    static class HotBrand {
        int id;
        String name;
    }

    @Before
    public void setUp() throws Exception {
        AppCalls.start();
    }

    /** GETs the url with a StringCallback and returns the response or the HttpError it got. */
    private static Object getString(String url, Map<String, String> params) throws InterruptedException {
        // The array slot lets the anonymous callback hand its value to the enclosing method; null
        // means no callback has fired yet.
        final Object[] result = new Object[1];
        RequestHelper.request("GET", url, params, new RequestHelper.StringCallback() {
            @Override
            public void onSuccess(HttpRequest httpRequest, String response) {
                result[0] = response;
            }

            @Override
            public void onFailure(HttpRequest httpRequest, HttpRequest.HttpError error) {
                result[0] = error;
            }
        });
        // If neither callback fires before waitFor gives up, null is returned.
        waitFor(result);
        return result[0];
    }

    private static void waitFor(Object[] result) throws InterruptedException {
        // At most 200 rounds of 25 ms, about five seconds, after which the slot is left as it is.
        for (int i = 0; i < 200 && result[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    @Test
    public void jsonRequestParsesIntoResponseBean() throws Exception {
        final Object[] result = new Object[1];
        // The anonymous TypeToken subclass keeps the full generic type
        // ResponseBean<List<HotBrand>>, so the nested list is parsed into HotBrand objects.
        RequestHelper.request("GET", "https://appsapi.carmarket.example/phone/v37/OfferNews/GetHotBrand.ashx",
                Collections.singletonMap("pid", "0"), new TypeToken<ResponseBean<List<HotBrand>>>() {
                }, new RequestHelper.ResponseCallback<List<HotBrand>>() {
                    @Override
                    public void onSuccess(HttpRequest httpRequest, ResponseBean<List<HotBrand>> responseBean) {
                        result[0] = responseBean;
                    }

                    @Override
                    public void onFailure(HttpRequest httpRequest, HttpRequest.HttpError error) {
                        result[0] = error;
                    }
                });
        waitFor(result);

        // If onFailure stored an HttpError instead, this cast throws ClassCastException, so a
        // failed request shows up as a test error.
        ResponseBean<List<HotBrand>> bean = (ResponseBean<List<HotBrand>>) result[0];
        assertTrue(ResponseBean.isValid(bean));
        assertTrue(bean.result.size() > 0);
        assertTrue(bean.result.get(0).id > 0);
        assertNotNull(bean.result.get(0).name);
    }

    @Test
    public void httpErrorStatusReachesOnFailure() throws Exception {
        // For a path the server does not know, onFailure must be called, and the error must be
        // HttpError.UNKNOWN.
        assertEquals(HttpRequest.HttpError.UNKNOWN,
                getString("https://appsapi.carmarket.example/no/such/page.ashx", null));
    }

    @Test
    public void getParamsJoinAQueryTheUrlAlreadyHas() throws Exception {
        // The url already carries a=1 and the params map adds b=2; both must reach the server as
        // parts of one query.
        getString("https://appsapi.carmarket.example/phone/v37/OfferNews/GetHotBrand.ashx?a=1",
                Collections.singletonMap("b", "2"));

        Map<?, ?> asked = null;
        for (Map<String, Object> r : StandInServer.data().requests) {
            // The recorded path is compared in lowercase, and a later matching request overwrites
            // an earlier one.
            if ("/phone/v37/offernews/gethotbrand.ashx".equals(r.get("path"))) asked = (Map<?, ?>) r.get("params");
        }
        assertEquals("1", asked.get("a"));
        assertEquals("2", asked.get("b"));
    }

    @Test
    public void downloadReportsProgressAndFinishes() throws Exception {
        final File target = new File(folder.getRoot(), "update.apk");
        final List<Long> progress = new ArrayList<>();
        final Object[] result = new Object[1];
        // The listener collects the done count of every progress callback, in order.
        RequestHelper.requestFile(null, "https://appsapi.example/download/usedcar-5.6.0.apk", target.getAbsolutePath(),
                new RequestHelper.DownloadListener() {
                    @Override
                    public void onDownloadSuccess(HttpRequest httpRequest, String response) {
                        result[0] = response;
                    }

                    @Override
                    public void onDownloadFailure(HttpRequest httpRequest, HttpRequest.HttpError error) {
                        result[0] = error;
                    }

                    @Override
                    public void onProgress(HttpRequest httpRequest, long done, long total) {
                        progress.add(done);
                    }
                });
        waitFor(result);

        // On success the download reports the target file's absolute path as its response.
        assertEquals(target.getAbsolutePath(), result[0]);
        assertTrue(new String(Files.readAllBytes(target.toPath()), "UTF-8").startsWith("stand-in package"));
        // The last progress value must equal the length of the written file, showing progress
        // reaches the full size.
        assertEquals(target.length(), (long) progress.get(progress.size() - 1));
    }

    @Test
    public void multipartUploadReportsProgressAndFinishes() throws Exception {
        // 5000 zero bytes; only the size matters to the checks.
        byte[] image = new byte[5000];
        final List<Long> progress = new ArrayList<>();
        final Object[] result = new Object[1];
        RequestHelper.requestUpload(null, "https://appsapi.example/phone/v35/uploadimage.ashx", image,
                HttpRequest.MimeType.IMAGE_JPEG, Collections.singletonMap("carid", "7"), new RequestHelper.UploadListener() {
                    @Override
                    public void onUploadSuccess(HttpRequest httpRequest, String response) {
                        result[0] = response;
                    }

                    @Override
                    public void onUploadFailure(HttpRequest httpRequest, HttpRequest.HttpError error) {
                        result[0] = error;
                    }

                    @Override
                    public void onProgress(HttpRequest httpRequest, long done, long total) {
                        progress.add(done);
                    }
                });
        waitFor(result);

        assertTrue(String.valueOf(result[0]), result[0] instanceof String && ((String) result[0]).contains("upload-"));
        // At least three progress reports show that the body is written in several chunks rather
        // than in one go.
        assertTrue(progress.size() >= 3);
        assertEquals(5000L, (long) progress.get(progress.size() - 1));
        // The server records uploads by kind; exactly one image upload is expected, with size 5000
        // and the form field carid=7.
        List<Map<String, Object>> uploads = StandInServer.data().uploads("image");
        assertEquals(1, uploads.size());
        assertEquals(5000, uploads.get(0).get("size"));
        assertEquals("7", ((Map<?, ?>) uploads.get(0).get("params")).get("carid"));
    }
}
