// Stand-in for the video player core's media model marker (outside code: the player kernel is not
// part of this project). Albums and items implement it so the kernel can take either.
package base.framework.core.player.model.media.api;

public interface MediaModel {
}
