package app.novel.video.stats.tip.command;

/**
 * Posted on the novel event bus when a layer of the video player shows a tip; names the layer.
 */
public class LayerCommand {

    public final String layerName;

    public LayerCommand(String layerName) {
        this.layerName = layerName;
    }
}
