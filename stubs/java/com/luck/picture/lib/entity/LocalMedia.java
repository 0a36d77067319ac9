/*
 * Stand-in for PictureSelector's LocalMedia (com.luck.picture.lib.entity), which no registry
 * serves: a picked media file. The app only keeps (empty) lists of them, so no member is needed.
 */
package com.luck.picture.lib.entity;

public class LocalMedia {
}
