/*
 * Lists the device's photo folders and returns the chosen one to the activity that started it.
 * onCreate creates the shared directories list and starts PhotoDirectoryLoader with a callback
 * that refills that list. setupViews then builds the adapter over the same list. A row tap returns
 * RESULT_OK with the row position and folder name. The title's cancel button returns result code
 * 1, which PhotoPickerActivity treats as a request to close too. Plain back returns the default
 * result with no data.
 */
package com.calbedor.usedcar.photo.pick;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.calbedor.ahview.TitleBar;
import com.calbedor.usedcar.photo.R;
import com.calbedor.usedcar.photo.pick.model.PhotoFolder;
import com.calbedor.usedcar.photo.pick.utils.PhotoDirectoryLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * des: 相册列表
 */

public class PhotoDirectoryActivity extends FragmentActivity implements View.OnClickListener {



    private TitleBar titleBar;
    private ListView listView;
    private List<PhotoFolder> directories;

    public static final String EXTRA_POSITION = "position";
    public static final String EXTRA_NAME = "name";
    private PhotoDirectoryAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_directory);
        // Created before loading starts, so the callback always has a list to fill and the adapter
        // can share it.
        directories = new ArrayList<>();
        PhotoDirectoryLoader.loadDirectories(self(),new Bundle(), new PhotoDirectoryLoader.DirectoryLoadCallback() {
            @Override
            public void onLoaded(List<PhotoFolder> folders) {
                directories.clear();
                directories.addAll(folders);
                // The adapter is still null if the loader reports before setupViews has run; the
                // list is filled anyway and the adapter shows it once created.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        });

        setupViews();


    }


    private void setupViews() {
        adapter = new PhotoDirectoryAdapter(self(), directories);
        titleBar = (TitleBar) findViewById(R.id.titlebar);
        titleBar.setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        titleBar.setRight1Text("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 结果码 1：通知选择页一并关闭
                setResult(1);
                finish();
            }
        });
        titleBar.setRight1Visibility(View.VISIBLE);

        listView = (ListView) findViewById(R.id.photo_lv);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent();
                // The row position matches the index in directories, and the picker passes it
                // straight to selectDirectory.
                intent.putExtra(EXTRA_POSITION, position);
                intent.putExtra(EXTRA_NAME, directories.get(position).getName());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        listView.setAdapter(adapter);
    }


    @Override
    public void onBackPressed() {
            super.onBackPressed();
    }


    /**
     * Gives anonymous listeners inside this activity a reference to it.
     */
    public PhotoDirectoryActivity self() {
        return this;
    }




    @Override
    public void onClick(View v) {


    }



}
