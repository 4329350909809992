package com.google.android.gms.internal;

interface sa {
  void a(byte[] in, byte[] out);
}
