package ro.callevo.bus.ui.sync.generated

/**
 * Auto-install hook that delegates to the desktop-specific
 * generated installer (installWorkerKmpDesktop()).
 */
public object WorkerKmpAuto {

    /**
     * Installs the generated worker registry for desktop.
     */
    public fun install() {
        // Calling this again loads the Koin module and initializes the host a second time.
        installWorkerKmpDesktop()
    }
}
