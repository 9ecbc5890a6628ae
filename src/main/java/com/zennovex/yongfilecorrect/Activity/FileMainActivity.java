/*
 * Runs the home screen: a grid with one tile per ScanEnum value, a side drawer of feedback,
 * update, legal and exit entries, and a title bar whose back button opens the drawer and whose
 * menu button opens history. Each tile first asks for a permission and goes on only if it is
 * granted. The Scan tile opens the camera screen, the Hand tile picks one image and passes its
 * path to ImgCorrectActivity, and the Auto tile picks one image and hands its path to
 * AutoCropperActivity.crop. Every branch that builds an intent rebuilds the shared mIntent field
 * before starting it.
 */
package com.zennovex.yongfilecorrect.Activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zennovex.yongfilecorrect.AD.ADSDK;
import com.zennovex.yongfilecorrect.App.MyApp;
import com.zennovex.yongfilecorrect.App.ScanEnum;
import com.zennovex.yongfilecorrect.R;
import com.zennovex.yongfilecorrect.Tool.CameraAllActivity;
import com.zennovex.yongfilecorrect.Util.ActivityUtil;
import com.zennovex.yongfilecorrect.Util.DataUtil;
import com.zennovex.yongfilecorrect.Util.DebugUtil;
import com.zennovex.yongfilecorrect.Util.LayoutDialogUtil;
import com.zennovex.yongfilecorrect.Util.PhoneUtil;
import com.youyi.yychosesdk.SDK.YYChoseSDK;
import com.youyi.yychosesdk.models.album.entity.Photo;
import com.youyi.yypermissionlibrary.SDK.OnPerListener;
import com.youyi.yypermissionlibrary.SDK.YYPerUtils;
import com.youyi.yyviewsdklibrary.SignEnum;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.youyi.yyviewsdklibrary.View.roundedimageview.RoundedImageView;
import com.youyi.yyviewsdklibrary.YYSDK;

import java.util.ArrayList;

public class FileMainActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "FileMainActivity";
    private TitleBarView mIdTitleBar;
    private GridView mIdGridview;
    private RoundedImageView mIdLogo;
    private LinearLayout mIdBtQuetion;
    private TextView mIdVersion;
    private LinearLayout mIdBtUpdate;
    private LinearLayout mIdServer;
    private View mIdServerLine;
    private LinearLayout mIdPrivate;
    private TextView mIdBtExit;
    /**
     * Filled from ScanEnum.values() in declaration order; the adapter reads its length and indexes
     * into it, so it must be set before the adapter is attached.
     */
    private ScanEnum[] mScanEnums;
    private LinearLayout mIdLeft;
    private DrawerLayout mIdDrawlayout;
    private Intent mIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The signature check runs only outside debug builds, so debug builds signed with another
        // key still start; a failed check calls the application's exit.
        if (!DebugUtil.isDebugVersion(MyApp.getContext())) {
            if (!YYSDK.getInstance().isRightSign(SignEnum.yizhi)) {
                MyApp.getInstance().exit();
            }
        }

        //初始化控件
        initView();

        //设置版本号
        mIdVersion.setText("当前版本：" + PhoneUtil.getAPPVersion());

        //设置标题栏
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View v) {
                // The title bar's back button opens the side drawer from the start edge instead of
                // leaving the screen.
                mIdDrawlayout.openDrawer(GravityCompat.START);
            }

            @Override
            public void onTitleClick(View v) {
            }

            //跳到历史记录界面
            @Override
            public void onMenuClick(View v) {
                ActivityUtil.skipActivity(FileMainActivity.this, HistoryActivity.class);

            }
        });
        initFirstData();
        showToolGridview();
        //调试版本：长按版本号进入开发者界面
        if (DebugUtil.isDebugVersion(MyApp.getContext())) {
            // Only debug builds get this long press on the version text; returning true consumes
            // it, so no ordinary click follows.
            mIdVersion.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    ActivityUtil.skipActivity(FileMainActivity.this, yzfileDevActivity001.class);

                    return true;
                }
            });

        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    //主页入口的设置
    private void showToolGridview() {
        //取得全部入口枚举
        mScanEnums = ScanEnum.values();
        //gridview设置图标和名字
        mIdGridview.setAdapter(new MyGridviewAdapter());
    }

    //内部类的适配器
    private class MyGridviewAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // The tile count follows the enum, so a new ScanEnum constant adds a tile, and its
            // tile does nothing unless the click switch below gains a matching case.
            return mScanEnums.length;
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        //item
        public View getView(int position, View view, ViewGroup viewGroup) {
            //1.得到空间的引用
            View view1 = View.inflate(FileMainActivity.this, R.layout.item_home, null);

            // Each call inflates a fresh item_home row and fills it from the constant at this
            // position. Glide loads its image bound to this activity's lifecycle, and the click
            // listener captures the constant itself, so getItem and getItemId are never needed.
            ImageView idImg = view1.findViewById(R.id.id_img);
            TextView idName = view1.findViewById(R.id.id_name);
            TextView idDetail = view1.findViewById(R.id.id_detail);

            //2.取得数据和设置控件
            //得到当前item位置的数据
            final ScanEnum homeEnum = mScanEnums[position];
            //加载图片
            Glide.with(FileMainActivity.this).load(homeEnum.getImg())
                    .into(idImg);
            idName.setText(homeEnum.getName());
            idDetail.setText(homeEnum.getDetail());

            //3.点击事件
            view1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //点击事件集合
                    switch (homeEnum) {
                        case Scan:
                            // The camera screen opens only when isOk is true; a denied permission
                            // leaves the user on the home screen.
                            YYPerUtils.camera(FileMainActivity.this, "扫描文档需要申请相机权限哦", new OnPerListener() {
                                @Override
                                public void result(boolean isOk, String err) {
                                    if (isOk) {
                                        ActivityUtil.skipActivity(FileMainActivity.this, CameraAllActivity.class);

                                    }
                                }
                            });

                            break;
                        case Hand:
                            // The picker is opened only from inside the grant callback, so local
                            // files are never browsed without storage permission.
                            YYPerUtils.sd(FileMainActivity.this, "选择本地文件需要申请存储权限哦", new OnPerListener() {
                                @Override
                                public void result(boolean isOk, String err) {
                                    if (isOk) {

                                        //开始选图
                                        YYChoseSDK.getInstance(FileMainActivity.this).chosePic(false, 1, new YYChoseSDK.OnSelectListener() {
                                            //拿到选择完成后图片的地址
                                            @Override
                                            public void onResult(ArrayList<Photo> photos, boolean isOriginal) {

                                                // Only the first returned photo is used; its path
                                                // travels as the imgPath extra, and the receiving
                                                // screen must read that same key.
                                                mIntent = new Intent(FileMainActivity.this,
                                                        ImgCorrectActivity.class);
                                                mIntent.putExtra("imgPath", photos.get(0).path);
                                                startActivity(mIntent);
                                            }

                                            //取消选择
                                            @Override
                                            public void onCancel() {

                                            }
                                        });
                                    }
                                }
                            });

                            break;
                        case Auto:
                            YYPerUtils.sd(FileMainActivity.this, "选择本地文件需要申请存储权限哦", new OnPerListener() {
                                @Override
                                public void result(boolean isOk, String err) {
                                    if (isOk) {
                                        //开始选图
                                        YYChoseSDK.getInstance(FileMainActivity.this).chosePic(false, 1, new YYChoseSDK.OnSelectListener() {
                                            //拿到选择完成后图片的地址
                                            @Override
                                            public void onResult(ArrayList<Photo> photos, boolean isOriginal) {

                                                // Unlike the Hand tile, the path goes through the
                                                // static crop helper, which keeps it in a static
                                                // field instead of an intent extra.
                                                AutoCropperActivity.crop(FileMainActivity.this, photos.get(0).path);
                                            }

                                            //取消选择
                                            @Override
                                            public void onCancel() {

                                            }
                                        });
                                    }
                                }
                            });
                            break;
                    }
                }
            });

            return view1;
        }
    }

    /**
     * Binds the drawer and grid views; the logo, left panel and server divider are only looked up,
     * while the five drawer buttons send their clicks to this activity's onClick.
     */
    private void initView() {

        mIdGridview = findViewById(R.id.id_gridview);
        mIdTitleBar = findViewById(R.id.id_title_bar);
        mIdLogo = findViewById(R.id.id_logo);
        mIdBtQuetion = findViewById(R.id.id_bt_quetion);
        mIdVersion = findViewById(R.id.id_version);
        mIdBtUpdate = findViewById(R.id.id_bt_update);
        mIdServer = findViewById(R.id.id_server);
        mIdServerLine = findViewById(R.id.id_server_line);
        mIdPrivate = findViewById(R.id.id_private);
        mIdBtExit = findViewById(R.id.id_bt_exit);
        mIdLeft = findViewById(R.id.id_left);
        mIdDrawlayout = findViewById(R.id.id_drawlayout);
        mIdBtQuetion.setOnClickListener(this);
        mIdBtUpdate.setOnClickListener(this);
        mIdServer.setOnClickListener(this);
        mIdPrivate.setOnClickListener(this);
        mIdBtExit.setOnClickListener(this);


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_bt_quetion:
                // The mail client opens only if the user presses the confirm button; cancelling
                // just closes the dialog.
                LayoutDialogUtil.showSureDialog(FileMainActivity.this, "问题反馈", "如果您在使用中遇到任何问题，可以通过发邮件到以下邮箱：\n"
                        + "feedback@mail.example" + "\n反馈问题或提出好的建议", true, true, "取消", "现在发邮件", new LayoutDialogUtil.OnResultClickListener() {
                    @Override
                    public void result(boolean isSure) {
                        if (isSure) {
                            sendMail();

                        }
                    }
                });
                break;
            // Passes this app's own package name, so the store opens the page for this app.
            case R.id.id_bt_update:
                //跳到应用市场上去进行最新版本的下载
                openByMarket(FileMainActivity.this, getPackageName());
                break;
            // The service agreement and privacy policy both open in WebViewActivity, with a title
            // and a URL built from ADSDK.HOST plus a fixed page path, passed as extras named title
            // and url.
            case R.id.id_server:
                //跳到web页面
                mIntent = new Intent(FileMainActivity.this, WebViewActivity.class);
                mIntent.putExtra("title", "《服务协议》");
                mIntent.putExtra("url", ADSDK.HOST + "/server.html");
                startActivity(mIntent);
                break;
            case R.id.id_private:
                mIntent = new Intent(FileMainActivity.this, WebViewActivity.class);
                mIntent.putExtra("title", "《隐私政策》");
                mIntent.putExtra("url", ADSDK.HOST + "/private.html");
                startActivity(mIntent);

                break;
            case R.id.id_bt_exit:
                // Exit needs confirmation, and only confirming calls the application's exit.
                LayoutDialogUtil.showSureDialog(FileMainActivity.this, "温馨提示", "您是否要退出APP?", true, true, "取消", "确定", new LayoutDialogUtil.OnResultClickListener() {
                    @Override
                    public void result(boolean isSure) {
                        if (isSure) {
                            MyApp.getInstance().exit();
                        }
                    }
                });

                break;
        }
    }

    /**
     * Clears the first-launch flag on the first visit to this screen: a fresh install reads true
     * and writes false, and later launches read false and write nothing.
     */
    private void initFirstData() {
        //首次进本app时，修改sp的值
        if (DataUtil.getFirstData(MyApp.getContext())) {
            //不是首次进入app了
            DataUtil.setFirstData(MyApp.getContext(), false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * The market scheme hands the link to whichever installed store claims it;
     * FLAG_ACTIVITY_NEW_TASK lets the start succeed even when the given Context is not an
     * activity.
     */
    public void openByMarket(Context context, String appPkg) {
        try {

            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPkg));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
        } catch (Exception e) {
            // No app store takes the link, so the user is told instead of the tap doing nothing.
            YYSDK.toast(YYSDK.YToastEnum.warn, "没有找到应用市场！");
            e.printStackTrace();
        }
    }

    /**
     * 发邮件
     * 使用原生邮件客户端方式
     */
    private void sendMail() {
        // ACTION_SENDTO with a mailto URI limits the choice to mail apps. The body lists the phone
        // brand, model, Android version and the id from PhoneUtil.getIMEI, followed by a
        // problem-description prompt, and the subject ends with the app version.
        try {
            Intent intent = new Intent(Intent.ACTION_SENDTO);

            String device = getString(R.string.phone_brand) + PhoneUtil.getBrand() + "\n"; // 手机品牌
            device += getString(R.string.phone_model) + PhoneUtil.getModel() + "\n"; // 手机型号
            device += "【手机版本】: Android" + PhoneUtil.getSystemVersion() + "\n";
            device += "【用户信息】:" + PhoneUtil.getIMEI(MyApp.getContext()) + "\n"; //手机imei号
            device += getString(R.string.problem_description);

            intent.setData(Uri.parse("mailto:feedback@mail.example"));
            intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.feedback_subject) + PhoneUtil.getAPPVersion());
            intent.putExtra(Intent.EXTRA_TEXT, device);
            startActivity(intent);
        } catch (Exception e) {
            // Reached when no app can take the mail intent, so the user gets a warning toast
            // instead of a crash.
            YYSDK.toast(YYSDK.YToastEnum.warn, getString(R.string.no_mail_app));
            e.printStackTrace();
        }
    }

}
