/*
 * Each constant holds a drawable id, a title and a one-line detail for one home-screen tile, and
 * declaration order is the grid order. HomeTest reads Auto's title at position 2 and taps position
 * 1 to reach the hand-correction editor.
 */
package com.zennovex.yongfilecorrect.App;

import com.zennovex.yongfilecorrect.R;

/**
 * The tiles of the home screen.
 */
public enum ScanEnum {
    Scan(R.drawable.ic_scan, "拍照扫描", "用相机拍下文档并自动裁剪"),
    Hand(R.drawable.ic_hand, "手动矫正", "缩放和旋转本地图片"),
    Auto(R.drawable.ic_auto, "自动裁剪", "自动找出图片中的文档");

    private final int img;
    private final String name;
    private final String detail;

    ScanEnum(int img, String name, String detail) {
        this.img = img;
        this.name = name;
        this.detail = detail;
    }

    public int getImg() {
        return img;
    }

    public String getName() {
        return name;
    }

    public String getDetail() {
        return detail;
    }
}
