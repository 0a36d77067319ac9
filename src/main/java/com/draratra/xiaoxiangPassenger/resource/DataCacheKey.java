/*
 * Identifies a cached entry by two keys together. Two instances are equal only when both parts are
 * equal, hashCode mixes both parts, and the disk-cache digest is fed from the source key first and
 * then from the signature.
 */
package com.draratra.xiaoxiangPassenger.resource;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

/**
 * A disk cache key combining a source key and a signature.
 */
public final class DataCacheKey implements Key {
    private final Key sourceKey;
    private final Key signature;

    public DataCacheKey(Key sourceKey, Key signature) {
        this.sourceKey = sourceKey;
        this.signature = signature;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof DataCacheKey) {
            DataCacheKey other = (DataCacheKey) o;
            return sourceKey.equals(other.sourceKey) && signature.equals(other.signature);
        }

        return false;
    }

    @Override
    public int hashCode() {
        int result = sourceKey.hashCode();
        // Example: a source hash of 2 and a signature hash of 5 give 31 * 2 + 5 = 67.
        result = 31 * result + signature.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "DataCacheKey{"
                + "sourceKey="
                + sourceKey
                + ", signature="
                + signature
                + '}';
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // The order is part of the result. getCachedFile derives file names from this digest, so
        // reordering these calls changes every name it looks for.
        sourceKey.updateDiskCacheKey(messageDigest);
        signature.updateDiskCacheKey(messageDigest);
    }
}
