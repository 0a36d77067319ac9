package com.draratra.xiaoxiangPassenger.mode.gson;

/**
 * Parses pushed messages with Gson; the push handler makes one per message, and all parsing is
 * done by ResponeDispatcher.
 */
public final class GsonManager {
}
