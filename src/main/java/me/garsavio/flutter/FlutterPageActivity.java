/*
 * Hosts one Flutter page. onCreate reads the FlutterPageParameter from the starting intent, starts
 * the engine's view on its route and binds the method channel to a CYFlutterHandler. The handler
 * gets this activity both as context and as BridgeView, so a refresh from the page comes back
 * through update. Picture requests started by the bridge pass through startActivityForResult, and
 * their results come back in onActivityResult, which posts them on RxBus.
 */
package me.garsavio.flutter;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import io.flutter.plugin.common.MethodChannel;
import io.flutter.view.FlutterView;

import java.util.ArrayList;
import java.util.List;

import me.garsavio.base.activity.CYSupportActivity;
import me.garsavio.cycommon.core.RxBus;
import me.garsavio.flutter.bridge.FlutterBridgeContext;
import me.garsavio.flutter.bridge.specs.FlutterPageParameter;
import me.garsavio.flutter.event.ChooseImageEvent;

/**
 * The screen that hosts a Flutter page: the engine's view of the page's route, the page's title in
 * the bar (the bar shown as the page asks), and the app's bridge on the page's method channel. The
 * picture picker's and the camera's results go to the bridge as a ChooseImageEvent.
 */
public class FlutterPageActivity extends CYSupportActivity implements FlutterBridgeContext.BridgeView {

    public static final String ARG_PAGE_PARAMETER = "me.garsavio.flutter.ARG_PAGE_PARAMETER";
    public static final String CHANNEL = "android_bridge";
    /**
     * Request codes that onActivityResult matches; a picture request only reports back if it is
     * started with one of these.
     */
    private static final int REQUEST_TAKE_PHOTO = 80;
    private static final int REQUEST_CHOOSE_IMAGE = 82;

    private Uri mPhotoUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The starting intent must carry a FlutterPageParameter under ARG_PAGE_PARAMETER, since
        // its route is read at once.
        FlutterPageParameter parameter = (FlutterPageParameter) getIntent().getSerializableExtra(ARG_PAGE_PARAMETER);
        FlutterView flutterView = new FlutterView(this);
        flutterView.setInitialRoute(parameter.route);
        setContentView(flutterView);
        // The channel name must match the one the Flutter side opens.
        new MethodChannel(flutterView, CHANNEL).setMethodCallHandler(new CYFlutterHandler(new FlutterBridgeContext(this, this)));
        // Applies the first title and bar state through the same method a refresh from the page
        // uses.
        update(parameter);
    }

    @Override
    public void update(FlutterPageParameter parameter) {
        setTitle(parameter.title);
        if (parameter.showNavigationBar) {
            getSupportActionBar().show();
        } else {
            getSupportActionBar().hide();
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        if (requestCode == REQUEST_TAKE_PHOTO) {
            // Remembers where the camera is told to write. The camera's result intent does not
            // carry that path, so onActivityResult reports this Uri instead.
            mPhotoUri = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        }
        super.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        List<String> images = null;
        if (resultCode == RESULT_OK && requestCode == REQUEST_CHOOSE_IMAGE && data != null) {
            // The picker returns the chosen paths as a string list under its own extra key.
            images = data.getStringArrayListExtra("me.garsavio.imagepicker.ImagePickerConstant.ARG_IMAGE_SELECT_RESULT");
        } else if (resultCode == RESULT_OK && requestCode == REQUEST_TAKE_PHOTO && mPhotoUri != null) {
            images = new ArrayList<>();
            images.add(mPhotoUri.toString());
        }
        if (images != null) {
            // Sent only on RESULT_OK with a result to report; a cancelled request posts nothing.
            RxBus.getDefault().post(new ChooseImageEvent<List<String>>(images));
        }
    }
}
