package app.bridge;

// The permission and auth dialogs' owner, handed to their listeners and tasks.
public class CheckContext {
}
