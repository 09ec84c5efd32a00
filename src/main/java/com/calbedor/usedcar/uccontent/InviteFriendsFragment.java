/*
 * Hosts an invite web page and gives its JavaScript bridge native handlers. onViewCreated reads
 * the source mode and invite id from the launching intent, then picks the title and URL. It
 * registers the bridge handlers, sets the login cookies and only then loads the page. The page can
 * ask for signed request parameters, the invite id, a clipboard copy, a share dialog or a page
 * close. The input-code mode runs as a second copy of this fragment, started for a result; when it
 * closes with OK, the first copy reloads its page.
 */
package com.calbedor.usedcar.uccontent;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.calbedor.ahkit.device.InputMethodUtil;
import com.calbedor.ahkit.device.UserInfo;
import com.calbedor.ahkit.bean.ResponseBean;
import com.calbedor.ahkit.RequestHelper.ResponseCallback;
import com.calbedor.ahnetwork.HttpRequest;
import com.calbedor.ahview.util.CustomWebViewClient.JsCallback;
import com.calbedor.ahview.util.CustomWebViewClient.JsResponder;
import com.calbedor.usedcar.FragmentRootActivity;
import com.calbedor.usedcar.bean.DynamicDomainBean;
import com.calbedor.usedcar.api.RequestParams;
import com.calbedor.usedcar.prefs.AppPreferences;
import com.calbedor.usedcar.uclogin.UserStore;
import com.calbedor.usedcar.ucview_old1.WebFragment;
import com.calbedor.ahsnshelper.ShareConfig;
import com.calbedor.ahsnshelper.ShareDialog;
import com.calbedor.ahsnshelper.ShareCallback;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Iterator;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class InviteFriendsFragment extends WebFragment {

    /**
     * Chooses the page and title; INPUT_INVITE_CODE is the mode opened from the title bar's right
     * button.
     */
    public enum Source {
        INVITEFRIENDS, INPUT_INVITE_CODE
    }

    private Source source;
    public static final String EXTRA_SOURCE = "EXTRA_SOURCE";
    public static final String EXTRA_INVITE_FRIENDS_ID = "EXTRA_INVITEFRIENDSID";
    /**
     * Matched in onActivityResult, so that only the input-code screen's result triggers a reload.
     */
    private static final int REQUEST_INPUT_INVITE_CODE = 1000;
    /**
     * Sent in the page URL, returned by getInviteEventsInfo and required to be nonzero before the
     * share dialog opens; it stays 0 when the extra is missing.
     */
    private int inviteId = 0;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A missing extra falls back to INVITEFRIENDS, so the switch below always has a value.
        source = (Source) getActivity().getIntent().getSerializableExtra(EXTRA_SOURCE);
        if (source == null) {
            source = Source.INVITEFRIENDS;
        }

        inviteId = getActivity().getIntent().getIntExtra(EXTRA_INVITE_FRIENDS_ID, 0);

        // Runs before the title bar and mLoadUrl are used below.
        initView(view);
        initData();
        switch (source) {
            case INPUT_INVITE_CODE:
                mWebContent.getTitleBar().setTitleText("输入邀请码");
                // This mode loads a URL without the id and adds no right button, so the code
                // screen cannot open another copy of itself.
                mLoadUrl = DynamicDomainBean.getInviteFriendPwdUrl();
                break;
            default:
                mWebContent.getTitleBar().setTitleText("邀请有礼");
                mWebContent.getTitleBar().setRight1Text("输入邀请码", inviteCodeClickListener);
                // For example, inviteId 25 gives the base URL followed by "?id=25".
                mLoadUrl = DynamicDomainBean.getInviteFriendUrl() + "?id=" + inviteId;
                break;
        }

        // The handlers are registered before loadUrl below, so they already exist when the page
        // starts running.
        registerGetParamsInfo();
        registerInviteEventsInfo();
        registerSetClipboard();
        registerInviteShare();
        registerClosePage();

        // 设置Cookie
        HashMap<String, String> keyValueMap = new HashMap<String, String>();
        keyValueMap.put("clubUserShow", UserStore.getClubUserShow());
        keyValueMap.put("pcpopclub", UserStore.getPcpopClub());
        mWebContent.setCookie(setCookie(mContext, keyValueMap));

        // The default branch always builds a non-null string, so only the input-code branch can
        // leave this null.
        if (mLoadUrl != null) {
            loadUrl(mLoadUrl);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_INPUT_INVITE_CODE:
                // Reloads the same mLoadUrl; the input screen sets RESULT_OK only when closePage
                // receives code 1.
                if (resultCode == mContext.RESULT_OK) {
                    loadUrl(mLoadUrl);
                }
                break;
        }

    }

    @Override
    public void onCloseClick() {
        // Hides the keyboard before the base class closes the page.
        InputMethodUtil.hideSoftInput(getView(), mContext);
        super.onCloseClick();
    }

    private void registerGetParamsInfo() {
        mJsb.registerHandler("getParamsInfo", new JsCallback() {
            @Override
            public void onCall(Object data, JsResponder responder) {
                // A null or non-JSON payload gets no reply at all.
                if (data != null && data instanceof JSONObject) {
                    JSONObject jsonObj = (JSONObject) data;
                    // A TreeMap keeps the keys sorted, so the map passed to sign has the same key
                    // order whatever order the JSON gives.
                    TreeMap paramsMap = new TreeMap();
                    Iterator<String> iter = jsonObj.keys();
                    String val = "";
                    while (iter.hasNext()) {
                        String key = iter.next().toString();
                        val = jsonObj.optString(key);
                        // An empty udid is replaced by one built from the device id. For example,
                        // {"a":"1","udid":""} gives a=1, a generated udid, then _sign.
                        if ("udid".equals(key) && TextUtils.isEmpty(val)) {
                            paramsMap.put("udid", RequestParams.buildUdid(mContext, UserInfo.getDeviceId(mContext)));
                        } else {
                            paramsMap.put(key, val);
                        }
                    }
                    // _sign is added after all other keys, so it is computed over every parameter
                    // except itself.
                    paramsMap.put("_sign", RequestParams.sign(paramsMap));
                    JSONObject json = new JSONObject(paramsMap);
                    responder.respond(json);
                }
            }
        });
    }


    private void registerClosePage() {
        mJsb.registerHandler("closePage", new JsCallback() {
            @Override
            public void onCall(Object data, JsResponder responder) {
                if (data != null && data instanceof JSONObject) {
                    JSONObject jsonObj = (JSONObject) data;

                    if (data != null) {
                        // A missing or null code keeps the page open. Any code present finishes
                        // the activity, and only code 1 first sets RESULT_OK for the opener.
                        if (!((JSONObject) data).isNull("code")) {
                            if (((JSONObject) data).optInt("code") == 1) {
                                Intent resultIntent = new Intent();
                                mContext.setResult(mContext.RESULT_OK, resultIntent);
                            }
                            mContext.finish();
                        }
                    }

                }
            }
        });
    }

    private void registerInviteShare() {
        mJsb.registerHandler("inviteShare", new JsCallback() {
            @Override
            public void onCall(Object obj, JsResponder responder) {
                if (obj != null && obj instanceof JSONObject) {
                    JSONObject jsonObj = (JSONObject) obj;
                    // The dialog is shown from handler's dispatchMessage, not inside the bridge
                    // callback; what 1 is the only code it acts on.
                    Message message = Message.obtain();
                    message.what = 1;
                    message.obj = jsonObj;
                    handler.sendMessage(message);
                }
            }
        });
    }

    private void showInviteShareDialog(JSONObject jsonObj) {
        final String mobile = jsonObj.optString("mobile");
        final String inviteCode = jsonObj.optString("invitecode");

        ShareConfig shareConfig = new ShareConfig(jsonObj);
        // The dialog shows only when inviteId is nonzero and both mobile and invitecode are
        // non-empty; otherwise nothing appears and the page gets no reply.
        if (inviteId != 0 && !TextUtils.isEmpty(mobile) && !TextUtils.isEmpty(inviteCode)) {
            ShareDialog share = new ShareDialog(mContext, shareConfig);
            share.setCallback(new ShareCallback() {
                @Override
                public void onShareSuccess() {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("activityid", String.valueOf(inviteId));
                    map.put("phone", mobile);
                    map.put("code", inviteCode);
                    // Runs only after a successful share; errors from the share dialog are
                    // ignored.
                    MyCenterRequests.addInviteFriend(map, new ResponseCallback<Integer>() {
                        @Override
                        public void onSuccess(HttpRequest httpRequest, ResponseBean<Integer> response) {
                            if (null != response) {
                                // When the server answers but not with success, the request map is
                                // saved as JSON and replaces any earlier saved map; a network
                                // failure saves nothing.
                                if (!response.isSuccess()) {
                                    // 添加本地存储
                                    AppPreferences.setString("my_invitefriends_add_param", new Gson().toJson(map));//本地保存完整邀请码信息
                                }
                            }
                        }

                        @Override
                        public void onFailure(HttpRequest httpRequest, HttpRequest.HttpError httpError) {
                        }
                    });
                }

                @Override
                public void onError(String error) {
                }
            });
            share.show();
        }
    }

    private View.OnClickListener inviteCodeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Opens a new FragmentRootActivity that hosts this fragment in INPUT_INVITE_CODE mode,
            // for a result.
            Intent intent = new Intent(mContext, FragmentRootActivity.class);
            intent.putExtra("fragment", FragmentRootActivity.LoadFragment.INVITEFRIENDS);
            intent.putExtra(EXTRA_SOURCE, Source.INPUT_INVITE_CODE);
            startActivityForResult(intent, REQUEST_INPUT_INVITE_CODE);
        }
    };

    /**
     * 邀请相关api
     */
    private void registerInviteEventsInfo() {
        mJsb.registerHandler("getInviteEventsInfo", new JsCallback() {
            @Override
            public void onCall(Object data, JsResponder responder) {
                // Always replies, even when data is null; the id is 0 when the intent had no
                // extra.
                JSONObject result = new JSONObject();
                try {
                    result.put("id", inviteId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                responder.respond(result);
            }

        });
    }

    /**
     * 复制
     */
    private void registerSetClipboard() {
        mJsb.registerHandler("setText2Clipboard", new JsCallback() {
            @Override
            public void onCall(Object data, JsResponder responder) {
                if (data != null && data instanceof JSONObject) {
                    JSONObject jsonObj = (JSONObject) data;

                    String content = jsonObj.optString("content");
                    // optInt gives 0 when the key is missing, so the toast shows only when
                    // isShowTip is exactly 1.
                    int isShowTip = jsonObj.optInt("isShowTip");

                    ClipboardManager myClipboard = (ClipboardManager) mContext.getSystemService(mContext.CLIPBOARD_SERVICE);
                    // optString gives an empty string when content is missing, so that case copies
                    // an empty string instead of failing.
                    myClipboard.setText(content.trim());

                    JSONObject json = new JSONObject();
                    try {
                        json.put("result", true);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (isShowTip == 1) {
                        Toast.makeText(mContext, "复制成功", Toast.LENGTH_SHORT).show();
                    }
                    // Always replies result true once the text is set.
                    responder.respond(json);
                }
            }
        });
    }

    /**
     * Created without a looper argument, so it is bound to the looper of the thread that
     * constructs the fragment. Only what 1 is handled here; other messages go to the default
     * dispatch.
     */
    Handler handler = new Handler() {
        @Override
        public void dispatchMessage(final Message msg) {
            switch (msg.what) {
                case 1:
                    if (msg.obj != null && msg.obj instanceof JSONObject) {
                        showInviteShareDialog((JSONObject) msg.obj);
                    }
                    break;
                default:
                    super.dispatchMessage(msg);
                    break;
            }
        }
    };
}
