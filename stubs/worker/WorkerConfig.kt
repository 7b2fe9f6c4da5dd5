/*
 * Stand-in for the worker-kmp library (io.github.mobilebytelabs, not served here): its
 * configuration, which the desktop work manager needs nothing from.
 */
package io.github.mobilebytelabs.worker.config

class WorkerConfig
