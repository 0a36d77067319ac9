/** Stand-in for Baidu OCR's Word (com.baidu.ocr.sdk.model): a text read from the card. */
package com.baidu.ocr.sdk.model;

public class Word {
    private final String words;

    Word(String words) {
        this.words = words;
    }

    public String getWords() {
        return words;
    }

    @Override
    public String toString() {
        return words;
    }
}
