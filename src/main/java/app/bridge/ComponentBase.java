package app.bridge;

import com.tt.miniapp.page.AppbrandSinglePage;

import app.base.BaseComponent;

/**
 * A page-level component of the program: it acts on the program's views through the component it
 * is made with (the activity in front).
 */
public abstract class ComponentBase {

    protected final BaseComponent context;

    public ComponentBase(BaseComponent context) {
        this.context = context;
    }

    public void hideAnchorButton() {
    }

    public void showAnchorButton() {
    }

    public void enableRefresh() {
    }

    public void disableRefresh() {
    }

    public void restoreTitleBar() {
    }

    public void hideTitleBar() {
    }

    public void hideHomePage() {
    }

    public void restoreHomePage() {
    }

    /**
     * The engine page the component acts on; the container stand-in shows the program in a plain
     * web view and has no engine page, so there is none (the components then leave the page alone).
     */
    protected AppbrandSinglePage getPage() {
        return null;
    }
}
