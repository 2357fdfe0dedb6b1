package com.garlavo.efl0035

import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader

/**
 * Runs the server stand-in (stubs/server) in its own process on a free port, for the start and
 * the start-up tests. Uses the URL that the stand-in prints, or the one start.sh passes in
 * (system property "standin.url") when it already runs.
 */
class StandIn private constructor(private val process: Process?, val url: String) : AutoCloseable {

    override fun close() {
        process?.destroy()
    }

    companion object {
        fun start(): StandIn {
            System.getProperty("standin.url")?.takeIf { it.isNotEmpty() }?.let { return StandIn(null, it) }
            val java = File(System.getProperty("java.home"), "bin/java").path
            val process = ProcessBuilder(java, "stubs/server/src/stubserver/StubServer.java", "0")
                .redirectErrorStream(true)
                .start()
            val reader = BufferedReader(InputStreamReader(process.inputStream))
            val line = reader.readLine() ?: error("the stand-in did not start")
            val url = Regex("(http://\\S+/)").find(line)?.value ?: error("no URL in: $line")
            // Keep draining its output so the stand-in never blocks on a full pipe.
            Thread { reader.useLines { it.forEach { } } }.apply { isDaemon = true }.start()
            return StandIn(process, url)
        }
    }
}
