/*
 * One operation: writes a transform of the input bytes into output.
 */
package com.google.android.gms.internal;

interface BlockTransform {
    void transform(byte[] input, byte[] output);
}
