/*
 * Holds the picker's options. PickParams records whether a camera cell shows, the grid's column
 * count, the pick limit and the select mode, and it is Serializable so it can travel as an intent
 * extra. SelectMode names the two modes, and single mode pins the limit at 1.
 */
package me.garsavio.imagepicker;

import java.io.Serializable;

public class ImagePickerConstant implements Serializable {
    public static class PickParams implements Serializable {
        // 是否显示拍照
        private boolean mShowCamera = false;
        // 每行显示几列
        private int mNumColumns = 3;
        // 最多一次可选图片张数
        private int mMaxPickSize = 9;
        // 图片选择模式
        private SelectMode mSelectMode = SelectMode.MODE_MULTIP_SELECT;

        public PickParams() {

        }

        public PickParams(boolean showCamera, SelectMode mode) {
            setShowCamera(showCamera);
            setSelectMode(mode);
        }

        /**
         * @param showCamera true mean have camera item in list
         */
        public PickParams setShowCamera(boolean showCamera) {
            mShowCamera = showCamera;
            return this;
        }

        public PickParams setNumColumns(int columns) {
            mNumColumns = columns;
            return this;
        }

        public PickParams setMaxPickSize(int maxPickSize) {
            // Set the mode before the limit: in single mode any value above 1 throws, while 1 or
            // less is stored.
            if (maxPickSize > 1 && SelectMode.MODE_SINGLE_SELECT.equals(mSelectMode)) {
                throw new IllegalArgumentException("单选模式不能设置最大图片选择数目");
            }
            mMaxPickSize = maxPickSize;
            return this;
        }

        public PickParams setSelectMode(SelectMode selectMode) {
            mSelectMode = selectMode;
            if (SelectMode.MODE_SINGLE_SELECT.equals(mSelectMode)) {
                // Switching to single forces the stored limit to 1, and switching back to multi
                // leaves it at 1 until it is set again.
                setMaxPickSize(1);
            }
            return this;
        }

        public boolean isShowCamera() {
            return mShowCamera;
        }

        public int getNumColumns() {
            return mNumColumns;
        }

        public int getMaxPickSize() {
            // Single mode reports 1 whatever value the field holds.
            return SelectMode.MODE_SINGLE_SELECT.equals(mSelectMode) ? 1 : mMaxPickSize;
        }

        public SelectMode getSelectMode() {

            return mSelectMode;
        }
    }

    public enum SelectMode {
        MODE_MULTIP_SELECT, MODE_SINGLE_SELECT
    }
}
