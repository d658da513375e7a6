/*
 * Runnable that performs one installed-package scan through InstalledAppProbe.scanInstalledApps
 * each time it runs.
 */
package app.probe;

public final class ProbeRunner implements Runnable {

    @Override
    public void run() {
        InstalledAppProbe.scanInstalledApps();
    }
}
