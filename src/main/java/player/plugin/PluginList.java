/*
 * Wraps a public, mutable plugin list that is empty after construction.
 */
package player.plugin;

import com.baidu.searchbox.player.plugin.AbsPlugin;

import java.util.ArrayList;

import app.video.player.kernel.NovelSettings;

public class PluginList {

    public ArrayList<AbsPlugin> plugins = new ArrayList<AbsPlugin>();

    public PluginList(NovelSettings context) {
    }
}
