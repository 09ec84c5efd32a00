/*
 * Lets the user pick a car-viewing location and returns it to the caller. On start it reads a
 * BaiduPoi from the "location" intent extra and, when that has a nonzero latitude,
 * reverse-geocodes it to fill a nearby list backed by PlaceSearchAdapter. Tapping the search box
 * swaps the title bar for an edit field; each text change requests suggestions into a
 * PlaceSuggestionAdapter, while the keyboard search action or tapping a suggestion runs a full
 * place search whose results refill the nearby adapter. The list's current adapter type decides
 * what a row tap does: a nearby place is returned with result code 6, and a suggestion starts a
 * search within its city.
 */
package com.calbedor.usedcar.ucpublishcar;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.calbedor.ahkit.device.JsonUtil;
import com.calbedor.ahkit.RequestHelper.StringCallback;
import com.calbedor.ahnetwork.HttpRequest;
import com.calbedor.ahview.TitleBar;
import com.calbedor.usedcar.BaseFragment;
import com.calbedor.usedcar.R;
import com.calbedor.usedcar.api.UsedCarApi;
import com.calbedor.usedcar.uccarlist.adapter.PlaceSearchAdapter;
import com.calbedor.usedcar.uccarlist.adapter.PlaceSuggestionAdapter;
import com.calbedor.usedcar.uclocationhelper.BaiduPoi;
import com.calbedor.usedcar.uclocationhelper.BaiduPoiBean;
import com.calbedor.usedcar.ucview.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择看车地点
 */
public class LocationSearchFragment extends BaseFragment implements AdapterView.OnItemClickListener{
    private TitleBar titleBar;
    private FrameLayout searchContainer;
    private LinearLayout searchEditLayout;
    private TextView searchTextShow;//显示搜索条件
    private ImageView deleteButton;
    private EditText searchEdit;
    private TextView cancelButton;
    private ListView resultListView;
    private InputMethodManager inputMethodManager;
    /**
     * Starting place passed in by the caller; may be null, and its city scopes the suggestion
     * requests.
     */
    private BaiduPoi location;
    private int changeCount;
    /**
     * Created on the first successful suggestion response and reused afterwards.
     */
    private PlaceSuggestionAdapter searchAdapter;
    /**
     * Holds both the reverse-geocode results and full search results; while it is the list's
     * adapter, row taps return a place.
     */
    private PlaceSearchAdapter nearbyAdapter;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.salecar_location, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        // Runs after initViews because it sets the adapter on resultListView.
        loadCurrentLocation();
    }

    private void initViews(View view) {
        titleBar = (TitleBar) view.findViewById(R.id.titlebar);
        titleBar.setBackOnClickListener(onBackListener);
        titleBar.setTitleText("看车地点");
        searchContainer = (FrameLayout) view.findViewById(R.id.layout_search);
        searchContainer.setOnClickListener(this);
        searchEditLayout = (LinearLayout) view.findViewById(R.id.layout_search_edt);
        searchTextShow = (TextView) view.findViewById(R.id.txt_search_show);
        deleteButton = (ImageView) view.findViewById(R.id.search_delete);
        deleteButton.setOnClickListener(this);
        searchEdit = (EditText) view.findViewById(R.id.edt_search);
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search action is consumed (returns true) even when the keyword is empty, in
                // which case no search is made.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (searchEdit != null) {
                        String keyword = searchEdit.getText().toString();
                        if (!"".equals(keyword)) {
                            // A null region makes each result's city "全国" in searchPlaces.
                            searchPlaces(keyword, null);
                        }
                    }
                    return true;
                }
                return false;
            }
        });
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String cityId = null;
                if (location != null) {
                    cityId = location.getCity();
                }
                changeCount++;
                // Clearing the text switches back to the nearby list and hides the delete button
                // without making a request.
                if ("".equals(s.toString())) {
                    resultListView.setAdapter(nearbyAdapter);
                    deleteButton.setVisibility(View.INVISIBLE);
                } else {
                    deleteButton.setVisibility(View.VISIBLE);
                    // One suggestion request is sent per text change, scoped by the start
                    // location's city when known.
                    UsedCarApi.suggestPlace(mContext, s.toString(), cityId, new StringCallback() {
                        @Override
                        public void onSuccess(HttpRequest request, String response) {

                            // The bean is parsed only to check the status; the places themselves
                            // are read again from the raw JSON.
                            BaiduPoiBean beanTotal = JsonUtil.fromJson(response, BaiduPoiBean.class);
                            if (beanTotal != null && beanTotal.getStatus() == 0) {
                                try {
                                    JSONObject responseObj = new JSONObject(response);
                                    JSONArray resultArray = responseObj.optJSONArray("result");
                                    ArrayList<BaiduPoi> places = new ArrayList<BaiduPoi>();
                                    if (resultArray != null && resultArray.length() > 0) {
                                        for (int i = 0; i < resultArray.length(); i++) {
                                            BaiduPoi baiduPoi = BaiduPoi.fromJson(resultArray.optJSONObject(i));
                                            // Only suggestions with a usable city are kept, since
                                            // a tapped suggestion's city becomes the search
                                            // region; "" and "0" are dropped.
                                            if (baiduPoi.getCity() != null && !baiduPoi.getCity().equals("") && !baiduPoi.getCity().equals("0")) {
                                                places.add(baiduPoi);
                                            }
                                        }
                                    }
                                    if (searchAdapter == null) {
                                        searchAdapter = new PlaceSuggestionAdapter(mContext, places, resultListView);
                                    } else {
                                        searchAdapter.setPlaces(places);
                                    }
                                    // Switches the list only when it is showing nearby places; if
                                    // suggestions are already shown, the existing adapter received
                                    // the new list through setPlaces.
                                    if (resultListView.getAdapter() instanceof PlaceSearchAdapter) {
                                        resultListView.setAdapter(searchAdapter);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onFailure(HttpRequest request, HttpRequest.HttpError error) {
                        }
                    });
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        cancelButton = (TextView) view.findViewById(R.id.txt_cancle);
        cancelButton.setOnClickListener(this);
        resultListView = (ListView) view.findViewById(R.id.list_view);
        resultListView.setOnItemClickListener(this);
    }

    private void loadCurrentLocation() {
        Object object = mContext.getIntent().getSerializableExtra("location");
        location = (BaiduPoi)object;
        // A zero latitude is treated as having no position: the list starts empty and no request
        // is made.
        if(location == null || location.getLat() == 0){
            nearbyAdapter = new PlaceSearchAdapter(mContext, new ArrayList<BaiduPoi>(), location);
            resultListView.setAdapter(nearbyAdapter);
        }else{
            // The spinner is dismissed in both onSuccess and onFailure.
            showLoading("位置获取中...");
            UsedCarApi.geocode(mContext, location, "1", new StringCallback() {
                @Override
                public void onSuccess(HttpRequest request, String response) {
                    dismissLoading();
                    BaiduPoiBean beanTotal = JsonUtil.fromJson(response,BaiduPoiBean.class);
                    if(beanTotal!=null){
                        if (beanTotal.getStatus() == 0) {
                            try {
                                JSONObject responseObj = new JSONObject(response);
                                List<BaiduPoi> places = new ArrayList<BaiduPoi>();
                                // Only the first element of the "result" array is used; from it
                                // the code builds a leading entry out of its formatted address and
                                // coordinates.
                                JSONObject resultObj = responseObj.optJSONArray("result").optJSONObject(0);
                                if (resultObj != null) {
                                    BaiduPoi baiduPoi = new BaiduPoi();
                                    baiduPoi.setName(resultObj.optString("formatted_address"));
                                    JSONObject positionObj = resultObj.optJSONObject("location");
                                    if (positionObj != null) {
                                        baiduPoi.setLat(positionObj.optDouble("lat"));
                                        baiduPoi.setLng(positionObj.optDouble("lng"));
                                    }
                                    places.add(baiduPoi);
                                }
                                // Each POI below gets the result's cityCode, converted to a
                                // string, as its city.
                                int cityCode = resultObj.optInt("cityCode");
                                JSONArray placesArray = resultObj.optJSONArray("pois");
                                if (placesArray != null && placesArray.length() > 0) {
                                    for (int i = 0; i < placesArray.length(); i++) {
                                        BaiduPoi baiduPoi = BaiduPoi.fromBaiduJson(placesArray.optJSONObject(i));

                                        baiduPoi.setCity(String.valueOf(cityCode));
                                        places.add(baiduPoi);
                                    }
                                }
                                // The leading geocoded entry is renamed to the caller's address
                                // when one exists, otherwise removed. Example: address "A" gives
                                // [A, poi1, poi2]; no address gives [poi1, poi2].
                                if (places.size() > 0) {
                                    if (location.getAddress() != null && !location.getAddress().equals("")) {
                                        places.get(0).setName(location.getAddress());
                                    } else {
                                        places.remove(0);
                                    }
                                }
                                nearbyAdapter = new PlaceSearchAdapter(mContext, places, location);
                                resultListView.setAdapter(nearbyAdapter);
                            } catch (Exception e) {
                            }
                        } else {
                            // A nonzero status shows the server's message as a failure toast and
                            // leaves the list as it was.
                            ToastUtils.showToast(getActivity(), beanTotal.getMessage(), R.drawable.icon_dialog_fail);
                        }
                    }
                }

                @Override
                public void onFailure(HttpRequest request, HttpRequest.HttpError error) {
                    dismissLoading();
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.layout_search:
                // Enters search mode: hides the title bar and search box, shows the edit row,
                // focuses it and toggles the keyboard.
                titleBar.setVisibility(View.GONE);
                searchContainer.setVisibility(View.GONE);
                searchEditLayout.setVisibility(View.VISIBLE);
                searchEditLayout.requestFocus();
                toggleInputMethod();
                break;
            case R.id.search_delete:
                // Clearing the text fires the watcher, which restores the nearby list.
                searchEdit.setText("");
                break;
            case R.id.txt_cancle:
                titleBar.setVisibility(View.VISIBLE);
                searchContainer.setVisibility(View.VISIBLE);
                searchEditLayout.setVisibility(View.GONE);
                // Leaves search mode and copies the typed keyword into the collapsed search box
                // label; the list is not reset.
                searchTextShow.setText(searchEdit.getText().toString());
                break;

        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        BaiduPoi baiduPoi;
        Intent intent;
        // The adapter currently on the list, not the tapped row, decides between returning a place
        // and searching.
        if (resultListView.getAdapter() instanceof PlaceSearchAdapter) {
            baiduPoi = (BaiduPoi) nearbyAdapter.getItem(position);
            // A row named with the R.string.not_view text is returned with empty name and address.
            if (baiduPoi.getName().equals(mContext.getResources().getString(R.string.not_view))) {
                baiduPoi.setName("");
                baiduPoi.setAddress("");
            }
            intent = new Intent();
            intent.putExtra("location", baiduPoi);
            // Result code 6 is the value the calling activity must match to read the "location"
            // extra.
            mContext.setResult(6, intent);
            finishActivity();
        } else if (resultListView.getAdapter() instanceof PlaceSuggestionAdapter) {
            baiduPoi = (BaiduPoi) searchAdapter.getItem(position);
            // Searches the suggestion's name within its city; the results replace the list with
            // the nearby adapter, so the next tap returns a place.
            searchPlaces(baiduPoi.getName(), baiduPoi.getCity());
        }
    }
    private void toggleInputMethod() {
        // Toggles only when the window's soft-input mode is not SOFT_INPUT_STATE_HIDDEN;
        // toggleSoftInput shows the keyboard if hidden and hides it if shown.
        int softInputMode = mContext.getWindow().getAttributes().softInputMode;
        if (softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (inputMethodManager == null) {
                inputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            }
            inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private void searchPlaces(String query, String region) {
        showLoading("位置获取中...");
        UsedCarApi.searchPlace(mContext, query, region, new StringCallback() {
            @Override
            public void onSuccess(HttpRequest request, String response) {
                dismissLoading();
                BaiduPoiBean beanTotal = JsonUtil.fromJson(response,BaiduPoiBean.class);
                if(beanTotal!=null){
                    if (beanTotal.getStatus() == 0) {
                        try {
                            JSONObject responseObj = new JSONObject(response);
                            JSONArray resultsArray = responseObj.optJSONArray("results");
                            ArrayList<BaiduPoi> places = new ArrayList<BaiduPoi>();
                            if (resultsArray != null && resultsArray.length() > 0) {
                                for (int i = 0; i < resultsArray.length(); i++) {
                                    BaiduPoi baiduPoi = BaiduPoi.fromJson(resultsArray.optJSONObject(i));

                                    // Results are stamped with the region they were searched in,
                                    // or "全国" for a search without a region.
                                    baiduPoi.setCity(region == null ? "全国" : region);
                                    // Results without an address are dropped.
                                    if (baiduPoi.getAddress() != null && !baiduPoi.getAddress().equals("")) {
                                        places.add(baiduPoi);
                                    }
                                }
                            }

                            // The nearby adapter can still be null here when the initial
                            // reverse-geocode request failed or returned an error status.
                            if (nearbyAdapter == null) {
                                nearbyAdapter = new PlaceSearchAdapter(mContext, places, location);
                            } else {
                                nearbyAdapter.setPlaces(places);
                            }
                            // Always switches the list to the nearby adapter, so row taps now
                            // return a place.
                            resultListView.setAdapter(nearbyAdapter);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            @Override
            public void onFailure(HttpRequest request, HttpRequest.HttpError error) {
                dismissLoading();
            }
        });
    }
}
