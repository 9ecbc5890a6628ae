/*
 * Shows a chosen image in a crop view and, on confirmation, saves the cropped bitmap, adds it to
 * the history table, announces it to the gallery and opens the history screen. The image path
 * comes in through the static crop method, which stores it in a static field before starting this
 * screen, so callers must use crop rather than start the activity directly. After saving, an ad
 * may be shown first, and the history screen opens only once the ad's callback fires.
 */
package com.zennovex.yongfilecorrect.Activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.zennovex.yongfilecorrect.AD.ADSDK;
import com.zennovex.yongfilecorrect.App.MyApp;
import com.zennovex.yongfilecorrect.Bean.SQL.HistoryBean;
import com.zennovex.yongfilecorrect.Bean.SQL.HistoryBeanSqlUtil;
import com.zennovex.yongfilecorrect.R;
import com.zennovex.yongfilecorrect.Util.ImgUtil;
import com.zennovex.yongfilecorrect.Util.RandomUtil;
import com.zennovex.yongfilecorrect.Util.TimeUtils;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.io.File;

import me.pqpo.smartcropperlib.view.CropImageView;

public class AutoCropperActivity extends BaseActivity implements View.OnClickListener {

    CropImageView mIvCrop;
    TextView mBtnCancel;
    TextView mBtnDone;
    /**
     * Static so that crop can hand the path over before the activity exists; saving replaces it
     * with the path of the cropped file.
     */
    private static String mImgPath;
    private Bitmap mBitmap;

    public static void crop(Context context,String imgPath){
        mImgPath = imgPath;
        context.startActivity(new Intent(context,AutoCropperActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, since window features cannot be requested once content
        // has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_auto_cropper);
        initView();
        // A missing or undecodable file gives a null bitmap, which closes the screen with an error
        // toast instead of showing an empty crop view.
        mBitmap = BitmapFactory.decodeFile(mImgPath);
        if (mBitmap != null) {
            mIvCrop.setImageToCrop(mBitmap);
        }else {
            YYSDK.toast(YYSDK.YToastEnum.err, "图片为空！");
            finish();
        }
    }

    private void initView() {
        mIvCrop = findViewById(R.id.iv_crop);
        mBtnCancel = findViewById(R.id.btn_cancel);
        mBtnDone = findViewById(R.id.btn_done);
        mBtnCancel.setOnClickListener(this);
        mBtnDone.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:{
                finish();
                break;
            }
            // The crop view's current selection is cut out and saved against the original file;
            // the path the helper returns replaces mImgPath and fills both path fields of the
            // history record and the gallery notice.
            case R.id.btn_done:{
                //保存文件到历史记录
                mImgPath = ImgUtil.saveBitmapToFile(mIvCrop.crop(), new File(mImgPath));
                // The last argument is the number of stored records read before this add: with 3
                // records already saved, the new one gets 3.
                HistoryBeanSqlUtil.getInstance().add(new HistoryBean(null,mImgPath,mImgPath
                        , TimeUtils.getCurrentTime(),HistoryBeanSqlUtil.getInstance().searchAll().size()));
                noticSystem(mImgPath);

                ToastUtil.success("已保存到历史记录！");

                // When the mIsGDT flag is set, no ad is tried and the history screen opens at
                // once.
                if (ADSDK.mIsGDT){
                    finishMethod();
                }else {
                    //跳广告
                    if (RandomUtil.getRandomNum(1,3) == 2) {
                        // Only a draw of 2 shows an ad, and the ad callback calls finishMethod
                        // whether or not it was clicked, so every path ends on the history screen.
                        ADSDK.getInstance().showAD(AutoCropperActivity.this, false, new ADSDK.OnADFinishListener() {
                            @Override
                            public void result(boolean isClick) {
                                finishMethod();
                            }
                        });
                    }else {
                        finishMethod();
                    }
                }
                break;
            }
        }
    }

    /**
     * Also closes the cropper, so pressing Back from history does not return to a crop that was
     * already saved.
     */
    private void finishMethod() {
        startActivity(new Intent(AutoCropperActivity.this,HistoryActivity.class));
        finish();
    }

    /**
     * Two guarded steps: a failing insertImage is logged and the scan broadcast is still sent,
     * while the outer guard keeps any failure in building or sending the broadcast from reaching
     * the caller. It uses the application context, so static callers need no activity.
     */
    public static void noticSystem(String imgPath) {
        try {
            File photo = new File(imgPath);
            try {
                MediaStore.Images.Media.insertImage(MyApp.getContext().getContentResolver(),
                        photo.getAbsolutePath(), photo.getName(), null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The media scanner reads only file URIs, which this broadcast may carry on any version.
            Uri uri = Uri.fromFile(new File(imgPath));
            //通知图库更新
            Intent scannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
            MyApp.getContext().sendBroadcast(scannerIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
