package com.draratra.xiaoxiangPassenger.mode.gson;

/**
 * Marks a handler of pushed order messages, which ResponeDispatcher tells apart by their integer
 * type codes.
 */
public interface ResponeType {
}
