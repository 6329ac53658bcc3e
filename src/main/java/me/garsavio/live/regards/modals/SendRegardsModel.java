/*
 * Fetches the gift list and posts gold-coin gifts through one OperationScheduler built from the
 * application context. The constructor starts an asynchronous read of the cached gift list.
 * getGiftList replaces the in-memory list with each network result and writes it back to the cache
 * under the same tag. The cache reader only fills the list if nothing has arrived from the network
 * yet. postRewardsCoin sends a signed RewardsCoinOperation, shows a toast on success or failure,
 * and calls back only when the server reports success.
 */
package me.garsavio.live.regards.modals;

import android.content.Context;
import android.util.Log;

import me.garsavio.cyutil.garsavio.ToastManager;
import me.garsavio.askdoc.DoctorService.live.regards.modals.jsons.GiftListObject;
import me.garsavio.live.regards.modals.services.GiftListOperation;
import me.garsavio.live.regards.modals.services.RewardsCoinOperation;
import me.garsavio.model.ObjectFileCache;
import me.garsavio.model.network.NetworkOperation;
import me.garsavio.model.network.OperationScheduler;

/**
 * 处理赠送操作
 * 主要获取礼物列表，以及赠送金币数据
 */
public class SendRegardsModel {

  private static final String TAG = "DEBUG-WCL: " + SendRegardsModel.class.getSimpleName();
  private Context mContext;
  /**
   * 礼物列表，会缓存到本地
   */
  private GiftListObject mGiftListObject;

  private OperationScheduler mScheduler;

  /**
   * May return null until either the cache read or a network fetch has completed.
   */
  public GiftListObject getGiftListObject() {
    return mGiftListObject;
  }

  /**
   * 礼物列表缓存的标识
   */
  private String mGiftListCacheTag = "SendRegardsModel_GiftListCacheTag";

  public SendRegardsModel(Context context) {
    // Keeping the application context means this model holds no reference to the caller's
    // activity.
    this.mContext = context.getApplicationContext();
    mScheduler = new OperationScheduler(mContext);
    // The read finishes later, so getGiftListObject can still return null right after
    // construction.
    loadObjectFromLocal();
  }

  /**
   * 从本地缓存读取礼物列表
   */
  private void loadObjectFromLocal() {
    ObjectFileCache.readObjectAsync(mGiftListCacheTag, new ObjectFileCache.OnObjectReadListener() {
      @Override
      public void onObjectRead(Object obj) {
        // A missing or unreadable cache leaves the current list unchanged.
        // A list that already came from the network is newer and is kept.
        if (obj != null && mGiftListObject == null) {
          mGiftListObject = (GiftListObject) obj;
        }
      }
    });
  }


  /**
   * 写入礼物列表到文件，供下次使用
   */
  private void writeObject2File(Object obj, String fileName) {
    // No listener is passed, so the result of the write is never reported back.
    ObjectFileCache.writeObjectAsync(fileName, obj, null);
  }

  /**
   * 请求礼物列表
   */
  public void getGiftList(final GiftListCallback listener) {

    GiftListOperation giftListOperation =
        new GiftListOperation(new NetworkOperation.OperationCallback() {
          @Override
          public void operationExecutedSuccess(NetworkOperation operation,
                                               NetworkOperation.OperationResult result) {

            // Each successful fetch replaces the in-memory list and rewrites the cache, so the
            // next model starts from this list.
            mGiftListObject = (GiftListObject) result.getData();
            Log.e(TAG, "礼物列表: " + mGiftListObject.toString());
            writeObject2File(mGiftListObject, mGiftListCacheTag);
            if (listener != null) {
              listener.onGiftListListener(mGiftListObject, null);
            }

          }

          @Override
          public void operationExecutedFailed(NetworkOperation operation, Exception exception) {
            // On failure the callback still receives the last known list, which may come from the
            // cache, from an earlier fetch, or be null, together with the exception.
            if (listener != null) {
              listener.onGiftListListener(mGiftListObject, exception);
            }
          }
        });
    mScheduler.sendOperation(giftListOperation);
  }

  /**
   * 金币赠送
   * <p>
   * {"error_msg": "", "success": true}
   */
  public void postRewardsCoin(final int gift_id, final String object_id,
                              final RewardsCoinCallback callback) {

    RewardsCoinOperation operation = new RewardsCoinOperation(gift_id,
        object_id, new NetworkOperation.OperationCallback() {
      @Override
      public void operationExecutedSuccess(NetworkOperation operation,
                                           NetworkOperation.OperationResult result) {
        // A null result, null data or success=false all end silently, with no toast and no
        // callback.
        if (result == null) {
          return;
        }
        RewardsCoinOperation.RewardsCoinObject obj =
            (RewardsCoinOperation.RewardsCoinObject) result.getData();

        if (obj != null && obj.success) {

          Log.e(TAG, "postRewardsCoin: " + obj.toString());
          ToastManager.getInstance(mContext).showToast("送金币成功");
          // The callback is used without a null check, so a caller must pass one.
          callback.onSuccess();
        }
      }

      @Override
      public void operationExecutedFailed(NetworkOperation operation, Exception exception) {
        // A failure only shows a toast, because the callback has no failure method.
        ToastManager.getInstance(mContext).showToast("送金币失败");
      }
    });
    mScheduler.sendOperation(operation);

  }


  public interface GiftListCallback {
    void onGiftListListener(GiftListObject obj, Exception error);
  }

  public interface RewardsCoinCallback {
    void onSuccess();
  }
}
