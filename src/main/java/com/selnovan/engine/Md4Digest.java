/*
 * Computes an MD4 digest as a MessageDigestSpi. engineUpdate feeds 64-byte blocks to block and
 * carries any partial block in buf, and engineDigest pads the message, processes the tail, emits
 * the four state words and resets. The state v, buf, bufLen and total are unsynchronized mutable
 * fields shared by every call on the instance.
 */
package com.selnovan.engine;

import java.security.MessageDigestSpi;
import java.util.Arrays;

import unnamed.Triple;

public final class Md4Digest extends MessageDigestSpi {
   private final int[] v = new int[]{1732584193, -271733879, -1732584194, 271733878};
   private final byte[] buf = new byte[64];
   private int bufLen;
   private long total;

   public Md4Digest() {
      this.engineReset();
   }

   private final void block(byte[] b, int offset) {
      // The 16 words are read little-endian: bytes 01 02 03 04 give the word 0x04030201.
      int[] xs = new int[16];

      for(int idx = 0; idx < 16; ++idx) {
         int i = offset + idx * 4;
         xs[idx] = b[i] & 255 | (b[i + 1] & 255) << 8 | (b[i + 2] & 255) << 16 | (b[i + 3] & 255) << 24;
      }

      // The rounds work on a copy, and the result is added back into v only after all 48 steps.
      int[] state = Arrays.copyOf(this.v, this.v.length);
      int[] s = new int[]{3, 7, 11, 19};

      int idx;
      for(idx = 0; idx < 16; ++idx) {
         Triple bcd = stateFor(state, idx);
         int b0 = ((Number)bcd.first).intValue();
         int c = ((Number)bcd.second).intValue();
         int d = ((Number)bcd.third).intValue();
         // Round 1 reads the words in order 0 to 15 with shifts 3, 7, 11 and 19 and adds no
         // constant.
         step(state, xs, idx, b0 & c | d & ~b0, idx, s[idx % 4], 0);
      }

      int[] k1 = new int[]{0, 4, 8, 12, 1, 5, 9, 13, 2, 6, 10, 14, 3, 7, 11, 15};
      s = new int[]{3, 5, 9, 13};

      for(idx = 0; idx < 16; ++idx) {
         Triple bcd = stateFor(state, idx);
         int b0 = ((Number)bcd.first).intValue();
         int c = ((Number)bcd.second).intValue();
         int d = ((Number)bcd.third).intValue();
         step(state, xs, idx, b0 & (c | d) | c & d, k1[idx], s[idx % 4], 1518500249);
      }

      int[] k2 = new int[]{0, 8, 4, 12, 2, 10, 6, 14, 1, 9, 5, 13, 3, 11, 7, 15};
      s = new int[]{3, 9, 11, 15};

      for(idx = 0; idx < 16; ++idx) {
         Triple bcd = stateFor(state, idx);
         int b0 = ((Number)bcd.first).intValue();
         int c = ((Number)bcd.second).intValue();
         int d = ((Number)bcd.third).intValue();
         step(state, xs, idx, b0 ^ c ^ d, k2[idx], s[idx % 4], 1859775393);
      }

      for(idx = 0; idx < 4; ++idx) {
         this.v[idx] += state[idx];
      }

   }

   // The three words after the one updated in step i, in rotating order.
   private static final Triple stateFor(int[] state, int i) {
      // Rotates which word is updated: step 0 updates state[0], step 1 state[3], step 2 state[2]
      // and step 3 state[1]; for step 1 the triple is state[0], state[1], state[2].
      int base = (4 - i % 4) % 4;
      return new Triple(state[base + 1 & 3], state[base + 2 & 3], state[base + 3 & 3]);
   }

   // One MD4 operation on the word that plays the role of "a" in step i.
   private static final void step(int[] state, int[] xs, int i, int part, int k, int s, int constant) {
      int base = (4 - i % 4) % 4;
      state[base] = Integer.rotateLeft(state[base] + part + xs[k] + constant, s);
   }

   @Override
   public byte[] engineDigest() {
      // The bit length is taken before the padding is fed, because engineUpdate also adds the pad
      // bytes to total.
      long bits = this.total * (long)8;
      // Pads so the data ends 8 bytes short of a 64-byte boundary: with 10 buffered bytes padLen
      // is 46, and with 60 it is 60, which spills into a second block.
      int padLen = this.bufLen < 56 ? 56 - this.bufLen : 120 - this.bufLen;
      byte[] pad = new byte[padLen + 8];
      pad[0] = -128;

      for(int j = 0; j < 8; ++j) {
         // The 64-bit bit count is appended low byte first.
         pad[padLen + j] = (byte)((int)(bits >>> j * 8));
      }

      this.engineUpdate(pad, 0, pad.length);
      byte[] out = new byte[16];

      for(int i = 0; i < 4; ++i) {
         for(int j = 0; j < 4; ++j) {
            // Each state word is written little-endian, giving 16 bytes in all.
            out[i * 4 + j] = (byte)(this.v[i] >>> j * 8);
         }
      }

      this.engineReset();
      return out;
   }

   @Override
   public int engineGetDigestLength() {
      return 16;
   }

   @Override
   public void engineReset() {
      this.v[0] = 1732584193;
      this.v[1] = -271733879;
      this.v[2] = -1732584194;
      this.v[3] = 271733878;
      this.bufLen = 0;
      this.total = 0L;
   }

   @Override
   public void engineUpdate(byte b) {
      byte[] single = new byte[]{b};
      this.engineUpdate(single, 0, single.length);
   }

   @Override
   public void engineUpdate(byte[] b, int offset, int len) {
      this.total += (long)len;
      int o = offset;
      int remaining = len;

      // First tops up a partial buffer, which is hashed only once it holds 64 bytes.
      if (this.bufLen > 0) {
         int n = Math.min(64 - this.bufLen, remaining);
         System.arraycopy(b, o, this.buf, this.bufLen, n);
         this.bufLen += n;
         o += n;
         remaining -= n;
         if (this.bufLen == 64) {
            this.block(this.buf, 0);
            this.bufLen = 0;
         }
      }

      // Whole blocks are hashed straight from the caller's array without copying.
      while(remaining >= 64) {
         this.block(b, o);
         o += 64;
         remaining -= 64;
      }

      if (remaining > 0) {
         System.arraycopy(b, o, this.buf, 0, remaining);
         this.bufLen = remaining;
      }

   }
}
