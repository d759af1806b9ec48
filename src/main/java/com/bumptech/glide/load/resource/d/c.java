/*
 * Decodes a source into a result that holds either a bitmap resource or a multi-frame GIF
 * resource, never both. The public a(source, width, height) borrows a byte array for the call and
 * always hands it back. The private a then picks a path: with a stream it reads the header to
 * detect a GIF and tries the GIF decoder, falling back to the bitmap decoder; without one it goes
 * straight to the bitmap decoder. The id string joins both decoders' ids.
 */
package com.bumptech.glide.load.resource.d;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.i;
import com.bumptech.glide.load.resource.bitmap.ImageHeaderParser;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import java.io.InputStream;

public class c implements com.bumptech.glide.load.d<com.bumptech.glide.load.b.g, com.bumptech.glide.load.resource.d.a> {
    /**
     * Shared default factories, used by the public constructor; the package-level constructor lets
     * a caller supply others.
     */
    private static final b a_3 = new b();
    private static final a b = new a();
    private String h;
    private final com.bumptech.glide.load.d<com.bumptech.glide.load.b.g, Bitmap> c;
    private final com.bumptech.glide.load.engine.a.c e;
    private final com.bumptech.glide.load.d<InputStream, com.bumptech.glide.load.resource.c.b> d;
    private final b f;
    private final a g;

    static class b {
        b() {
        }

        public ImageHeaderParser.ImageType a(InputStream inputStream) {
            return new ImageHeaderParser(inputStream).b();
        }
    }

    static class a {
        a() {
        }

        public InputStream a(InputStream inputStream, byte[] buffer) {
            return new RecyclableBufferedInputStream(inputStream, buffer);
        }
    }

    public c(com.bumptech.glide.load.d<com.bumptech.glide.load.b.g, Bitmap> bitmapDecoder, com.bumptech.glide.load.d<InputStream, com.bumptech.glide.load.resource.c.b> gifDecoder, com.bumptech.glide.load.engine.a.c bitmapPool) {
        this(bitmapDecoder, gifDecoder, bitmapPool, a_3, b);
    }

    c(com.bumptech.glide.load.d<com.bumptech.glide.load.b.g, Bitmap> bitmapDecoder, com.bumptech.glide.load.d<InputStream, com.bumptech.glide.load.resource.c.b> gifDecoder, com.bumptech.glide.load.engine.a.c bitmapPool, b parserFactory, a streamFactory) {
        this.c = bitmapDecoder;
        this.d = gifDecoder;
        this.e = bitmapPool;
        this.f = parserFactory;
        this.g = streamFactory;
    }

    @Override // com.bumptech.glide.load.d
    public i<com.bumptech.glide.load.resource.d.a> a(com.bumptech.glide.load.b.g source, int width, int height) {
        com.bumptech.glide.load.resource.d.a decodeResult;
        // The byte array is returned in the finally block, so it goes back even when decoding
        // throws; a null result then yields null, not a wrapper.
        com.bumptech.glide.g.a bytePool = com.bumptech.glide.g.a.a();
        byte[] bytes = bytePool.b();
        try {
            decodeResult = a(source, width, height, bytes);
        } finally {
            bytePool.a(bytes);
        }
        if (decodeResult != null) {
            return new com.bumptech.glide.load.resource.d.b(decodeResult);
        }
        return null;
    }

    private com.bumptech.glide.load.resource.d.a a(com.bumptech.glide.load.b.g source, int width, int height, byte[] buffer) {
        // A non-null source.a() is used as an InputStream on the header-sniffing path; otherwise
        // the source goes to the bitmap decoder unchanged.
        if (source.a() != null) {
            return b(source, width, height, buffer);
        }
        return b(source, width, height);
    }

    private com.bumptech.glide.load.resource.d.a b(com.bumptech.glide.load.b.g source, int width, int height, byte[] buffer) {
        try {
            InputStream open = this.g.a(source.a(), buffer);
            // The mark lets reset() rewind to the first byte after the header parser has read, so
            // the decoder that runs next sees the whole stream.
            open.mark(2048);
            ImageHeaderParser.ImageType parse = this.f.a(open);
            open.reset();
            // Any type other than GIF, or a GIF the GIF decoder cannot handle (null), falls
            // through to the bitmap decoder over the same wrapped stream, keeping source.b().
            com.bumptech.glide.load.resource.d.a gifResult = parse == ImageHeaderParser.ImageType.GIF ? a(open, width, height) : null;
            if (gifResult == null) {
                return b(new com.bumptech.glide.load.b.g(open, source.b()), width, height);
            }
            return gifResult;
        } catch (Throwable thrown) {
            // The helper's RuntimeException return type lets this line be written as a throw, so
            // the compiler accepts that the method ends here, while the original throwable reaches
            // the caller unwrapped.
            throw sneakyThrow(thrown);
        }
    }

    private com.bumptech.glide.load.resource.d.a a(InputStream inputStream, int width, int height) {
        com.bumptech.glide.load.resource.d.a result;
        i<com.bumptech.glide.load.resource.c.b> resource = this.d.a(inputStream, width, height);
        if (resource != null) {
            com.bumptech.glide.load.resource.c.b gif = resource.b();
            // A GIF with a single frame is kept as a plain bitmap
            if (gif.e() > 1) {
                // More than one frame keeps the GIF resource in the second slot, leaving the first
                // null; e() of 3 takes this branch.
                result = new com.bumptech.glide.load.resource.d.a(null, resource);
            } else {
                // A single frame (e() of 1) is wrapped from gif.b() with the pool passed as
                // bitmapPool and placed in the first slot instead.
                result = new com.bumptech.glide.load.resource.d.a(new com.bumptech.glide.load.resource.bitmap.c(gif.b(), this.e), null);
            }
            return result;
        }
        return null;
    }

    private com.bumptech.glide.load.resource.d.a b(com.bumptech.glide.load.b.g source, int width, int height) {
        i<Bitmap> resource = this.c.a(source, width, height);
        if (resource != null) {
            return new com.bumptech.glide.load.resource.d.a(resource, null);
        }
        return null;
    }

    @Override // com.bumptech.glide.load.d
    public String a() {
        if (this.h == null) {
            // Built once on first call and cached; with GIF decoder id "G" and bitmap decoder id
            // "B" the result is "GB".
            this.h = this.d.a() + this.c.a();
        }
        return this.h;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Because T is erased, the cast is unchecked and does nothing at runtime, so checked
        // exceptions pass through undeclared.
        throw (T) thrown;
    }
}
