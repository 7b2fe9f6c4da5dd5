/*
 * Supplies an empty JVM configuration and module, adding no platform-specific setup or bindings.
 */
package unnamed

import org.koin.core.KoinApplication
import org.koin.core.module.Module
import org.koin.dsl.module

val platformConfiguration: KoinApplication.() -> Unit = {  }

val platformModule: Module = module {  }
