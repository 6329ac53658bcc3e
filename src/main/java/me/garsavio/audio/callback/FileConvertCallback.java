package me.garsavio.audio.callback;

import java.io.File;

/**
 * To listener file convert business events.
 */
public interface FileConvertCallback {
  /**
   * Called when file convert success
   *
   * @param convertedFile the target file
   */
  void onSuccess(File convertedFile);

  /**
   * Called when convert failure
   */
  void onFailure(Exception error);
}
