package novel.task;

import android.net.Uri;

import java.io.File;

import app.novel.net.callback.BaseTask;
import novelserver.NovelServer;

/** For the tests of the novel API's tasks: the novel server stand-in, started where those tasks send. */
public final class NovelTaskServer {

    /**
     * The novel API's tasks keep the base url of the run their class first loaded in
     * (BaseTask.urlPrefix): the stand-in answers on that port once it is set.
     */
    public static NovelServer start() throws Exception {
        NovelServer server = new NovelServer(new File("stubs/novelserver/data"));
        String url = server.start();
        System.setProperty("novel.server.url", url);
        String prefix = BaseTask.urlPrefix;
        if (!prefix.startsWith(url)) {
            server.stop();
            server = new NovelServer(new File("stubs/novelserver/data"));
            System.setProperty("novel.server.url", server.start(Uri.parse(prefix).getPort()));
        }
        return server;
    }
}
