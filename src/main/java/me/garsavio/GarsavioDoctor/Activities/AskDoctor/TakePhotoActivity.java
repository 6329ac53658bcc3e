/*
 * Runs a full-screen camera screen with a preview surface, capture, pick and close buttons. It
 * returns a photo Uri as result -1 through finishWithResult. A picked image comes back under
 * request code 31, and its Uri is passed straight on. Two static helpers choose preview and
 * picture sizes by aspect ratio and height.
 */
package me.garsavio.GarsavioDoctor.Activities.AskDoctor;

import android.app.Dialog;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.ImageButton;
import android.widget.ImageView;

import java.util.List;

import me.garsavio.GarsavioDoctor.Activities.Base.CYDoctorActivity;
import me.garsavio.GarsavioDoctor.R;
import me.garsavio.GarsavioDoctor.utils.DialogFactory;

public class TakePhotoActivity extends CYDoctorActivity
{
  Camera camera;
  private SurfaceView surfaceView;
  private ImageView closeButton;
  ImageButton captureButton;
  ImageButton pickButton;
  boolean canCapture = true;
  /**
   * Starts as Uri.EMPTY, so finishing before a capture or pick returns an empty Uri.
   */
  Uri photoUri = Uri.EMPTY;
  Camera.PictureCallback pictureCallback = new PictureTakenCallback(this);

  /**
   * First keeps sizes whose width/height ratio is within 0.05 of the target and takes the closest
   * height. Otherwise it takes the closest height at any ratio. A null or empty list gives null.
   * For a target of 800x480 (ratio 1.667), 640x480 (1.333) is rejected and 800x480 wins with a
   * height difference of 0. Ties keep the earlier size because the test is strict.
   */
  static Camera.Size getOptimalPreviewSize(List paramList, int paramWidth, int paramHeight)
  {
    Camera.Size localSize = null;
    double minDiff = Double.MAX_VALUE;
    double targetRatio = (double)paramWidth / paramHeight;
    if (paramList != null)
    {
      double minRatioDiff = Double.MAX_VALUE;
      // prefer sizes whose aspect ratio is within 0.05 of the target
      for (Camera.Size size : (List<Camera.Size>)paramList)
      {
        if (!(Math.abs((double)size.width / size.height - targetRatio) > 0.05) && Math.abs(size.height - paramHeight) < minRatioDiff)
        {
          minRatioDiff = Math.abs(size.height - paramHeight);
          localSize = size;
        }
      }
      if (localSize == null)
      {
        for (Camera.Size size : (List<Camera.Size>)paramList)
        {
          if (Math.abs(size.height - paramHeight) < minDiff)
          {
            minDiff = Math.abs(size.height - paramHeight);
            localSize = size;
          }
        }
      }
    }
    return localSize;
  }

  /**
   * Aims at the screen's width/height ratio and twice the screen height, in three looser passes:
   * matching ratio with a size cap, the cap alone, then any size. The cap passes a size when at
   * least one side is 1000 or less. On an 800x480 screen the target height is 960, so 1600x960
   * matches in the first pass. 2560x1536 could only win in the last pass.
   */
  static Camera.Size getOptimalPictureSize(TakePhotoActivity activity, List paramList)
  {
    int height = activity.getWindowManager().getDefaultDisplay().getHeight();
    double targetRatio = (double)activity.getWindowManager().getDefaultDisplay().getWidth() / height;
    if (paramList == null)
      return null;
    int targetHeight = height * 2;
    Camera.Size localSize = null;
    double minDiff = Double.MAX_VALUE;
    // first pass: matching aspect ratio and not larger than 1000 in both dimensions
    for (Camera.Size size : (List<Camera.Size>)paramList)
    {
      if (!(Math.abs((double)size.width / size.height - targetRatio) > 0.05) && Math.abs(size.height - targetHeight) < minDiff
          && (size.height <= 1000 || size.width <= 1000))
      {
        minDiff = Math.abs(size.height - targetHeight);
        localSize = size;
      }
    }
    if (localSize == null)
    {
      double minSizeDiff = Double.MAX_VALUE;
      for (Camera.Size size : (List<Camera.Size>)paramList)
      {
        if (Math.abs(size.height - targetHeight) < minSizeDiff && (size.height <= 1000 || size.width <= 1000))
        {
          minSizeDiff = Math.abs(size.height - targetHeight);
          localSize = size;
        }
      }
    }
    if (localSize == null)
    {
      double minAnyDiff = Double.MAX_VALUE;
      for (Camera.Size size : (List<Camera.Size>)paramList)
      {
        if (Math.abs(size.height - targetHeight) < minAnyDiff)
        {
          minAnyDiff = Math.abs(size.height - targetHeight);
          localSize = size;
        }
      }
    }
    return localSize;
  }

  /**
   * Returns photoUri as the result data with result -1 and closes the screen.
   */
  final void finishWithResult()
  {
    Intent localIntent = new Intent();
    localIntent.setData(this.photoUri);
    setResult(-1, localIntent);
    finish();
  }

  protected void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent)
  {
    // Only a successful pick under code 31 finishes here; the base class is still called in every
    // case.
    if ((paramInt2 == -1) && (paramInt1 == 31))
    {
      this.photoUri = paramIntent.getData();
      finishWithResult();
    }
    super.onActivityResult(paramInt1, paramInt2, paramIntent);
  }

  public void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    // Window features must be requested before setContentView, so this order must stay.
    requestWindowFeature(1);
    getWindow().setFlags(1024, 1024);
    setContentView(R.layout.take_photo_view);
    this.surfaceView = ((SurfaceView)findViewById(R.id.surface));
    this.closeButton = ((ImageView)findViewById(R.id.close));
    this.captureButton = ((ImageButton)findViewById(R.id.button1));
    this.pickButton = ((ImageButton)findViewById(R.id.button2));
    this.closeButton.setOnClickListener(new CloseClickListener(this));
    this.captureButton.setOnClickListener(new CaptureClickListener(this));
    this.pickButton.setOnClickListener(new PickImageClickListener(this));
    SurfaceHolder localSurfaceHolder = this.surfaceView.getHolder();
    localSurfaceHolder.setType(3);
    // Surface lifecycle events go to PreviewSurfaceCallback, which receives this screen.
    localSurfaceHolder.addCallback(new PreviewSurfaceCallback(this));
  }

  /**
   * Id 1 is the image-processing progress dialog, which has no cancel listener.
   */
  protected Dialog onCreateDialog(int paramInt)
  {
    switch (paramInt)
    {
    default:
      return super.onCreateDialog(paramInt);
    case 1:
    }
    return DialogFactory.createProgressDialog(this, getString(R.string.processing_image), null);
  }
}
