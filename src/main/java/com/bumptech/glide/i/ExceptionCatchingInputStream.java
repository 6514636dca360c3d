/*
 * Wraps an input stream so that read and skip failures are recorded instead of thrown. A failed
 * read returns -1 and a failed skip returns 0, and the IOException is left in the public exception
 * field for the caller to check afterwards. Instances are pooled in a shared queue: obtain reuses
 * a queued instance or makes a new one and attaches the stream, while release clears both fields
 * and queues the instance again. After release the wrapped stream is null, so the instance must
 * not be used until obtain hands it out again.
 */
package com.bumptech.glide.i;

import java.io.IOException;
import java.io.InputStream;
import java.util.Queue;

public final class ExceptionCatchingInputStream extends InputStream {
   /**
    * Shared by all threads, so every poll and offer on it is done while holding its lock.
    */
   private static final Queue<ExceptionCatchingInputStream> QUEUE = com.bumptech.glide.util.Util.createQueue(0);
   public IOException exception;
   private InputStream wrappedStream;

   ExceptionCatchingInputStream() {
   }

   public static ExceptionCatchingInputStream obtain(InputStream stream) {
      ExceptionCatchingInputStream pooled;
      synchronized(QUEUE) {
         pooled = QUEUE.poll();
      }

      ExceptionCatchingInputStream result;
      if(pooled == null) {
         result = new ExceptionCatchingInputStream();
      } else {
         result = pooled;
      }

      result.wrappedStream = stream;
      return result;
   }

   public final int available() throws IOException {
      return this.wrappedStream.available();
   }

   public final void close() throws IOException {
      this.wrappedStream.close();
   }

   public final void mark(int readLimit) {
      this.wrappedStream.mark(readLimit);
   }

   public final boolean markSupported() {
      return this.wrappedStream.markSupported();
   }

   public final int read() throws IOException {
      int result;
      try {
         result = this.wrappedStream.read();
      } catch (IOException e) {
         this.exception = e;
         // Returning -1 makes the reader see end of stream, so it stops early instead of failing.
         result = -1;
      }

      return result;
   }

   public final int read(byte[] buffer) throws IOException {
      int result;
      try {
         result = this.wrappedStream.read(buffer);
      } catch (IOException e) {
         this.exception = e;
         result = -1;
      }

      return result;
   }

   public final int read(byte[] buffer, int offset, int length) throws IOException {
      int result;
      try {
         result = this.wrappedStream.read(buffer, offset, length);
      } catch (IOException e) {
         this.exception = e;
         result = -1;
      }

      return result;
   }

   public final void release() {
      this.exception = null;
      this.wrappedStream = null;
      synchronized(QUEUE) {
         QUEUE.offer(this);
      }
   }

   public final synchronized void reset() throws IOException {
      this.wrappedStream.reset();
   }

   public final long skip(long count) throws IOException {
      long skipped;
      try {
         skipped = this.wrappedStream.skip(count);
      } catch (IOException e) {
         this.exception = e;
         skipped = 0L;
      }

      return skipped;
   }
}
