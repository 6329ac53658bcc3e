package me.garsavio.flutter.bridge.handlers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.garsavio.cybase.view.dialog.LoadingDialog;
import me.garsavio.cycommon.core.RxBus;
import me.garsavio.cyutil.os.ForegroundChecker;
import me.garsavio.cyutil.garsavio.ToastManager;
import me.garsavio.cynetwork.ApiRequest;
import me.garsavio.flutter.MethodSpec;
import me.garsavio.flutter.bridge.FlutterBridgeContext;
import me.garsavio.flutter.event.ChooseImageEvent;
import me.garsavio.flutter.view.TakePhotoDialogView;
import me.garsavio.g7json.JsonValueConverter;
import me.garsavio.imagepicker.ImagePickerActivity;
import me.garsavio.imagepicker.ImagePickerConstant.PickParams;
import me.garsavio.imagepicker.ImagePickerConstant.SelectMode;
import me.garsavio.k.upload.FileUtils;
import me.garsavio.cyutil.image.ImageUtils;
import me.garsavio.k.upload.QiniuUploader;
import me.garsavio.k.upload.UploadResult;

import org.json.JSONObject;

public class BridgeOpenNativeHandler extends BridgeHandler {
    @Override
    public String name() {
        return MethodSpec.NAT_OPEN.name;
    }

    /**
     * Set by handle; handleChooseImage uses it for the loading dialog, the toasts and the upload
     * calls, so an event must not arrive before handle has run once.
     */
    private Activity context;
    private BridgeHandler.Callback callback;
    private JSONObject arguments;
    private CompositeDisposable mDisposable;
    /**
     * Shared between the camera launch, which points it at a temp file, and the upload loop, which
     * reassigns it per picked image; the callbacks reset it to null.
     */
    private Uri takePhotoUri;

    @Override
    public boolean handle(FlutterBridgeContext context, JSONObject arguments, BridgeHandler.Callback callback) {
        // A new disposable is made on each call, the last call's subscription disposed first. The
        // ChooseImageEvent subscription it holds is cleared once an event arrives, so each call
        // handles one pick result.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
        mDisposable = new CompositeDisposable();
        mDisposable.add(RxBus.getDefault().toObservable(ChooseImageEvent.class).subscribe(new Consumer<ChooseImageEvent>() {
            @Override
            public void accept(ChooseImageEvent o) throws Exception {
                handleChooseImage(o);
            }
        }));
        // The bridge context must wrap an Activity, or this cast throws ClassCastException; the
        // later casts in openNative rely on the same thing.
        this.context = (Activity) context.context;
        this.callback = callback;
        this.arguments = arguments;
        // Without a route this returns false and never calls the callback, although the
        // subscription made above stays active.
        if (arguments != null && arguments.has("route")) {
            Log.e("BridgeOpenNativeHandler", arguments.toString());
            String route = arguments.optString("route");
            return openNative(context.context, route);
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        Log.e("BridgeOpenNativeHandler", "onDestroy");
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }

    /**
     * 打开原生
     */
    private boolean openNative(Context context, String route) {
        // find() matches the text anywhere in the route, so leading hosts and trailing query
        // strings still match; none of the three patterns contains regex metacharacters.
        Pattern chooseImagePattern = Pattern.compile("/webapp/bridge/choose_image");
        Matcher chooseImageMatcher = chooseImagePattern.matcher(route);
        if (chooseImageMatcher.find()) {
            TakePhotoDialogView takePhotoDialogView = new TakePhotoDialogView(context, new TakePhotoDialogView.OnClickButtonListener() {
                @Override
                public void onClickTakePhoto(TakePhotoDialogView view) {
                    view.dismiss();
                    takePhotoUri = null;
                    //jump to take photo
                    try {
                        // If the temp file cannot be created, the exception is only logged and
                        // takePhoto is still called with a null URI.
                        takePhotoUri = Uri.fromFile(FileUtils.getTempImageFile());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    ForegroundChecker.takePhoto((Activity) context, 80, takePhotoUri);
                }

                @Override
                public void onClickChooseImage(TakePhotoDialogView view) {
                    view.dismiss();
                    Uri takeUri = Uri.parse(route);
                    int image_count = 9;
                    try {
                        // The query value counts images already chosen and caps the picker at the
                        // rest, e.g. image_count=3 gives 9 - 3 = 6; a missing or non-numeric value
                        // throws, is caught, and leaves the limit at 9.
                        image_count = 9 - Integer.valueOf(takeUri.getQueryParameter("image_count")).intValue();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    PickParams params = new PickParams();
                    params.setSelectMode(SelectMode.MODE_MULTIP_SELECT);
                    params.setMaxPickSize(image_count);
                    Intent intent = new Intent(context, ImagePickerActivity.class);
                    // The pick parameters travel as an extra under this key, and 82 is the request
                    // code the result comes back with.
                    intent.putExtra("me.garsavio.imagepicker.ImagePickerConstant.ARG_PICK_PARAMS", params);
                    ((Activity) context).startActivityForResult(intent, 82);
                }

                @Override
                public void onClickCancel(TakePhotoDialogView view) {
                    view.dismiss();
                }
            });

            takePhotoDialogView.show();
            return true;
        }
        Pattern garsaVioPattern = Pattern.compile("garsavio://launch");
        Matcher garsavioMatcher = garsaVioPattern.matcher(route);
        // The intent carries only the route as its data, with no component. A request_code query
        // parameter switches to startActivityForResult with that code; a non-numeric value throws
        // NumberFormatException, which is not caught here.
        if (garsavioMatcher.find()) {
            Intent intent = new Intent();
            Uri routeUri = Uri.parse(route);
            intent.setData(routeUri);
            String request = routeUri.getQueryParameter("request_code");
            if (TextUtils.isEmpty(request)) {
                context.startActivity(intent);
            } else {
                ((Activity) context).startActivityForResult(intent, Integer.valueOf(request));
            }
            return true;
        }
        Pattern reperateQuestionPattern = Pattern.compile("/webapp/other_problem/");
        Matcher reperateQuestionMatcher = reperateQuestionPattern.matcher(route);
        if (reperateQuestionMatcher.find()) {
            Intent intent = new Intent();
            String problemUri = "garsavio://launch/webapp/problem_detail/?problem_id=";
            // The arguments must contain a "parameters" object, or optJSONObject returns null and
            // this call throws. A missing problem_id gives an empty string, so the link ends in
            // "problem_id=".
            String problemId = arguments.optJSONObject("parameters").optString("problem_id");
            problemUri += problemId;
            intent.setData(Uri.parse(problemUri));
            context.startActivity(intent);
            return true;
        }
        return false;
    }

    private void handleChooseImage(final ChooseImageEvent<List<String>> event) {
        // clear() disposes the subscription but keeps the container usable, so later events are
        // ignored until handle subscribes again.
        mDisposable.clear();
        final LoadingDialog loadingDialog = new LoadingDialog(context);
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
        final ArrayList<String> resultUrls = new ArrayList<>();
        // On a null or empty event only a toast is shown; the loading dialog is not opened and the
        // Flutter callback is never called.
        if (event == null || event.data.size() == 0) {
            ToastManager.getInstance(context).showErrorMsg("添加失败");
            return;
        }
        loadingDialog.show();
        // Each upload callback appends one entry, a URL or "", so the batch finishes once the list
        // reaches this count, whatever the order of completion. For example, with 3 images where
        // the second fails first, the list becomes ["", "u1", "u3"] and the third callback
        // triggers the update.
        final int imageCount = event.data.size();
        for (int i = 0; i < event.data.size(); i++) {
            // Reassigned on each pass, so after the loop it holds the last image's URI; the
            // failure log prints whatever value it holds when that callback runs.
            takePhotoUri = Uri.parse(event.data.get(i));
            Log.e("takePhoto", takePhotoUri.toString());
            //开始上传文件
            final Context applicationContext = context.getApplicationContext();
            // The path is resolved from the picked URI, and an upload token is fetched for each
            // image.
            final String path = ImageUtils.imageUri2Path(context, takePhotoUri);
            QiniuUploader.uploadOne(applicationContext, path, null, QiniuUploader.getToken(context.getApplicationContext()), null, new QiniuUploader.UploadCallback() {
                @Override
                public void onUploadOneSuccess(UploadResult uploadResult) {
                    Log.e("takePhoto", uploadResult.result);
                    resultUrls.add(uploadResult.result);
                    takePhotoUri = null;
                    if (resultUrls.size() >= imageCount) {
                        updateEhrMedicalRecordImage(resultUrls);
                        loadingDialog.dismiss();
                    }
                }

                @Override
                public void onUploadOneFail(UploadResult uploadResult) {
                    resultUrls.add("");
                    Log.e("takePhoto", "上传失败" + String.valueOf(takePhotoUri));
                    takePhotoUri = null;
                    if (resultUrls.size() >= imageCount) {
                        updateEhrMedicalRecordImage(resultUrls);
                        loadingDialog.dismiss();
                    }
                }
            });
        }
    }

    /**
     * 更新ehr数据
     */
    private void updateEhrMedicalRecordImage(ArrayList<String> result) {
        ArrayList<String> attrs = new ArrayList<>();
        attrs.add("");
        // removeAll drops every "" left by failed uploads, e.g. ["", "u1", "u3"] becomes ["u1",
        // "u3"]; if every upload failed, an empty list is posted.
        result.removeAll(attrs);
        Log.e("takePhoto", String.valueOf(result.size()));
        JSONObject parameters = arguments.optJSONObject("parameters");
        // optInt yields 0 when record_id is absent; "parameters" itself must exist, or the
        // previous line leaves null and this throws.
        int recordId = parameters.optInt("record_id");
        ApiRequest apiRequest = new ApiRequest();
        apiRequest.addParameter("record_id", String.valueOf(recordId));
        // The URL list is sent as one JSON array string.
        apiRequest.addParameter("image_list", JsonValueConverter.o2j(result).toString());
        apiRequest.setUrl("/ehr/medical_record/image/modify/");
        // Flutter gets an empty success result only when the server accepts the list. On error
        // a toast is shown and the error is passed back to Flutter.
        apiRequest.post(new ApiRequest.ResultCallback() {

            @Override
            public void onResult(Object data, Error error) {
                takePhotoUri = null;
                if (error == null) {
                    callback.onResult(null, null);
                } else {
                    ToastManager.getInstance(context).showErrorMsg("添加失败");
                    callback.onResult(null, error);
                }
            }
        });

    }
}
