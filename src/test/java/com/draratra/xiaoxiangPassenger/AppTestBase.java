package com.draratra.xiaoxiangPassenger;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.server.StandInServer;

/** Runs each test class against a fresh backend stand-in (stubs/server) on this machine. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start(7443);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }
}
