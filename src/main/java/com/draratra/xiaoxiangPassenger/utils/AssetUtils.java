/*
 * Reads a file from the app's assets, either as one string with line breaks removed or as a byte
 * array. Both methods catch every exception and fall back to null, and both close their streams in
 * finally blocks.
 */
package com.draratra.xiaoxiangPassenger.utils;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * assets 工具类
 */

public final class AssetUtils {

  /**
   * 读取Assets中的文本文件，各行直接拼接
   */
  public static String readAssetString(Context context, String name) {
    InputStreamReader isr = null;
    BufferedReader br = null;
    try {
      // The reader uses the platform default charset.
      isr = new InputStreamReader(context.getAssets().open(name));
      br = new BufferedReader(isr);
      String str = "";
      String line = null;
      // readLine strips line terminators, so "a\nb" comes back as "ab"; an empty asset gives "".
      while ((line = br.readLine()) != null) {
        str += line;
      }
      return str;
    } catch (Exception e) {
      // Any failure, such as a missing asset name, returns null rather than throwing.
      return null;
    } finally {
      try {
        // Each close has its own try, so a failure closing one stream does not skip closing the
        // other.
        if (isr != null)
          isr.close();
      } catch (Exception ignored) {

      }
      try {
        if (br != null)
          br.close();
      } catch (Exception ignored) {

      }
    }
  }

  /**
   * Assets中读取文件为bytes[]
   */
  public static byte[] readAssetBytes(Context context, String name) {
    AssetManager asset = context.getAssets();
    BufferedInputStream buf = null;
    InputStream in = null;
    byte[] buffer = null;
    try {
      in = asset.open(name);
      if (null != in) {
        buf = new BufferedInputStream(in);
        // The array is sized from available() and filled by a single read, so the returned length
        // is whatever available() reported.
        int size = buf.available();
        buffer = new byte[size];
        buf.read(buffer, 0, buffer.length);
        buf.close();
        buf = null;
      }
      in.close();
      in = null;
    } catch (Exception e) {
    } finally {
      try {
        if (in != null) {
          in.close();
        }
      } catch (Exception ignored) {

      }
      try {
        if (null != buf) {
          buf.close();
          buf = null;
        }
      } catch (Exception ignored) {

      }
    }
    // Null when open throws before the array is allocated.
    return buffer;
  }

}
