/*
 * Draws the bundled theme's pictures with Java2D and saves each as a JPEG under src/main/assets.
 * main asks keyboard for each image at its own size and hands the result to write. All three
 * images keep a 3:2 shape and share the same colours, and only the two previews get keys drawn on
 * them.
 */
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import javax.imageio.ImageIO;

/**
 * Writes the bundled plain theme into src/main/assets: its preview in staticTheme (the name before
 * the dot is the theme's name, the one ThemePrefrenceManager.setDefaultTheme saves, so it shows as
 * applied), the larger preview in staticThemeBigPreview, and the keyboard background in background.
 * Run from the project folder: java build/MakeStaticTheme.java
 */
public class MakeStaticTheme {
    static final Color BG = new Color(0xE3E8EC), KEY = Color.WHITE, TEXT = new Color(0x30424B);

    public static void main(String[] args) throws Exception {
        write("src/main/assets/staticTheme/Default Theme.jpg", keyboard(360, 240, true));
        write("src/main/assets/staticThemeBigPreview/Default Theme.jpg", keyboard(720, 480, true));
        write("src/main/assets/background/keyboard_bg11.jpg", keyboard(540, 360, false));
    }

    static BufferedImage keyboard(int w, int h, boolean keys) {
        // TYPE_INT_RGB has no alpha channel, which suits JPEG, a format that stores none.
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(BG);
        g.fillRect(0, 0, w, h);
        if (keys) {
            String[] rows = {"QWERTYUIOP", "ASDFGHJKL", "ZXCVBNM", " "};
            // For 360x240 this gives rowH 60, keyW 36 (ten keys exactly fill the top row), gap 4
            // and a font size of 20.
            int rowH = h / rows.length, keyW = w / 10, gap = w / 90;
            g.setFont(g.getFont().deriveFont((float) rowH / 3));
            for (int r = 0; r < rows.length; r++) {
                // A one-character row is the space bar, five keys wide; at 360 wide that is width
                // 180 and x0 90, so it sits centred.
                int n = rows[r].length(), width = n == 1 ? keyW * 5 : keyW;
                // x0 centres the row: the 7-key row at 360 wide starts at (360 - 252) / 2 = 54.
                int x0 = (w - n * width) / 2, y = r * rowH + gap;
                for (int k = 0; k < n; k++) {
                    int x = x0 + k * width + gap;
                    g.setColor(KEY);
                    g.fillRoundRect(x, y, width - 2 * gap, rowH - 2 * gap, gap * 2, gap * 2);
                    g.setColor(TEXT);
                    // The letter is shifted left by rowH/8 and down by rowH/10 so a glyph of size
                    // rowH/3 lands near the key's middle; for 360x240 that is 7 left and 6 down.
                    g.drawString(rows[r].substring(k, k + 1), x + width / 2 - rowH / 8, y + rowH / 2 + rowH / 10);
                }
            }
        }
        g.dispose();
        return image;
    }

    static void write(String path, BufferedImage image) throws Exception {
        File file = new File(path);
        // The assets subfolder is made first because ImageIO.write cannot create a missing folder.
        file.getParentFile().mkdirs();
        ImageIO.write(image, "jpg", file);
    }
}
