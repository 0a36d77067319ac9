/*
 * Gson fills balance; it stays 0 when the key is missing.
 */
package com.draratra.xiaoxiangPassenger.beans;

/** Gson bean */
public class BalanceBean {
    private int balance;

    public int getBalance() {
        return balance;
    }
}
