/*
 * Tilts a view backwards about its horizontal centre line, from 0 to 45 degrees at a steady rate.
 * initialize records the view's centre and sets a linear interpolator. Each frame,
 * applyTransformation turns a camera X rotation into the frame's matrix, and shifts it so the
 * pivot is that centre rather than the top-left corner.
 */
package me.garsavio.askdoc.DoctorService.ServicePay;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;

public class ButtonAnimation extends Animation {
    //视图的中心点
    int centerY;
    int centerX;
    Camera camera = new Camera();

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        centerX = width / 2;
        centerY = height / 2;
        setInterpolator(new LinearInterpolator());
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        Log.d("Animation", System.currentTimeMillis() + "");
        //变换中的矩阵，即我们所变幻的起始或中间状态二维图形
        Matrix matrix = t.getMatrix();
        //相机对象的保存状态
        camera.save();
        //旋转角度，最大45度
        float temp = 45f * interpolatedTime;
        Log.d("mytime", interpolatedTime + "     " + temp);
        //绕X轴旋转
        camera.rotateX(temp);
        camera.getMatrix(matrix);
        //变幻的中心为画图中心
        matrix.preTranslate(-centerX, -centerY);
        //变幻后平移回去
        matrix.postTranslate(centerX, centerY);
        // Pairs with save() so each frame starts from an unrotated camera; otherwise rotateX would
        // add up across frames.
        camera.restore();
    }
}
