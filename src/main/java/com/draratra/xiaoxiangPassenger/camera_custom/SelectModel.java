package com.draratra.xiaoxiangPassenger.camera_custom;

/**
 * How many pictures the picker takes. toString gives the number that the picker's
 * "select_count_mode" extra carries.
 */
public enum SelectModel {
    MULTI(1);

    private final int mode;

    SelectModel(int mode) {
        this.mode = mode;
    }

    @Override
    public String toString() {
        return String.valueOf(mode);
    }
}
