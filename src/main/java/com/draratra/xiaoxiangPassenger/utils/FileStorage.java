/*
 * Persists one Java-serialized object per named file in the application's private internal storage
 * and reads it back. It opens files through the application context from MyApplication, so callers
 * need no Context. Objects passed in must be Serializable, and reading needs the same classes
 * available.
 */
package com.draratra.xiaoxiangPassenger.utils;

import com.draratra.xiaoxiangPassenger.MyApplication;

import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

/**
 * 文件存储工具类 — 对象序列化到文件的读写
 */
public final class FileStorage {

    /**
     * 从文件读取序列化对象
     */
    public static Object readFromFile(String str) {
        // Stays null when the file is missing or unreadable, or holds a class that cannot be
        // loaded, because every exception is caught below; callers cannot tell those cases from a
        // stored null.
        Object readObject = null;
        FileInputStream fileInputStream = null;
        ObjectInputStream objectInputStream = null;
        try {
            fileInputStream = MyApplication.getApp().openFileInput(str);
            objectInputStream = new ObjectInputStream(fileInputStream);
            readObject = objectInputStream.readObject();
            objectInputStream.close();
            System.out.println("read object success!");
        } catch (Exception e) {
            System.out.println("read object failed");
        } finally {
            // Closing again in finally covers paths where an exception skipped the close in the
            // try; exceptions from a repeated close are ignored.
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (Exception e) {
                }
            }
            if (objectInputStream != null) {
                try {
                    objectInputStream.close();
                } catch (Exception e) {
                }
            }
        }
        return readObject;
    }

    /**
     * 同步写入序列化对象到文件
     */
    public static synchronized void writeToFile(String str, Object obj) {
        // Synchronized on the class so concurrent writers do not interleave. Mode 0 is
        // Context.MODE_PRIVATE, which overwrites the file, and exceptions are caught here rather
        // than reaching the caller.
        OutputStream outputStream = null;
        ObjectOutputStream objectOutputStream = null;
        try {
            outputStream = MyApplication.getApp().openFileOutput(str, 0);
            objectOutputStream = new ObjectOutputStream(outputStream);
            objectOutputStream.writeObject(obj);
            objectOutputStream.flush();
            objectOutputStream.close();
        } catch (Exception e) {
            new StringBuilder("writeToFile_failed1=").append(e.getMessage());
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Exception e) {
                }
            }
            if (objectOutputStream != null) {
                try {
                    objectOutputStream.close();
                } catch (Exception e) {
                }
            }
        }
    }
}
