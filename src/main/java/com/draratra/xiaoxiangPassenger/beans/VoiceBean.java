package com.draratra.xiaoxiangPassenger.beans;

import java.io.Serializable;

/** Voice settings, kept by FileStorage as "VOICE_SET". */
public class VoiceBean implements Serializable {
    private int isOpenVoice;

    public int getIsOpenVoice() {
        return isOpenVoice;
    }

    public void setIsOpenVoice(int isOpenVoice) {
        this.isOpenVoice = isOpenVoice;
    }
}
