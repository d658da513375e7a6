package app.reader.menu2;

public class ComplexLinkTask implements Runnable {

    public final ReaderUiHelper owner;
    public final String link;

    @Override
    public void run() {
        // onSourcesLoaded() runs, then the link is set, then chapters are read when the task runs and passed to
        // a().
        this.owner.owner.changeSrcMenu.onSourcesLoaded();
        this.owner.owner.changeSrcMenu.setComplexLink(this.link);
        this.owner.owner.changeSrcMenu.setSources(ReaderMenuController.convertChapters(this.owner.owner, this.owner.owner.chapters));
    }


    public ComplexLinkTask(ReaderUiHelper readerUiHelper, String link) {
        this.owner = readerUiHelper;
        this.link = link;
    }
}
