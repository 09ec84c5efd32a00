/*
 * Hosts a UCWebFragment in an otherwise empty layout and passes it the UCBuilder that start put
 * into the launching Intent.
 */
package com.calbedor.usedcar.uccontent.web;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calbedor.usedcar.BaseActivity;
import com.calbedor.usedcar.R;

public class UCWebActivity extends BaseActivity {


    /**
     * Returns without starting anything when context or builder is null.
     */
    public static void start(Context context, UCBuilder builder) {
        if (context==null){
            return;
        }
        if (builder==null){
            return;
        }
        Intent intent = new Intent(context, UCWebActivity.class);
        intent.putExtra(UCBuilder.BUILDER_KEY, builder);

        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_null);
        UCBuilder builder = getIntent().getSerializableExtra(UCBuilder.BUILDER_KEY) != null ? (UCBuilder) getIntent().getSerializableExtra(UCBuilder.BUILDER_KEY) : null;
        // On recreation the fragment manager restores the existing fragment, so a new one is
        // created only on first launch and two are never stacked.
        if (savedInstanceState == null) {
            activityResultHandler = UCWebFragment.newInstance(builder);
            loadRootFragment(R.id.layout_root, activityResultHandler);
        }
    }
}
