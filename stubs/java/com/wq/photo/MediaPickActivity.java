// Stand-in for the com.wq.photo picker screen: lists the device's videos (or pictures and videos)
// from MediaStore, newest first, lets the user tick up to maxPickSize of them and returns RESULT_OK
// with their paths as an ArrayList<String> extra "data". With isneedcamera and a video pick type, a
// button records a video with YFRecordingVideoActivity and returns that file.
package com.wq.photo;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.SparseBooleanArray;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.wq.photo.widget.PickConfig;

import java.util.ArrayList;

public class MediaPickActivity extends Activity {
    private static final int REQUEST_RECORD = 1;
    private final ArrayList<String> mPaths = new ArrayList<>();
    private ListView mListView;
    private Button mDone;
    private int mMax;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        mMax = Math.max(1, intent.getIntExtra(PickConfig.EXTRA_MAX_PICK_SIZE, 9));
        int pickType = intent.getIntExtra(PickConfig.EXTRA_PICK_TYPE, PickConfig.PICK_TYPE_PIC_VIDEO);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && intent.hasExtra(PickConfig.EXTRA_STATUSBAR_COLOR)) {
            getWindow().setStatusBarColor(intent.getIntExtra(PickConfig.EXTRA_STATUSBAR_COLOR, Color.BLACK));
        }
        ArrayList<String> chosen = intent.getStringArrayListExtra(PickConfig.EXTRA_PATHS);
        if (chosen != null) {
            mPaths.addAll(chosen);
        }
        loadMedia(pickType);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        bar.setBackgroundColor(intent.getIntExtra(PickConfig.EXTRA_ACTIONBAR_COLOR, Color.DKGRAY));
        mDone = new Button(this);
        mDone.setOnClickListener(v -> {
            setResult(RESULT_OK, new Intent().putStringArrayListExtra("data", getChosen()));
            finish();
        });
        bar.addView(mDone);
        if (intent.getBooleanExtra(PickConfig.EXTRA_NEED_CAMERA, false)) {
            Button record = new Button(this);
            record.setText("录像");
            record.setOnClickListener(v -> startActivityForResult(new Intent(this, YFRecordingVideoActivity.class), REQUEST_RECORD));
            bar.addView(record);
        }
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mListView = new ListView(this);
        mListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        mListView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, mPaths));
        if (chosen != null) {
            for (int i = 0; i < chosen.size() && i < mMax; i++) {
                mListView.setItemChecked(i, true);
            }
        }
        mListView.setOnItemClickListener((parent, view, position, id) -> {
            if (mListView.getCheckedItemCount() > mMax) {
                mListView.setItemChecked(position, false);
                Toast.makeText(this, "最多选择" + mMax + "个", Toast.LENGTH_SHORT).show();
            }
            updateDone();
        });
        root.addView(mListView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        updateDone();
    }

    /** Appends the media of the pick type, newest first, after the paths already chosen. */
    private void loadMedia(int pickType) {
        Uri uri = MediaStore.Files.getContentUri("external");
        String selection = MediaStore.Files.FileColumns.MEDIA_TYPE + "=?";
        String[] args = {String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO)};
        if (pickType != PickConfig.PICK_TYPE_VIDEO) {
            selection += " OR " + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?";
            args = new String[]{args[0], String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE)};
        }
        Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, selection, args,
                MediaStore.MediaColumns.DATE_MODIFIED + " DESC");
        if (cursor == null) {
            return;
        }
        try {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path != null && !mPaths.contains(path)) {
                    mPaths.add(path);
                }
            }
        } finally {
            cursor.close();
        }
    }

    private ArrayList<String> getChosen() {
        ArrayList<String> chosen = new ArrayList<>();
        SparseBooleanArray checked = mListView.getCheckedItemPositions();
        for (int i = 0; i < mPaths.size(); i++) {
            if (checked.get(i)) {
                chosen.add(mPaths.get(i));
            }
        }
        return chosen;
    }

    private void updateDone() {
        mDone.setText("完成(" + mListView.getCheckedItemCount() + "/" + mMax + ")");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_RECORD && resultCode == RESULT_OK && data != null && data.getStringExtra("videoPath") != null) {
            ArrayList<String> recorded = new ArrayList<>();
            recorded.add(data.getStringExtra("videoPath"));
            setResult(RESULT_OK, new Intent().putStringArrayListExtra("data", recorded));
            finish();
        }
    }
}
