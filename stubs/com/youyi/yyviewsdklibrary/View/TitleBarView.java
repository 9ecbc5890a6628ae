package com.youyi.yyviewsdklibrary.View;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for the view SDK's title bar: back, title and menu words in a row. The layout gives
 * the title as android:text and the menu word as android:hint; without a hint the menu is hidden.
 */
public class TitleBarView extends LinearLayout {
    private static final String ANDROID = "http://schemas.android.com/apk/res/android";
    private final TextView mBack;
    private final TextView mTitle;
    private final TextView mMenu;

    public TitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(33, 150, 243));
        mBack = addWord("返回", 0);
        mTitle = addWord(attrs.getAttributeValue(ANDROID, "text"), 1);
        mTitle.setGravity(Gravity.CENTER);
        String menu = attrs.getAttributeValue(ANDROID, "hint");
        mMenu = addWord(menu, 0);
        showTvMenu(!TextUtils.isEmpty(menu));
    }

    private TextView addWord(String text, int weight) {
        TextView textView = new TextView(getContext());
        textView.setText(text);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(18);
        textView.setPadding(24, 32, 24, 32);
        addView(textView, new LayoutParams(weight == 0 ? LayoutParams.WRAP_CONTENT : 0, LayoutParams.WRAP_CONTENT, weight));
        return textView;
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void showTvMenu(boolean show) {
        mMenu.setVisibility(show ? VISIBLE : GONE);
    }

    public void setOnItemClickListener(final onItemClickListener listener) {
        mBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onBackClick(v);
            }
        });
        mTitle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onTitleClick(v);
            }
        });
        mMenu.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onMenuClick(v);
            }
        });
    }

    public interface onItemClickListener {
        void onBackClick(View v);

        void onTitleClick(View v);

        void onMenuClick(View v);
    }
}
