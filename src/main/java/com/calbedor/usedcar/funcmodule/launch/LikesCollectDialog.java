/*
 * A full-screen, non-cancelable dialog that lists groups of preference options, lets the user
 * toggle them, and submits the choices. display() creates the dialog, hands it a context and shows
 * it. onStart uses that context for a transparent background and stretches the window.
 * onViewCreated fills the list and wires the item listener, which enforces single-choice groups
 * and enables the OK button, and the submit listener, which builds one comma-joined value per
 * group. Whether the request succeeds or fails, a handler message closes the dialog if it is still
 * visible.
 */
package com.calbedor.usedcar.funcmodule.launch;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.calbedor.ahkit.RequestHelper;
import com.calbedor.ahkit.device.DeviceUtil;
import com.calbedor.ahnetwork.HttpRequest;
import com.calbedor.usedcar.R;
import com.calbedor.usedcar.databinding.LikesCollectDialogBinding;
import com.calbedor.usedcar.funcmodule.launch.a.LikesCollectAdapter;
import com.calbedor.usedcar.funcmodule.launch.b.AddPreferenceRequest;
import com.calbedor.usedcar.funcmodule.launch.bean.LikesCollectItemBean;

import java.util.List;
import java.util.TreeMap;

/**
 * 喜好选择项目弹出窗口
 *
 */
public class LikesCollectDialog extends DialogFragment {
    /**
     * Sent by both request callbacks and matched in handleMessage; it is final with a constant
     * initializer, which lets it serve as a case label.
     */
    private final int dismissMessage=100;

    /**
     * The context lives only in a field set here, not in fragment arguments, so onStart checks it
     * for null before using it.
     */
    public static void display(FragmentManager manager, Context context, String tag){
        LikesCollectDialog dialog = new LikesCollectDialog();
        dialog.setContext(context);
        dialog.show(manager, tag);
    }

    private LikesCollectDialogBinding binding;
    private Context context;
    private LikesCollectAdapter adapter;

    private void setContext(Context context) {
        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The title feature is dropped here, before the dialog's content view is attached.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().getAttributes().windowAnimations = R.style.likes_collect_dialog;  //设置窗口动画
        binding = DataBindingUtil.inflate(inflater, R.layout.likes_collect_dialog, container, false);
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        final Window window= getDialog().getWindow();
        if(context!=null)
            window.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, R.color.transparent)));
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Top gravity with MATCH_PARENT in both directions makes the window cover the whole
        // screen.
        layoutParams.gravity = Gravity.TOP;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
        // Back presses and outside taps do not close the dialog; only the skip button or a
        // finished submit request does.
        setCancelable(false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews();
    }

    private void setupViews() {
        List< LikesCollectItemBean> items = AddPreferenceRequest.buildDefaultItems();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        binding.itemsList.setLayoutManager(layoutManager);
        binding.itemsList.addItemDecoration(new ItemSpaceDecoration(getContext()));
        this.adapter = new LikesCollectAdapter(getContext());
        this.adapter.setItems(items);
        this.adapter.setListener(itemListener);
        binding.itemsList.setAdapter(this.adapter);
        binding.okButton.setOnClickListener(submitClickListener);
        binding.skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    LikesCollectAdapter.OnItemClickListener itemListener = new LikesCollectAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(LikesCollectItemBean.ItemBean item) {
            if(adapter == null || item == null)
                return;
            // parentPosition is the index of the item's group in the adapter, so the item's
            // siblings can be reached.
            LikesCollectItemBean collectBean = adapter.getItem(item.parentPosition);
            // In a single-choice group every other option is cleared first, matched by itemName.
            // For example, with A selected, tapping B clears A and then sets B.
            if(!collectBean.isMultiple){
                for(LikesCollectItemBean.ItemBean childItem: collectBean.items){
                    if(!item.itemName.equals(childItem.itemName)){
                        childItem.isSelected = false;
                    }
                }
            }
            // Toggling after the clearing step means tapping the already selected option in a
            // single-choice group leaves that group empty.
            item.isSelected = !item.isSelected;
            adapter.notifyDataSetChanged();
            // OK stays enabled only while at least one option in any group is selected.
            binding.okButton.setEnabled(hasAnySelected());
        }
    };

    View.OnClickListener submitClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if(adapter==null)
                return;
            List<LikesCollectItemBean> items = adapter.getItems();
            if(items==null)
                return;
            // Keyed by typeName, so groups sharing a typeName overwrite each other and the last
            // one wins.
            TreeMap<String, String> params = new TreeMap<>();
            StringBuilder sb = new StringBuilder();
            for (LikesCollectItemBean bean: items) {
                // The builder is reused, so it is emptied before each group.
                sb.delete(0, sb.length());
                for (LikesCollectItemBean.ItemBean item: bean.items) {
                    if(item.isSelected){
                        sb.append(item.type).append(",");
                    }
                }
                // Removes the trailing comma: types 1 and 3 give "1,3," and then "1,3". A group
                // with nothing selected is still sent, with an empty string.
                if(!TextUtils.isEmpty(sb))
                    sb.delete(sb.lastIndexOf(","), sb.length());
                params.put(bean.typeName, sb.toString());
            }

            // Both outcomes post the same message, so the user is never left waiting on a failed
            // request.
            AddPreferenceRequest.submitPreferences(getContext(), params, new RequestHelper.StringCallback() {
                @Override
                public void onSuccess(HttpRequest request, String result) {
                    handler.sendEmptyMessage(dismissMessage);
                }

                @Override
                public void onFailure(HttpRequest request, HttpRequest.HttpError error) {
                    handler.sendEmptyMessage(dismissMessage);
                }
            });
        }
    };

    /**
     * A Handler built without a Looper binds to the thread that created the fragment, so dismissal
     * runs there whatever thread the callbacks use.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case dismissMessage:
                    // Skips dismiss() when the dialog is no longer shown, for example if the
                    // response arrives after it has already closed.
                    if(isVisible())
                        dismiss();
                    break;
                default:
                    super.handleMessage(msg);
            }
        }
    };

    /**
     * 是否有item被选中
     * @return true:有条项选中，false:全部未被选中
     */
    private boolean hasAnySelected(){
        // Returns true at the first selected option and false when the adapter or its list is
        // missing.
        if(adapter==null)
            return false;
        List<LikesCollectItemBean> items = adapter.getItems();
        if(items==null)
            return false;
        for (LikesCollectItemBean bean: items) {
            for (LikesCollectItemBean.ItemBean item: bean.items) {
                if(item.isSelected)
                    return true;
            }
        }
        return false;
    }

    /**
     * 列表项上下间距
     */
    public class ItemSpaceDecoration extends RecyclerView.ItemDecoration {
        public ItemSpaceDecoration(Context context) {
            this.context = context;
        }
        private Context context;
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Each row gets 15dp above and 5dp below, so adjacent rows end up 20dp apart.
            outRect.top =DeviceUtil.dipToPx(context,15);
            outRect.bottom = DeviceUtil.dipToPx(context, 5);
        }
    }
}
