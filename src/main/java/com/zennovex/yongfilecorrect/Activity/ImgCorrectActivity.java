/*
 * Edits one image, named by the "imgPath" extra, with four seek bars that pass their raw progress
 * to RotateImgViewPlus for size and X, Y and Z rotation. Saving writes the view's rendered bitmap
 * to a file at that path and adds a history row. It then registers the file with the system
 * gallery and opens HistoryActivity, sometimes only after an ad. initView must run before the path
 * is read, because the rotate view receives the path straight away.
 */
package com.zennovex.yongfilecorrect.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.SeekBar;

import com.zennovex.yongfilecorrect.AD.ADSDK;
import com.zennovex.yongfilecorrect.App.MyApp;
import com.zennovex.yongfilecorrect.Bean.SQL.HistoryBean;
import com.zennovex.yongfilecorrect.Bean.SQL.HistoryBeanSqlUtil;
import com.zennovex.yongfilecorrect.R;
import com.zennovex.yongfilecorrect.Util.ImgUtil;
import com.zennovex.yongfilecorrect.Util.RandomUtil;
import com.zennovex.yongfilecorrect.Util.TimeUtils;
import com.zennovex.yongfilecorrect.View.RotateImgViewPlus;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

import java.io.File;

public class ImgCorrectActivity extends BaseActivity {
    private TitleBarView mIdTitleBar;
    private SeekBar mIdSeekbarSize;
    private SeekBar mIdSeekbarX;
    private SeekBar mIdSeekbarY;
    private SeekBar mIdSeekbarZ;
    private RotateImgViewPlus mIdRotateView;
    private String mImgPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_img_correct);
        initView();
        // The path is null when the extra is absent, and it is passed on unchecked.
        mImgPath = getIntent().getStringExtra("imgPath");
        mIdRotateView.setImgPath(mImgPath);
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onMenuClick(View view) {
                // The file is written at the current path, and the path returned by
                // saveBitmapToFile replaces mImgPath, so both the history row and the gallery
                // notice use it. The row gets a null id, the same path twice, the current time and
                // the row count before this insert.
                mImgPath = ImgUtil.saveBitmapToFile(mIdRotateView.save(), new File(mImgPath));
                //保存到数据库
                HistoryBeanSqlUtil.getInstance().add(new HistoryBean(null,
                        mImgPath, mImgPath, TimeUtils.getCurrentTime(),
                        HistoryBeanSqlUtil.getInstance().searchAll().size()));
                noticSystem(mImgPath);
                ToastUtil.success("已保存到历史记录！");
                // When mIsGDT is set, no ad is shown. Otherwise an ad can only appear when more
                // than two rows exist, a count that includes the row just added, so the third save
                // is the first that can qualify. Even then it appears only when the random draw
                // returns 2.
                if (ADSDK.mIsGDT) {
                        finishMethod();
                }else {
                    if (HistoryBeanSqlUtil.getInstance().searchAll().size()>2) {
                        if (RandomUtil.getRandomNum(1, 3) == 2) {
                            //广告
                            ADSDK.getInstance().showAD(ImgCorrectActivity.this, false, new ADSDK.OnADFinishListener() {
                                @Override
                                public void result(boolean isOK) {
                                    // Navigation continues whatever isOK reports, so a failed ad
                                    // still leads to the history screen.
                                    finishMethod();
                                }
                            });
                        }else {
                            finishMethod();
                        }
                    }else {
                        finishMethod();
                    }
                }
            }

            @Override
            public void onTitleClick(View view) {

            }

            @Override
            public void onBackClick(View view) {
                finish();
            }
        });
        mIdSeekbarSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                //大小变化
                mIdRotateView.setPercent(i);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        mIdSeekbarX.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                mIdRotateView.rotateX(i);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        mIdSeekbarY.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                mIdRotateView.rotateY(i);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        mIdSeekbarZ.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                mIdRotateView.rotateZ(i);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * Finishing after starting the history screen means Back from history does not return to this
     * editor.
     */
    private void finishMethod() {
        //跳转历史记录
        startActivity(new Intent(ImgCorrectActivity.this, HistoryActivity.class));
        finish();
    }

    //发送广播
    public static void noticSystem(String fileName) {//fileName是我们的文件全名，包括后缀哦
        try {
            File file = new File(fileName);
            //通知系统相册刷新
            try {
                MediaStore.Images.Media.insertImage(
                        MyApp.getContext().getContentResolver(), file.getAbsolutePath(), file.getName(), null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The media scanner reads only file URIs, which this broadcast may carry on any version.
            Uri imageUri = Uri.fromFile(new File(fileName));
            MyApp.getContext().sendBroadcast(
                    new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, imageUri)

            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        mIdTitleBar = findViewById(R.id.id_title_bar);
        mIdSeekbarSize = findViewById(R.id.id_seekbar_size);
        mIdSeekbarX = findViewById(R.id.id_seekbar_x);
        mIdSeekbarY = findViewById(R.id.id_seekbar_y);
        mIdSeekbarZ = findViewById(R.id.id_seekbar_z);
        mIdRotateView = findViewById(R.id.id_rotate_view);
    }

}
