package ro.callevo.bus.ui.sync

// Placeholder for worker declarations; currently registers nothing.
fun workerDeclarations() {}
