package stubs.server;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Random;

import javax.imageio.ImageIO;

/**
 * Stand-in for the app's backend: draws a picture captcha (PNG) showing its digits, with a built-in
 * 3x5 dot font so no system font is needed.
 */
final class Captcha {
    private static final String[] GLYPHS = {
            "111101101101111", "010110010010111", "111001111100111", "111001111001111", "101101111001001",
            "111100111001111", "111100111101111", "111001010010010", "111101111101111", "111101111001111"};
    private static final int SCALE = 8;

    private Captcha() {
    }

    static String newCode(Random random) {
        return String.format("%04d", random.nextInt(10000));
    }

    static byte[] png(String code, Random random) {
        int width = (code.length() * 4 + 1) * SCALE;
        int height = 7 * SCALE;
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                image.setRGB(x, y, random.nextInt(12) == 0 ? 0xb0b0b0 : 0xf4f4f4);
            }
        }
        for (int i = 0; i < code.length(); i++) {
            String glyph = GLYPHS[code.charAt(i) - '0'];
            int color = 0x203060 + random.nextInt(0x40) * 0x10000;
            for (int bit = 0; bit < glyph.length(); bit++) {
                if (glyph.charAt(bit) == '1') {
                    int x0 = (i * 4 + 1 + bit % 3) * SCALE;
                    int y0 = (1 + bit / 3) * SCALE;
                    for (int x = x0; x < x0 + SCALE; x++) {
                        for (int y = y0; y < y0 + SCALE; y++) {
                            image.setRGB(x, y, color);
                        }
                    }
                }
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
