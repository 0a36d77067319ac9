/**
 * Stand-in for Baidu OCR's IDCardResult (com.baidu.ocr.sdk.model): the fields read from an ID
 * card, made from a map of field name (name, idNumber, gender, ethnic, birthday, address,
 * issueAuthority, signDate, expiryDate) to text; a field the map lacks was not read (null).
 */
package com.baidu.ocr.sdk.model;

import java.util.Map;

public class IDCardResult {
    private final Map<String, String> words;

    public IDCardResult(Map<String, String> words) {
        this.words = words;
    }

    private Word word(String field) {
        String text = words.get(field);
        return text == null ? null : new Word(text);
    }

    public Word getName() {
        return word("name");
    }

    public Word getIdNumber() {
        return word("idNumber");
    }

    public Word getGender() {
        return word("gender");
    }

    public Word getEthnic() {
        return word("ethnic");
    }

    public Word getBirthday() {
        return word("birthday");
    }

    public Word getAddress() {
        return word("address");
    }

    public Word getIssueAuthority() {
        return word("issueAuthority");
    }

    public Word getSignDate() {
        return word("signDate");
    }

    public Word getExpiryDate() {
        return word("expiryDate");
    }
}
