package com.xys.libzxing.zxing.encoding;

import static org.junit.Assert.assertEquals;


import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QrCodeTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    @Test
    public void qrCodeWithLogoIsWrittenAndDecodedBack() throws Exception {
        Bitmap logo = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        logo.eraseColor(Color.RED);
        Bitmap qr = EncodingUtils.createQRCode("https://invite.test/?code=8832", 300, 300, 1, logo, 0.2f);
        File file = new File(dir.getRoot(), "qr.png");
        try (FileOutputStream fos = new FileOutputStream(file)) {
            qr.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }

        byte[] png = Files.readAllBytes(file.toPath());
        Bitmap read = BitmapFactory.decodeByteArray(png, 0, png.length);
        int[] pixels = new int[read.getWidth() * read.getHeight()];
        read.getPixels(pixels, 0, read.getWidth(), 0, 0, read.getWidth(), read.getHeight());
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(read.getWidth(), read.getHeight(), pixels)));
        assertEquals("https://invite.test/?code=8832", new QRCodeReader().decode(image).getText());
        assertEquals(Color.RED, read.getPixel(150, 150));
    }
}
