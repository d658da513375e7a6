package multiprocess.ipc;

/**
 * Stand-in for the pyramid IPC runtime's service manager holder (not rebuilt): the token that
 * LocalServiceManager.create is handed; in this single process it carries nothing.
 */
public class ServiceManagerFactory {
}
