package com.bumptech.glide.i;

import java.io.IOException;
import java.io.InputStream;
import java.util.Queue;

public final class c extends InputStream {
   private static final Queue<c> b = com.bumptech.glide.util.Util.createQueue(0);
   public IOException a;
   private InputStream c;

   c() {
   }

   public static c a(InputStream stream) {
      c pooled;
      synchronized(b) {
         pooled = b.poll();
      }

      c result;
      if(pooled == null) {
         result = new c();
      } else {
         result = pooled;
      }

      result.c = stream;
      return result;
   }

   public final int available() throws IOException {
      return this.c.available();
   }

   public final void close() throws IOException {
      this.c.close();
   }

   public final void mark(int readLimit) {
      this.c.mark(readLimit);
   }

   public final boolean markSupported() {
      return this.c.markSupported();
   }

   public final int read() throws IOException {
      int result;
      try {
         result = this.c.read();
      } catch (IOException e) {
         this.a = e;
         result = -1;
      }

      return result;
   }

   public final int read(byte[] buffer) throws IOException {
      int result;
      try {
         result = this.c.read(buffer);
      } catch (IOException e) {
         this.a = e;
         result = -1;
      }

      return result;
   }

   public final int read(byte[] buffer, int offset, int length) throws IOException {
      int result;
      try {
         result = this.c.read(buffer, offset, length);
      } catch (IOException e) {
         this.a = e;
         result = -1;
      }

      return result;
   }

   public final void a() {
      this.a = null;
      this.c = null;
      synchronized(b) {
         b.offer(this);
      }
   }

   public final synchronized void reset() throws IOException {
      this.c.reset();
   }

   public final long skip(long count) throws IOException {
      long skipped;
      try {
         skipped = this.c.skip(count);
      } catch (IOException e) {
         this.a = e;
         skipped = 0L;
      }

      return skipped;
   }
}
