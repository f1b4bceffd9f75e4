/*
 * Lists the image directories found by ImageScanner in a grid and reports the picked one back to
 * the caller. loadDirs fills mDirs off the UI thread, and the adapter shares that list. A tap
 * returns RESULT_OK with func "update" and the directory path, while the title-bar back button or
 * the back key returns RESULT_OK with func "cancel", so the caller must tell them apart by the
 * "func" extra, not the result code.
 */
package car.wuba.saas.wechat.imcore.album;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import car.wuba.saas.wechat.R;

import com.android.gmacs.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择相册的界面
 */
public class GmacsImgDirsActivity extends BaseActivity {

    /**
     * Passed to GridImgDirAdapter once and only refilled in place afterwards.
     */
    private List<ImageScanner.ScanResult> mDirs = new ArrayList<ImageScanner.ScanResult>();
    private GridImgDirAdapter mDirAdapter;
    private GridView mGridView;

    @Override
    protected void initView() {
        setTitle(getText(R.string.local_album));

        mTitleBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelPick();
            }
        });

        mGridView = (GridView) findViewById(R.id.myGrid);
    }


    @Override
    protected void initData() {
        // The adapter must exist before loadDirs, because onPostExecute notifies it.
        initDirGrid();

        loadDirs();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wechat_activity_album_dir);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initDirGrid() {
        mDirAdapter = new GridImgDirAdapter(this, mDirs);
        mGridView.setAdapter(mDirAdapter);

        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String path = mDirs.get(position).path;
                // Entries without a path are ignored, so tapping them does nothing.
                if (!TextUtils.isEmpty(path)) {
                    Intent data = new Intent();
                    data.putExtra("func", "update");
                    data.putExtra("dirPath", path);
                    // The result is set before leaving so it is delivered when the activity
                    // finishes.
                    setResult(Activity.RESULT_OK, data);
                    onBackPressed();
                    overridePendingTransition(R.anim.wechat_push_left_in, R.anim.wechat_push_left_out);
                }
            }
        });
    }

    private void loadDirs() {
        new AsyncTask<String, Void, List<ImageScanner.ScanResult>>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            @Override
            protected List<ImageScanner.ScanResult> doInBackground(String... params) {
                return ImageScanner.getInstance(GmacsImgDirsActivity.this).listDirs();
            }

            @Override
            protected void onPostExecute(List<ImageScanner.ScanResult> scanResults) {
                // Skips updating the grid if the activity is already closing.
                if (GmacsImgDirsActivity.this.isFinishing()) {
                    return;
                }

                mDirs.clear();
                // A null scan leaves the grid empty.
                if (scanResults != null) {
                    mDirs.addAll(scanResults);
                }
                mDirAdapter.notifyDataSetChanged();
            }
        }.execute();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here so that leaving always carries the "cancel" result instead of no
        // result.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            cancelPick();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    private void cancelPick() {
        Intent data = new Intent();
        data.putExtra("func", "cancel");
        setResult(Activity.RESULT_OK, data);
        onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
