/*
 * A search page inside a MutableListView. Each edit to the text box runs
 * CityDataManager.searchAreas and shows either the result list or a no-data panel, and a tapped
 * row goes to the OnSearchListener through onBeanSelected. Moving between pages goes through
 * onIndexSelected: the back button and the back key report this view's own index, while
 * loadNextPage reports index + 1 when the list has a child there. The constructor finds the views
 * before it binds listeners to them, then attaches the adapter and shows the empty state with the
 * keyboard raised.
 */
package com.calbedor.ahcity;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.ahcity.bean.SearchBean;
import com.calbedor.ahkit.device.InputMethodUtil;
import com.calbedor.ahview.mutablelist.MutableListChildView;
import com.calbedor.ahview.mutablelist.MutableListView;

import java.util.List;

public class SearchView extends RelativeLayout {

    /**
     * Used for inflating the layout and for showing and hiding the soft keyboard.
     */
    private Context context;

    private EditText searchEditText;

    private FrameLayout deleteLayout;

    private FrameLayout resultLayout;
    private ListView resultListView;

    private SearchResultAdapter resultAdapter;

    private ImageView backButton;

    private RelativeLayout noDataLayout;

    /**
     * May be null; every callback checks it before use.
     */
    private OnSearchListener onSearchListener;

    private MutableListView mutableList;
    private MutableListChildView mutableListChild;
    /**
     * The position of this view within mutableList; loadNextPage asks to move to index + 1.
     */
    private int index;


    /**
     * Sets the one listener that receives both onIndexSelected and onBeanSelected.
     */
    public void setOnItemClickListener(OnSearchListener onItemClickListener) {
        this.onSearchListener = onItemClickListener;
    }

    public interface OnSearchListener {
        public void onIndexSelected(int index);

        public void onBeanSelected(SearchBean item);
    }

    public SearchView(Context context, int index, MutableListView mutableList, MutableListChildView mutableListChild) {
        super(context);
        this.index = index;
        this.mutableList = mutableList;
        this.mutableListChild = mutableListChild;
        this.initViews(context);
        this.bindListeners();
        this.setupAdapter();
        this.showInitialState();
    }

    private void initViews(Context context) {
        this.context = context;
        LayoutInflater.from(this.context).inflate(R.layout.ahcity_layout_cityselect_search, this);
        this.deleteLayout = findViewById(R.id.layout_delete);
        this.searchEditText = findViewById(R.id.et_search);
        this.backButton = findViewById(R.id.layout_cityselect_back);
        this.resultLayout = findViewById(R.id.layout_listview);
        this.resultListView = findViewById(R.id.listview);
        this.noDataLayout = findViewById(R.id.layout_no_data);
    }

    private void bindListeners() {
        this.deleteLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clearing the text also fires afterTextChanged, which searches with an empty key
                // and hides the panels. The explicit hiding here still covers the delete button
                // and both panels.
                searchEditText.setText("");
                deleteLayout.setVisibility(View.GONE);
                noDataLayout.setVisibility(View.GONE);
                resultLayout.setVisibility(View.GONE);
                loadNextPage();
            }
        });
        this.searchEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit, including clearing, first calls loadNextPage and then searches at
                // once on the UI thread.
                loadNextPage();
                String key = s.toString();
                searchCities(key);

                if (!TextUtils.isEmpty(key)) {
                    deleteLayout.setVisibility(View.VISIBLE);
                } else {
                    deleteLayout.setVisibility(View.GONE);
                }
            }
        });

        this.searchEditText.setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The delete button shows only while the field has focus and holds text.
                if (hasFocus && !TextUtils.isEmpty(searchEditText.getText().toString())) {
                    deleteLayout.setVisibility(View.VISIBLE);
                } else {
                    deleteLayout.setVisibility(View.GONE);
                }
            }
        });

        this.searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean result = false;
                // Search and Done both hide the keyboard and run the same search again; returning
                // true marks the action as handled.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE) {
                    result = true;
                    InputMethodUtil.hideSoftInput(searchEditText, context);
                    String key = searchEditText.getText().toString();
                    searchCities(key);
                }

                return result;
            }
        });

        this.backButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                InputMethodUtil.hideSoftInput(searchEditText, context);
                if (onSearchListener != null) {
                    onSearchListener.onIndexSelected(index);
                }
            }
        });

        this.resultListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (onSearchListener != null) {
                    // A null bean from the adapter is ignored, so the keyboard stays up and no
                    // callback fires.
                    SearchBean bean = resultAdapter.getSearchBean(position);
                    if (bean != null) {
                        InputMethodUtil.hideSoftInput(searchEditText, context);
                        onSearchListener.onBeanSelected(bean);

                    }
                }
            }
        });
        this.resultListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    // Only the start of a finger drag calls loadNextPage; flings and idle states
                    // do nothing.
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                        loadNextPage();
                        break;
                }
            }

            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    private void setupAdapter() {
        this.resultAdapter = new SearchResultAdapter(context);
        this.resultListView.setAdapter(resultAdapter);
    }

    private void showInitialState() {
        this.noDataLayout.setVisibility(View.GONE);
        this.resultLayout.setVisibility(View.GONE);
        this.deleteLayout.setVisibility(View.GONE);
        // Focus is requested before the keyboard is shown, so the keyboard targets the search
        // field.
        this.searchEditText.requestFocus();
        // 弹出键盘
        InputMethodUtil.showSoftInput(searchEditText, context);
    }

    private void resetSearch() {
        this.resultAdapter.clear();
        // Setting empty text fires afterTextChanged, which hides the result panels and the delete
        // button.
        this.searchEditText.setText("");
        InputMethodUtil.hideSoftInput(this.searchEditText, context);
    }

    private void searchCities(String searchKey) {
        // A key made only of spaces counts as empty, so no search runs; for example, "  " just
        // hides both panels.
        if (TextUtils.isEmpty(searchKey) || TextUtils.isEmpty(searchKey.trim())) {
            noDataLayout.setVisibility(View.GONE);
            resultLayout.setVisibility(View.GONE);
        } else {
            CityDataManager cityDataManager = CityDataManager.getInstance(context);

            List<SearchBean> models = cityDataManager.searchAreas(searchKey);
            if (models == null || models.isEmpty()) {
                resultLayout.setVisibility(View.GONE);
                noDataLayout.setVisibility(View.VISIBLE);

            } else {

                // The adapter is replaced only for a non-empty result. After a search with no
                // matches, the old rows stay in the adapter while the list is hidden.
                resultAdapter.replaceItems(models);

                resultLayout.setVisibility(View.VISIBLE);
                noDataLayout.setVisibility(View.GONE);
            }
        }
    }

    private void hideResults() {
        if (noDataLayout != null) noDataLayout.setVisibility(View.GONE);
        if (resultLayout != null) resultLayout.setVisibility(View.GONE);
    }

    private void loadNextPage() {
        if (onSearchListener != null) {
            // Moves on only when mutableList holds a child at index + 1; with no listener, nothing
            // happens.
            if (mutableList.getChildView(index + 1) != null) {
                onSearchListener.onIndexSelected(index + 1);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        // The back key is always consumed, even without a listener, and reports this view's own
        // index.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(onSearchListener!=null) {
                onSearchListener.onIndexSelected(index);
            }
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }
}
