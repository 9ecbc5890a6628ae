/*
 * Shows the saved history images in a grid and lets the user search, view, share, crop or delete
 * them. Each onResume reloads every row from HistoryBeanSqlUtil into mHistoryBeanList and builds a
 * new adapter. The search listener filters that full list into the adapter's own list, and
 * mSearchName keeps the query so each reload applies it again. initView must run before
 * showListView, because the reload calls the listener field that setSearchView assigns. Deleting
 * one image, or clearing all from the title menu, changes the table and then reloads the grid.
 */
package com.zennovex.yongfilecorrect.Activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.zennovex.yongfilecorrect.App.MyApp;
import com.zennovex.yongfilecorrect.Bean.SQL.HistoryBean;
import com.zennovex.yongfilecorrect.Bean.SQL.HistoryBeanSqlUtil;
import com.zennovex.yongfilecorrect.R;
import com.zennovex.yongfilecorrect.Util.LayoutDialogUtil;
import com.youyi.yyviewsdklibrary.Dialog.photoview.PhotoView;
import com.youyi.yyviewsdklibrary.Dialog.util.ToastUtil;
import com.youyi.yyviewsdklibrary.View.MySearchView;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.youyi.yyviewsdklibrary.View.roundedimageview.RoundedImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class HistoryActivity extends BaseActivity {
    private TitleBarView mIdTitleBar;
    private LinearLayout mIdEmpty;
    private GridView mIdGridview;
    private MySearchView mIdSearchView;
    /**
     * Holds the full result of the last query; filtering always starts from this list, never from
     * what the adapter shows.
     */
    private List<HistoryBean> mHistoryBeanList;
    private static final String TAG = "HistoryActivity";
    private MyAdapter mMyAdapter;
    /**
     * Stays null until the user types; TextUtils.isEmpty treats null as empty, so a null query
     * shows every row.
     */
    private String mSearchName;
    /**
     * Kept so showListView can call it directly and apply the current query to a freshly built
     * adapter.
     */
    private MySearchView.OnTextChangeListener mOnTextChangeListener;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here, not only in onCreate, picks up rows added or changed in other screens,
        // such as the cropper, when the user returns.
        showListView();
    }

    private void initView() {
        mIdTitleBar = findViewById(R.id.id_title_bar);
        mIdEmpty = findViewById(R.id.id_empty);
        mIdGridview = findViewById(R.id.id_gridview);
        mIdSearchView = findViewById(R.id.id_search_view);
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onMenuClick(View view) {
                LayoutDialogUtil.showSureDialog(HistoryActivity.this,
                        "温馨提示", "您是否要清空所有历史记录?",
                        true, true, "取消", "确定", new LayoutDialogUtil.OnResultClickListener() {
                            @Override
                            public void result(boolean isOK) {
                                if (isOK) {
                                    //清空
                                    HistoryBeanSqlUtil.getInstance().delAll();
                                    // Reloading after clearing the table leaves zero rows, so the
                                    // empty view appears and the menu is hidden.
                                    showListView();
                                }
                            }
                        }
                );
            }

            @Override
            public void onTitleClick(View view) {

            }

            @Override
            public void onBackClick(View view) {
                finish();
            }
        });
        setSearchView();
    }

    private void setSearchView() {
        // The listener is stored in the field inside this same call, so it is set before the first
        // showListView in onResume uses it.
        mIdSearchView.setOnTextChangeListener(mOnTextChangeListener = new MySearchView.OnTextChangeListener() {
            @Override
            public void change(String content) {
                mSearchName = content;
                // no adapter yet while the history is empty
                if (mMyAdapter == null) {
                    return;
                }
                //开始搜索
                if (TextUtils.isEmpty(mSearchName)) {
                    mMyAdapter.setData(mHistoryBeanList);
                } else {
                    List<HistoryBean> searchList = new ArrayList<>();
                    for (HistoryBean bean : mHistoryBeanList) {
                        String name = bean.getImgPath().toLowerCase();
                        String searchName = mSearchName.toLowerCase();
                        // The whole path string is compared in lower case, so a query that matches
                        // a folder name matches every image in that folder. For example, "IMG"
                        // becomes "img" and matches ".../img_01.png".
                        if (name.equals(searchName) || name.contains(searchName)) {
                            searchList.add(bean);
                        }
                    }
                    // Only the adapter's list is replaced, so clearing the query later restores
                    // the full list from mHistoryBeanList.
                    mMyAdapter.setData(searchList);
                }
            }

            @Override
            public void onclick(String content) {

            }
        });
    }

    //------------------------------关于显示数据-----------------------------------
    private void showListView() {
        //查询所有数据
        mHistoryBeanList = HistoryBeanSqlUtil.getInstance().searchAll();
        // With zero rows, the clear-all menu is hidden, the empty view shown and the adapter
        // dropped, so no removed image stays in the grid.
        if (mHistoryBeanList.size() == 0) {
            mIdTitleBar.showTvMenu(false);
            mIdEmpty.setVisibility(View.VISIBLE);
            mMyAdapter = null;
            mIdGridview.setAdapter(null);
        } else {
            mIdTitleBar.showTvMenu(true);
            mIdEmpty.setVisibility(View.GONE);
            // A new adapter is built on every reload, and the query still in the search box is
            // applied to it again.
            mMyAdapter = new MyAdapter(mHistoryBeanList);
            mIdGridview.setAdapter(mMyAdapter);
            mOnTextChangeListener.change(mSearchName);
        }
    }

    /**
     * Reads from mList, which is either the full history list or a filtered copy set through
     * setData.
     */
    private class MyAdapter extends BaseAdapter {
        private List<HistoryBean> mList;

        public MyAdapter(List<HistoryBean> list) {
            mList = list;
        }

        public void setData(List<HistoryBean> list) {
            mList = list;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        /**
         * Rows are read straight from mList in getView, so this returns null and every item id is
         * 0.
         */
        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A new row view is inflated on each call, and the view passed in is not reused.
            view = View.inflate(HistoryActivity.this, R.layout.item_history, null);
            RoundedImageView idImg = view.findViewById(R.id.id_img);
            final HistoryBean historyBean = mList.get(i);
            // Memory and disk caches are skipped, so each bind reads the file as it is now on
            // disk, including one rewritten at the same path.
            Glide.with(MyApp.getContext()).load(historyBean.getImgPath()).apply(new RequestOptions().
                    skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).fitCenter()).into(idImg);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //显示大图
                    showImgDialog(historyBean);
                }
            });
            return view;
        }
    }

    /**
     * Every action below dismisses the dialog first, then acts on this one history row.
     */
    private void showImgDialog(final HistoryBean historyBean) {
        final Dialog dialog = LayoutDialogUtil.createBottomDialogMatch(this, R.layout.dialog_show_img, false);
        PhotoView idImg = dialog.findViewById(R.id.id_yy_photoview);
        ImageView idClose = dialog.findViewById(R.id.id_close);
        ImageView idShare = dialog.findViewById(R.id.id_share);
        ImageView idCorp = dialog.findViewById(R.id.id_corp);
        ImageView idDel = dialog.findViewById(R.id.id_del);
        // decodeFile returns null when the file is missing or cannot be decoded, and the photo
        // view is then left without an image.
        Bitmap bitmap = BitmapFactory.decodeFile(historyBean.getImgPath());
        idImg.setImageBitmap(bitmap);
        idClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        idShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                share(historyBean.getImgPath());
            }
        });
        idCorp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The grid is not reloaded here; onResume reloads it when the user comes back from
                // the cropper.
                AutoCropperActivity.crop(HistoryActivity.this, historyBean.getImgPath());
            }
        });
        idDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                //删除
                HistoryBeanSqlUtil.getInstance().delByID(historyBean.getHistoryID());
                // The reload also applies the current search again, so a filtered view stays
                // filtered after a delete.
                showListView();
            }
        });
    }

    //分享图片
    private void share(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            ToastUtil.err("分享失败！");
        } else {
            Intent share_intent = new Intent();
            //设置分享行为
            share_intent.setAction(Intent.ACTION_SEND);

            Uri imageUri = Uri.fromFile(new File(filePath));
            // From Android N on, a file URI passed to another app throws FileUriExposedException,
            // so a content URI from the FileProvider with authority package name plus
            // ".fileprovider" replaces it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                imageUri = FileProvider.getUriForFile(MyApp.getContext()
                        , MyApp.getContext().getPackageName() + ".fileprovider", new File(filePath));
            }
            share_intent.putExtra(Intent.EXTRA_STREAM, imageUri);
            share_intent.setType("image/*");
            //创建分享的Dialog
            share_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Intent chooser = Intent.createChooser(share_intent, "分享到");
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            MyApp.getContext().startActivity(chooser);
        }
    }
}
