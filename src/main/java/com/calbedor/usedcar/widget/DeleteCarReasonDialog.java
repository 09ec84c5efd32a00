/*
 * Shows one car's list of delete reasons, read from a string array. Tapping a reason sends it
 * through CarManagerApi and closes the dialog. setDismissCallback lets the caller know when the
 * dialog is gone.
 */
package com.calbedor.usedcar.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.calbedor.ahkit.RequestHelper.ResponseCallback;
import com.calbedor.ahkit.bean.ResponseBean;
import com.calbedor.ahnetwork.HttpRequest;
import com.calbedor.usedcar.R;
import com.calbedor.usedcar.uccontent.carmanager.CarManagerApi;

/**
 * 删除车源后选择删除原因：选中一项即上传（类型为序号 + 1）并关闭
 */
public class DeleteCarReasonDialog extends Dialog {

    public interface DismissCallback {
        void onDismissed();
    }

    public DeleteCarReasonDialog(final Context context, final long carId) {
        super(context);
        setTitle(R.string.delete_car_reason_title);
        ListView listView = new ListView(context);
        // Rows keep the order of R.array.delete_car_reasons, and a row's position decides the type
        // that is sent.
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1,
                context.getResources().getStringArray(R.array.delete_car_reasons)));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Types are 1-based, so the third row (position 2) is sent as type 3. The request
                // is not awaited: its success and failure handlers are empty, and the dialog
                // closes straight away.
                CarManagerApi.submitDeleteReason(context, carId, position + 1, new ResponseCallback() {
                    @Override
                    public void onSuccess(HttpRequest request, ResponseBean response) {
                    }

                    @Override
                    public void onFailure(HttpRequest request, HttpRequest.HttpError error) {
                    }
                });
                dismiss();
            }
        });
        setContentView(listView);
    }

    public void setDismissCallback(final DismissCallback callback) {
        // Replaces any dismiss listener set before. A null callback is allowed and makes dismissal
        // silent.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Runs on every dismissal: after a reason is tapped, and also when the dialog is
                // cancelled some other way.
                if (callback != null) {
                    callback.onDismissed();
                }
            }
        });
    }
}
