/*
 * Mutable integer x and y pair with public fields and no behaviour.
 */
package hotvideo.videochat.video.downloader.videodownloader.hd.player.util;

public class Point {
    public int x;
    public int y;
}
