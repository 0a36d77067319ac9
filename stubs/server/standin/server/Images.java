/*
 * Stand-in for the app's backend: draws the PNGs that its replies carry (the image captcha, with
 * its digits as seven-segment strokes so no font is needed, and plain placeholder pictures).
 */
package standin.server;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

final class Images {
    /** Segments a..g of each digit, as bits 0..6. */
    private static final int[] SEGMENTS = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};

    private Images() {
    }

    /** A solid placeholder picture with a lighter inner square and, when mark > 0, that digit. */
    static byte[] png(int w, int h, int rgb, int mark) {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(rgb));
        g.fillRect(0, 0, w, h);
        g.setColor(new Color(rgb).brighter());
        int s = Math.min(w, h) / 2;
        g.fillRect((w - s) / 2, (h - s) / 2, s, s);
        if (mark > 0) {
            g.setColor(Color.WHITE);
            digit(g, mark % 10, (w - s / 2) / 2, (h - s * 3 / 4) / 2, s / 2, s * 3 / 4);
        }
        g.dispose();
        return encode(img);
    }

    /** The captcha picture for a code of digits. */
    static byte[] captcha(String code) {
        int cw = 24, w = code.length() * (cw + 8) + 8, h = 44;
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0xF2F2F2));
        g.fillRect(0, 0, w, h);
        g.setColor(new Color(0x333333));
        for (int i = 0; i < code.length(); i++) {
            digit(g, code.charAt(i) - '0', 8 + i * (cw + 8), 6 + (i % 2) * 2, cw, h - 14);
        }
        g.dispose();
        return encode(img);
    }

    private static void digit(Graphics2D g, int d, int x, int y, int w, int h) {
        int t = Math.max(2, w / 6), half = h / 2, bits = SEGMENTS[d];
        int[][] seg = {{x, y, w, t}, {x + w - t, y, t, half}, {x + w - t, y + half, t, h - half},
                {x, y + h - t, w, t}, {x, y + half, t, h - half}, {x, y, t, half}, {x, y + half - t / 2, w, t}};
        for (int i = 0; i < 7; i++) {
            if ((bits >> i & 1) != 0) {
                g.fillRect(seg[i][0], seg[i][1], seg[i][2], seg[i][3]);
            }
        }
    }

    private static byte[] encode(BufferedImage img) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
