package me.garsavio.base.debug;

import com.journeyapps.barcodescanner.CaptureActivity;

/**
 * Barcode scan screen for H5DebugHelper; its orientation is left free (no fixed screenOrientation).
 */
public class AnyOrientationCaptureActivity extends CaptureActivity {
}
