/*
 * Audio formats. getFormat gives the lowercased name, for example MP3 gives "mp3".
 */
package me.garsavio.audio.format;

public enum AudioFormat {
  AAC,
  MP3,
  M4A,
  WMA,
  WAV,
  FLAC;

  public String getFormat() {
    return name().toLowerCase();
  }
}
