/*
 * Empty marker interface: it declares no methods or constants.
 */
package hotvideo.videochat.video.downloader.videodownloader.hd.player.util;

public interface Marker {
}
