package com.garlavo.efl0035

import stubserver.StubServer

/**
 * The server stand-in (stubs/server) for the start and the start-up tests: the one start.sh runs
 * (its URL in the system property "standin.url"), or else one started here on a free port.
 */
class StandIn private constructor(private val server: StubServer?, val url: String) : AutoCloseable {

    override fun close() {
        server?.stop()
    }

    companion object {
        fun start(): StandIn {
            System.getProperty("standin.url")?.takeIf { it.isNotEmpty() }?.let { return StandIn(null, it) }
            val server = StubServer.start(0, StubServer.defaultDataDir())
            return StandIn(server, server.baseUrl())
        }
    }
}
