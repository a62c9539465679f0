// Stand-in for the Thumbor image host (unsigned paths under /unsafe/) and for the image addresses
// in data.json (/images/...): every image is a plain PNG made here, one colour per image address,
// in the size a Thumbor path asks for ("fit-in/WxH" or "WxH", at most 512 a side; 64 otherwise).
package standin;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Unlike Thumbor, which sends back the source image resized (keeping its aspect ratio inside the
 * box for fit-in), this always returns a solid-colour PNG of exactly the width and height asked
 * for.
 */
public final class ThumborImages implements StandInServer.Handler {

  public static final String PREFIX = "/unsafe/";
  public static final String IMAGES_PREFIX = "/images/";
  private static final Pattern SIZE = Pattern.compile("^(?:fit-in/)?(\\d+)x(\\d+)/");

  @Override
  public StandInServer.Response handle(StandInServer.Request request) throws IOException {
    String path = request.path.substring(request.path.startsWith(PREFIX) ? PREFIX.length() : 1);
    int width = 64;
    int height = 64;
    Matcher size = SIZE.matcher(path);
    if (request.path.startsWith(PREFIX) && size.find()) {
      width = side(size.group(1));
      height = side(size.group(2));
    }
    // The image's own address is the path's last part, so each image keeps its colour at any size.
    String image = path.substring(path.indexOf("http") >= 0 ? path.indexOf("http") : 0);
    BufferedImage picture = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
    int rgb = Color.HSBtoRGB((image.hashCode() & 0xff) / 255f, 0.35f, 0.85f);
    for (int y = 0; y < height; y++) {
      for (int x = 0; x < width; x++) {
        picture.setRGB(x, y, rgb);
      }
    }
    ByteArrayOutputStream png = new ByteArrayOutputStream();
    ImageIO.write(picture, "png", png);
    return new StandInServer.Response(200, "image/png", png.toByteArray());
  }

  /** A side Thumbor is asked for; 0 (keep the original's) gives 64. */
  private static int side(String value) {
    int side = Integer.parseInt(value);
    return side == 0 ? 64 : Math.min(side, 512);
  }
}
