package app.reader.toolbar;

/**
 * 阅读器工具栏宿主。
 */
public interface ReaderToolbarHost extends ToolbarProvider {
}
