package app.bridge;

import app.preload.HostInfoProvider;

/** What a subscribe request leaves in the program's store beyond the answers. */
public final class SubscribeMsgStorage {
    private SubscribeMsgStorage() {
    }

    /** The template was shown to the user: its title is kept for the subscription settings. */
    public static void recordTemplate(String templateId) {
        SubscribeMessageStore store = new SubscribeMessageStore();
        TemplateMsgInfo info = store.getTemplate(templateId);
        if (info != null) {
            store.setTitle(templateId, info.getTitle());
        }
    }

    /** The user signed in to subscribe: the store belongs to that user now. */
    public static void onLoginSuccess() {
        new SubscribeMessageStore().setUser(HostInfoProvider.getInstance().uid);
    }
}
